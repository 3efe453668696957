/*
 * Opens the Starline and Jackpot screens from HomeActivity as a user would and checks their slot
 * lists, bids and refusals against the ApiStubServer's seed slots. Each test logs in fresh and
 * fixes the server clock at 12:00. It moves from screen to screen by taking the intent the last
 * activity started and building that activity from it. Rows are found by their visible text after
 * a forced layout, and waits go through StandIn.idleUntil because config and lists arrive from the
 * server. tearDown restores the system clock and turns starline back on, since later tests share
 * the server.
 */
package com.pelrorix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorix.stub.ApiStubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

/** Issue 11: Starline and Jackpot as Home opens them, against the stand-in (seed slots). */
@RunWith(RobolectricTestRunner.class)
public class StarlineJackpotJobsTest {
    private ApiStubServer server;
    private String token;

    @Before
    public void setUp() {
        server = StandIn.server();
        token = StandIn.logIn(RuntimeEnvironment.getApplication());
        // At 12:00 the 10:00 AM slot and Jackpot 1 are closed, while the 01:00 PM slot and Jackpot
        // 2 are still running.
        clockAt("12:00");
    }

    @After
    public void tearDown() {
        server.setClock(Clock.systemDefaultZone());
        // starline_enable is reset even when a test did not change it, so a switched-off config
        // never reaches a later test.
        server.setConfig("starline_enable", "1");
    }

    private void clockAt(String time) {
        ZoneId zone = ZoneId.systemDefault();
        // Parses an "HH:mm" time and fixes the clock at that time today, for example "13:00".
        server.setClock(Clock.fixed(LocalDate.now(zone).atTime(LocalTime.parse(time)).atZone(zone).toInstant(), zone));
    }

