/*
 * Odd/even game screen built on GameBetActivity. The chosen option maps to five single-digit
 * numbers, each placed as its own bid, and the entered text is not used at all. Responses and
 * failures go to the inherited PlaceBetCallback handling through static forwarders.
 */
package com.pelrorix.app;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/** Odd/even: the odd anks (1 3 5 7 9) or the even ones (0 2 4 6 8), each a bid with the points. */
public class OddEvenActivity extends GameBetActivity {

    public OddEvenActivity() {
        super("ODD EVEN", "Odd or Even", OddEvenCallback::new);
        // The order matters: numbersFor reads index 0 as Odd and index 1 as Even.
        choices = new String[]{"Odd", "Even"};
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        switch (selectedChoice()) {
            case 0:
                return Arrays.asList("1", "3", "5", "7", "9");
            case 1:
                return Arrays.asList("0", "2", "4", "6", "8");
            default:
                // Any other index returns null rather than a list.
                return null;
        }
    }

    public static class OddEvenCallback extends PlaceBetCallback {
        OddEvenCallback(GameBetActivity activity) { super(activity, VIA_DISPATCH2, 12, 13); }
        /**
         * Static forwarders to the inherited handleResponse and showError.
         */
        public static void onResponse(OddEvenCallback callback, JSONObject response) { callback.handleResponse(response); }
        public static void onFailure(OddEvenCallback callback, String error) { callback.showError(error); }
    }
}
