/*
 * Wraps a one-button Android alert: the constructor only stores title, message and an optional
 * Callback, and each show() builds a fresh AlertDialog from them and reports its closing.
 */
package com.pelrorix.app;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the user why a bet cannot be placed. The callback runs when the user closes the alert.
 */
public class BetAlertDialog {

    public interface Callback {
        void onDismiss();
    }

    private final Context context;
    private final String title;
    private final String message;
    private final Callback callback;

    public BetAlertDialog(Context context, String title, String message, Callback callback) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();
        // Hooked on dismissal rather than on the OK button, so the callback also runs when the
        // alert is closed another way, such as back. A null callback is skipped.
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onDismiss();
        });
        dialog.show();
    }
}
