/*
 * Handles the reply to the account-creation request that SignupActivity.performRegistration sends.
 * onSuccess and onError only move the result to the main thread; the forward methods then call
 * handleResponse or handleError, which work on the activity's views, toasts and preferences. On
 * success the session is written to the activity's preferences, AuthManager and CredentialManager,
 * and the home screen opens. Any other outcome shows a message and hides the overlay. Every path
 * through either handler re-enables the signup button and restores its label.
 */
package com.pelrorix.app;

import app.support.ErrorLogger;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements ApiService.ApiCallback {
    /**
     * Activity whose stored sign-up values and views this callback reads and updates.
     */
    private final SignupActivity owner;

    RegisterCallback(SignupActivity owner) { this.owner = owner; }

    @Override
    public void onSuccess(JSONObject response) {
        // runOnUiThread runs the work on the main thread, posting it there if the callback arrives
        // on another thread, because views and toasts must be touched on the main thread.
        owner.runOnUiThread(new ResponseDispatchRunnable(this, response, 2));
    }

    @Override
    public void onError(String error) {
        owner.runOnUiThread(new ResponseDispatchRunnable(this, error, 3));
    }

    // Entry points for ResponseDispatchRunnable once it runs on the main thread.
    static void forwardResponse(RegisterCallback instance, JSONObject response) {
        instance.handleResponse(response);
    }

    static void forwardError(RegisterCallback instance, String error) {
        instance.handleError(error);
    }

    private void handleResponse(JSONObject response) {
        SignupActivity activity = owner;
        try {
            // getBoolean throws JSONException when "success" is missing or cannot be read as a
            // boolean, so that reply is reported through the catch as a parse failure.
            boolean success = response.getBoolean("success");
            if (success) {
                // getString makes all three fields required; if any is absent the catch runs
                // before anything is written to preferences.
                String token = response.getString("api_token");
                String userName = response.getString("name");
                String userEmail = response.getString("email");
                // These writes go to the "user_session" preferences opened in onCreate; the mobile
                // stored is the digits-only number kept by handleSignup, and is_admin is always
                // false for accounts created here.
                SharedPreferences.Editor editor = SignupActivity.getSessionPreferences(activity).edit();
                editor.putString("session_token", token);
                editor.putString("user_name", userName);
                editor.putString("user_email", userEmail);
                editor.putString("user_mobile", SignupActivity.getCurrentMobileNumber(activity));
                editor.putBoolean("is_admin", false);
                // apply() writes in the background, so the main thread does not wait on disk.
                editor.apply();
                Log.d("SignupActivity", "Saving login state in AuthManager");
                SignupActivity.getAuthManager(activity).saveLoginState(token, SignupActivity.getCurrentMobileNumber(activity), userName);
                Log.d("SignupActivity", "=== SAVING CREDENTIALS FOR AUTO-LOGIN ===");
                Log.d("SignupActivity", "Mobile: " + SignupActivity.getCurrentMobileNumber(activity) + ", Password length: " + SignupActivity.getCurrentPassword(activity).length());
                Log.d("SignupActivity", "Saving credentials for auto-login...");
                CredentialManager.getInstance(activity).saveCredentials(SignupActivity.getCurrentMobileNumber(activity), SignupActivity.getCurrentPassword(activity));
                Log.d("SignupActivity", "Credentials saved successfully");
                Log.d("SignupActivity", "============================");
                String storedToken = SignupActivity.getAuthManager(activity).getSessionToken();
                // Only log whether a token is stored, never its content
                Log.d("SignupActivity", "Verification - Stored session token: " +
                        (storedToken != null ? "present" : "null"));
                Log.d("SignupActivity", "Registration successful for user: " + userName);
                Toast.makeText(activity, activity.getString(R.string.account_created_successfully), Toast.LENGTH_SHORT).show();
                if (SignupActivity.getLoadingHelper(activity) != null) {
                    SignupActivity.getLoadingHelper(activity).dismissOverlay();
                }
                // navigateToHome starts HomeActivity and finishes this activity; the finally block
                // still runs after it and resets the button.
                SignupActivity.triggerNavigateToHome(activity);
            } else {
                // The server rejected the request: its "error" text is shown, or the fallback when
                // the field is absent.
                String error = response.optString("error", "Registration failed");
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                if (SignupActivity.getLoadingHelper(activity) != null) {
                    SignupActivity.getLoadingHelper(activity).dismissOverlay();
                }
            }
        } catch (JSONException e) {
            Log.e("SignupActivity", "Error parsing registration response", e);
            Toast.makeText(activity, activity.getString(R.string.registration_failed), Toast.LENGTH_LONG).show();
            if (SignupActivity.getLoadingHelper(activity) != null) {
                SignupActivity.getLoadingHelper(activity).dismissOverlay();
            }
        } finally {
            // Runs on every path through handleResponse, success included, and restores the button
            // that handleSignup disabled.
            SignupActivity.getSignupButton(activity).setEnabled(true);
            SignupActivity.getSignupButton(activity).setText(activity.getString(R.string.create_account));
        }
    }

    private void handleError(String error) {
        SignupActivity activity = owner;
        ErrorLogger.logError("Registration error: ", error, "SignupActivity");
        // The error text is inserted into the registration_failed_error format string.
        Toast.makeText(activity, activity.getString(R.string.registration_failed_error, error), Toast.LENGTH_LONG).show();
        if (SignupActivity.getLoadingHelper(activity) != null) {
            SignupActivity.getLoadingHelper(activity).dismissOverlay();
        }
        SignupActivity.getSignupButton(activity).setEnabled(true);
        SignupActivity.getSignupButton(activity).setText(activity.getString(R.string.create_account));
    }
}
