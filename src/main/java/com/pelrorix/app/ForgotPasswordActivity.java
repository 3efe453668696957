/*
 * Drives a three-call reset flow. handleSendOtp and handleResetPassword check the fields and start
 * ApiService calls. The answers return through OtpStepCallback and PasswordUpdateCallback, which
 * post TextDispatchRunnable objects to the main thread and expose static forward methods into this
 * activity. One callback class serves both OTP steps: an empty OTP marks the send step, and a
 * typed one marks the check. The mobile number and new password wait in fields between calls, and
 * showFailure re-enables both buttons after any failure.
 */
package com.pelrorix.app;

import app.support.DebugLog;
import app.support.ErrorLogger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/**
 * Password reset: an OTP is sent to the mobile number (forgotOTP); the OTP and the new password
 * are then sent together: the OTP is checked (verifyForgotOTP), and the session that answer
 * carries sets the new password (updatePassword). The login screen follows with the number
 * filled in.
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    private static final String TAG = "ForgotPasswordActivity";

    private EditText mobileEditText, otpEditText, newPasswordEditText, confirmPasswordEditText;
    private Button sendOtpButton, resetPasswordButton;
    private View otpSection;

    private ApiService apiService;
    private ProgressOverlay loadingHelper;

    /** Set when the OTP has been sent; the later steps use it, not the field. */
    private String currentMobile;
    /**
     * Kept from handleResetPassword until the OTP check succeeds; it is then sent with
     * updatePassword.
     */
    private String newPassword;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        apiService = ApiService.getInstance(this);
        loadingHelper = new ProgressOverlay(this);

        mobileEditText = findViewById(R.id.forgot_mobile_edit_text);
        sendOtpButton = findViewById(R.id.send_otp_button);
        otpSection = findViewById(R.id.otp_section);
        otpEditText = findViewById(R.id.forgot_otp_edit_text);
        newPasswordEditText = findViewById(R.id.new_password_edit_text);
        confirmPasswordEditText = findViewById(R.id.confirm_password_edit_text);
        resetPasswordButton = findViewById(R.id.reset_password_button);
        TextView resendOtpLink = findViewById(R.id.forgot_resend_otp_link);
        TextView backToLoginLink = findViewById(R.id.back_to_login_link);

        sendOtpButton.setOnClickListener(v -> handleSendOtp(DebugLog.textOf(mobileEditText)));
        // Resend uses the number the last OTP went to, ignoring later edits to the field.
        resendOtpLink.setOnClickListener(v -> handleSendOtp(currentMobile));
        resetPasswordButton.setOnClickListener(v -> handleResetPassword());
        backToLoginLink.setOnClickListener(v -> finish());
    }

    private void handleSendOtp(String mobile) {
        // Only digits are counted, so "98765 43210" passes, but the raw text is what gets stored
        // and sent.
        String digits = mobile.replaceAll("[^0-9]", "");
        if (digits.length() != 10) {
            mobileEditText.setError("Please enter a valid 10-digit mobile number");
            mobileEditText.requestFocus();
            return;
        }
        currentMobile = mobile;
        // Stays disabled until an answer arrives; the send branch of handleOtpStep or showFailure
        // enables it again.
        sendOtpButton.setEnabled(false);
        loadingHelper.showLoading("Sending OTP...", false);
        // The OTP step handler carries the OTP typed; none has been typed for the send step.
        apiService.sendForgotOtp(mobile, new OtpStepCallback(this, ""));
    }

    private void handleResetPassword() {
        String otp = DebugLog.textOf(otpEditText);
        String password = DebugLog.textOf(newPasswordEditText);
        // Only lengths are checked here, so "12a4" passes as four characters.
        if (otp.length() != 4) {
            otpEditText.setError("Please enter a valid 4-digit OTP");
            otpEditText.requestFocus();
            return;
        }
        if (password.length() < 6) {
            newPasswordEditText.setError("Password must be at least 6 characters");
            newPasswordEditText.requestFocus();
            return;
        }
        if (!password.equals(DebugLog.textOf(confirmPasswordEditText))) {
            confirmPasswordEditText.setError(getString(R.string.passwords_do_not_match));
            confirmPasswordEditText.requestFocus();
            return;
        }
        newPassword = password;
        resetPasswordButton.setEnabled(false);
        loadingHelper.showLoading("Verifying OTP...", false);
        // The OTP is checked against currentMobile, the number it was sent to, not the field's
        // current text.
        apiService.verifyForgotOtp(currentMobile, otp, new OtpStepCallback(this, otp));
    }

    /**
     * An OTP step answer. With no OTP it answers the send step and opens the OTP section; with one
     * it answers the check, whose "session" sets the new password.
     */
    private void handleOtpStep(JSONObject response, String otp) {
        // TextUtils.isEmpty treats null as empty too, so either marks the send step.
        boolean sendStep = TextUtils.isEmpty(otp);
        // A reply without success set to true is a failure for either step; the error text falls
        // back to a default for that step.
        if (!response.optBoolean("success", false)) {
            showFailure(response.optString("error", sendStep ? "Failed to send OTP" : "OTP verification failed"));
            return;
        }
        if (sendStep) {
            loadingHelper.dismissOverlay();
            sendOtpButton.setEnabled(true);
            Toast.makeText(this, getString(R.string.otp_sent_successfully), Toast.LENGTH_SHORT).show();
            otpSection.setVisibility(View.VISIBLE);
            otpEditText.setText("");
            otpEditText.requestFocus();
            return;
        }
        // The overlay stays up across the second call with only its text changed; the password
        // answer or a failure dismisses it.
        loadingHelper.updateMessage("Updating password...");
        // The OTP goes with the session the check returned; a missing session is sent as empty
        // text.
        apiService.updatePassword(newPassword, response.optString("session", ""), otp,
                new PasswordUpdateCallback(this, currentMobile));
    }

    private void handleOtpStepError(String otp, String error) {
        ErrorLogger.logError(TextUtils.isEmpty(otp) ? "Send forgot OTP error: " : "Verify forgot OTP error: ", error, TAG);
        showFailure(error);
    }

    /** The new password is set: the login screen opens with the number filled in. */
    private void handlePasswordUpdated(JSONObject response, String mobile) {
        if (!response.optBoolean("success", false)) {
            showFailure(response.optString("error", "Update password failed"));
            return;
        }
        loadingHelper.dismissOverlay();
        Toast.makeText(this, getString(R.string.password_updated), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_MOBILE, mobile);
        // CLEAR_TOP closes the screens above a LoginActivity already in the task, and finish
        // removes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void showFailure(String error) {
        loadingHelper.dismissOverlay();
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        // Re-enables both buttons whichever step failed, so the user can resend or retry.
        sendOtpButton.setEnabled(true);
        resetPasswordButton.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingHelper.release();
    }

    /** The OTP steps (sendForgotOtp, verifyForgotOtp), with the OTP typed ("" when sending). */
    public static final class OtpStepCallback implements ApiService.ApiCallback {
        private final ForgotPasswordActivity activity;
        private final String otp;

        OtpStepCallback(ForgotPasswordActivity activity, String otp) {
            this.activity = activity;
            this.otp = otp;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Hands the answer to the UI thread as TextDispatchRunnable case 0, with this handler
            // and the OTP; forwardResponse is the static way into handleOtpStep.
            activity.runOnUiThread(new TextDispatchRunnable(this, response, otp, 0));
        }

        @Override
        public void onError(String error) {
            // Case 1 takes its arguments in a different order; forwardError is the static way into
            // handleOtpStepError.
            activity.runOnUiThread(new TextDispatchRunnable(otp, 1, error, this));
        }

        public static void forwardResponse(OtpStepCallback handler, JSONObject response, String otp) {
            handler.activity.handleOtpStep(response, otp);
        }

        public static void forwardError(OtpStepCallback handler, String otp, String error) {
            handler.activity.handleOtpStepError(otp, error);
        }
    }

    /**
     * The new password (updatePassword), with the mobile number it is for. A failure has no
     * dispatcher case: ApiService reports it on the main thread, where it is shown at once.
     */
    public static final class PasswordUpdateCallback implements ApiService.ApiCallback {
        private final ForgotPasswordActivity activity;
        private final String mobile;

        PasswordUpdateCallback(ForgotPasswordActivity activity, String mobile) {
            this.activity = activity;
            this.mobile = mobile;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Case 2 with the mobile number; forwardResponse is the static way into
            // handlePasswordUpdated.
            activity.runOnUiThread(new TextDispatchRunnable(this, response, mobile, 2));
        }

        @Override
        public void onError(String error) {
            // showFailure changes views directly here, relying on the main-thread delivery
            // described above.
            ErrorLogger.logError("Update password error: ", error, TAG);
            activity.showFailure(error);
        }

        public static void forwardResponse(PasswordUpdateCallback handler, JSONObject response, String mobile) {
            handler.activity.handlePasswordUpdated(response, mobile);
        }
    }
}
