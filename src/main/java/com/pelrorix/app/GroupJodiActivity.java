/*
 * Specializes JodiDigitActivity: the constructor gives the parent a title and a factory for the
 * response handler, and numbersFor turns an entered jodi into the numbers to bid on. The nested
 * handler's static methods pass each bet reply or error to PlaceBetCallback.
 */
package com.pelrorix.app;

import org.json.JSONObject;

import java.util.List;

/** Family jodi (group): one jodi entered bids on its whole family (BetNumbers.jodiFamily). */
public class GroupJodiActivity extends JodiDigitActivity {

    public GroupJodiActivity() {
        super("Family Jodi (Group)", GroupJodiResponseHandler::new);
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        // Returns null rather than a list when BetNumbers.isJodi rejects the entry. second is not
        // used.
        return BetNumbers.isJodi(first) ? BetNumbers.jodiFamily(first) : null;
    }

    public static class GroupJodiResponseHandler extends PlaceBetCallback {
        /**
         * VIA_JSON_DISPATCH, 5 and 6 go to PlaceBetCallback as they stand.
         */
        GroupJodiResponseHandler(GameBetActivity activity) { super(activity, VIA_JSON_DISPATCH, 5, 6); }
        public static void forwardResponse(GroupJodiResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(GroupJodiResponseHandler handler, String error) { handler.showError(error); }
    }
}
