/*
 * Configures FullSangamActivity with a title, three boolean flags (false, true, false here) and a
 * handler factory. The nested handler's static methods pass bet replies to handleResponse and
 * errors to showError. Only the flags and the numbers given to PlaceBetCallback set it apart from
 * the other half sangam screens.
 */
package com.pelrorix.app;

import org.json.JSONObject;

/** Half sangam close: the open pana and the close ank, one bid written 123-6. */
public class HalfSangamCloseActivity extends FullSangamActivity {

    public HalfSangamCloseActivity() {
        super("Half Sangam - Close", false, true, false, HalfSangamCloseResponseHandler::new);
    }

    public static class HalfSangamCloseResponseHandler extends PlaceBetCallback {
        HalfSangamCloseResponseHandler(GameBetActivity activity) { super(activity, VIA_JSON_DISPATCH, 8, 7); }
        public static void forwardResponse(HalfSangamCloseResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(HalfSangamCloseResponseHandler handler, String error) { handler.showError(error); }
    }
}
