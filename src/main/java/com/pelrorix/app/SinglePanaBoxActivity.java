/*
 * Turns a set of typed digits into every pana of the screen's kind that can be formed from them,
 * so one entry places many bids. The protected constructor lets other box and motor games reuse
 * this with their own name and handler.
 */
package com.pelrorix.app;

import org.json.JSONObject;

import java.util.List;

/**
 * Single pana box: the digits entered bid on every SP pana made of them (BetNumbers.panasOf,
 * 1234 gives 123, 124, 134, 234).
 */
public class SinglePanaBoxActivity extends SinglePanaActivity {

    public SinglePanaBoxActivity() {
        this("Single Pana BOX", "SP", "Digits, e.g. 123", SinglePanaBoxResponseHandler::new);
    }

    /** For the box and motor games of other kinds, which differ only in name, kind and handler. */
    protected SinglePanaBoxActivity(String panelName, String kind, String rule, java.util.function.Function<GameBetActivity, PlaceBetCallback> callbacks) {
        super(panelName, kind, rule, callbacks);
        // Up to ten characters, room for each of the ten digits once.
        inputLength = 10;
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        // Whatever panasOf returns for the entry is passed on unchanged; the second input is not
        // used.
        return BetNumbers.panasOf(kind, first);
    }

    public static class SinglePanaBoxResponseHandler extends PlaceBetCallback {
        SinglePanaBoxResponseHandler(GameBetActivity activity) { super(activity, VIA_RESPONSE_DISPATCH, 14, 15); }
        public static void forwardResponse(SinglePanaBoxResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(SinglePanaBoxResponseHandler handler, String error) { handler.showError(error); }
    }
}
