/*
 * Forwards the result of the bell notifications request into BellNotificationsActivity through its
 * static bridge methods. Both outcomes dismiss the overlay before posting work to the owner's UI
 * thread. Any parsing failure, including malformed JSON, becomes a fixed error message shown in
 * place of the list.
 */
package com.pelrorix.app;

import android.util.Log;

import org.json.JSONObject;

/**
 * Callback for the bell notifications request: hides the loading overlay and
 * handles the result on the UI thread.
 */
class NotificationsApiCallback implements ApiService.ApiCallback {

    /**
     * The activity whose views are updated; the callback keeps a strong reference to it until the
     * request completes.
     */
    private final BellNotificationsActivity owner;

    public NotificationsApiCallback(BellNotificationsActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        BellNotificationsActivity.getLoadingHelper(owner).dismissOverlay();
        owner.runOnUiThread(() -> parseNotifications(response));
    }

    @Override
    public void onError(String error) {
        BellNotificationsActivity.getLoadingHelper(owner).dismissOverlay();
        owner.runOnUiThread(() -> logApiError(error));
    }

    private void logApiError(String error) {
        Log.e("BellNotificationsActivity", "Bell notifications API error: " + error);
        // The raw error is only logged; the user always sees the same fixed retry message.
        BellNotificationsActivity.showErrorFromCallback(owner, "Failed to load notifications. Please try again.");
    }

    private void parseNotifications(JSONObject response) {
        try {
            BellNotificationsActivity.parseBellResponse(owner, response);
        } catch (Exception e) {
            Log.e("BellNotificationsActivity", "Error parsing bell notifications response", e);
            BellNotificationsActivity.showErrorFromCallback(owner, "Error loading notifications. Please try again.");
        }
    }
}
