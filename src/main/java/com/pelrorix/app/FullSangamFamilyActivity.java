/*
 * Full sangam with the family flag on, passed to BetNumbers.sangams for every entry. Its handler
 * sends the reply as case 1 and the error as case 2 through the JSON dispatcher.
 */
package com.pelrorix.app;

import org.json.JSONObject;

/** Full sangam family: every pana of the open pana's family with every one of the close pana's. */
public class FullSangamFamilyActivity extends FullSangamActivity {

    public FullSangamFamilyActivity() {
        super("Full Sangam Family", false, false, true, FullSangamFamilyResponseHandler::new);
    }

    public static class FullSangamFamilyResponseHandler extends PlaceBetCallback {
        FullSangamFamilyResponseHandler(GameBetActivity activity) { super(activity, VIA_JSON_DISPATCH, 1, 2); }
        public static void forwardResponse(FullSangamFamilyResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(FullSangamFamilyResponseHandler handler, String error) { handler.showError(error); }
    }
}
