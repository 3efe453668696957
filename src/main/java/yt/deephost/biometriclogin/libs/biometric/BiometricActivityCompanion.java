/*
 * Gives Java callers the success and failed result codes held on BiometricActivity through
 * getters, in the shape of a Kotlin companion object.
 */
package yt.deephost.biometriclogin.libs.biometric;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BiometricActivityCompanion {
   private BiometricActivityCompanion() {
   }

   /**
    * The marker parameter only tells this constructor apart from the private one and is never
    * read.
    */
   public BiometricActivityCompanion(DefaultConstructorMarker marker) {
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
