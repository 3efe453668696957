/*
 * Configures FullSangamActivity with flags true, false, false and a handler factory, the mirror of
 * the close screen's false, true, false. The nested handler's static methods pass bet replies and
 * errors to PlaceBetCallback's handleResponse and showError.
 */
package com.pelrorix.app;

import org.json.JSONObject;

/** Half sangam open: the open ank and the close pana, one bid written 6-456. */
public class HalfSangamOpenActivity extends FullSangamActivity {

    public HalfSangamOpenActivity() {
        super("Half Sangam - Open", true, false, false, HalfSangamOpenResponseHandler::new);
    }

    public static class HalfSangamOpenResponseHandler extends PlaceBetCallback {
        HalfSangamOpenResponseHandler(GameBetActivity activity) { super(activity, VIA_JSON_DISPATCH, 14, 13); }
        public static void forwardResponse(HalfSangamOpenResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(HalfSangamOpenResponseHandler handler, String error) { handler.showError(error); }
    }
}
