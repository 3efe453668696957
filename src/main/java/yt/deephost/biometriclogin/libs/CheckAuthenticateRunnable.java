/*
 * Defers the capability check to run(), so the caller chooses when and where it executes. The
 * answer goes back through a method reference to login.onCheckAuthenticate.
 */
package yt.deephost.biometriclogin.libs;

import yt.deephost.biometriclogin.BiometricLogin;
import yt.deephost.biometriclogin.libs.biometric.BiometricManage;

/**
 * Runs the device check for BiometricLogin.CheckCanAuthenticate and hands the
 * BiometricManager.canAuthenticate code to its onCheckAuthenticate event.
 */
public final class CheckAuthenticateRunnable implements Runnable {
    private final BiometricLogin login;

    public CheckAuthenticateRunnable(BiometricLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        // login::onCheckAuthenticate fits the OnCheckCanAuthenticate interface and receives the
        // raw int code. The manager is built on login.activity.
        new BiometricManage(login.activity).checkCanAuthenticate(login::onCheckAuthenticate);
    }
}
