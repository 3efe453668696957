/*
 * Sets up a full sangam screen on top of GameBetActivity, and through its protected constructor
 * the half sangams and family games. The constructor flags choose whether each input takes an ank
 * or a pana, give the second input its hint, and pin every bid to OPEN. numbersFor turns a valid
 * pair into bid numbers through BetNumbers.sangams.
 */
package com.pelrorix.app;

import org.json.JSONObject;

import java.util.List;

/** Full sangam: an open pana and a close pana, one bid written 123-456. */
public class FullSangamActivity extends GameBetActivity {

    /** Whether the open and the close part are an ank (half sangams) rather than a pana. */
    private final boolean openAnk, closeAnk;
    /** Whether each part stands for its whole family (the family games). */
    private final boolean family;

    public FullSangamActivity() {
        this("Full Sangam", false, false, false, FullSangamResponseHandler::new);
    }

    /** For the half sangams and the family games, which differ in the parts they take. */
    protected FullSangamActivity(String panelName, boolean openAnk, boolean closeAnk, boolean family, java.util.function.Function<GameBetActivity, PlaceBetCallback> callbacks) {
        super(panelName, openAnk ? "Open ank 0-9" : "Open pana, e.g. 123", callbacks);
        this.openAnk = openAnk;
        this.closeAnk = closeAnk;
        this.family = family;
        // Set after super because the base reads secondRule only in onCreate, well after
        // construction.
        secondRule = closeAnk ? "Close ank 0-9" : "Close pana, e.g. 456";
        // A sangam takes both results of the day, so it is placed before the open.
        fixedSession = "OPEN";
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        // Both parts must pass. When only the second fails, firstValid is true, so addEntry's
        // toast names the close hint instead of the open one.
        boolean valid = firstValid(first) && (closeAnk ? BetNumbers.isAnk(second) : BetNumbers.isPana(second));
        return valid ? BetNumbers.sangams(first, second, family) : null;
    }

    @Override
    protected boolean firstValid(String first) {
        return openAnk ? BetNumbers.isAnk(first) : BetNumbers.isPana(first);
    }

    /** The dispatchers route only its answer; an error is posted directly. */
    public static class FullSangamResponseHandler extends PlaceBetCallback {
        /**
         * Only the reply goes through the JSON dispatcher, as case 0; errorCase NO_CASE makes
         * onError run showError straight on the UI thread.
         */
        FullSangamResponseHandler(GameBetActivity activity) { super(activity, VIA_JSON_DISPATCH, 0, NO_CASE); }
        public static void forwardResponse(FullSangamResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
    }
}
