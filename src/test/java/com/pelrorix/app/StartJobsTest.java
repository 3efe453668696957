/*
 * Robolectric tests that start the launcher, login and signup screens, fill and click their views
 * by id, and check which screen each one starts next by reading the intent from the activity's
 * shadow. The helpers form one path: build an activity with setup(), type into its EditTexts,
 * click a button, then run the app with StandIn.idleUntil until a start or a toast shows up. setUp
 * calls StandIn.server() and keeps the application context. The tests pass that context to
 * AuthManager, AppConfig and ApiService to read or change session state between launches, so each
 * splashOpens call runs a fresh SplashActivity against whatever state earlier lines left.
 */
package com.pelrorix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelrorix.stub.ApiStubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 3: the splash's hand-over and the login screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private Context context;

    @Before
    public void setUp() {
        // Its result is dropped here; a test that configures the ApiStubServer calls
        // StandIn.server() again to get it.
        StandIn.server();
        context = RuntimeEnvironment.getApplication();
    }

    /** Lets the app run until the screen starts another one, and returns that intent. */
    static Intent nextScreen(Activity activity) {
        // Peeking leaves the intent queued on the shadow, so the condition can be checked again
        // and again; getNextStartedActivity then removes it, so a later call waits for a newer
        // start.
        StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screenOf(Intent intent) {
        // getComponent is null for an implicit intent, which would make this throw a
        // NullPointerException.
        return intent.getComponent().getClassName();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types into the login screen and presses Login. */
    static LoginActivity logIn(Intent intent, String mobile, String password) {
        // setup() brings the activity to resumed and visible before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.mobile_edit_text, mobile);
        type(login, R.id.password_edit_text, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** Starts the launcher and returns the intent of the screen it hands over to. */
    private static Intent splashHandsOver() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock one second forward, so anything the splash posted with a
        // delay of up to 1000 ms runs before nextScreen waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return nextScreen(splash);
    }

    private String splashOpens() {
        return screenOf(splashHandsOver());
    }

    @Test
    public void splashSendsEachUserWhereTheSessionCallsFor() {
        // Each line adds one piece of session state before the launcher runs again. With none it
        // opens LoginActivity, after StandIn.logIn MPinActivity, with a saved MPIN
        // MpinLockActivity, and once setMpinUnlocked(true) is set HomeActivity.
        assertEquals(LoginActivity.class.getName(), splashOpens());
        StandIn.logIn(context);
        assertEquals(MPinActivity.class.getName(), splashOpens());
        AuthManager.getInstance(context).saveMpin("2580");
        assertEquals(MpinLockActivity.class.getName(), splashOpens());
        AppConfig.getInstance(context).setMpinUnlocked(true);
        assertEquals(HomeActivity.class.getName(), splashOpens());
    }

    /** Issue 16: opened again in a new process, the app gets the full config, not "unchanged". */
    @Test
    public void appOpenedASecondTimeSignsUpWithTheConfiguredValues() {
        ApiStubServer server = StandIn.server();
        server.setConfig("whatsapp_group", "https://chat.whatsapp.com/standin");
        assertEquals(LoginActivity.class.getName(), splashOpens());
        StandIn.newProcess();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, splashHandsOver()).setup().get();
        login.findViewById(R.id.signup_link).performClick();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, nextScreen(login)).setup().get();
        type(signup, R.id.full_name_edit_text, "New Player");
        type(signup, R.id.phone_edit_text, "7340000009");
        type(signup, R.id.password_edit_text, "secret12");
        signup.findViewById(R.id.signup_button).performClick();
        // The OTP is not known in advance, so the test waits until server.lastOtp returns one for
        // that phone and types back whatever it returns.
        StandIn.idleUntil(() -> server.lastOtp("7340000009") != null);
        type(signup, R.id.otp_edit_text, server.lastOtp("7340000009"));
        signup.findViewById(R.id.verify_otp_button).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextScreen(signup)).setup().get();
        home.findViewById(R.id.whatsapp_button).performClick();
        assertEquals("https://chat.whatsapp.com/standin", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void loginWithAKnownUserOpensTheMpinScreenTheServerAsksFor() {
        Intent next = nextScreen(logIn(null, StandIn.MOBILE, StandIn.PASSWORD));
        assertEquals(MPinActivity.class.getName(), screenOf(next));
        String token = AuthManager.getInstance(context).getSessionToken();
        StandIn.Reply status = StandIn.call(cb -> ApiService.getInstance(context).getMpinStatus(token, cb));
        assertTrue(status.success.optBoolean("success"));
        // optBoolean gives false when mpin_set is missing, so MODE_SET is expected then; with
        // mpin_set true, MODE_VERIFY is expected.
        assertEquals(status.success.optBoolean("mpin_set") ? MPinActivity.MODE_VERIFY : MPinActivity.MODE_SET,
                next.getStringExtra(MPinActivity.EXTRA_MODE));
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPassword() {
        // The empty password is refused on the field itself: its error text is set and no toast
        // appears.
        LoginActivity login = logIn(null, StandIn.MOBILE, "");
        assertEquals("Password is required", ((EditText) login.findViewById(R.id.password_edit_text)).getError().toString());
        assertNull(ShadowToast.getLatestToast());

        type(login, R.id.password_edit_text, "wrong-password");
        login.findViewById(R.id.login_button).performClick();
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AuthManager.getInstance(context).isLoggedIn());
    }
}
