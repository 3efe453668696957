/*
 * A static helper with a private constructor: each show() call builds the confirmation text and
 * shows a new alert, and no state is kept between calls.
 */
package com.pelrorix.app;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks the user to confirm a bet slip before it is placed: market, number of bids and total
 * points. Only Confirm runs the callback; Cancel or back leaves the slip as it is.
 */
public final class BetConfirmDialog {

    public interface Callback {
        void onConfirm();
    }

    private BetConfirmDialog() {
    }

    public static void show(Context context, String marketName, int bidCount, int totalPoints, Callback onConfirm) {
        // A null market name becomes an empty string, so the message resource always gets its
        // three arguments: name, bid count and total.
        String message = context.getString(R.string.confirm_bid_message,
                marketName != null ? marketName : "", bidCount, totalPoints);
        new AlertDialog.Builder(context)
                .setTitle(R.string.confirm_bid_title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> onConfirm.onConfirm())
                .show();
    }
}
