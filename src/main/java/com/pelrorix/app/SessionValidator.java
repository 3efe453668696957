/*
 * Scans three text fields of a response for phrases that mean the session has ended, and on a
 * match logs the user out through AuthManager before reporting true.
 */
package com.pelrorix.app;

import android.app.Activity;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Tells whether a server answer says the session is no longer valid, by the same words
 * ApiService looks for ("unauthenticated", "unauthorized", "login again" in msg, error or
 * message). Such a session is dropped, so the next start of the app asks for a login.
 */
public final class SessionValidator {

    private SessionValidator() {
    }

    /** True when the response reports an expired session; the stored login is then cleared. */
    public static boolean checkSessionValidity(JSONObject response, Activity activity) {
        if (response == null) return false;
        // Missing keys read as empty, and the joined text is lowercased so "UNAUTHORIZED" matches
        // too. Example: a msg of "Please login again" with the other two absent gives "please
        // login again  ", which trims to "please login again" as the logout reason.
        String combined = (response.optString("msg", "") + " " + response.optString("error", "") + " "
                + response.optString("message", "")).toLowerCase(Locale.ROOT);
        if (combined.contains("unauthenticated") || combined.contains("unauthorized") || combined.contains("login again")) {
            AuthManager.getInstance(activity).forceLogout(combined.trim());
            return true;
        }
        return false;
    }
}
