/*
 * Two digit panel bet screen on GameBetActivity: inputLength is set to 2, numbersFor turns a valid
 * pair into every pana holding both digits, and the handler's static forwarders pass the server's
 * reply or error on to PlaceBetCallback.
 */
package com.pelrorix.app;

import org.json.JSONObject;

import java.util.List;

/** Two digit panel (CP): two digits entered bid on every pana that holds both. */
public class TwoDigitPanelActivity extends GameBetActivity {

    public TwoDigitPanelActivity() {
        super("Two Digit Panel", "Two digits, e.g. 12", TwoDigitPanelResponseHandler::new);
        inputLength = 2;
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        // Only the first value is read; a pair that BetNumbers.isJodi rejects gives null rather
        // than a list.
        return BetNumbers.isJodi(first) ? BetNumbers.panasHolding(first) : null;
    }

    public static class TwoDigitPanelResponseHandler extends PlaceBetCallback {
        TwoDigitPanelResponseHandler(GameBetActivity activity) { super(activity, VIA_RESPONSE_DISPATCH, 26, 27); }
        public static void forwardResponse(TwoDigitPanelResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(TwoDigitPanelResponseHandler handler, String error) { handler.showError(error); }
    }
}
