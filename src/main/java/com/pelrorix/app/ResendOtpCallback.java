/*
 * Handles the reply to a resend-OTP request from the OTP section of SignupActivity. The result is
 * first moved to the main thread and then reported in a toast. Whether the server accepts,
 * rejects, returns unreadable JSON or the request fails, the overlay is hidden and the resend link
 * is re-enabled with its normal label.
 */
package com.pelrorix.app;

import app.support.ErrorLogger;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ResendOtpCallback implements ApiService.ApiCallback {
    private final SignupActivity owner;

    ResendOtpCallback(SignupActivity owner) { this.owner = owner; }

    @Override
    public void onSuccess(JSONObject response) {
        // Posts to the main thread because the handlers touch views and toasts.
        owner.runOnUiThread(new DispatchRunnable(this, response, 29));
    }

    @Override
    public void onError(String error) {
        owner.runOnUiThread(new DispatchRunnable(this, error, 28));
    }

    // Entry points for DispatchRunnable once it runs on the main thread.
    static void forwardResponse(ResendOtpCallback instance, JSONObject response) {
        instance.handleResponse(response);
    }

    static void forwardError(ResendOtpCallback instance, String error) {
        instance.handleError(error);
    }

    private void handleResponse(JSONObject response) {
        SignupActivity activity = owner;
        try {
            // A missing or non-boolean "success" throws and is reported as a failed resend.
            boolean success = response.getBoolean("success");
            if (success) {
                Toast.makeText(activity, activity.getString(R.string.otp_sent_successfully), Toast.LENGTH_SHORT).show();
            } else {
                // The fallback text is shown only when the server leaves out "error".
                String error = response.optString("error", "Failed to send OTP");
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Log.e("SignupActivity", "Error parsing resend OTP response", e);
            Toast.makeText(activity, activity.getString(R.string.failed_to_resend_otp), Toast.LENGTH_LONG).show();
        } finally {
            if (SignupActivity.getLoadingHelper(activity) != null) {
                SignupActivity.getLoadingHelper(activity).dismissOverlay();
            }
            SignupActivity.getResendOtpLink(activity).setEnabled(true);
            SignupActivity.getResendOtpLink(activity).setText(activity.getString(R.string.resend));
        }
    }

    private void handleError(String error) {
        SignupActivity activity = owner;
        ErrorLogger.logError("Resend OTP error: ", error, "SignupActivity");
        // The error is appended after the resource text with ": " rather than inserted into a
        // format string.
        Toast.makeText(activity, activity.getString(R.string.failed_to_resend_otp) + ": " + error, Toast.LENGTH_LONG).show();
        if (SignupActivity.getLoadingHelper(activity) != null) {
            SignupActivity.getLoadingHelper(activity).dismissOverlay();
        }
        SignupActivity.getResendOtpLink(activity).setEnabled(true);
        SignupActivity.getResendOtpLink(activity).setText(activity.getString(R.string.resend));
    }
}
