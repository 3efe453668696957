/*
 * Takes a kind chosen from SP, DP or TP in place of a typed first entry and an ank as the second
 * input. It bids on every pana of that kind whose digit sum ends in the ank.
 */
package com.pelrorix.app;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SP-DP-TP: SP, DP or TP picked and an ank entered bid on every pana of that kind whose digits
 * add up to the ank (last digit of the sum): 12 SP, 9 DP or 1 TP.
 */
public class SpDpTpActivity extends GameBetActivity {

    private static final String[] KINDS = {"SP", "DP", "TP"};

    public SpDpTpActivity() {
        super("SP-DP-TP", "SP, DP or TP and an ank 0-9", SpDpTpResponseHandler::new);
        choices = KINDS;
        secondRule = "Ank 0-9";
        inputLength = 1;
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        int choice = selectedChoice();
        // A negative choice means no kind has been picked yet.
        if (choice < 0 || !BetNumbers.isAnk(second)) return null;
        List<String> out = new ArrayList<>();
        for (String pana : BetNumbers.panasOf(KINDS[choice], "0123456789"))
            if ((pana.chars().map(c -> c - '0').sum() % 10) == second.charAt(0) - '0') out.add(pana);
        return out;
    }

    @Override
    protected boolean firstValid(String first) {
        // The typed first value is ignored; all that is needed is a picked kind.
        return selectedChoice() >= 0;
    }

    public static class SpDpTpResponseHandler extends PlaceBetCallback {
        SpDpTpResponseHandler(GameBetActivity activity) { super(activity, VIA_RESPONSE_DISPATCH, 18, 19); }
        public static void forwardResponse(SpDpTpResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(SpDpTpResponseHandler handler, String error) { handler.showError(error); }
    }
}
