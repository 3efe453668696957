/*
 * Configures FullSangamActivity with flags false, true, true and a handler factory. Its first two
 * flags match the close screen, and its third flag matches family A. The nested handler passes
 * replies and errors to handleResponse and showError.
 */
package com.pelrorix.app;

import org.json.JSONObject;

/** Half sangam family B: every pana of the open pana's family, each with the close ank and its cut. */
public class HalfSangamFamilyBActivity extends FullSangamActivity {

    public HalfSangamFamilyBActivity() {
        super("Half Sangam Family B", false, true, true, HalfSangamFamilyBResponseHandler::new);
    }

    public static class HalfSangamFamilyBResponseHandler extends PlaceBetCallback {
        HalfSangamFamilyBResponseHandler(GameBetActivity activity) { super(activity, VIA_JSON_DISPATCH, 11, 12); }
        public static void forwardResponse(HalfSangamFamilyBResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(HalfSangamFamilyBResponseHandler handler, String error) { handler.showError(error); }
    }
}
