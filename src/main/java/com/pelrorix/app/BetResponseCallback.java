/*
 * Receives the outcome of a bet placement request and turns it into feedback on the single-digit
 * betting screen. onError and onSuccess log the raw result and post a ResponseDispatchRunnable
 * carrying this callback and the payload onto the activity's UI thread. The static forwardError
 * and forwardSuccess methods let code outside the class reach the private showError and
 * handleResponse handlers. Every failure path dismisses the loading overlay, shows a toast and
 * restores the submit button to enabled, full opacity and the "Submit" label. Success dismisses
 * the overlay and hands the message to the success overlay.
 */
package com.pelrorix.app;

import app.support.DebugLog;

import android.widget.Toast;

import org.json.JSONObject;

/**
 * Holds the activity it reports to and reaches its overlays and submit button through the
 * activity's static accessors, so onCreate must have assigned them before a response arrives.
 */
class BetResponseCallback implements ApiService.ApiCallback {
    private final SingleDigitBoxActivity activity;

    public BetResponseCallback(SingleDigitBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        DebugLog.logSequence("SingleDigitBox", "=== API ERROR RESPONSE ===", "Error message: ", error, "SingleDigitBox");

        // Toasts and view changes must run on the UI thread, so the handling is posted with
        // runOnUiThread, which runs it at once if already on that thread.
        activity.runOnUiThread(new ResponseDispatchRunnable(this, error, 8));
    }

    @Override
    public void onSuccess(JSONObject response) {
        DebugLog.logJson(response, DebugLog.joinLog("SingleDigitBox", "=== API SUCCESS RESPONSE ===", "Full response: "), "SingleDigitBox");

        activity.runOnUiThread(new ResponseDispatchRunnable(this, response, 9));
    }
    
    /**
     * Static entry point for code outside this class, since showError is private; it passes the
     * error text through unchanged.
     */
    public static void forwardError(BetResponseCallback instance, String error) {
        instance.showError(error);
    }
    
    public static void forwardSuccess(BetResponseCallback instance, JSONObject response) {
        instance.handleResponse(response);
    }
    
    /**
     * Puts the screen back into a state where the user can retry: no overlay, an error toast, and
     * the submit button usable again.
     */
    private void showError(String error) {
        SingleDigitBoxActivity activity = this.activity;
        // Hide loading on error
        SingleDigitBoxActivity.getLoadingHelper(activity).dismissOverlay();
        Toast.makeText(activity, "Error: " + error, Toast.LENGTH_LONG).show();
        // Re-enable submit button
        SingleDigitBoxActivity.getSubmitButton(activity).setEnabled(true);
        SingleDigitBoxActivity.getSubmitButton(activity).setAlpha(1.0f);
        SingleDigitBoxActivity.getSubmitButton(activity).setText("Submit");
    }
    
    private void handleResponse(JSONObject response) {
        SingleDigitBoxActivity activity = this.activity;
        try {
            // This branch is checked first, so a body with an "error" key counts as failure even
            // if it also carries "success": true.
            if (response.has("error")) {
                String errorMessage = response.optString("error", "Unknown error occurred");
                android.util.Log.e("SingleDigitBox", "Backend error: " + errorMessage);
                SingleDigitBoxActivity.getLoadingHelper(activity).dismissOverlay();
                Toast.makeText(activity, "Error: " + errorMessage, Toast.LENGTH_LONG).show();
                SingleDigitBoxActivity.getSubmitButton(activity).setEnabled(true);
                SingleDigitBoxActivity.getSubmitButton(activity).setAlpha(1.0f);
                SingleDigitBoxActivity.getSubmitButton(activity).setText("Submit");
            } else {
                // A missing "success" counts as failure. A missing message falls back to a default
                // text that matches the outcome.
                boolean success = response.optBoolean("success", false);
                String message = response.optString("message", success ? "Bids submitted successfully!" : "Unknown error occurred");
                // The status is only logged and never picks a branch; it is 0 when absent or not
                // convertible to an int.
                int status = response.optInt("status", 0);
                
                android.util.Log.d("SingleDigitBox", "Response success: " + success);
                android.util.Log.d("SingleDigitBox", "Response message: " + message);
                android.util.Log.d("SingleDigitBox", "Response status: " + status);
                
                if (success) {
                    android.util.Log.d("SingleDigitBox", "Bet submission successful - showing success GIF");
                    // On success the button is left disabled with its "Submitting..." label,
                    // because the success overlay takes over the screen from here.
                    SingleDigitBoxActivity.getLoadingHelper(activity).dismissOverlay();
                    // Show success GIF
                    SingleDigitBoxActivity.getSuccessHelper(activity).showSuccessThenNavigate(message);
                } else {
                    android.util.Log.e("SingleDigitBox", "Bet submission failed - success=false");
                    SingleDigitBoxActivity.getLoadingHelper(activity).dismissOverlay();
                    Toast.makeText(activity, "Error: " + message, Toast.LENGTH_LONG).show();
                    SingleDigitBoxActivity.getSubmitButton(activity).setEnabled(true);
                    SingleDigitBoxActivity.getSubmitButton(activity).setAlpha(1.0f);
                    SingleDigitBoxActivity.getSubmitButton(activity).setText("Submit");
                }
            }
        } catch (Exception e) {
            // A runtime failure while reading the response or touching views gets the same
            // recovery as the other failure paths, but with a short generic toast instead of
            // server text.
            android.util.Log.e("SingleDigitBox", "Exception in onSuccess: " + e.getMessage(), e);
            SingleDigitBoxActivity.getLoadingHelper(activity).dismissOverlay();
            Toast.makeText(activity, "Error processing response", Toast.LENGTH_SHORT).show();
            SingleDigitBoxActivity.getSubmitButton(activity).setEnabled(true);
            SingleDigitBoxActivity.getSubmitButton(activity).setAlpha(1.0f);
            SingleDigitBoxActivity.getSubmitButton(activity).setText("Submit");
        }
    }
}
