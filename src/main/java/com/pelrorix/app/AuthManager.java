/*
 * A process-wide singleton over one preferences file. The login saves the token, mobile and name
 * together, the user id and the MPIN are saved separately, and the getters read them back with
 * empty-string defaults. The logged-in state is worked out from these values rather than stored.
 * logout and forceLogout share clearSession and differ only in whether the saved credentials are
 * dropped too.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * The logged-in user: session token, mobile, name, user id and MPIN, kept in the "auth_prefs"
 * preferences. Logging out also drops the session that the screens read from "user_session".
 */
public class AuthManager {
    private static final String TAG = "AuthManager";
    private static final String PREFS = "auth_prefs";
    private static final String KEY_TOKEN = "session_token";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_MPIN = "mpin";

    private static AuthManager instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AuthManager(Context context) {
        // The application context is kept, so the singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads calling it first cannot create two instances; later calls return
     * the first instance, whatever context they pass.
     */
    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
        }
        return instance;
    }

    public void saveLoginState(String token, String mobile, String name) {
        // apply writes to disk in the background, but the getters see the new values at once.
        prefs.edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_MOBILE, mobile)
                .putString(KEY_NAME, name)
                .apply();
    }

    public void saveUserId(String userId) {
        prefs.edit().putString(KEY_USER_ID, userId).apply();
    }

    public boolean isLoggedIn() {
        return !getSessionToken().isEmpty();
    }

    public boolean isSessionValid() {
        // Stricter than isLoggedIn: a token without a mobile is not a valid session.
        return isLoggedIn() && !getMobile().isEmpty();
    }

    public String getSessionToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public String getMobile() {
        return prefs.getString(KEY_MOBILE, "");
    }

    public String getUserMobile() {
        return getMobile();
    }

    public String getName() {
        return prefs.getString(KEY_NAME, "");
    }

    public String getUserName() {
        return getName();
    }

    /** The server's id of the user; the mobile number until the server has sent one. */
    public String getUserId() {
        return prefs.getString(KEY_USER_ID, getMobile());
    }

    public String getUser() {
        return getUserId();
    }

    public String getSavedMpin() {
        return prefs.getString(KEY_MPIN, "");
    }

    public boolean isMpinEnabled() {
        return !getSavedMpin().isEmpty();
    }

    /** Keeps the MPIN the server accepted, so the lock screen can check it on this device. */
    public void saveMpin(String mpin) {
        prefs.edit().putString(KEY_MPIN, mpin).apply();
    }

    /** The user logs out: the session goes, and so do the credentials saved for auto-login. */
    public void logout() {
        clearSession();
        CredentialManager.getInstance(context).clearCredentials();
    }

    /**
     * Logs out because the server refused the session. The saved credentials stay, so the login
     * screen can sign the user in again with them.
     */
    public void forceLogout(String reason) {
        Log.w(TAG, "Forced logout: " + reason);
        clearSession();
    }

    private void clearSession() {
        // clear empties the whole auth file, so the user id and the MPIN go as well, not just the
        // token.
        prefs.edit().clear().apply();
        // Only the listed keys of user_session are removed; any other key in that file stays.
        context.getSharedPreferences("user_session", Context.MODE_PRIVATE).edit()
                .remove("session_token").remove("user_name").remove("user_email")
                .remove("user_mobile").remove("is_admin").apply();
    }
}
