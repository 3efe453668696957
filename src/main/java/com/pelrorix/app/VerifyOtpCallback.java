/*
 * Handles the reply to the OTP check started by SignupActivity.verifyOTPAndRegister. On the main
 * thread, a positive reply keeps the overlay, changes its text and calls performRegistration, so
 * account creation follows straight away. A rejection, unreadable reply or request error shows a
 * message, hides the overlay and re-enables the verify button. Because there is no finally block,
 * the verify button is restored only on those failure paths.
 */
package com.pelrorix.app;

import app.support.ErrorLogger;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyOtpCallback implements ApiService.ApiCallback {
    private final SignupActivity owner;

    VerifyOtpCallback(SignupActivity owner) { this.owner = owner; }

    @Override
    public void onSuccess(JSONObject response) {
        // Posts to the main thread because the handlers touch views and toasts.
        owner.runOnUiThread(new ResponseDispatchRunnable(this, response, 0));
    }

    @Override
    public void onError(String error) {
        owner.runOnUiThread(new ResponseDispatchRunnable(this, error, 1));
    }

    // Entry points for ResponseDispatchRunnable once it runs on the main thread.
    static void forwardResponse(VerifyOtpCallback instance, JSONObject response) {
        instance.handleResponse(response);
    }

    static void forwardError(VerifyOtpCallback instance, String error) {
        instance.handleError(error);
    }

    private void handleResponse(JSONObject response) {
        SignupActivity activity = owner;
        try {
            // A missing or non-boolean "success" is reported through the catch as a failed
            // verification.
            boolean success = response.getBoolean("success");
            if (success) {
                Log.d("SignupActivity", "OTP verified successfully");
                Toast.makeText(activity, activity.getString(R.string.otp_verified_creating), Toast.LENGTH_SHORT).show();
                if (SignupActivity.getLoadingHelper(activity) != null) {
                    SignupActivity.getLoadingHelper(activity).updateProgress("Creating account...");
                }
                // Registration uses the values kept since handleSignup; RegisterCallback handles
                // the result.
                SignupActivity.triggerPerformRegistration(activity);
            } else {
                // Shows the server's "error" text, or the fallback when the field is absent.
                String error = response.optString("error", "OTP verification failed");
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                if (SignupActivity.getLoadingHelper(activity) != null) {
                    SignupActivity.getLoadingHelper(activity).dismissOverlay();
                }
                // Restores the button that verifyOTPAndRegister disabled, so the user can enter
                // the OTP again and retry.
                SignupActivity.getVerifyOtpButton(activity).setEnabled(true);
                SignupActivity.getVerifyOtpButton(activity).setText(activity.getString(R.string.verify_otp));
            }
        } catch (JSONException e) {
            Log.e("SignupActivity", "Error parsing OTP verification response", e);
            Toast.makeText(activity, activity.getString(R.string.otp_verification_failed), Toast.LENGTH_LONG).show();
            if (SignupActivity.getLoadingHelper(activity) != null) {
                SignupActivity.getLoadingHelper(activity).dismissOverlay();
            }
            SignupActivity.getVerifyOtpButton(activity).setEnabled(true);
            SignupActivity.getVerifyOtpButton(activity).setText(activity.getString(R.string.verify_otp));
        }
    }

    private void handleError(String error) {
        SignupActivity activity = owner;
        ErrorLogger.logError("OTP verification error: ", error, "SignupActivity");
        // The error text is inserted into the otp_verification_failed_error format string.
        Toast.makeText(activity, activity.getString(R.string.otp_verification_failed_error, error), Toast.LENGTH_LONG).show();
        if (SignupActivity.getLoadingHelper(activity) != null) {
            SignupActivity.getLoadingHelper(activity).dismissOverlay();
        }
        SignupActivity.getVerifyOtpButton(activity).setEnabled(true);
        SignupActivity.getVerifyOtpButton(activity).setText(activity.getString(R.string.verify_otp));
    }
}
