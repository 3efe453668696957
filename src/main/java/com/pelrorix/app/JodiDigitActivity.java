/*
 * Configures GameBetActivity for jodi bids: a two-character input, the session fixed to CLOSE, and
 * numbersFor turning an accepted entry into the single number to bid on. The protected constructor
 * lets variants such as the bulk screen keep all of this while supplying their own panel name and
 * handler factory.
 */
package com.pelrorix.app;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** Jodi: one two-digit number 00-99 a bid. */
public class JodiDigitActivity extends GameBetActivity {

    public JodiDigitActivity() {
        this("Jodi Digit", JodiDigitResponseHandler::new);
    }

    /** For the jodi games that differ from this one only in name, handler and how they add. */
    protected JodiDigitActivity(String panelName, java.util.function.Function<GameBetActivity, PlaceBetCallback> callbacks) {
        super(panelName, "Jodi 00-99", callbacks);
        inputLength = 2;
        fixedSession = "CLOSE";
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        // Only the first entry matters; second is unused. An entry that BetNumbers.isJodi rejects
        // yields null, not an empty list.
        return BetNumbers.isJodi(first) ? Collections.singletonList(first) : null;
    }

    public static class JodiDigitResponseHandler extends PlaceBetCallback {
        JodiDigitResponseHandler(GameBetActivity activity) { super(activity, VIA_JSON_DISPATCH, 21, 22); }
        public static void forwardResponse(JodiDigitResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(JodiDigitResponseHandler handler, String error) { handler.showError(error); }
    }
}
