/*
 * Runs the sign-up screen: it checks name, mobile and password, requests an OTP, collects and
 * verifies the OTP, then registers the account. The entered values are kept in the current* fields
 * between steps, because each step finishes in a separate callback class that reads them back
 * through the static accessors. handleSignup must therefore fill those fields before verify,
 * resend or register use them. Each request disables its own button and shows the overlay, and the
 * matching callback undoes both. The help buttons open WhatsApp or the dialer with numbers taken
 * from AppConfig.
 */
package com.pelrorix.app;

import app.support.DebugLog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class SignupActivity extends AppCompatActivity {
    
    private EditText fullNameEditText, phoneEditText, passwordEditText;
    private ImageView passwordVisibilityToggle;
    private Button signupButton;
    private TextView loginLink;


    /**
     * Records the password field's current mode, so each tap on the toggle switches it to the
     * other mode.
     */
    private boolean isPasswordVisible = false;

    private AuthManager authManager;
    
    
    private CardView otpVerificationCard;
    private EditText otpEditText;
    private Button verifyOtpButton;
    private TextView resendOtpLink;
    private TextView otpMobileDisplay;
    private TextView updateMobileLink;
    
    
    private ApiService apiService;
    private SharedPreferences sharedPreferences;
    private AppConfig appConfig;
    private ProgressOverlay loadingHelper;

    
    /**
     * Values captured by handleSignup and reused by the OTP, resend and register requests; they
     * stay null until the first valid submission.
     */
    private String currentMobileNumber, currentName, currentEmail, currentPassword, currentReferralCode, currentDeviceId, currentDeviceInfo;

    /**
     * The static accessors give the callback classes access to this activity's private fields;
     * each returns the field as it is.
     */
    public static AuthManager getAuthManager(SignupActivity activity) {
        return activity.authManager;
    }

    public static String getCurrentMobileNumber(SignupActivity activity) {
        return activity.currentMobileNumber;
    }

    public static String getCurrentPassword(SignupActivity activity) {
        return activity.currentPassword;
    }

    public static ProgressOverlay getLoadingHelper(SignupActivity activity) {
        return activity.loadingHelper;
    }

    public static TextView getResendOtpLink(SignupActivity activity) {
        return activity.resendOtpLink;
    }

    public static SharedPreferences getSessionPreferences(SignupActivity activity) {
        return activity.sharedPreferences;
    }

    public static Button getSignupButton(SignupActivity activity) {
        return activity.signupButton;
    }

    public static Button getVerifyOtpButton(SignupActivity activity) {
        return activity.verifyOtpButton;
    }

    /**
     * The trigger methods expose private steps to the callbacks in the same way.
     */
    public static void triggerNavigateToHome(SignupActivity activity) {
        activity.navigateToHome();
    }

    public static void triggerPerformRegistration(SignupActivity activity) {
        activity.performRegistration();
    }

    public static void triggerShowOtpSection(SignupActivity activity) {
        activity.showOTPVerificationSection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        
        // Initialize API service
        apiService = ApiService.getInstance(this);
        // RegisterCallback writes the new session into these "user_session" preferences.
        sharedPreferences = getSharedPreferences("user_session", MODE_PRIVATE);
        appConfig = AppConfig.getInstance(this);
        authManager = AuthManager.getInstance(this);
        // The overlay is created here and released in onDestroy.
        loadingHelper = new ProgressOverlay(this);
        
        // Views must be looked up before setClickListeners attaches handlers to them.
        initializeViews();
        setClickListeners();
    }
    
    private void initializeViews() {
        fullNameEditText = findViewById(R.id.full_name_edit_text);
        phoneEditText = findViewById(R.id.phone_edit_text);
        passwordEditText = findViewById(R.id.password_edit_text);
        passwordVisibilityToggle = findViewById(R.id.password_visibility_toggle);
        signupButton = findViewById(R.id.signup_button);
        loginLink = findViewById(R.id.login_link);
        
        passwordVisibilityToggle.setOnClickListener(v -> togglePasswordVisibility());
        
        
        otpVerificationCard = findViewById(R.id.otp_verification_card);
        otpEditText = findViewById(R.id.otp_edit_text);
        verifyOtpButton = findViewById(R.id.verify_otp_button);
        resendOtpLink = findViewById(R.id.resend_otp_link);
        otpMobileDisplay = findViewById(R.id.otp_mobile_display);
        updateMobileLink = findViewById(R.id.update_mobile_link);
        
        CardView whatsappHelpButton = findViewById(R.id.whatsapp_help_button);
        CardView callHelpButton = findViewById(R.id.call_help_button);
        whatsappHelpButton.setOnClickListener(v -> handleWhatsAppHelp());
		callHelpButton.setOnClickListener(v -> handleCallHelp());
    }
    
    private void setClickListeners() {
        signupButton.setOnClickListener(v -> handleSignup());
        loginLink.setOnClickListener(v -> navigateToLogin());
        
        verifyOtpButton.setOnClickListener(v -> handleVerifyOtp());
        resendOtpLink.setOnClickListener(v -> handleResendOtp());
        updateMobileLink.setOnClickListener(v -> handleUpdateMobile());
    }
    
    private void togglePasswordVisibility() {
        if (isPasswordVisible) {
            
            // The PASSWORD variation masks the characters; the VISIBLE_PASSWORD variation used
            // below shows them.
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisibilityToggle.setImageResource(R.drawable.ic_visibility_off);
            isPasswordVisible = false;
            closeEye();
        } else {
            
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisibilityToggle.setImageResource(R.drawable.ic_visibility);
            isPasswordVisible = true;
            openEye();
        }
        
        // Puts the cursor after the last character once the input type has changed.
        passwordEditText.setSelection(passwordEditText.getText().length());
    }
    private void closeEye() {
    }
    private void openEye() {
    }
    
    private void handleSignup() {
        hideKeyboard();
        
        
        // Registration goes ahead only when the config value is exactly the string "1"; any other
        // value, null included, shows the disabled dialog.
        if(!"1".equals(appConfig.getNewRegistration())) {
            showRegistrationDisabledDialog();
            return;
        }
        
        String name = DebugLog.textOf(fullNameEditText);
        String mobileNumber = DebugLog.textOf(phoneEditText);
        String password = DebugLog.textOf(passwordEditText);
        
        if (TextUtils.isEmpty(name)) {
            fullNameEditText.setError("Full name is required");
            fullNameEditText.requestFocus();
            return;
        }
        
        if (TextUtils.isEmpty(mobileNumber)) {
            phoneEditText.setError("Mobile number is required");
            phoneEditText.requestFocus();
            return;
        }
        
        // isValidMobileNumber strips non-digits first, so "98765-43210" passes this check.
        if (!isValidMobileNumber(mobileNumber)) {
            phoneEditText.setError("Please enter a valid 10-digit mobile number");
            phoneEditText.requestFocus();
            return;
        }
        
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError("Password is required");
            passwordEditText.requestFocus();
            return;
        }
        
        // Length counts characters, so a 6-character password is accepted.
        if (password.length() < 6) {
            passwordEditText.setError("Password must be at least 6 characters");
            passwordEditText.requestFocus();
            return;
        }
        
        
        currentName = name;
        // The digits that passed isValidMobileNumber are what the OTP and register calls get.
        mobileNumber = mobileNumber.replaceAll("[^0-9]", "");
        currentMobileNumber = mobileNumber;
        currentPassword = password;
        // The email is built from the digits-only mobile number, since the form has no email
        // field.
        currentEmail = DebugLog.buildEmail(mobileNumber, "@gmail.com");
        currentReferralCode = "";
        
        // The ANDROID_ID, together with the device model and OS release below, is sent with the
        // registration.
        currentDeviceId = Settings.Secure.getString(getContentResolver(), 
            Settings.Secure.ANDROID_ID);
        currentDeviceInfo = Build.MODEL + " " + Build.VERSION.RELEASE;
        
        
        // The button stays disabled until SignupCallback reports back, so a second OTP request
        // cannot start while one is pending.
        signupButton.setEnabled(false);
        signupButton.setText(getString(R.string.sending_otp));
        if (loadingHelper != null) {
            loadingHelper.showLoading("Sending OTP...", false);
        }
        
        
        // Sends the cleaned number, the same value later verify and resend calls use from
        // currentMobileNumber.
        apiService.sendOtp(mobileNumber, "signup", new SignupCallback(this));
    }


    

    
    private void handleVerifyOtp() {
        hideKeyboard();
        
        String otpCode = DebugLog.textOf(otpEditText);
        
        // Only the length is checked here: exactly 4 characters; the content is left to the
        // server.
        if (otpCode.length() != 4) {
            otpEditText.setError("Please enter a valid 4-digit OTP");
            otpEditText.requestFocus();
            return;
        }
        
        
        verifyOTPAndRegister(otpCode);
    }
    
    private void verifyOTPAndRegister(String otp) {
        
        verifyOtpButton.setEnabled(false);
        verifyOtpButton.setText(getString(R.string.verifying));
        if (loadingHelper != null) {
            loadingHelper.showLoading("Verifying OTP...", false);
        }
        
        
        // Uses the number stored by handleSignup; on success VerifyOtpCallback starts
        // performRegistration.
        apiService.verifyOtp(currentMobileNumber, otp, "signup", new VerifyOtpCallback(this));
    }
    
    private void handleResendOtp() {
        hideKeyboard();
        
        
        resendOtpLink.setEnabled(false);
        resendOtpLink.setText(getString(R.string.sending));
        if (loadingHelper != null) {
            loadingHelper.showLoading("Resending OTP...", false);
        }
        
        
        // Resends to the stored number, not the text field, so edits made after submitting are
        // ignored until the form is submitted again.
        apiService.sendOtp(currentMobileNumber, "signup", new ResendOtpCallback(this));
    }
    
    private void handleUpdateMobile() {
        
        // Going back to the form leaves the current* values in place; the next handleSignup
        // overwrites them.
        otpVerificationCard.setVisibility(android.view.View.GONE);
        findViewById(R.id.signup_form).setVisibility(android.view.View.VISIBLE);
        
        
        otpEditText.setText("");
        
        
        phoneEditText.requestFocus();
    }
    

    
    private void handleWhatsAppHelp() {
        String whatsappNumber = appConfig.getWhatsappNumber();
        // isEmpty is called directly on the value, so getWhatsappNumber must not return null.
        if (whatsappNumber.isEmpty()) {
            Toast.makeText(this, getString(R.string.whatsapp_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder msgBuilder = new StringBuilder();
        
        
        // If a mobile number has been typed, a formatted message that includes it is sent;
        // otherwise a plain request for help.
        if (phoneEditText != null && phoneEditText.getText() != null) {
            String phone = DebugLog.textOf(phoneEditText);
            if (!phone.isEmpty()) {
                
                msgBuilder.append("\ud83d\udc4b *Hello! I need help with my account registration. Please assist me.*\n")
                         .append("\n\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
                         .append("\n\ud83d\udc64 *User Details:*\n")
                         .append("\u2022 Mobile: ").append(phone)
                         .append("\n\n\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n")
                         .append("\nPlease assist me with my query.\n")
                         .append("Thank you!");
            } else {
                msgBuilder.append("Hello! I need help with my account registration. Please assist me.");
            }
        } else {
            msgBuilder.append("Hello! I need help with my account registration. Please assist me.");
        }
        
        
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The message is URL-encoded into the text parameter, and the number is prefixed with
            // the same 91 the OTP screen shows before the mobile.
            String url = "https://wa.me/91" + whatsappNumber + "?text=" + Uri.encode(msgBuilder.toString());
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            
            // If starting the first link throws, the same number and text are tried through the
            // api.whatsapp.com address.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = 
                "https://api.whatsapp.com/send?phone=91" + whatsappNumber + "&text=" + Uri.encode(msgBuilder.toString());
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }
    
    private void handleCallHelp() {
        String phoneNumber = appConfig.getCallNumber();
        if (phoneNumber.isEmpty()) {
            Toast.makeText(this, getString(R.string.call_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        
        try {
            // ACTION_DIAL only fills in the dialer and needs no call permission; if no app can
            // handle it, the catch shows a toast.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.unable_to_open_dialer), Toast.LENGTH_SHORT).show();
        }
    }
    
    private void hideKeyboard() {
        // Uses the focused view's window token; if nothing has focus, the keyboard is left as it
        // is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
    
    /**
     * Strips every non-digit, then requires exactly 10 digits with the first in 6–9: "+91 98765
     * 43210" becomes "919876543210", which has 12 digits and fails, while "98765 43210" passes.
     */
    private boolean isValidMobileNumber(String mobile) {
        String cleanMobile = mobile.replaceAll("[^0-9]", "");
        return cleanMobile.length() == 10 && 
               (cleanMobile.charAt(0) >= '6' && cleanMobile.charAt(0) <= '9');
    }
    
    private void performRegistration() {
        
        if (loadingHelper != null) {
            loadingHelper.showLoading("Creating account...", false);
        }
        
        // Sends the values captured by handleSignup; RegisterCallback reports the result.
        apiService.register(currentName, currentEmail, currentMobileNumber, currentPassword, 
            currentReferralCode, currentDeviceId, currentDeviceInfo, 
            new RegisterCallback(this));
    }
    


    
    private void navigateToHome() {
        
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finish removes sign-up from the back stack, so Back from the home screen does not return
        // here.
        finish();
    }
    
    private void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
    
    private void navigateToVerification() {
        Intent intent = new Intent(this, VerificationActivity.class);
        
        startActivity(intent);
    }
    
    
    private void showRegistrationDisabledDialog() {
        
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_registration_disabled, null);
        TextView btnOk = dialogView.findViewById(R.id.btn_ok);
        
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        
        
        
        // The dialog is created before the listener so the lambda can capture it and dismiss it.
        btnOk.setOnClickListener(v -> dialog.dismiss());
        
        dialog.show();
    }
    
    @Override
    public void onBackPressed() {
        // Default back handling runs first, then LoginActivity opens and this activity finishes.
        super.onBackPressed();
        navigateToLogin();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale LocaleHelper applies, so resources load in that
        // language.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }
    
    
    private void showOTPVerificationSection() {
        
        findViewById(R.id.signup_form).setVisibility(android.view.View.GONE);
        
        
        otpVerificationCard.setVisibility(android.view.View.VISIBLE);
        
        
        // Shows the stored digits-only number after the "+91 " prefix, using the mobile format
        // string.
        otpMobileDisplay.setText(getString(R.string.mobile, "+91 " + currentMobileNumber));
        
        
        otpEditText.setText("");
        otpEditText.requestFocus();
        
        
        // Resets the button that handleSignup disabled, so it is ready if the user returns to the
        // form.
        signupButton.setEnabled(true);
        signupButton.setText(getString(R.string.create_account));
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the overlay created in onCreate.
        if (loadingHelper != null) {
            loadingHelper.release();
        }
    }
}
