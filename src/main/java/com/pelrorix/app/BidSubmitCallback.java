/*
 * Turns the result of a bet-submission request into UI updates on the RedBracketActivity that
 * created it. onSuccess and onError log the result, then post handleResponse or showError to the
 * activity's main thread, because both change its views. forwardSuccess and forwardError run the
 * same handlers directly. Every failure path dismisses the loading overlay, shows a toast and
 * re-enables the submit button so the user can try again. Only a successful response is handed to
 * the success overlay.
 */
package com.pelrorix.app;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * API callback for bet submission from RedBracketActivity.
 */
class BidSubmitCallback implements ApiService.ApiCallback {

    /**
     * The activity whose loading overlay, success overlay and submit button every handler here
     * updates.
     */
    private final RedBracketActivity owner;

    BidSubmitCallback(RedBracketActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Log.d("RedBracket", "=== API SUCCESS RESPONSE ===");
        Log.d("RedBracket", "Full response: " + response.toString());
        // View updates go through runOnUiThread so they run on the activity's main thread,
        // whatever thread delivers this callback.
        owner.runOnUiThread(() -> handleResponse(response));
    }

    @Override
    public void onError(String error) {
        Log.e("RedBracket", "=== API ERROR RESPONSE ===");
        Log.e("RedBracket", "Error: " + error);
        owner.runOnUiThread(() -> showError(error));
    }

    // Entry points DispatchRunnable calls on the main thread (cases 27 and 26)
    public static void forwardSuccess(BidSubmitCallback instance, JSONObject response) {
        // Unlike onSuccess, this calls the handler directly with no thread hop, so the caller must
        // already be on the main thread.
        instance.handleResponse(response);
    }

    public static void forwardError(BidSubmitCallback instance, String error) {
        instance.showError(error);
    }

    private void showError(String error) {
        RedBracketActivity a = owner;
        a.loadingHelper.dismissOverlay();
        Toast.makeText(a, a.getString(R.string.error_prefix, error), Toast.LENGTH_LONG).show();
        a.submitButton.setEnabled(true);
        a.submitButton.setText("Submit");
    }

    private void handleResponse(JSONObject response) {
        RedBracketActivity a = owner;
        try {
            // First check if there's an error in the response
            if (response.has("error")) {
                // An "error" key takes precedence over everything else, so it is reported even
                // when the same response also carries success:true.
                String backendError = response.optString("error", "Unknown error occurred");
                android.util.Log.e("RedBracket", "Backend error: " + backendError);
                a.loadingHelper.dismissOverlay();
                Toast.makeText(a, a.getString(R.string.error_prefix, backendError), Toast.LENGTH_LONG).show();
                a.submitButton.setEnabled(true);
                a.submitButton.setText(a.getString(R.string.submit));
                return;
            }

            // Check if the response indicates success
            boolean success = response.optBoolean("success", false);
            // A missing success field counts as failure. The default message follows the outcome:
            // {"success":true} with no message gives "Bids submitted successfully!", and {} gives
            // "Unknown error occurred".
            String message = response.optString("message", success ? "Bids submitted successfully!" : "Unknown error occurred");

            if (success) {
                android.util.Log.d("RedBracket", "Bet submission successful - showing success GIF");

                // Dismiss loading and show success GIF
                a.loadingHelper.dismissOverlay();
                // Unlike the failure paths, the submit button is not re-enabled here, and the
                // message goes to the success overlay instead of a toast.
                a.successHelper.showSuccessThenNavigate(message);

            } else {
                android.util.Log.e("RedBracket", "Bet submission failed: " + message);
                a.loadingHelper.dismissOverlay();
                Toast.makeText(a, a.getString(R.string.error_prefix, message), Toast.LENGTH_LONG).show();

                // Re-enable submit button
                a.submitButton.setEnabled(true);
                a.submitButton.setText(a.getString(R.string.submit));
            }

        } catch (Exception e) {
            // Any exception raised while reading the response, from getString or from the helpers
            // ends here and restores the same retry state as the other failure paths.
            android.util.Log.e("RedBracket", "Error processing response: " + e.getMessage());
            a.loadingHelper.dismissOverlay();
            Toast.makeText(a, a.getString(R.string.error_processing_response), Toast.LENGTH_SHORT).show();

            // Re-enable submit button
            a.submitButton.setEnabled(true);
            a.submitButton.setText("Submit");
        }
    }
}
