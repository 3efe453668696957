/*
 * Handles the reply to the first OTP request sent by SignupActivity.handleSignup. Once on the main
 * thread it picks the next step: if the server says no OTP is needed it goes straight to
 * registration, otherwise it shows the OTP section. Rejections, unreadable replies and request
 * errors show a toast and hide the overlay. Every path ends with the signup button re-enabled and
 * its label restored.
 */
package com.pelrorix.app;

import app.support.ErrorLogger;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class SignupCallback implements ApiService.ApiCallback {
    private final SignupActivity owner;

    SignupCallback(SignupActivity owner) { this.owner = owner; }

    @Override
    public void onSuccess(JSONObject response) {
        // Posts to the main thread because the handlers touch views and toasts.
        owner.runOnUiThread(new ResponseDispatchRunnable(this, response, 4));
    }

    @Override
    public void onError(String error) {
        owner.runOnUiThread(new ResponseDispatchRunnable(this, error, 5));
    }

    // Entry points for ResponseDispatchRunnable once it runs on the main thread.
    static void forwardResponse(SignupCallback instance, JSONObject response) {
        instance.handleResponse(response);
    }

    static void forwardError(SignupCallback instance, String error) {
        instance.handleError(error);
    }

    private void handleResponse(JSONObject response) {
        SignupActivity activity = owner;
        try {
            boolean success = response.getBoolean("success");
            if (success) {
                // otp_required defaults to true, so a reply without the field leads to the OTP
                // section; only an explicit false goes straight to registration.
                boolean otpRequired = response.optBoolean("otp_required", true);
                if (!otpRequired) {
                    Log.d("SignupActivity", "OTP not required, proceeding to registration");
                    if (SignupActivity.getLoadingHelper(activity) != null) {
                        // The overlay stays up and only its text changes, because
                        // performRegistration goes on using it.
                        SignupActivity.getLoadingHelper(activity).updateProgress("Creating account...");
                    }
                    SignupActivity.triggerPerformRegistration(activity);
                } else {
                    Log.d("SignupActivity", "OTP sent successfully to: " + SignupActivity.getCurrentMobileNumber(activity));
                    Toast.makeText(activity, activity.getString(R.string.otp_sent_success), Toast.LENGTH_SHORT).show();
                    if (SignupActivity.getLoadingHelper(activity) != null) {
                        SignupActivity.getLoadingHelper(activity).dismissOverlay();
                    }
                    // Replaces the form with the OTP card; verification then continues in
                    // VerifyOtpCallback.
                    SignupActivity.triggerShowOtpSection(activity);
                }
            } else {
                // The fallback text is used only when the server leaves out "error".
                String error = response.optString("error", "Registration failed");
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                if (SignupActivity.getLoadingHelper(activity) != null) {
                    SignupActivity.getLoadingHelper(activity).dismissOverlay();
                }
            }
        } catch (JSONException e) {
            // Reached when "success" is missing or cannot be read as a boolean.
            Log.e("SignupActivity", "Error parsing registration response", e);
            Toast.makeText(activity, activity.getString(R.string.registration_failed), Toast.LENGTH_LONG).show();
            if (SignupActivity.getLoadingHelper(activity) != null) {
                SignupActivity.getLoadingHelper(activity).dismissOverlay();
            }
        } finally {
            // Runs after every outcome, including the no-OTP path, where the registration request
            // has already been sent.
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
