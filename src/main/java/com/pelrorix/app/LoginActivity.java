/*
 * Runs the login flow. handleLogin checks the form, and sendLogin records the pair in flight,
 * locks the button and sends it with the device id and the model and release. The answer comes
 * back through a callback class that posts it to the UI thread. On success the session goes to
 * preferences, AuthManager and CredentialManager, and an MPIN status request picks the mode
 * MPinActivity opens in; any failure unlocks the form. Saved credentials start the same login from
 * onCreate through AutoLoginCallback, which also drops them when the server refuses.
 */
package com.pelrorix.app;

import app.support.DebugLog;
import app.support.ErrorLogger;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login with mobile number and password. On success the session is stored as RegisterCallback
 * stores it, the credentials are kept for auto-login, and the MPIN screen follows. Saved
 * credentials (a session the server ended) log the user in again as soon as the screen opens.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    /** Optional mobile number to fill in, e.g. after a password reset. */
    public static final String EXTRA_MOBILE = "mobile";

    private EditText mobileEditText, passwordEditText;
    private Button loginButton;

    private ApiService apiService;
    private AuthManager authManager;
    private AppConfig appConfig;
    private ProgressOverlay loadingHelper;

    /** The mobile number and password of the login in flight. */
    private String currentMobile, currentPassword;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context before the activity attaches it makes every resource on this
        // screen load in the chosen locale.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        apiService = ApiService.getInstance(this);
        authManager = AuthManager.getInstance(this);
        appConfig = AppConfig.getInstance(this);
        loadingHelper = new ProgressOverlay(this);

        mobileEditText = findViewById(R.id.mobile_edit_text);
        passwordEditText = findViewById(R.id.password_edit_text);
        loginButton = findViewById(R.id.login_button);
        TextView signupLink = findViewById(R.id.signup_link);
        TextView forgotPasswordLink = findViewById(R.id.forgot_password_link);

        loginButton.setOnClickListener(v -> handleLogin());
        signupLink.setOnClickListener(v -> {
            startActivity(new Intent(this, SignupActivity.class));
            // SignupActivity opens a fresh login screen when the user comes back.
            finish();
        });
        forgotPasswordLink.setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));

        // This fills the field before the saved-credential check, so a saved mobile number
        // overwrites it when both exist.
        String mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        if (mobile != null) {
            mobileEditText.setText(mobile);
        }

        // The signup link needs the registration setting; ask for the full config (no hash, as
        // this process holds none of its values) if the splash could not get it.
        if (appConfig.getNewRegistration().isEmpty()) {
            apiService.getConfig(BuildConfig.VERSION_CODE, null, new ConfigCallback(this));
        }

        CredentialManager credentials = CredentialManager.getInstance(this);
        if (credentials.hasCredentials()) {
            mobileEditText.setText(credentials.getMobile());
            // The automatic login starts at once, and sendLogin locks the button, so the form
            // cannot send a second login while this one is pending.
            sendLogin(credentials.getMobile(), credentials.getPassword(), new AutoLoginCallback(this));
        }
    }

    /** Refuses empty fields before anything is sent. */
    private void handleLogin() {
        String mobile = DebugLog.textOf(mobileEditText);
        String password = DebugLog.textOf(passwordEditText);
        if (TextUtils.isEmpty(mobile)) {
            mobileEditText.setError("Mobile number is required");
            mobileEditText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError("Password is required");
            passwordEditText.requestFocus();
            return;
        }
        sendLogin(mobile, password, new LoginCallback(this));
    }

    private void sendLogin(String mobile, String password, ApiService.ApiCallback callback) {
        // handleLoginResponse reads these back and stores them on success. Each call overwrites
        // them, so they always describe the last login sent.
        currentMobile = mobile;
        currentPassword = password;
        loginButton.setEnabled(false);
        loginButton.setText(getString(R.string.logging_in));
        loadingHelper.showLoading("Logging in...", false);
        // The server receives the ANDROID_ID as the device id and a string of model and OS release
        // as the device info.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceInfo = Build.MODEL + " " + Build.VERSION.RELEASE;
        apiService.login(mobile, password, deviceId, deviceInfo, callback);
    }

    /**
     * A "success" answer must carry api_token and name; the session then goes to the
     * "user_session" preferences and AuthManager before the MPIN status is asked for. A refused
     * auto-login drops the saved credentials, which no longer work.
     */
    private void handleLoginResponse(JSONObject response, boolean autoLogin) {
        try {
            // getBoolean and getString throw when success, api_token or name is missing or of the
            // wrong type. That lands in the catch and counts as a failed login. email, is_admin
            // and user_id are optional and default.
            if (response.getBoolean("success")) {
                String token = response.getString("api_token");
                String userName = response.getString("name");
                SharedPreferences.Editor editor = getSharedPreferences("user_session", MODE_PRIVATE).edit();
                editor.putString("session_token", token);
                editor.putString("user_name", userName);
                editor.putString("user_email", response.optString("email", ""));
                editor.putString("user_mobile", currentMobile);
                editor.putBoolean("is_admin", response.optBoolean("is_admin", false));
                editor.apply();
                // The same token, mobile and name also go to AuthManager, whose isLoggedIn is what
                // MPinActivity checks before it stays open.
                authManager.saveLoginState(token, currentMobile, userName);
                String userId = response.optString("user_id", "");
                if (!userId.isEmpty()) {
                    authManager.saveUserId(userId);
                }
                // Credentials are saved only after success, so auto-login only ever reuses a pair
                // the server accepted.
                CredentialManager.getInstance(this).saveCredentials(currentMobile, currentPassword);
                Log.d(TAG, "Login successful for user: " + userName);
                loadingHelper.updateMessage("Checking MPIN...");
                // The overlay stays up and the button stays locked. The return skips
                // restoreLoginButton, and openMpinScreen dismisses the overlay once the status
                // answer or its error arrives.
                apiService.getMpinStatus(token, new MpinStatusCallback(this));
                return;
            }
            // Only a refused auto-login clears the saved pair. A refused form login and a parse
            // failure leave it alone.
            if (autoLogin) {
                CredentialManager.getInstance(this).clearCredentials();
            }
            Toast.makeText(this, response.optString("error", "Login failed"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing login response", e);
            Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_LONG).show();
        }
        // This is reached after a refusal or a parse failure, never after success, because the
        // success branch returns.
        restoreLoginButton();
    }

    private void handleLoginError(String error) {
        ErrorLogger.logError("Login error: ", error, TAG);
        Toast.makeText(this, getString(R.string.login_failed_error, error), Toast.LENGTH_LONG).show();
        restoreLoginButton();
    }

    private void restoreLoginButton() {
        loadingHelper.dismissOverlay();
        loginButton.setEnabled(true);
        loginButton.setText(getString(R.string.login));
    }

    /** Opens the MPIN screen in the given mode, or without one to let it ask the server. */
    private void openMpinScreen(String mode) {
        loadingHelper.dismissOverlay();
        Intent intent = new Intent(this, MPinActivity.class);
        if (mode != null) {
            intent.putExtra(MPinActivity.EXTRA_MODE, mode);
        }
        // NEW_TASK with CLEAR_TASK removes this screen and anything under it, so pressing back on
        // the MPIN screen cannot return to the login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the overlay created in onCreate together with the activity.
        loadingHelper.release();
    }

    /** The answer to a login from the form. */
    public static final class LoginCallback implements ApiService.ApiCallback {
        private final LoginActivity activity;

        LoginCallback(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Posting through runOnUiThread keeps the view work in handleLoginResponse and
            // handleLoginError on the main thread, whatever thread ApiService answers on.
            activity.runOnUiThread(new CallbackDispatchRunnable(1, this, response));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new CallbackDispatchRunnable(2, this, error));
        }

        public static void onResponse(LoginCallback callback, JSONObject response) {
            // false marks a form login, so a refusal does not touch any saved credentials.
            callback.activity.handleLoginResponse(response, false);
        }

        public static void onFailure(LoginCallback callback, String error) {
            callback.activity.handleLoginError(error);
        }
    }

    /**
     * A login with the saved credentials: the failure side. The credentials stay, since the
     * failure says nothing about them.
     */
    public abstract static class LoginResponseHandler implements ApiService.ApiCallback {
        /**
         * This is package-private so AutoLoginCallback can post through the same activity
         * reference.
         */
        final LoginActivity activity;

        LoginResponseHandler(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String error) {
            // Both login kinds end in handleLoginError, which only reports the error and unlocks
            // the form.
            activity.runOnUiThread(new CallbackDispatchRunnable(0, this, error));
        }

        public static void onFailure(LoginResponseHandler handler, String error) {
            handler.activity.handleLoginError(error);
        }
    }

    /** The answer to a login with the saved credentials. */
    public static final class AutoLoginCallback extends LoginResponseHandler {
        AutoLoginCallback(LoginActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.runOnUiThread(new JsonDispatchRunnable(29, this, response));
        }

        public static void forwardResponse(AutoLoginCallback handler, JSONObject response) {
            // true marks the auto-login, so a refusal clears the credentials that were just tried.
            handler.activity.handleLoginResponse(response, true);
        }
    }

    /**
     * The MPIN status after a login: an MPIN set on the server is entered, otherwise one is set.
     * Without an answer the MPIN screen asks for the status itself.
     */
    public static final class MpinStatusCallback implements ApiService.ApiCallback {
        private final LoginActivity activity;

        MpinStatusCallback(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.runOnUiThread(new JsonDispatchRunnable(26, this, response));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new JsonDispatchRunnable(25, this, error));
        }

        public static void forwardResponse(MpinStatusCallback handler, JSONObject response) {
            // The mode stays null when success is false, which leaves the choice to MPinActivity.
            String mode = null;
            if (response.optBoolean("success", false)) {
                // For example, {"success":true,"mpin_set":true} opens MODE_VERIFY, while
                // {"success":true} alone opens MODE_SET, because mpin_set defaults to false.
                mode = response.optBoolean("mpin_set", false) ? MPinActivity.MODE_VERIFY : MPinActivity.MODE_SET;
            }
            handler.activity.openMpinScreen(mode);
        }

        public static void forwardError(MpinStatusCallback handler, String error) {
            Log.w(TAG, "MPIN status failed: " + error);
            // A failed status request still moves on; without a mode, MPinActivity asks the server
            // itself.
            handler.activity.openMpinScreen(null);
        }
    }

    /** The config asked for by this screen, applied to AppConfig. */
    public static final class ConfigCallback implements ApiService.ApiCallback {
        private final LoginActivity activity;

        ConfigCallback(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.runOnUiThread(new JsonDispatchRunnable(28, this, response));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new JsonDispatchRunnable(27, this, error));
        }

        public static void forwardResponse(ConfigCallback handler, JSONObject response) {
            // The answer goes straight to AppConfig, and nothing on this screen is redrawn from it
            // here.
            handler.activity.appConfig.applyConfigData(response);
        }

        public static void forwardError(ConfigCallback handler, String error) {
            // A missing config is only logged, and login goes on without it.
            Log.w(TAG, "Config not loaded: " + error);
        }
    }
}
