/*
 * Robolectric tests of HomeActivity and the screens it opens, run against the ApiStubServer from
 * StandIn. setUp fixes the server clock to 16:00 UTC before logging in, so market states are
 * predictable, and restore puts back the clock and every config key the tests change. home()
 * starts the screen and waits until its four market rows are bound. click() and target() read the
 * next activity the shadow recorded, so each test checks navigation by the started component's
 * short name.
 */
package com.pelrorix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorix.stub.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;

/** Issue 5: the home screen's jobs against the stand-in, from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private ApiStubServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        // The clock is set before logIn and before any screen loads, so every market status is
        // computed at 16:00.
        at("16:00");
        StandIn.logIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() {
        server.setClock(Clock.systemDefaultZone());
        // Keys ending in "enable" go back to "1" and withdraw_disable to "0", which leaves the
        // games on and withdrawal allowed for the next test.
        for (String key : new String[]{"starline_enable", "delhi_enable", "withdraw_disable"}) {
            server.setConfig(key, key.endsWith("enable") ? "1" : "0");
        }
        for (String key : new String[]{"withdraw_disable_msg", "whatsapp_group", "telegram_group", "share_link"}) {
            server.setConfig(key, "");
        }
    }

    private void at(String time) {
        // A fixed UTC instant: the server sees the same minute for the whole test until at() is
        // called again.
        server.setClock(Clock.fixed(Instant.parse("2025-06-02T" + time + ":00Z"), ZoneOffset.UTC));
    }

    private static void run(long millis) {
        // Advances the main looper's clock by millis and runs the tasks due in that time, which
        // delayed posts such as the guide depend on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private HomeActivity home() {
        HomeActivity a = start(HomeActivity.class, null);
        RecyclerView list = a.findViewById(R.id.market_results_recycler);
        StandIn.idleUntil(() -> list.getChildCount() == 4);
        return a;
    }

    private static String text(Object root, int id) {
        // Accepts an Activity or any View root, so dialog decor views and recycler rows can be
        // read with the same helper.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static String row(HomeActivity a, int i) {
        View row = ((RecyclerView) a.findViewById(R.id.market_results_recycler)).getChildAt(i);
        return text(row, R.id.market_name) + "|" + text(row, R.id.market_result) + "|" + text(row, R.id.market_status_text);
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns and consumes the next recorded intent, or null when the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Strips dots from the short class name, so ".HomeActivity" becomes "HomeActivity".
        return intent.getComponent().getShortClassName().replace(".", "");
    }

    @Test
    public void homeLoadsConfigMarketsWalletAndNotices() {
        HomeActivity a = home();
        assertEquals("₹1000", text(a, R.id.wallet_amount_text));
        assertEquals("Welcome! Results are declared on time every day.", text(a, R.id.news_marquee_text));
        // At 16:00 the four markets show as closed with a result, running close, running, and on
        // holiday.
        assertEquals("Alpha Day|145-02-390|CLOSED", row(a, 0));
        assertEquals("Bravo Main|***-**-***|RUNNING CLOSE", row(a, 1));
        assertEquals("Comet Night|***-**-***|RUNNING", row(a, 2));
        assertEquals("Delta Noon|***-**-***|Holiday", row(a, 3));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_main_starline).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_main_jackpot).getVisibility());
        // The bell is shown once notices load, and the daily popup dialog is expected by then.
        StandIn.idleUntil(() -> a.findViewById(R.id.bell_notifications_container).getVisibility() == View.VISIBLE);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Welcome to the game!", text(popup.getWindow().getDecorView(), R.id.tv_message));
    }

    @Test
    public void refreshReloadsMarketsAndConfig() {
        HomeActivity a = home();
        at("18:00");
        // Both the clock and the config change before the reload, so a single reload must refresh
        // both markets and the starline switch.
        server.setConfig("starline_enable", "0");
        a.findViewById(R.id.header_reload_button).performClick();
        StandIn.idleUntil(() -> row(a, 1).endsWith("|CLOSED"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_main_starline).getVisibility());
        at("12:00");
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        // Calls the listener directly with the refreshing flag set, and the flag must be cleared
        // once loading finishes.
        new HomeActivity.SwipeRefreshListener(a).onRefresh();
        StandIn.idleUntil(() -> row(a, 0).endsWith("|RUNNING CLOSE"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void closedMarketShowsDialogAndOpenOneOpensItsPanels() {
        HomeActivity a = home();
        RecyclerView list = a.findViewById(R.id.market_results_recycler);
        list.getChildAt(0).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Alpha Day", text(dialog, R.id.market_name));
        assertEquals("145-02-390", text(dialog, R.id.close_result));
        assertNull(shadowOf(a).getNextStartedActivity());
        // A holiday market, like a closed one, shows the result dialog and starts nothing.
        list.getChildAt(3).performClick();
        assertEquals("Delta Noon", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.market_name));
        assertNull(shadowOf(a).getNextStartedActivity());
        list.getChildAt(1).performClick();
        Intent panels = shadowOf(a).getNextStartedActivity();
        assertEquals("PanelListActivity", target(panels));
        assertEquals("Bravo Main", panels.getStringExtra("market_name"));
        assertEquals("main", panels.getStringExtra("game_type"));
        // At 16:00 Bravo Main's open session has passed, so only close bids are allowed: is_open
        // "0" and is_close "1".
        assertEquals("0", panels.getStringExtra("is_open"));
        assertEquals("1", panels.getStringExtra("is_close"));
        assertEquals("05:45 PM", panels.getStringExtra("close_time"));
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        HomeActivity a = home();
        // ids and screens are parallel, and two buttons lead to RateDataActivity. Each click's
        // intent is consumed, so the next read sees the next click.
        int[] ids = {R.id.btn_deposit, R.id.btn_withdrawal, R.id.btn_main_starline, R.id.btn_main_jackpot, R.id.btn_raw_data,
                R.id.action_my_bid, R.id.action_fund, R.id.action_chart, R.id.action_rate_list, R.id.btn_rate_list, R.id.action_passbook};
        String[] screens = {"DepositActivity", "WithdrawalActivity", "MainStarlineActivity", "MainJackpotActivity", "RawDataActivity",
                "MyBidsActivity", "FundsActivity", "MarketChartActivity", "RateDataActivity", "RateDataActivity", "PassbookActivity"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i], target(click(a, ids[i])));
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void switchedOffGamesAndWithdrawalSayWhy() {
        server.setConfig("starline_enable", "0");
        server.setConfig("delhi_enable", "0");
        server.setConfig("withdraw_disable", "1");
        server.setConfig("withdraw_disable_msg", "Withdrawals open at 10 AM");
        HomeActivity a = home();
        // With both starline and delhi off, the whole container is hidden. Clicking the buttons
        // directly still gives a toast instead of opening a screen.
        assertEquals(View.GONE, a.findViewById(R.id.main_starline_jackpot_container).getVisibility());
        assertNull(click(a, R.id.btn_main_starline));
        assertEquals(a.getString(R.string.starline_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(click(a, R.id.btn_main_jackpot));
        assertEquals(a.getString(R.string.jackpot_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(click(a, R.id.btn_withdrawal));
        assertEquals("Withdrawals open at 10 AM", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alert_message));
    }

    @Test
    public void contactLinksAndShareUseTheConfiguredValues() {
        server.setConfig("whatsapp_group", "https://chat.whatsapp.com/standin");
        server.setConfig("telegram_group", "https://t.me/standin");
        // The share link has surrounding spaces, and the shared text must contain it trimmed on
        // its own line.
        server.setConfig("share_link", " https://share.example/app ");
        HomeActivity a = home();
        assertEquals("https://chat.whatsapp.com/standin", click(a, R.id.whatsapp_button).getDataString());
        assertEquals("https://t.me/standin", click(a, R.id.action_telegram).getDataString());
        Intent admin = click(a, R.id.btn_admin_whatsapp);
        assertTrue(admin.getDataString().startsWith("https://wa.me/919000000001?text="));
        // The admin chat text must include the logged-in mobile number from StandIn.MOBILE.
        assertTrue(admin.getData().getQueryParameter("text").contains("Mobile: " + StandIn.MOBILE));
        Intent chooser = click(a, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\nhttps://share.example/app\n"));
    }

    @Test
    public void bellShowsNewNoticesMarksThemSeenAndOpensThem() {
        HomeActivity a = home();
        View bell = a.findViewById(R.id.bell_notifications_container);
        StandIn.idleUntil(() -> bell.getVisibility() == View.VISIBLE);
        Intent open = click(a, R.id.bell_notifications_button);
        assertEquals("BellNotificationsActivity", target(open));
        // Opening the notices hides the bell, so they count as seen before the list screen even
        // starts.
        StandIn.idleUntil(() -> bell.getVisibility() == View.GONE);
        BellNotificationsActivity notices = start(BellNotificationsActivity.class, open);
        View list = notices.findViewById(R.id.notifications_container);
        StandIn.idleUntil(() -> ((android.view.ViewGroup) list).getChildCount() == 4);
        assertEquals("HomeActivity", target(click(notices, R.id.back_button)));
        HomeActivity again = home();
        run(600);
        // Waits a further second of real time, giving a background notice load time to return
        // before checking that a new home screen keeps the bell hidden.
        long until = System.currentTimeMillis() + 1000;
        StandIn.idleUntil(() -> System.currentTimeMillis() > until);
        assertEquals(View.GONE, again.findViewById(R.id.bell_notifications_container).getVisibility());
    }

    @Test
    public void firstRunGuideStepsThroughAndIsRemembered() {
        at("09:00");
        HomeActivity a = home();
        run(600);
        // After 600 ms the first guide step is on screen, and a TextToSpeech instance has been
        // created for it.
        assertEquals(a.getString(R.string.starline_spotlight_step1), text(a.getWindow().getDecorView(), R.id.spotlight_message));
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        a.getWindow().getDecorView().findViewById(R.id.spotlight_got_it).performClick();
        run(400);
        // Tapping Got it before the voice finished initialising shuts it down, and a later SUCCESS
        // init must speak nothing.
        assertTrue(shadowOf(voice).isShutdown()); // Got it before the voice was ready
        shadowOf(voice).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertNull(shadowOf(voice).getLastSpokenText());
        Intent starline = shadowOf(a).getNextStartedActivity();
        assertEquals("MainStarlineActivity", target(starline));
        MainStarlineActivity s = start(MainStarlineActivity.class, starline);
        // Each poll advances the looper 100 ms until the guide's Got it button exists on the
        // starline screen.
        StandIn.idleUntil(() -> { run(100); return s.getWindow().getDecorView().findViewById(R.id.spotlight_got_it) != null; });
        s.getWindow().getDecorView().findViewById(R.id.spotlight_got_it).performClick();
        run(400);
        Intent panels = shadowOf(s).getNextStartedActivity();
        // The guide opens a panel list for the starline slot whose market_name is "10:00 AM".
        assertEquals("10:00 AM", panels.getStringExtra("market_name"));
        PanelListActivity p = start(PanelListActivity.class, panels);
        run(100);
        p.getWindow().getDecorView().findViewById(R.id.spotlight_got_it).performClick();
        run(400);
        // Finishing the last step on the panel list records completion, so a new home screen shows
        // no guide.
        assertTrue(SpotlightHelper.isSpotlightCompleted(p));
        HomeActivity again = home();
        run(600);
        assertNull(again.getWindow().getDecorView().findViewById(R.id.spotlight_got_it));
    }

    @Test
    public void aGuideSequenceEndsOnItsLastShownTarget() {
        // Marking the guide completed stops the first-run guide from adding its own spotlight
        // alongside this sequence.
        SpotlightHelper.markSpotlightCompleted(RuntimeEnvironment.getApplication()); // no first-run guide
        HomeActivity a = start(HomeActivity.class, null);
        boolean[] finished = {false};
        // The second target is null, so one tap on the first target must end the sequence and run
        // the callback.
        SpotlightHelper.showSpotlightSequence(a, Arrays.asList(Pair.create(a.findViewById(R.id.wallet_amount_card), "Wallet"),
                Pair.<View, String>create(null, "Not on this screen")), () -> finished[0] = true);
        a.getWindow().getDecorView().findViewById(R.id.spotlight_got_it).performClick();
        assertTrue(finished[0]);
    }

    @Test
    public void logoutAsksThenEndsTheSession() {
        HomeActivity a = home();
        // Logout starts nothing right away and only shows LogoutDialog, while the confirm button
        // starts login.
        assertNull(click(a, R.id.nav_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog);
        dialog.findViewById(R.id.btn_logout).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals("LoginActivity", target(login));
        // The flags must be exactly NEW_TASK and CLEAR_TASK, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(AuthManager.getInstance(a).isLoggedIn());
        assertTrue(a.isFinishing());
    }

    @Test
    public void popupShowsAtMostThreeTimesADay() {
        // Four home launches in the same day, but only dialogs containing tv_message count as the
        // popup, and only three may appear.
        for (int i = 0; i < 4; i++) {
            home();
        }
        int popups = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.tv_message) != null) popups++;
        }
        assertEquals(3, popups);
    }

    @Test
    public void withoutASessionHomeSendsToLogin() {
        // Logging out before the screen starts makes HomeActivity redirect to login and finish.
        AuthManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        HomeActivity a = start(HomeActivity.class, null);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals("LoginActivity", target(login));
        assertTrue(a.isFinishing());
    }
}
