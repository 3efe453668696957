/*
 * Receives the outcome of a bet-placement request and turns it into feedback on the bid screen.
 * onSuccess and onError log the raw result and post to the main thread. There, handleResponse or
 * showError dismiss the loading overlay and then either pass the message to the success overlay or
 * show a toast and re-enable the submit button. The static forwarders reach the same two methods
 * without posting. All UI state touched here belongs to the activity and is reached through its
 * package-private getters.
 */
package com.pelrorix.app;

import android.widget.Toast;

import org.json.JSONObject;

class BidApiCallback implements ApiService.ApiCallback {

    /**
     * Activity whose overlays and submit button every path updates; it is held for the callback's
     * whole lifetime.
     */
    private final JodiDigitBoxActivity activity;

    BidApiCallback(JodiDigitBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        android.util.Log.d("JodiDigitBox", "=== API SUCCESS RESPONSE ===");
        android.util.Log.d("JodiDigitBox", "Full response: " + response.toString());
        // UI updates must run on the main thread
        activity.runOnUiThread(() -> handleResponse(response));

    }

    @Override
    public void onError(String error) {
        android.util.Log.e("JodiDigitBox", "=== API ERROR RESPONSE ===");
        android.util.Log.e("JodiDigitBox", "Error message: " + error);
        // UI updates must run on the main thread
        activity.runOnUiThread(() -> showError(error));
    }

    // Entry points JsonDispatchRunnable calls on the main thread (cases 24 and 23)
    public static void forwardSuccess(BidApiCallback instance, JSONObject response) {
        // Calls handleResponse on the current thread with no runOnUiThread hop, so it relies on
        // the caller already being on the main thread.
        instance.handleResponse(response);
    }

    public static void forwardError(BidApiCallback instance, String error) {
        instance.showError(error);
    }

    private void handleResponse(JSONObject response) {
        try {
            // Check for errors first
            if (response.has("error")) {
                String errorMsg = response.optString("error", "Unknown error occurred");
                android.util.Log.e("JodiDigitBox", "Backend error: " + errorMsg);
                activity.getLoadingHelper().dismissOverlay();
                Toast.makeText(activity, "Error: " + errorMsg, Toast.LENGTH_LONG).show();
                activity.getSubmitButton().setEnabled(true);
                activity.getSubmitButton().setAlpha(1.0f);
                activity.getSubmitButton().setText("Submit");
                return;
            }

            // A missing or non-boolean success field counts as failure.
            boolean success = response.optBoolean("success", false);
            // Without a message, the default text matches the outcome.
            String message = response.optString("message", success ? "Bids submitted successfully!" : "Unknown error occurred");
            // Status only feeds the log line below; it never changes which branch runs.
            int status = response.optInt("status", 0);

            android.util.Log.d("JodiDigitBox", "Response success: " + success);
            android.util.Log.d("JodiDigitBox", "Response message: " + message);
            android.util.Log.d("JodiDigitBox", "Response status: " + status);

            if (success) {
                android.util.Log.d("JodiDigitBox", "Bet submission successful - showing success GIF");
                activity.getLoadingHelper().dismissOverlay();
                // The message passed on is the server's text or, for a bare {"success":true}, the
                // default success text.
                activity.getSuccessHelper().showSuccessThenNavigate(message);
                // Button stays disabled on success
            } else {
                android.util.Log.e("JodiDigitBox", "Bet submission failed - success=false");
                activity.getLoadingHelper().dismissOverlay();
                // For {"success":false,"message":"Low balance"} this shows "Error: Low balance".
                Toast.makeText(activity, "Error: " + message, Toast.LENGTH_LONG).show();
                activity.getSubmitButton().setEnabled(true);
                activity.getSubmitButton().setAlpha(1.0f);
                activity.getSubmitButton().setText("Submit");
            }
        } catch (Exception e) {
            // Reached when building a toast or touching the overlay or button throws; the user
            // sees a generic short toast and the button becomes clickable again.
            android.util.Log.e("JodiDigitBox", "Exception in onSuccess: " + e.getMessage(), e);
            activity.getLoadingHelper().dismissOverlay();
            Toast.makeText(activity, "Error processing response", Toast.LENGTH_SHORT).show();
            activity.getSubmitButton().setEnabled(true);
            activity.getSubmitButton().setText("Submit");
        }
    }

    private void showError(String error) {
        // Same recovery as the failure branch of handleResponse: the overlay goes away and the
        // error text is shown as-is after "Error: ".
        activity.getLoadingHelper().dismissOverlay();
        Toast.makeText(activity, "Error: " + error, Toast.LENGTH_LONG).show();
        activity.getSubmitButton().setEnabled(true);
        activity.getSubmitButton().setText("Submit");
    }
}
