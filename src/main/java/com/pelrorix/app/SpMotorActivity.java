/*
 * A box game under another name and handler. Through SinglePanaBoxActivity it keeps the
 * ten-character limit, and its bids are every SP pana formed from the typed digits.
 */
package com.pelrorix.app;

import org.json.JSONObject;

/** SP motor: the set of digits entered bids on every SP pana built from it (12345 gives 10). */
public class SpMotorActivity extends SinglePanaBoxActivity {

    public SpMotorActivity() {
        super("SP Motor", "SP", "Digits, e.g. 12345", SpMotorResponseHandler::new);
    }

    public static class SpMotorResponseHandler extends PlaceBetCallback {
        SpMotorResponseHandler(GameBetActivity activity) { super(activity, VIA_RESPONSE_DISPATCH, 20, 21); }
        public static void forwardResponse(SpMotorResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(SpMotorResponseHandler handler, String error) { handler.showError(error); }
    }
}
