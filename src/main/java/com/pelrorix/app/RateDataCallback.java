/*
 * Receives ApiService results for the rate screen and moves each onto the UI thread by posting a
 * CallbackDispatchRunnable, whose case number selects onResponse or onFailure here. Success passes
 * the JSON to the activity's parser; failure logs, shows a toast and shows default rates, as does
 * any exception escaping the parser.
 */
package com.pelrorix.app;

import app.support.ErrorLogger;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Callback for rate data API loading in RateDataActivity.
 */
class RateDataCallback implements ApiService.ApiCallback {
    private final RateDataActivity activity;

    RateDataCallback(RateDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.runOnUiThread(new CallbackDispatchRunnable(23, this, response));
    }

    /** Run by CallbackDispatchRunnable case 23 on the UI thread. */
    static void onResponse(RateDataCallback callback, JSONObject response) {
        callback.handleRateData(response);
    }

    /** Run by CallbackDispatchRunnable case 22 on the UI thread. */
    static void onFailure(RateDataCallback callback, String error) {
        callback.showLoadError(error);
    }

    private void handleRateData(JSONObject response) {
        try {
            Log.d("RateDataActivity", "Rate API response received");
            activity.parseRateDataFromAPI(response);
        } catch (Exception e) {
            Log.e("RateDataActivity", "Error parsing rate data from API", e);
            activity.setupDefaultRateData();
        }
    }

    @Override
    public void onError(String error) {
        // The error text reaches showLoadError unchanged through case 22.
        activity.runOnUiThread(new CallbackDispatchRunnable(22, this, error));
    }

    private void showLoadError(String error) {
        ErrorLogger.logError("Error loading rate data from API: ", error, "RateDataActivity");
        Toast.makeText(
            activity,
            "Failed to load rate data. Showing default rates.",
            Toast.LENGTH_SHORT
        ).show();
        activity.setupDefaultRateData();
    }
}
