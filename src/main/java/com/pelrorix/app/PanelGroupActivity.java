/*
 * Panel family group screen built on GameBetActivity. The first entry must pass BetNumbers.isPana,
 * and then every number from BetNumbers.panaFamily becomes a bid; the second entry is not used.
 */
package com.pelrorix.app;

import org.json.JSONObject;

import java.util.List;

/** Panel family group: one pana entered bids on its whole family (BetNumbers.panaFamily). */
public class PanelGroupActivity extends GameBetActivity {

    public PanelGroupActivity() {
        super("Panel Family Group", "Pana, e.g. 123", PanelGroupCallback::new);
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        // An entry that is not a pana returns null rather than an empty list.
        return BetNumbers.isPana(first) ? BetNumbers.panaFamily(first) : null;
    }

    public static class PanelGroupCallback extends PlaceBetCallback {
        PanelGroupCallback(GameBetActivity activity) { super(activity, VIA_DISPATCH2, 15, 14); }
        public static void onResponse(PanelGroupCallback callback, JSONObject response) { callback.handleResponse(response); }
        public static void onFailure(PanelGroupCallback callback, String error) { callback.showError(error); }
    }
}
