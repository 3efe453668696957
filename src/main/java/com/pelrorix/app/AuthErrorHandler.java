package com.pelrorix.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * Handles a server answer that ends the session: the user is logged out and the app starts again
 * from its launcher, which finds no session and opens the login screen.
 */
public final class AuthErrorHandler {
    private AuthErrorHandler() {
    }

    public static void handleSystemSecurityPauseOrDelete(Activity activity, String message) {
        AuthManager.getInstance(activity).forceLogout(message);
        Toast.makeText(activity, R.string.session_expired, Toast.LENGTH_SHORT).show();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