    /** Home as the app shows it after login; its button for the game, clicked once config is in. */
    private <T extends Activity> T openFromHome(int buttonId, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View button = home.findViewById(buttonId);
        // The wait is on visibility because the button stays hidden until Home has its config.
        StandIn.idleUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        T next = follow(home, screen);
        RecyclerView list = next.findViewById(R.id.recyclerview);
        // A visible list means the slots have loaded.
        StandIn.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        return next;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started screen is checked before it is built, so a wrong route fails here rather
        // than later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list's row showing this text, laid out as on a phone screen. */
    private static View row(RecyclerView list, String text) {
        // A height of 4000 lays out every row at once; only rows that are laid out exist as
        // children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean holds(View view, String text) {
        // A TextView matches only if its whole text equals the given text.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        // The search goes depth-first through ViewGroup children; any other kind of view matches
        // nothing.
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Slot row -> PanelListActivity -> the game card -> its screen: one bid of 10 points, confirmed. */
    private GameBetActivity bid(Activity market, String slot, String game, Class<? extends GameBetActivity> screen, String number) {
        // The method does not wait for the server's reply; callers wait on the success text or a
        // toast themselves.
        row(market.findViewById(R.id.recyclerview), slot).performClick();
        PanelListActivity panels = follow(market, PanelListActivity.class);
        row(panels.findViewById(R.id.panel_list_recycler), game).performClick();
        GameBetActivity bet = follow(panels, screen);
        ((TextView) bet.findViewById(R.id.first_input)).setText(number);
        ((TextView) bet.findViewById(R.id.points_input)).setText("10");
        bet.findViewById(R.id.add_bid_button).performClick();
        bet.findViewById(R.id.submit_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return bet;
    }

    @Test
    public void homeOpensStarlineListingSlotsWithStateAndLastResult() {
        MainStarlineActivity starline = openFromHome(R.id.btn_main_starline, MainStarlineActivity.class);
        RecyclerView list = starline.findViewById(R.id.recyclerview);
        // At 12:00 the 10:00 AM row is past and the 01:00 PM row is still ahead.
        View done = row(list, "10:00 AM"), next = row(list, "01:00 PM");
        assertEquals("Betting is Closed", text(done, R.id.status));
        assertEquals("128-1", text(done, R.id.result));
        assertEquals("Star Line", text(done, R.id.second_name));
        assertEquals("Betting is Running", text(next, R.id.status));
        // The list holds one row per seed starline slot, four in all.
        assertEquals(4, list.getAdapter().getItemCount());
        // The value is read from the window's decor view because it lies outside the list.
        assertEquals("10-100", text(starline.getWindow().getDecorView(), R.id.single));
    }

    @Test
    public void homeOpensJackpotListingSlotsWithStateAndLastResult() {
        MainJackpotActivity jackpot = openFromHome(R.id.btn_main_jackpot, MainJackpotActivity.class);
        RecyclerView list = jackpot.findViewById(R.id.recyclerview);
        View done = row(list, "Jackpot 1"), next = row(list, "Jackpot 2");
        assertEquals("Betting is Closed", text(done, R.id.status));
        assertEquals("45", text(done, R.id.result));
        assertEquals("11:00 AM", text(done, R.id.name));
        assertEquals("Betting is Running", text(next, R.id.status));
        // An open slot shows "***" where a result would be.
        assertEquals("***", text(next, R.id.result));
        assertEquals("10-950", text(jackpot.getWindow().getDecorView(), R.id.jodi));
    }

    @Test
    public void starlineBidOnOpenSlotShowsInStarlineHistory() throws Exception {
        MainStarlineActivity starline = openFromHome(R.id.btn_main_starline, MainStarlineActivity.class);
        // The "Starline Open Single" card opens SingleAnkActivity.
        GameBetActivity bet = bid(starline, "01:00 PM", "Starline Open Single", SingleAnkActivity.class, "7");
        TextView done = bet.findViewById(R.id.success_text);
        StandIn.idleUntil(() -> done.isShown());
        assertEquals("Bid placed successfully", done.getText().toString());

        StandIn.Reply history = StandIn.call(cb -> ApiService.getInstance(bet).getStarlineBidHistory(token, 0, 1, null, false, false, false, false, cb));
        JSONObject latest = history.success.getJSONArray("data").getJSONObject(0);
        // Starline history stores the slot's time as the market and "starline" as the category.
        assertEquals("01:00 PM", latest.getString("market"));
        assertEquals("7", latest.getString("number"));
        assertEquals("starline", latest.getString("category"));
    }

    @Test
    public void jackpotBidOnOpenSlotShowsInRawDataJackpotHistory() throws Exception {
        MainJackpotActivity jackpot = openFromHome(R.id.btn_main_jackpot, MainJackpotActivity.class);
        GameBetActivity bet = bid(jackpot, "Jackpot 2", "Jodi Digit", JodiDigitActivity.class, "38");
        TextView done = bet.findViewById(R.id.success_text);
        StandIn.idleUntil(() -> done.isShown());

        // Home's Raw Data button starts this screen with a plain intent; its jackpot section is the
        // app's one view of getJackpotBetHistory.
        RawDataActivity raw = Robolectric.buildActivity(RawDataActivity.class).setup().get();
        // Index 10 of raw_data_steps is the title of the jackpot history section; the waits below
        // look for that title among the screen's sections.
        String title = raw.getResources().getStringArray(R.array.raw_data_steps)[10];
        ViewGroup sections = raw.findViewById(R.id.raw_data_container);
        StandIn.idleUntil(() -> holds(sections, title));
        int at = 0;
        while (!holds(sections.getChildAt(at), title)) at++;
        JSONObject section = new JSONObject(((TextView) sections.getChildAt(at + 1)).getText().toString());
        JSONObject latest = section.getJSONArray("data").getJSONObject(0);
        assertEquals("Jackpot 2", latest.getString("market"));
        assertEquals("38", latest.getString("number"));
        // The jodi bet on Jackpot 2 is recorded in the CLOSE session.
        assertEquals("CLOSE", latest.getString("session"));
    }

    @Test
    public void closedSlotIsRefusedInTheListAndByTheServerOnceItCloses() {
        MainStarlineActivity starline = openFromHome(R.id.btn_main_starline, MainStarlineActivity.class);
        row(starline.findViewById(R.id.recyclerview), "10:00 AM").performClick();
        // A closed slot opens no screen; it shows a dialog instead.
        assertNull(shadowOf(starline).getNextStartedActivity());
        View closed = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(holds(closed, "Betting is closed for this market"));
        assertEquals("10:00 AM [Star Line]", text(closed, R.id.market_name));
        assertEquals("10:00 AM", text(closed, R.id.close_bid));

        // The 01:00 PM slot was open when listed, and closes before the bid is sent.
        clockAt("13:00");
        GameBetActivity bet = bid(starline, "01:00 PM", "Starline Close Single", SingleAnkActivity.class, "3");
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error: Bidding is closed for this market", ShadowToast.getTextOfLatestToast());
        // After the refusal, submit is enabled again.
        assertTrue(bet.findViewById(R.id.submit_button).isEnabled());

        MainJackpotActivity jackpot = openFromHome(R.id.btn_main_jackpot, MainJackpotActivity.class);
        row(jackpot.findViewById(R.id.recyclerview), "Jackpot 1").performClick();
        assertNull(shadowOf(jackpot).getNextStartedActivity());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Jackpot 1 [11:00 AM]", text(dialog, R.id.market_name));
        // The jackpot dialog shows the close time as "11:00", unlike the starline dialog's "10:00
        // AM".
        assertEquals("11:00", text(dialog, R.id.close_bid));
    }

    @Test
    public void switchedOffStarlineIsNeitherOfferedNorOpened() {
        // The config is changed before Home is built, so the first config Home receives already
        // has starline off.
        server.setConfig("starline_enable", "0");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View jackpotButton = home.findViewById(R.id.btn_main_jackpot);
        StandIn.idleUntil(() -> jackpotButton.getVisibility() == View.VISIBLE);
        // A visible jackpot button means the config has arrived, and by then the starline button
        // must be GONE.
        assertEquals(View.GONE, home.findViewById(R.id.btn_main_starline).getVisibility());

        // Opened anyway (e.g. from a Home whose config is older), the screen closes at once.
        MainStarlineActivity starline = Robolectric.buildActivity(MainStarlineActivity.class,
                new Intent(home, MainStarlineActivity.class)).setup().get();
        // The starline screen finishes during setup when starline is switched off.
        assertTrue(starline.isFinishing());
        assertEquals("Starline is currently unavailable", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionEmptiesJackpotAndDropsTheStoredLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View button = home.findViewById(R.id.btn_main_jackpot);
        StandIn.idleUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        android.content.SharedPreferences session = home.getSharedPreferences("user_session", Activity.MODE_PRIVATE);
        // The token is replaced after the click but before MainJackpotActivity is built, so the
        // jackpot screen's request sends "expired-token".
        session.edit().putString("session_token", "expired-token").commit();

        MainJackpotActivity jackpot = follow(home, MainJackpotActivity.class);
        ViewGroup empty = jackpot.findViewById(R.id.empty_view);
        StandIn.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Session expired. Please restart app.", ((TextView) empty.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, jackpot.findViewById(R.id.recyclerview).getVisibility());
        // The expired session leads the screen to remove session_token from the "user_session"
        // preferences.
        assertNull(session.getString("session_token", null));
    }
}
