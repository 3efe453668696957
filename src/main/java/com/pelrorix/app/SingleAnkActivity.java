/*
 * The base ank game: a one-character entry that is an ank becomes the single bid number, and the
 * title changes when the screen is opened as a Starline row. The protected constructor lets
 * subclasses keep this check while supplying their own title and response handler.
 */
package com.pelrorix.app;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** Single ank: one digit 0-9 a bid; also the Starline open and close single rows. */
public class SingleAnkActivity extends GameBetActivity {

    public SingleAnkActivity() {
        this("Single Ank", SingleAnkResponseHandler::new);
    }

    /** For the ank games that differ from this one only in name, handler and how they add. */
    protected SingleAnkActivity(String panelName, java.util.function.Function<GameBetActivity, PlaceBetCallback> callbacks) {
        super(panelName, "Digit 0-9", callbacks);
        // One character is enough for one digit; subclasses built through this constructor inherit
        // the limit.
        inputLength = 1;
    }

    @Override
    protected String panelName() {
        // PanelListActivity sends starline_single_type "left" for the open row, "right" for close.
        String side = getIntent().getStringExtra("starline_single_type");
        if ("left".equals(side)) return getString(R.string.starline_open_single);
        if ("right".equals(side)) return getString(R.string.starline_close_single);
        // Any other value, or no extra at all, falls back to the base title.
        return super.panelName();
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        // A null list is returned for an entry that is not an ank; a valid one yields only itself,
        // so "7" gives ["7"].
        return BetNumbers.isAnk(first) ? Collections.singletonList(first) : null;
    }

    public static class SingleAnkResponseHandler extends PlaceBetCallback {
        SingleAnkResponseHandler(GameBetActivity activity) { super(activity, VIA_RESPONSE_DISPATCH, 6, 7); }
        public static void forwardResponse(SingleAnkResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(SingleAnkResponseHandler handler, String error) { handler.showError(error); }
    }
}
