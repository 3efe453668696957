/*
 * Turns each BiometricPrompt outcome into a result code on the owning BiometricActivity and then
 * closes it. setResult always runs before finish, so the code is in place when the activity ends
 * and BiometricResultListener reads it.
 */
package yt.deephost.biometriclogin.libs.biometric;

import androidx.biometric.BiometricPrompt;

public final class BiometricPromptCallback extends BiometricPrompt.AuthenticationCallback {
   /**
    * The activity whose result is set and which is finished on every outcome.
    */
   public final BiometricActivity activity;

   public BiometricPromptCallback(BiometricActivity activity) {
      this.activity = activity;
   }

   /**
    * A single rejected attempt ends the activity with failed, so the prompt gets no retries.
    */
   @Override
   public void onAuthenticationFailed() {
      super.onAuthenticationFailed();
      this.activity.setResult(BiometricActivity.Companion.getFailed());
      this.activity.finish();
   }

   /**
    * Cancelling, going back or a lockout ends the activity with failed too.
    */
   @Override
   public void onAuthenticationError(int errorCode, CharSequence errString) {
      super.onAuthenticationError(errorCode, errString);
      this.activity.setResult(BiometricActivity.Companion.getFailed());
      this.activity.finish();
   }

   @Override
   public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
      // Success is the only path that sets the success code; both other callbacks set failed.
      super.onAuthenticationSucceeded(result);
      this.activity.setResult(BiometricActivity.Companion.getSuccess());
      this.activity.finish();
   }
}
