/*
 * Builds and shows a one-button alert whose message is a formatted string resource filled with the
 * game name and the open and close times, with "-" for a missing time. The optional Callback runs
 * from the dialog's dismiss listener.
 */
package com.pelrorix.app;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Says that a game cannot be played right now: the market's open session has ended, so games
 * that need it (jodi and sangam games) are closed until the next day. Shows the market times.
 */
public class InfoDialog {

    public interface Callback {
        void onDismiss();
    }

    private final Context context;
    private final String gameName;
    private final String openTime;
    private final String closeTime;
    private final Callback callback;

    public InfoDialog(Context context, String gameName, String openTime, String closeTime, Callback callback) {
        this.context = context;
        this.gameName = gameName;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.callback = callback;
    }

    public void show() {
        String message = context.getString(R.string.game_closed_message, gameName,
                openTime != null ? openTime : "-", closeTime != null ? closeTime : "-");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.game_closed_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();
        // The listener sits on the dialog, not on the OK button, so the callback also runs when
        // the dialog goes away by back press or an outside tap. A null callback means dismissal
        // does nothing more.
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onDismiss();
        });
        dialog.show();
    }
}
