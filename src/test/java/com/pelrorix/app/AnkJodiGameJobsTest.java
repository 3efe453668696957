/*
 * Exercises each game screen reached from a market's panel list. It opens the list with the market
 * extras, taps a game card, enters bids through that screen's own inputs, and confirms the submit
 * dialog. It then compares the bid history and wallet the server reports. The server clock is
 * fixed with at(), so the open and close windows are predictable. The minimum bet is lowered to
 * one point, so every expected bid costs exactly one point; tearDown restores both settings.
 */
package com.pelrorix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorix.stub.ApiStubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** Issue 7: the ank and jodi game screens, opened from the panel list of Bravo Main (15:45-17:45). */
@RunWith(RobolectricTestRunner.class)
public class AnkJodiGameJobsTest {
    private ApiStubServer server;
    private Application app;
    private String token;

    @Before
    public void setUp() {
        server = StandIn.server();
        // 10:00 is before the 03:45 PM open time passed in the extras, so both sessions can still
        // take bids.
        at(10, 0);
        // Some entries stand for ten or more bids: one point a bid spares the shared wallet.
        server.setConfig("min_single_bet_amount", "1");
        app = RuntimeEnvironment.getApplication();
        token = StandIn.logIn(app);
    }

    @After
    public void tearDown() {
        // Puts back a minimum of 10 and the system clock, so later classes using the same server
        // see its usual settings.
        server.setConfig("min_single_bet_amount", "10");
        server.setClock(Clock.systemDefaultZone());
    }

    /**
     * Fixes the server clock at hour:minute today in the default zone. For example, at(18, 0)
     * falls after the 05:45 PM close.
     */
    private void at(int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        server.setClock(Clock.fixed(LocalDate.now(zone).atTime(hour, minute).atZone(zone).toInstant(), zone));
    }

    /** The panel list MarketAdapter opens for the market. */
    private PanelListActivity panels(String isOpen) {
        // is_open "1" lets the user pick the open session. panels("0") is used after the open time
        // to leave only CLOSE.
        Intent list = new Intent(app, PanelListActivity.class).putExtra("market_name", "Bravo Main")
                .putExtra("game_type", "main").putExtra("is_open", isOpen).putExtra("is_close", "1")
                .putExtra("open_time", "03:45 PM").putExtra("close_time", "05:45 PM");
        return Robolectric.buildActivity(PanelListActivity.class, list).setup().get();
    }

    /**
     * A starline slot passes its time as both the name and the display text, with no open or close
     * times.
     */
    private PanelListActivity starline(String slot) {
        return Robolectric.buildActivity(PanelListActivity.class, new Intent(app, PanelListActivity.class)
                .putExtra("market_name", slot).putExtra("market_display", slot).putExtra("game_type", "starline")
                .putExtra("is_open", "1").putExtra("is_close", "1")).setup().get();
    }

    /** Taps the card on the panel list and starts the screen it opens. */
    private GameBetActivity open(PanelListActivity panels, String card) throws Exception {
        RecyclerView cards = panels.findViewById(R.id.panel_list_recycler);
        List<PanelListActivity.PanelItem> items = ((PanelListActivity.PanelAdapter) cards.getAdapter()).items;
        // Finds the card's position by name. An unknown name runs past the end of the list and
        // throws.
        int at = 0;
        while (!items.get(at).name.equals(card)) at++;
        // Scrolling to the card and idling binds its view holder; otherwise
        // findViewHolderForAdapterPosition can return null for an off-screen card.
        cards.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(at).itemView.performClick();
        Intent game = shadowOf(panels).getNextStartedActivity();
        // The class named in the started intent is loaded, must be a GameBetActivity subclass, and
        // is started with that same intent.
        return Robolectric.buildActivity(Class.forName(game.getComponent().getClassName()).asSubclass(GameBetActivity.class), game).setup().get();
    }

    /** One entry as the screen takes it: first|second typed, a choice label, or a digit tapped on the grid. */
    private void enter(GameBetActivity a, String entry, String points) {
        // Points are set first because every branch below adds the bid using the current points
        // text.
        a.pointsInput.setText(points);
        // Choice screens such as ODD EVEN take the entry as a radio label. clearCheck runs first
        // so that only the matching button ends up checked; no match leaves none checked.
        if (a.choices != null) {
            a.choiceGroup.clearCheck();
            for (int i = 0; i < a.choiceGroup.getChildCount(); i++)
                if (((RadioButton) a.choiceGroup.getChildAt(i)).getText().toString().equals(entry))
                    ((RadioButton) a.choiceGroup.getChildAt(i)).setChecked(true);
        } else if (a.digitGridRecycler.isShown()) {
            // A grid screen maps a digit to its cell, with "1" at position 0 through "0" at
            // position 9. Tapping the cell adds the bid by itself, so the add button is skipped.
            a.digitGridRecycler.findViewHolderForAdapterPosition("1234567890".indexOf(entry)).itemView.performClick();
            return;
        } else {
            // Appending "|" and splitting with limit -1 always yields two parts: "3|" gives "3"
            // and "", "|8" gives "" and "8", and "12" gives "12" and "".
            String[] parts = (entry + "|").split("\\|", -1);
            a.firstInput.setText(parts[0]);
            a.secondInput.setText(parts[1]);
            // When the first field holds exactly bulkLength characters, the screen is taken to add
            // the bid on typing, so add is not pressed.
            if (a.bulkLength > 0 && a.bulkLength == parts[0].length()) return;
        }
        a.addBidButton.performClick();
    }

