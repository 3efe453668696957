/*
 * Runs the account screens end to end under Robolectric against the ApiStubServer from StandIn.
 * Each test either taps through the activities or calls ApiService directly through StandIn.call.
 * It then checks the next started intent, toasts, AuthManager state, or what the server returns on
 * a fresh login. Helpers from StartJobsTest type text, log in and read the next screen. Each test
 * registers its own mobile number; only the logout test uses StandIn's fixed account.
 */
package com.pelrorix.app;

import static com.pelrorix.app.StartJobsTest.logIn;
import static com.pelrorix.app.StartJobsTest.nextScreen;
import static com.pelrorix.app.StartJobsTest.screenOf;
import static com.pelrorix.app.StartJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelrorix.stub.ApiStubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: signup, forgot password, MPIN, profile, logout and the block screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Refetched before every test; lastOtp and blockUser read and change users on this server.
     */
    private ApiStubServer server;
    private Context context;
    private ApiService api;

    @Before
    public void setUp() {
        server = StandIn.server();
        context = RuntimeEnvironment.getApplication();
        // ApiService is a singleton per context, so the screens and these direct calls go through
        // the same instance.
        api = ApiService.getInstance(context);
    }

    /** A user of this test's own, registered through the OTP calls; returns its session token. */
    private String register(String mobile, String password) {
        // The order is required: an OTP is sent for signup, then verified with the code the server
        // recorded (read back with lastOtp), and only then is register called.
        StandIn.call(cb -> api.sendOtp(mobile, "signup", cb));
        StandIn.call(cb -> api.verifyOtp(mobile, server.lastOtp(mobile), "signup", cb));
        // Empty strings and "d"/"i" fill the remaining register arguments. optString gives "" if
        // the body has no api_token.
        return StandIn.call(cb -> api.register("Test " + mobile, "", mobile, password, "", "d", "i", cb))
                .success.optString("api_token");
    }

    /**
     * setup() runs create, start and resume before the activity is returned, so its views and
     * listeners are ready for clicks.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * optString returns "" when there is no error field, so an empty result means the server
     * accepted the login.
     */
    private String loginError(String mobile, String password) {
        return StandIn.call(cb -> api.login(mobile, password, "d", "i", cb)).success.optString("error");
    }

    @Test
    public void signUpThroughTheOtpStepOpensHome() {
        LoginActivity login = open(LoginActivity.class, null);
        // Waits until the login screen has stored a non-empty new-registration setting before
        // tapping the signup link.
        StandIn.idleUntil(() -> !AppConfig.getInstance(login).getNewRegistration().isEmpty());
        login.findViewById(R.id.signup_link).performClick();
        SignupActivity signup = open(SignupActivity.class, nextScreen(login));
        type(signup, R.id.full_name_edit_text, "New Player");
        type(signup, R.id.phone_edit_text, "7340000001");
        type(signup, R.id.password_edit_text, "secret12");
        signup.findViewById(R.id.signup_button).performClick();
        StandIn.idleUntil(() -> signup.findViewById(R.id.otp_verification_card).getVisibility() == View.VISIBLE);

        String otp = server.lastOtp("7340000001");
        // Types a code sure to differ from the real OTP: "1111" when the OTP is "0000", otherwise
        // "0000".
        type(signup, R.id.otp_edit_text, otp.equals("0000") ? "1111" : "0000");
        signup.findViewById(R.id.verify_otp_button).performClick();
        StandIn.idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong OTP shows the toast and leaves the user on signup, with no activity started.
        assertNull(shadowOf(signup).getNextStartedActivity());

        type(signup, R.id.otp_edit_text, otp);
        signup.findViewById(R.id.verify_otp_button).performClick();
        // The correct OTP goes straight to Home. The typed name is stored locally, and a fresh
        // login with the new password returns no error.
        assertEquals(HomeActivity.class.getName(), screenOf(nextScreen(signup)));
        assertEquals("New Player", AuthManager.getInstance(context).getUserName());
        assertEquals("", loginError("7340000001", "secret12"));
    }

    @Test
    public void forgotPasswordSetsAPasswordTheNextLoginAccepts() {
        // Registered through the API, so the flow starts from an existing account with a known old
        // password.
        register("7340000002", "oldpass1");
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.forgot_password_link).performClick();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, nextScreen(login));
        type(forgot, R.id.forgot_mobile_edit_text, "7340000002");
        forgot.findViewById(R.id.send_otp_button).performClick();
        // The OTP, password and reset fields are only filled once the OTP section becomes visible
        // after the send call.
        StandIn.idleUntil(() -> forgot.findViewById(R.id.otp_section).getVisibility() == View.VISIBLE);
        type(forgot, R.id.forgot_otp_edit_text, server.lastOtp("7340000002"));
        type(forgot, R.id.new_password_edit_text, "newpass1");
        type(forgot, R.id.confirm_password_edit_text, "newpass1");
        forgot.findViewById(R.id.reset_password_button).performClick();

        // The reset returns to Login. That same intent is used to log in with the new password,
        // while the old password is refused by the server.
        Intent back = nextScreen(forgot);
        assertEquals(LoginActivity.class.getName(), screenOf(back));
        LoginActivity again = logIn(back, "7340000002", "newpass1");
        assertEquals(MPinActivity.class.getName(), screenOf(nextScreen(again)));
        assertEquals("Invalid mobile number or password", loginError("7340000002", "oldpass1"));
    }

    @Test
    public void setAnMpinThenUnlockWithItButNotWithAWrongOne() {
        register("7340000003", "secret12");
        // A freshly registered account has no MPIN yet, so the login sends MPinActivity in set
        // mode.
        Intent toMpin = nextScreen(logIn(null, "7340000003", "secret12"));
        assertEquals(MPinActivity.MODE_SET, toMpin.getStringExtra(MPinActivity.EXTRA_MODE));
        MPinActivity mpin = open(MPinActivity.class, toMpin);
        type(mpin, R.id.mpin_edit_text, "4321");
        type(mpin, R.id.confirm_mpin_edit_text, "4321");
        mpin.findViewById(R.id.mpin_submit_button).performClick();
        assertEquals(HomeActivity.class.getName(), screenOf(nextScreen(mpin)));

        // The next start of the app: home sends the user to the lock screen.
        AppConfig.getInstance(context).setMpinUnlocked(false);
        // Only create() runs, and that is enough for Home to start the lock screen while the MPIN
        // is marked locked.
        Intent toLock = nextScreen(Robolectric.buildActivity(HomeActivity.class).create().get());
        MpinLockActivity lock = open(MpinLockActivity.class, toLock);
        type(lock, R.id.mpin_edit_text, "1111");
        lock.findViewById(R.id.unlock_button).performClick();
        // A wrong MPIN puts the wrong_mpin error on the field and starts nothing; the matching one
        // reopens Home.
        assertEquals(context.getString(R.string.wrong_mpin), ((EditText) lock.findViewById(R.id.mpin_edit_text)).getError().toString());
        assertNull(shadowOf(lock).getNextStartedActivity());
        type(lock, R.id.mpin_edit_text, "4321");
        lock.findViewById(R.id.unlock_button).performClick();
        assertEquals(HomeActivity.class.getName(), screenOf(nextScreen(lock)));
    }

    @Test
    public void afterTheNextLoginTheServerChecksTheMpin() {
        String token = register("7340000004", "secret12");
        // The MPIN is set on the server before this login, so the login opens MPinActivity in
        // verify mode and the server checks what is typed.
        StandIn.call(cb -> api.setMpin(token, "9753", cb));
        Intent toMpin = nextScreen(logIn(null, "7340000004", "secret12"));
        assertEquals(MPinActivity.MODE_VERIFY, toMpin.getStringExtra(MPinActivity.EXTRA_MODE));
        MPinActivity mpin = open(MPinActivity.class, toMpin);
        type(mpin, R.id.mpin_edit_text, "1234");
        mpin.findViewById(R.id.mpin_submit_button).performClick();
        // The wrong PIN is refused in an asynchronous reply, so the flow waits for the toast
        // before checking that nothing started.
        StandIn.idleUntil(() -> "Incorrect M-PIN".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(mpin).getNextStartedActivity());
        type(mpin, R.id.mpin_edit_text, "9753");
        mpin.findViewById(R.id.mpin_submit_button).performClick();
        assertEquals(HomeActivity.class.getName(), screenOf(nextScreen(mpin)));
        // After a verified login, the accepted MPIN is saved locally.
        assertEquals("9753", AuthManager.getInstance(context).getSavedMpin());
    }

    @Test
    public void editTheProfileAndSeeIt() {
        register("7340000005", "secret12");
        // Logs in and consumes the next intent, so the profile screen opens with a live session.
        nextScreen(logIn(null, "7340000005", "secret12"));
        ProfileActivity profile = open(ProfileActivity.class, null);
        profile.findViewById(R.id.detail_name).performClick();
        // Tapping the name opens an edit dialog with name and email fields. Its positive button
        // submits both values.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_profile_name)).setText("Renamed Player");
        ((EditText) dialog.findViewById(R.id.edit_profile_email)).setText("renamed@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TextView name = profile.findViewById(R.id.detail_name);
        // The name label changes only after the server answers, so the check waits. A fresh login
        // then shows that the server stored both values.
        StandIn.idleUntil(() -> "Renamed Player".equals(name.getText().toString()));
        assertEquals("renamed@example.com", ((TextView) profile.findViewById(R.id.detail_email)).getText().toString());
        StandIn.Reply again = StandIn.call(cb -> api.login("7340000005", "secret12", "d", "i", cb));
        assertEquals("Renamed Player", again.success.optString("name"));
        assertEquals("renamed@example.com", again.success.optString("email"));
    }

    @Test
    public void logOutFromTheProfileLandsOnAnEmptyLoginScreen() {
        // Uses StandIn's fixed account rather than one registered here.
        nextScreen(logIn(null, StandIn.MOBILE, StandIn.PASSWORD));
        ProfileActivity profile = open(ProfileActivity.class, null);
        profile.findViewById(R.id.logout_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The logout is confirmed with the dialog's own btn_logout, not the profile's
        // logout_button.
        confirm.findViewById(R.id.btn_logout).performClick();

        Intent next = nextScreen(profile);
        assertEquals(LoginActivity.class.getName(), screenOf(next));
        assertFalse(AuthManager.getInstance(context).isLoggedIn());
        // The saved credentials went too: the login screen does not sign the user in again.
        LoginActivity login = open(LoginActivity.class, next);
        assertEquals("", ((EditText) login.findViewById(R.id.mobile_edit_text)).getText().toString());
        // An empty mobile field and an enabled login button show the screen waiting for input
        // instead of signing in with stored credentials.
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void aBlockedUserSeesTheBlockScreen() {
        register("7340000006", "secret12");
        nextScreen(logIn(null, "7340000006", "secret12"));
        // The block happens on the server after login, so only the next Home launch learns of it
        // and redirects.
        server.blockUser("7340000006");
        Intent next = nextScreen(open(HomeActivity.class, null));
        assertEquals(BlockScreenActivity.class.getName(), screenOf(next));
        BlockScreenActivity block = open(BlockScreenActivity.class, next);
        // Without a custom message, the block screen shows the default string.
        assertEquals(context.getString(R.string.account_blocked_default_message),
                ((TextView) block.findViewById(R.id.block_message_text)).getText().toString());
    }
}
