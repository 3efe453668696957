/*
 * Sends the stored token with the home-data request and acts as its own callback, so each refresh
 * call makes one request, and its result is only logged.
 */
package app.support;

import android.content.Context;
import android.util.Log;

import com.pelrorix.app.ApiService;

import org.json.JSONObject;

/**
 * Checks a stored session with the server when a screen comes back. It asks for the home data
 * with the token; ApiService's session check handles an answer that ends the session (logout, or
 * the block screen for a paused, blocked or deleted account) and never passes it on here, so this
 * class has nothing to show and only logs the outcome.
 */
public class SessionRefresher implements ApiService.ApiCallback {
    private static final String TAG = "SessionRefresher";
    private final Context context;

    public SessionRefresher(Context context) {
        // The context is kept only to reach the ApiService instance on each refresh.
        this.context = context;
    }

    public void refresh(String sessionToken) {
        ApiService.getInstance(context).getHomeData(sessionToken, this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Any successful home-data answer counts as a valid session; its content is not read.
        Log.d(TAG, "Session still valid");
    }

    @Override
    public void onError(String error) {
        Log.w(TAG, "Session refresh failed: " + error);
    }
}
