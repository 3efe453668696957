/*
 * Callback receiving the canAuthenticate status code from BiometricManage's check.
 */
package yt.deephost.biometriclogin.libs.biometric;

public interface OnCheckCanAuthenticate {
   void onCheckAuthenticate(int resultCanAuthenticate);
}
