/*
 * One static entry point that either sends the user to the block screen or clears the session and
 * restarts the app; in both cases it finishes the calling activity.
 */
package com.pelrorix.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.Locale;

/**
 * Handles a server answer that ends the session. An account the server has paused, blocked or
 * deleted gets the block screen, which keeps the session until the user logs out there. Any other
 * refusal logs the user out and starts the app again from its launcher, which finds no session
 * and opens the login screen.
 */
public final class AuthErrorHandler {
    private AuthErrorHandler() {
    }

    public static void handleSystemSecurityPauseOrDelete(Activity activity, String message) {
        String text = message == null ? "" : message.trim();
        // Locale.ROOT makes the lower-casing the same whatever the device's language is, so the
        // keyword checks behave alike everywhere.
        String lower = text.toLowerCase(Locale.ROOT);
        // These are substring checks, so "blocked", "paused" or "deleted" in the text match too.
        if (lower.contains("block") || lower.contains("pause") || lower.contains("delete")) {
            // The text is ApiService's lower-cased join of the answer's fields: the screen shows
            // its own message instead.
            BlockScreenActivity.start(activity, null);
            activity.finish();
            return;
        }
        // forceLogout gets the raw message, not the trimmed one, and logs it.
        AuthManager.getInstance(activity).forceLogout(message);
        Toast.makeText(activity, R.string.session_expired, Toast.LENGTH_SHORT).show();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK drops the current back stack, so Back cannot return to a
            // screen from the ended session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // The activity is finished even when there is no launch intent, so the caller never stays
        // on screen.
        activity.finish();
    }
}
