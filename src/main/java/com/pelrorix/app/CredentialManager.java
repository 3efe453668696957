/*
 * Keeps one process-wide instance over a preferences file bound to the application context, so
 * callers passing any Context share the same store. Writes use apply, which queues the disk write
 * but updates what this instance reads at once. A missing key reads as an empty string.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The mobile number and password of the last successful signup or login, kept in the private
 * "credential_prefs" preferences for auto-login. AuthManager.logout drops them.
 */
public class CredentialManager {
    private static final String PREFS = "credential_prefs";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_PASSWORD = "password";

    private static CredentialManager instance;
    private final SharedPreferences prefs;

    private CredentialManager(Context context) {
        // The application context is held rather than the caller's, so the singleton does not keep
        // an activity alive.
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CredentialManager getInstance(Context context) {
        if (instance == null) {
            instance = new CredentialManager(context);
        }
        return instance;
    }

    public void saveCredentials(String mobile, String password) {
        prefs.edit().putString(KEY_MOBILE, mobile).putString(KEY_PASSWORD, password).apply();
    }

    /** True only when both a mobile number and a password are saved. */
    public boolean hasCredentials() {
        return !getMobile().isEmpty() && !getPassword().isEmpty();
    }

    public String getMobile() {
        return prefs.getString(KEY_MOBILE, "");
    }

    public String getPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    public void clearCredentials() {
        // Removes every key in the file, not only the two credential keys.
        prefs.edit().clear().apply();
    }
}
