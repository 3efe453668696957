/*
 * Maps the result code that BiometricActivity sets back onto BiometricLogin's events. requestCode
 * and data are ignored, so every result delivered to this listener is treated as the prompt's
 * result.
 */
package yt.deephost.biometriclogin.libs;

import android.content.Intent;

import com.google.appinventor.components.runtime.ActivityResultListener;

import yt.deephost.biometriclogin.BiometricLogin;
import yt.deephost.biometriclogin.libs.biometric.BiometricActivity;

/**
 * Gets BiometricActivity's result for BiometricLogin and fires its success or failure event. Any
 * other result (the prompt left without an answer) fires neither.
 */
public final class BiometricResultListener implements ActivityResultListener {
    private final BiometricLogin login;

    public BiometricResultListener(BiometricLogin login) {
        this.login = login;
    }

    @Override
    public void resultReturned(int requestCode, int resultCode, Intent data) {
        // The codes are read through the companion getters, which return the same fields
        // BiometricPromptCallback passes to setResult. A code matching neither branch fires
        // nothing.
        if (resultCode == BiometricActivity.Companion.getSuccess()) {
            login.onAuthenticationSuccess();
        } else if (resultCode == BiometricActivity.Companion.getFailed()) {
            login.onAuthenticationFailed();
        }
    }
}
