/*
 * A single pana screen whose kind is TP, so the inherited numbersFor accepts an entry only when
 * BetNumbers classes it as a triple pana, and then bids on that pana alone.
 */
package com.pelrorix.app;

import org.json.JSONObject;

/** Triple pana: one TP pana (one digit three times, e.g. 111) a bid. */
public class TriplePanaActivity extends SinglePanaActivity {

    public TriplePanaActivity() {
        super("Triple Pana", "TP", "TP pana, e.g. 111", TriplePanaResponseHandler::new);
    }

    public static class TriplePanaResponseHandler extends PlaceBetCallback {
        TriplePanaResponseHandler(GameBetActivity activity) { super(activity, VIA_RESPONSE_DISPATCH, 22, 23); }
        public static void forwardResponse(TriplePanaResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(TriplePanaResponseHandler handler, String error) { handler.showError(error); }
    }
}
