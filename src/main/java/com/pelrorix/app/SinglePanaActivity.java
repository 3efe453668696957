/*
 * The base pana game: an entry is accepted when BetNumbers classes it as the kind this screen was
 * built with, and it then becomes the single bid number. setupEntry wires the four controls to
 * PanaClickListener instances, and the public static on...Click methods offer back, session, add
 * and submit as calls on an explicit activity. Subclasses change only the title, kind, rule text
 * and response handler, or override numbersFor for games that bid on many panas.
 */
package com.pelrorix.app;

import app.support.PanaClickListener;

import android.view.View;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Single pana: one SP pana (three different digits in pana order, e.g. 123) a bid. Its back,
 * session, Add and Submit controls click through PanaClickListener.
 */
public class SinglePanaActivity extends GameBetActivity {

    /** SP, DP or TP: the kind of pana this game takes. */
    protected final String kind;

    public SinglePanaActivity() {
        this("Single Pana", "SP", "SP pana, e.g. 123", SinglePanaResponseHandler::new);
    }

    /** For the pana games that differ from this one only in name, kind, handler and how they add. */
    protected SinglePanaActivity(String panelName, String kind, String rule, java.util.function.Function<GameBetActivity, PlaceBetCallback> callbacks) {
        super(panelName, rule, callbacks);
        // Fixed for the screen's life; numbersFor compares every entry against it.
        this.kind = kind;
    }

    @Override
    protected void setupEntry() {
        // The four listeners differ only by their index, which is what tells PanaClickListener
        // which control fired.
        findViewById(R.id.header_back).setOnClickListener(new PanaClickListener(this, 0));
        statusButton.setOnClickListener(new PanaClickListener(this, 1));
        addBidButton.setOnClickListener(new PanaClickListener(this, 2));
        submitButton.setOnClickListener(new PanaClickListener(this, 3));
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        // kind is the receiver, so a null from panaKind for a malformed entry simply fails the
        // match. "123" on an SP screen gives ["123"], while an entry of another kind gives null.
        return kind.equals(BetNumbers.panaKind(first)) ? Collections.singletonList(first) : null;
    }

    /** Header back: closes the keyboard and the screen. */
    public static void onBackClick(SinglePanaActivity activity, View view) {
        activity.hideKeyboard();
        activity.finish();
    }

    /** Session button: OPEN or CLOSE. */
    public static void onStatusClick(SinglePanaActivity activity, View view) {
        activity.showStatusDialog();
    }

    /** Add: the entry in the inputs, with the points. */
    public static void onAddClick(SinglePanaActivity activity, View view) {
        activity.addFromInputs();
    }

    /** Submit: confirms and places the slip. */
    public static void onSubmitClick(SinglePanaActivity activity, View view) {
        activity.submitBids();
    }

    public static class SinglePanaResponseHandler extends PlaceBetCallback {
        SinglePanaResponseHandler(GameBetActivity activity) { super(activity, VIA_RESPONSE_DISPATCH, 13, 12); }
        public static void forwardResponse(SinglePanaResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(SinglePanaResponseHandler handler, String error) { handler.showError(error); }
    }
}
