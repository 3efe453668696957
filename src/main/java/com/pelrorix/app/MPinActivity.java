/*
 * Drives the MPIN step after login in three modes. Set takes a new MPIN twice, verify takes one
 * MPIN for the server to check, and change takes the current MPIN plus a new one twice; applyMode
 * is the only switch between them. onCreate sends a user without a session back to login,
 * otherwise it takes the mode from the intent or from a getMpinStatus answer. handleSubmit
 * validates the fields the mode needs, locks the button and calls verifyMpin, updateMpin or
 * setMpin. Each answer is posted to the UI thread and ends in handleMpinAnswer: success saves the
 * MPIN, marks the app unlocked and opens home, and a refusal resets the fields.
 */
package com.pelrorix.app;

import app.support.DebugLog;
import app.support.ErrorLogger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/**
 * Sets or enters the MPIN against the server after a login: without a mode in the intent it first
 * asks the server whether the user has one. From the enter screen the user can change the MPIN
 * instead. An MPIN the server accepts is saved on the device (for MpinLockActivity), the app
 * counts as unlocked and home opens.
 */
public class MPinActivity extends AppCompatActivity {
    private static final String TAG = "MPinActivity";
    public static final String EXTRA_MODE = "mode";
    public static final String MODE_SET = "set";
    public static final String MODE_VERIFY = "verify";
    /**
     * This is private because change mode is reached only through the link on the verify screen,
     * never from an intent.
     */
    private static final String MODE_CHANGE = "change";
    private static final int MPIN_LENGTH = 4;

    private TextView titleText;
    private EditText currentMpinEditText, mpinEditText, confirmMpinEditText;
    private Button submitButton;
    private TextView changeMpinLink;

