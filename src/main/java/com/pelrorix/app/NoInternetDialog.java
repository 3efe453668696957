/*
 * Builds an AlertDialog with a Close button that does nothing beyond closing it. When a
 * RetryListener is passed, a Retry button that calls it is added.
 */
package com.pelrorix.app;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** Tells the user there is no connection, with Retry (when a listener is given) and Close. */
public final class NoInternetDialog {
    public interface RetryListener {
        void onRetry();
    }

    private NoInternetDialog() {
    }

    public static void show(Activity activity) {
        show(activity, null);
    }

    public static void show(Activity activity, RetryListener listener) {
        // A finishing activity gets no dialog, so nothing is shown and the listener is never
        // called.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet_message)
                .setNegativeButton(R.string.close, null);
        if (listener != null) {
            builder.setPositiveButton(R.string.retry, (dialog, which) -> listener.onRetry());
        }
        builder.show();
    }
}