    /**
     * Opens the confirm dialog and presses its positive button. Idling then runs what that press
     * posted to the main looper.
     */
    private void submit(GameBetActivity a) {
        a.submitButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The wallet as the server reports it on the home data call, independent of what the screen
     * shows.
     */
    private double wallet() {
        return StandIn.call(cb -> ApiService.getInstance(app).getHomeData(token, cb)).success.optDouble("wallet");
    }

    /** Numbers and sessions of the user's last n bids, oldest first. */
    private List<String> lastBids(int n) {
        // History is read for up to 100 rows, newest first. Walking from n-1 down to 0 returns the
        // last n bids oldest first.
        JSONArray data = StandIn.call(cb -> ApiService.getInstance(app).getBetHistory(token, 0, 1, 100, "all", cb))
                .success.optJSONArray("data");
        List<String> out = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--)
            out.add(data.optJSONObject(i).optString("number") + " " + data.optJSONObject(i).optString("session"));
        return out;
    }

    private static String latestToast() {
        // String.valueOf turns an absent toast into "null", so startsWith and contains never meet
        // a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    // card, an entry not of its type (null: the screen offers none), two entries, the bids they stand for
    private static final String[][] GAMES = {
            {"Single Ank", "", "3", "7", "3 7"},
            {"Single Ank Bulk", null, "4", "0", "4 0"},
            {"Jodi Digit", "5", "05", "99", "05 99"},
            {"Jodi Bulk", "5", "12", "34", "12 34"},
            {"Family Jodi (Group)", "5", "12", "05", "12 21 17 71 62 26 67 76 05 50 00 55"},
            {"Digit Base Jodi", "|", "3|", "|8", "30 31 32 33 34 35 36 37 38 39 08 18 28 38 48 58 68 78 88 98"},
            {"Panel Family Group", "321", "123", "550", "123 236 137 367 128 268 178 678 550 500 000 555"},
            {"ODD EVEN", "", "Odd", "Even", "1 3 5 7 9 0 2 4 6 8"},
            {"Two Digit Panel (CP Panel)", "5", "12", "00", "112 122 123 124 125 126 127 128 129 120 100 200 300 400 500 600 700 800 900 000"},
            {"Crossing", "", "12", "3", "11 12 21 22 33"},
            {"All In One", "321", "5", "128", "5 128"},
    };

    @Test
    public void eachGamePlacesItsBidsAndRefusesWhatIsNotOfItsType() throws Exception {
        // The current network info is kept so each game can go offline and then restore exactly
        // this value.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        PanelListActivity panels = panels("1");
        for (String[] g : GAMES) {
            double before = wallet();
            // Seeds the locally stored wallet with the server figure, so the header amount can be
            // compared with the server's.
            AppConfig.getInstance(app).setWalletAmount(before); // as HomeActivity keeps it
            GameBetActivity a = open(panels, g[0]);
            // Screens with a fixed session record their bids under it; the others default to OPEN
            // at 10:00.
            String session = a.fixedSession != null ? a.fixedSession : "OPEN";
            // Empty points are refused with please_enter_valid_points before the entry itself is
            // judged.
            enter(a, g[2], "");
            assertEquals(g[0], app.getString(R.string.please_enter_valid_points), latestToast());
            // A null second column means the screen offers no wrong-type entry to try. For Digit
            // Base Jodi, "|" leaves both fields empty.
            if (g[1] != null) {
                enter(a, g[1], "1");
                assertTrue(g[0], latestToast().startsWith("Invalid entry"));
            }
            assertEquals(g[0], 0, a.bidList.size());
            enter(a, g[2], "1");
            enter(a, g[3], "1");
            // The last column lists every bid the two entries expand into. For example, Family
            // Jodi's "12" and "05" give twelve jodis, and Crossing's "12" with "3" gives 11 12 21
            // 22 33.
            String[] numbers = g[4].split(" ");
            assertEquals(g[0], numbers.length, a.bidList.size());
            assertTrue(g[0], a.headerMarketName.getText().toString().startsWith("Bravo Main ["));
            assertEquals(EdgeToEdgeHelper.formatCurrency(String.valueOf(before)), a.headerWallet.getText().toString());

            // Offline, the answer comes back through the screen's own error case; the slip stays.
            shadowOf(cm).setActiveNetworkInfo(null);
            submit(a);
            assertTrue(g[0], latestToast().contains("No internet") && a.submitButton.isEnabled());
            // With the saved network info back, the second submit reaches the server.
            shadowOf(cm).setActiveNetworkInfo(online);
            submit(a);
            // A successful submit finishes the screen, so waiting on isFinishing covers the
            // asynchronous reply.
            StandIn.idleUntil(a::isFinishing);
            List<String> expected = new ArrayList<>();
            for (String n : numbers) expected.add(n + " " + session);
            assertEquals(g[0], expected, lastBids(numbers.length));
            // At one point per bid, twelve bids lower the wallet by exactly 12, both on the server
            // and in the header.
            assertEquals(g[0], before - numbers.length, wallet(), 0.001);
            assertEquals(g[0], EdgeToEdgeHelper.formatCurrency(String.valueOf(before - numbers.length)), a.headerWallet.getText().toString());
            // After the bids are placed, the screen sends the user back to Home.
            assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void slipTakesPositivePointsOnlyAndSendsNothingUntilConfirmed() throws Exception {
        GameBetActivity a = open(panels("1"), "Single Ank");
        // Zero points is refused with its own message, unlike empty points, and adds nothing to
        // the slip.
        enter(a, "4", "0");
        assertEquals(app.getString(R.string.points_must_be_greater_than_zero), latestToast());
        enter(a, "4", "5");
        enter(a, "6", "3");
        enter(a, "8", "1");
        // The three bids sum to 5 + 3 + 1 = 9. Deleting the middle row (3 points) leaves 2 bids
        // totalling 6.
        assertEquals("Total Points: 9", a.totalPointsText.getText().toString());
        RecyclerView rows = a.findViewById(R.id.bid_list_recycler);
        // Idling lays out the bid rows so that the holder at position 1 exists before its delete
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_button).performClick();
        assertEquals("Bids: 2", a.bidCountText.getText().toString());
        assertEquals("Total Points: 6", a.totalPointsText.getText().toString());

        double before = wallet();
        a.submitButton.performClick();
        // Cancelling the confirm dialog sends nothing: the wallet and the slip are unchanged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, wallet(), 0.001);
        assertEquals(2, a.bidList.size());

        // The market closes while the slip is open: the stand-in refuses it, the slip stays for another try.
        at(18, 0);
        submit(a);
        StandIn.idleUntil(() -> latestToast().contains("Bidding is closed"));
        assertTrue(a.submitButton.isEnabled());
        assertEquals(2, a.bidList.size());
        assertEquals(before, wallet(), 0.001);
    }

    @Test
    public void eachBidCarriesTheSessionPickedAndOnlyCloseAfterTheOpen() throws Exception {
        GameBetActivity a = open(panels("1"), "Single Ank");
        enter(a, "2", "1");
        // clickOnItem(1) picks the second session, CLOSE, for bids entered afterwards. The bid
        // already on the slip keeps OPEN.
        a.statusButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        enter(a, "9", "1");
        submit(a);
        StandIn.idleUntil(a::isFinishing);
        assertEquals(List.of("2 OPEN", "9 CLOSE"), lastBids(2));

        // At 16:00 the open time has passed. With is_open "0" the screen fixes the session to
        // CLOSE and disables the picker.
        at(16, 0);
        a = open(panels("0"), "Single Ank");
        assertEquals("CLOSE", a.statusButton.getText().toString());
        assertTrue(!a.statusButton.isEnabled());
        enter(a, "4", "1");
        submit(a);
        StandIn.idleUntil(a::isFinishing);
        assertEquals(List.of("4 CLOSE"), lastBids(1));
    }

    @Test
    public void starlineSlotTakesCrossingJodisWithoutSession() throws Exception {
        // Starline hides the session picker and records an empty session. The entry "12" crosses
        // into 11, 12, 21 and 22.
        GameBetActivity a = open(starline("04:00 PM"), "Crossing");
        assertEquals(View.GONE, a.statusButton.getVisibility());
        enter(a, "12", "1");
        submit(a);
        StandIn.idleUntil(a::isFinishing);
        // Each expected string ends with a space because lastBids joins the number and the empty
        // session with one.
        assertEquals(List.of("11 ", "12 ", "21 ", "22 "), lastBids(4));
    }
}