    private ApiService apiService;
    private AuthManager authManager;
    private ProgressOverlay loadingHelper;
    /**
     * mode is null until applyMode runs. While the status request is pending the submit button is
     * disabled, so handleSubmit never sees it null.
     */
    private String mode;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin);

        apiService = ApiService.getInstance(this);
        authManager = AuthManager.getInstance(this);
        loadingHelper = new ProgressOverlay(this);

        titleText = findViewById(R.id.mpin_title);
        currentMpinEditText = findViewById(R.id.current_mpin_edit_text);
        mpinEditText = findViewById(R.id.mpin_edit_text);
        confirmMpinEditText = findViewById(R.id.confirm_mpin_edit_text);
        submitButton = findViewById(R.id.mpin_submit_button);
        changeMpinLink = findViewById(R.id.change_mpin_link);

        submitButton.setOnClickListener(v -> handleSubmit());
        changeMpinLink.setOnClickListener(v -> applyMode(MODE_CHANGE));

        // No MPIN call can run without a session token, so login is opened in a fresh task and
        // this screen ends. The views are wired before this check.
        if (!authManager.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        String requested = getIntent().getStringExtra(EXTRA_MODE);
        // Only set and verify are taken from the intent. Any other value, or none, falls through
        // to the server status request.
        if (MODE_SET.equals(requested) || MODE_VERIFY.equals(requested)) {
            applyMode(requested);
        } else {
            // applyMode re-enables the button later through restoreSubmitButton, once the status
            // or its error arrives.
            submitButton.setEnabled(false);
            loadingHelper.showLoading("Checking MPIN...", false);
            apiService.getMpinStatus(authManager.getSessionToken(), new MPinCallback(this));
        }
    }

    /** Shows the fields the mode needs: current MPIN only to change it, confirmation not to enter it. */
    private void applyMode(String newMode) {
        mode = newMode;
        boolean change = MODE_CHANGE.equals(mode);
        boolean verify = MODE_VERIFY.equals(mode);
        if (change) {
            titleText.setText(R.string.change_mpin);
        } else {
            titleText.setText(verify ? R.string.enter_mpin : R.string.set_mpin);
        }
        // Set shows the new and confirm fields. Verify shows only the new field plus the change
        // link. Change shows the current, new and confirm fields.
        currentMpinEditText.setVisibility(change ? View.VISIBLE : View.GONE);
        confirmMpinEditText.setVisibility(verify ? View.GONE : View.VISIBLE);
        changeMpinLink.setVisibility(verify ? View.VISIBLE : View.GONE);
        // Clearing all three fields keeps values typed in one mode from being sent in the next.
        currentMpinEditText.setText("");
        mpinEditText.setText("");
        confirmMpinEditText.setText("");
        mpinEditText.requestFocus();
        restoreSubmitButton();
    }

    private void handleSubmit() {
        String mpin = DebugLog.textOf(mpinEditText);
        // In change mode the current MPIN is checked first, so its error shows before any error on
        // the new one.
        if (MODE_CHANGE.equals(mode) && !isValidMpin(DebugLog.textOf(currentMpinEditText))) {
            currentMpinEditText.setError(getString(R.string.enter_4_digit_mpin));
            currentMpinEditText.requestFocus();
            return;
        }
        if (!isValidMpin(mpin)) {
            mpinEditText.setError(getString(R.string.enter_4_digit_mpin));
            mpinEditText.requestFocus();
            return;
        }
        // Set and change require the confirmation to match. Verify hides the confirm field and
        // skips this check.
        if (!MODE_VERIFY.equals(mode) && !mpin.equals(DebugLog.textOf(confirmMpinEditText))) {
            confirmMpinEditText.setError(getString(R.string.mpin_mismatch));
            confirmMpinEditText.requestFocus();
            return;
        }

        submitButton.setEnabled(false);
        loadingHelper.showLoading("Please wait...", false);
        String session = authManager.getSessionToken();
        if (MODE_VERIFY.equals(mode)) {
            // Each callback carries the MPIN that was sent, and handleMpinAnswer saves exactly
            // that value rather than reading the fields again.
            apiService.verifyMpin(session, mpin, new MPinVerifyCallback(this, mpin));
        } else if (MODE_CHANGE.equals(mode)) {
            apiService.updateMpin(session, DebugLog.textOf(currentMpinEditText), mpin, new MPinSaveCallback(this, mpin));
        } else {
            apiService.setMpin(session, mpin, new MPinSaveCallback(this, mpin));
        }
    }

    private static boolean isValidMpin(String mpin) {
        // Both the length and the all-digit pattern must hold. "0123" passes, while "12a4",
        // "12345" and "" fail.
        return mpin.length() == MPIN_LENGTH && mpin.matches("[0-9]+");
    }

    /** The status answer: "mpin_set" tells whether the user already has an MPIN. */
    private void handleStatus(JSONObject response) {
        loadingHelper.dismissOverlay();
        if (response.optBoolean("success", false)) {
            // An answer without mpin_set counts as having no MPIN and opens set mode.
            applyMode(response.optBoolean("mpin_set", false) ? MODE_VERIFY : MODE_SET);
        } else {
            handleStatusError(response.optString("error", "M-PIN status failed"));
        }
    }

    /** Without a status the MPIN saved on this device decides. */
    private void handleStatusError(String error) {
        ErrorLogger.logError("M-PIN status error: ", error, TAG);
        loadingHelper.dismissOverlay();
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        // When the status cannot be read, AuthManager's local flag picks verify or set, so the
        // screen always ends up with a mode.
        applyMode(authManager.isMpinEnabled() ? MODE_VERIFY : MODE_SET);
    }

    /** An MPIN the server accepted is kept on the device and unlocks the app. */
    private void handleMpinAnswer(JSONObject response, String mpin, String failureText) {
        loadingHelper.dismissOverlay();
        if (response.optBoolean("success", false)) {
            // The MPIN is stored on the device only after the server accepted it.
            authManager.saveMpin(mpin);
            // The app is marked unlocked before home opens, and CLEAR_TASK then removes this
            // screen and anything under it.
            AppConfig.getInstance(this).setMpinUnlocked(true);
            Toast.makeText(this, response.optString("message", getString(R.string.mpin_accepted)), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // The default failure text shows only when the answer carries no "error".
        Toast.makeText(this, response.optString("error", failureText), Toast.LENGTH_LONG).show();
        // The current-MPIN field keeps its text, so after a refused change the user retypes only
        // the new MPIN.
        mpinEditText.setText("");
        confirmMpinEditText.setText("");
        mpinEditText.requestFocus();
        restoreSubmitButton();
    }

    /**
     * A request that never got an answer leaves every field as typed, unlike a refusal in
     * handleMpinAnswer.
     */
    private void handleMpinError(String error) {
        ErrorLogger.logError("M-PIN error: ", error, TAG);
        loadingHelper.dismissOverlay();
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        restoreSubmitButton();
    }

    private void restoreSubmitButton() {
        submitButton.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingHelper.release();
    }

    /** The MPIN status (getMpinStatus). */
    public static final class MPinCallback implements ApiService.ApiCallback {
        private final MPinActivity activity;

        MPinCallback(MPinActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Both sides are posted to the main thread because the handlers touch views and the
            // overlay.
            activity.runOnUiThread(new CallbackDispatchRunnable(5, this, response));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new CallbackDispatchRunnable(4, this, error));
        }

        public static void onResponse(MPinCallback callback, JSONObject response) {
            callback.activity.handleStatus(response);
        }

        public static void onFailure(MPinCallback callback, String error) {
            callback.activity.handleStatusError(error);
        }
    }

    /** A request that stores an MPIN on the server (setMpin, updateMpin): its failure side. */
    public abstract static class MPinRequestHandler implements ApiService.ApiCallback {
        /**
         * This is package-private so MPinSaveCallback can post through the same activity
         * reference.
         */
        final MPinActivity activity;

        MPinRequestHandler(MPinActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new CallbackDispatchRunnable(6, this, error));
        }

        public static void onFailure(MPinRequestHandler handler, String error) {
            handler.activity.handleMpinError(error);
        }
    }

    /** The answer to setMpin or updateMpin, with the new MPIN that was sent. */
    public static final class MPinSaveCallback extends MPinRequestHandler {
        private final String mpin;

        MPinSaveCallback(MPinActivity activity, String mpin) {
            super(activity);
            this.mpin = mpin;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // TextDispatchRunnable is handed the MPIN with the response, and forwardResponse takes
            // it as its third argument.
            activity.runOnUiThread(new TextDispatchRunnable(this, response, mpin, 3));
        }

        public static void forwardResponse(MPinSaveCallback handler, JSONObject response, String mpin) {
            // Set and change share one default failure text.
            handler.activity.handleMpinAnswer(response, mpin, "Failed to save MPIN");
        }
    }

    /** The MPIN check (verifyMpin): its failure side. */
    public abstract static class MPinResponseHandler implements ApiService.ApiCallback {
        /**
         * This is package-private so MPinVerifyCallback can post through the same activity
         * reference.
         */
        final MPinActivity activity;

        MPinResponseHandler(MPinActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new CallbackDispatchRunnable(3, this, error));
        }

        public static void onFailure(MPinResponseHandler handler, String error) {
            handler.activity.handleMpinError(error);
        }
    }

    /** The answer to verifyMpin, with the MPIN that was entered; a wrong one is refused. */
    public static final class MPinVerifyCallback extends MPinResponseHandler {
        private final String mpin;

        MPinVerifyCallback(MPinActivity activity, String mpin) {
            super(activity);
            this.mpin = mpin;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.runOnUiThread(new TextDispatchRunnable(this, response, mpin, 4));
        }

        public static void forwardResponse(MPinVerifyCallback handler, JSONObject response, String mpin) {
            // "Wrong MPIN" shows only when the server's refusal has no "error" text.
            handler.activity.handleMpinAnswer(response, mpin, "Wrong MPIN");
        }
    }
}
