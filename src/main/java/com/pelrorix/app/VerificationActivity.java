/*
 * Drives the signup OTP step: onCreate reads the stored mobile number, goes to login when there is
 * none, and sends an OTP straight away. The verify button checks for four characters and sends
 * them, while the resend link sends another OTP. Both requests answer through OtpCallback, whose
 * verify flag tells handleAnswer which message to show and whether success opens home.
 */
package com.pelrorix.app;

import app.support.DebugLog;
import app.support.ErrorLogger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/**
 * Verifies the signed-up user's mobile number with an OTP (sendOTP and verifyOTP with the
 * "signup" type, as SignupActivity sends them). It takes the number from the session, sends the
 * OTP when it opens, and opens home once the OTP is accepted.
 */
public class VerificationActivity extends AppCompatActivity {
    private static final String TAG = "VerificationActivity";

    private EditText otpEditText;
    private Button verifyButton;
    private ApiService apiService;
    private String mobile;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        mobile = AuthManager.getInstance(this).getMobile();
        // An empty number means there is nothing to verify; login opens and this screen closes
        // before any view is wired or any OTP is sent.
        if (mobile.isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        apiService = ApiService.getInstance(this);

        TextView mobileText = findViewById(R.id.verification_mobile_text);
        otpEditText = findViewById(R.id.verification_otp_edit_text);
        verifyButton = findViewById(R.id.verification_verify_button);
        TextView resendLink = findViewById(R.id.verification_resend_link);

        // The number is shown with a +91 prefix through the mobile string resource.
        mobileText.setText(getString(R.string.mobile, "+91 " + mobile));
        verifyButton.setOnClickListener(v -> handleVerify());
        resendLink.setOnClickListener(v -> sendOtp());
        // Runs on every onCreate, so each new instance of the screen sends its own OTP.
        sendOtp();
    }

    private void sendOtp() {
        // Uses the "signup" type and verify set to false, so handleAnswer only shows a message for
        // the outcome.
        apiService.sendOtp(mobile, "signup", new OtpCallback(this, false));
    }

    private void handleVerify() {
        // Only the length is checked: any four characters pass here and the server decides whether
        // they match.
        String otp = DebugLog.textOf(otpEditText);
        if (otp.length() != 4) {
            otpEditText.setError("Please enter a valid 4-digit OTP");
            otpEditText.requestFocus();
            return;
        }
        // Disabled to stop repeat submits; handleAnswer and handleError both enable it again.
        verifyButton.setEnabled(false);
        apiService.verifyOtp(mobile, otp, "signup", new OtpCallback(this, true));
    }

    private void handleAnswer(JSONObject response, boolean verify) {
        // Re-enabled for send answers as well, where it was never disabled.
        verifyButton.setEnabled(true);
        // A reply without success, or with it false, is a failure; its error text is shown, or
        // else a default chosen by verify.
        if (!response.optBoolean("success", false)) {
            Toast.makeText(this, response.optString("error", verify ? "OTP verification failed" : "Failed to send OTP"),
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (!verify) {
            Toast.makeText(this, getString(R.string.otp_sent_successfully), Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK with CLEAR_TASK clears this screen and everything under it, so back from home
        // does not return to verification.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void handleError(String error) {
        ErrorLogger.logError("OTP error: ", error, TAG);
        verifyButton.setEnabled(true);
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    /**
     * The send and verify answers. No dispatcher case names this screen; ApiService reports on the
     * main thread, so the answer is handled at once.
     */
    private static final class OtpCallback implements ApiService.ApiCallback {
        private final VerificationActivity activity;
        /**
         * True for verifyOtp answers and false for sendOtp ones; passed to handleAnswer unchanged.
         */
        private final boolean verify;

        OtpCallback(VerificationActivity activity, boolean verify) {
            this.activity = activity;
            this.verify = verify;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.handleAnswer(response, verify);
        }

        @Override
        public void onError(String error) {
            activity.handleError(error);
        }
    }
}
