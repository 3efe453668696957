/*
 * Asks androidx BiometricManager whether this device can authenticate with a version-dependent
 * authenticator set and passes the raw status code to a callback.
 */
package yt.deephost.biometriclogin.libs.biometric;

import android.content.Context;
import android.os.Build;

import androidx.biometric.BiometricManager;

public final class BiometricManage {
    public final Context context;

    public BiometricManage(Context context) {
        this.context = context;
    }

    
    public void checkCanAuthenticate(OnCheckCanAuthenticate onCheckCanAuthenticate) {
        int authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK  | BiometricManager.Authenticators.DEVICE_CREDENTIAL;
        // Above Q (Android 11 and later) strong biometrics are demanded; Q and earlier keep weak
        // biometrics, both allowing device credential.
        if (
                Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
        ) {
            authenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL;

        }
        final int check = BiometricManager.from(context)
                .canAuthenticate(authenticators);
        // With a null callback the check still runs but its result is dropped.
        if (onCheckCanAuthenticate != null) {
            onCheckCanAuthenticate.onCheckAuthenticate(check);
        }
    }
}
