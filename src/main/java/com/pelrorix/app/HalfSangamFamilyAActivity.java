/*
 * Configures FullSangamActivity with flags true, false, true and a handler factory. The third flag
 * is set here and in family B but clear in the plain open and close screens. The nested handler
 * passes replies and errors to PlaceBetCallback unchanged.
 */
package com.pelrorix.app;

import org.json.JSONObject;

/** Half sangam family A: the open ank and its cut, each with every pana of the close pana's family. */
public class HalfSangamFamilyAActivity extends FullSangamActivity {

    public HalfSangamFamilyAActivity() {
        super("Half Sangam Family A", true, false, true, HalfSangamFamilyAResponseHandler::new);
    }

    public static class HalfSangamFamilyAResponseHandler extends PlaceBetCallback {
        HalfSangamFamilyAResponseHandler(GameBetActivity activity) { super(activity, VIA_JSON_DISPATCH, 10, 9); }
        public static void forwardResponse(HalfSangamFamilyAResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(HalfSangamFamilyAResponseHandler handler, String error) { handler.showError(error); }
    }
}
