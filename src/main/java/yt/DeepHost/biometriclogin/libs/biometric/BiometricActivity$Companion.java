package yt.deephost.biometriclogin.libs.biometric;

import yt.deephost.biometriclogin.libs.ConstructorMarker;

public final class BiometricActivity$Companion {
   private BiometricActivity$Companion() {
   }

   public BiometricActivity$Companion(ConstructorMarker marker) {
      this();
   }

   /**
    * Exposes the result codes for callers comparing the value set by setResult.
    */
   public int getSuccess() {
      return BiometricActivity.success;
   }

   public int getFailed() {
      return BiometricActivity.failed;
   }
}
