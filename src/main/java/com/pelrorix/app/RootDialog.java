/*
 * Shows a dialog that back and outside taps cannot dismiss; its only button ends every activity in
 * the app's task.
 */
package com.pelrorix.app;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** The blocking notice for a rooted device: the app cannot go on, and its one button closes it. */
public final class RootDialog {
    private RootDialog() {
    }

    public static void show(Activity activity) {
        // A finishing activity gets no dialog, because its window may already be going away.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.security_alert)
                .setMessage(R.string.root_detected_message)
                .setCancelable(false)
                .setPositiveButton(R.string.exit, (dialog, which) -> activity.finishAffinity())
                .show();
    }
}
