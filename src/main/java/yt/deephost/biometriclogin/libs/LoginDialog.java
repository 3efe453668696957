/*
 * Builds and shows an alert entirely inside its constructor, so creating the object is its whole
 * use. The message depends only on liveTesting.
 */
package yt.deephost.biometriclogin.libs;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The dialog BiometricLogin shows on its screen after each authentication request, titled as
 * given; in live testing it says that the login does not run there.
 */
public final class LoginDialog {
    public LoginDialog(String title, Activity activity, boolean liveTesting) {
        // The OK button is given a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(liveTesting ? "Live Testing Not Support" : "Waiting for biometric authentication")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
