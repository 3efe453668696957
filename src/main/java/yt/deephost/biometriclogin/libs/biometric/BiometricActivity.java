/*
 * Shows a biometric prompt as soon as the activity is created, titled from optional "title" and
 * "description" intent extras, and hands the outcome to BiometricPromptCallback bound to this
 * activity. Above Android Q the prompt accepts strong biometrics or the device credential,
 * otherwise weak biometrics or the credential; the second setAllowedAuthenticators call replaces
 * the first.
 */
package yt.deephost.biometriclogin.libs.biometric;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.os.Build;
import android.os.Bundle;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

public final class BiometricActivity extends FragmentActivity {
    
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Falling back to Bundle.EMPTY lets the getString calls below run even when the launching
        // intent carries no extras.
        final Bundle extras = new Bundle(getIntent().getExtras() == null ? Bundle.EMPTY : getIntent().getExtras());
        final String title = extras.getString("title", "");
        final String description = extras.getString("description", "");
        // Both title and description fall back to built-in text when the extra is absent or empty.
        final BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title.length() == 0 ? "Biometric Authentication" : title)
                .setDescription(description.length() == 0 ? "Please authenticate with your biometrics to continue" : description)
                .setAllowedAuthenticators(BIOMETRIC_STRONG)
                .setAllowedAuthenticators(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q  
                                           ? BIOMETRIC_STRONG | DEVICE_CREDENTIAL  
                                           : BIOMETRIC_WEAK | DEVICE_CREDENTIAL)
                .build();
        // Callbacks are delivered on the main thread and the prompt follows this activity's
        // lifecycle.
        final BiometricPrompt biometricPrompt = new BiometricPrompt(this,  
                getMainExecutor(),  
                new BiometricPromptCallback(this)
        );
        // Authentication starts straight away, with no other content shown by this activity.
        biometricPrompt.authenticate(info);


    }
    public static final BiometricActivityCompanion Companion = new BiometricActivityCompanion(null);
    // Result codes handed back to the caller through setResult
    public static final int success = 57987654;
    /**
     * Only the result code is returned, with no data intent.
     */
    public static final int failed = 69879893;
}
