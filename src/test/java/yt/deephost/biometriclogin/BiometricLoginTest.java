/*
 * Tests the BiometricLogin component on BiometricLoginExampleScreen with Robolectric's biometric
 * shadows. The device check is faked before the screen starts. Each authentication runs
 * BiometricActivity from the intent the screen starts, settles the shadow prompt with a chosen
 * outcome, and hands the prompt's result code back to the screen.
 */
package yt.deephost.biometriclogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.time.Duration;

import yt.deephost.biometriclogin.libs.biometric.BiometricActivity;

@RunWith(RobolectricTestRunner.class)
public class BiometricLoginTest {

    @Test
    public void reportsTheDeviceCheckAndThePromptsSuccessOrFailure() {
        // Set before the screen is built, so its startup check sees strong biometrics as
        // available.
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        BiometricLoginExampleScreen screen = Robolectric.buildActivity(BiometricLoginExampleScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Ready", screen.Label1.Text());

        authenticate(screen, ShadowBiometricPrompt::authenticateCurrentSessionSuccessfully);
        assertEquals("Signed in", screen.Label1.Text());
        authenticate(screen, ShadowBiometricPrompt::failCurrentSessionOnce);
        assertEquals("Not recognised", screen.Label1.Text());
        // A success first sets Signed in, so the next assert shows that a cancel error replaces it
        // with the same text as a failed match.
        authenticate(screen, ShadowBiometricPrompt::authenticateCurrentSessionSuccessfully);
        authenticate(screen, () -> ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled"));
        assertEquals("Not recognised", screen.Label1.Text());
    }

    @Test
    public void aPromptStartedWithoutTextsShowsItsOwn() {
        Robolectric.buildActivity(BiometricActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Biometric Authentication", ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());
    }

    private static void authenticate(BiometricLoginExampleScreen screen, Runnable outcome) {
        screen.BiometricLogin1.authentication();
        // The request that authentication() started is taken from the shadow. Its intent builds
        // the prompt and is returned with the prompt's result code and null data, so only the code
        // carries the outcome.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        BiometricActivity prompt = Robolectric.buildActivity(BiometricActivity.class, request.intent).setup().get();
        // Idling lets the prompt show before outcome acts on the current session.
        shadowOf(Looper.getMainLooper()).idle();
        outcome.run();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen).receiveResult(request.intent, shadowOf(prompt).getResultCode(), null);
    }
}
