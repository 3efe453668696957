/*
 * Tests the market panel list and the box, red bracket and choice pana bid screens end to end. It
 * taps through real activities while reading wallet and bet history back from the StandIn server.
 * Each test logs in and fixes the server clock, usually before Bravo Main opens, so bids default
 * to OPEN. Screens are reached as a user would: the panel list is built from the home data, a card
 * is tapped, and the intent it starts is built into the next activity. placeAndCheck drives the
 * submit, confirm, success and return-home steps and verifies the server's side afterwards.
 */
package com.pelrorix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.pelrorix.stub.ApiStubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** Issue 6: the panel list and the box, red bracket and choice pana bet screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BettingJobsTest {
    /**
     * The StandIn server, whose clock and config the tests change; tearDown puts both back so
     * later tests start from the defaults.
     */
    private ApiStubServer server;
    private Context ctx;
    private String token;

    @Before
    public void setUp() {
        server = StandIn.server();
        ctx = RuntimeEnvironment.getApplication();
        // The session token for direct API calls that check the wallet and bet history.
        token = StandIn.logIn(ctx);
        at(10, 0); // Bravo Main (15:45-17:45) has not opened yet
    }

    @After
    public void tearDown() {
        server.setClock(Clock.systemDefaultZone());
        // Choice pana goes back to enabled, since panelListShowsTheEnabledGamesByName turns it
        // off.
        server.setConfig("choice_pana", "1");
    }

    /**
     * Fixes the server clock at the given hour and minute of today in the system zone. This
     * decides whether a market is still before its open time.
     */
    private void at(int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        server.setClock(Clock.fixed(LocalDate.now(zone).atTime(hour, minute).atZone(zone).toInstant(), zone));
    }

    /**
     * The home data for the logged-in user, holding the market rows and the wallet.
     */
    private JSONObject home() {
        return StandIn.call(cb -> ApiService.getInstance(ctx).getHomeData(token, cb)).success;
    }

    /** Config applied as SplashActivity does, then the market row's extras as MarketAdapter sends them. */
    private PanelListActivity panelList(String market) throws Exception {
        // The config has to be applied before the list is built, because which cards appear
        // depends on it, for example choice_pana.
        AppConfig.getInstance(ctx).applyConfigData(StandIn.call(cb -> ApiService.getInstance(ctx).getConfig(BuildConfig.VERSION_CODE, null, cb)).success);
        JSONArray rows = home().getJSONArray("result");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject m = rows.getJSONObject(i);
            if (market.equals(m.getString("market"))) {
                // Every extra is copied as a string from the market row, so the open and close
                // flags follow the server's clock.
                Intent intent = new Intent(ctx, PanelListActivity.class).putExtra("market_name", market).putExtra("game_type", "main")
                        .putExtra("is_open", m.getString("is_open")).putExtra("is_close", m.getString("is_close"))
                        .putExtra("open_time", m.getString("open_time")).putExtra("close_time", m.getString("close_time"));
                return Robolectric.buildActivity(PanelListActivity.class, intent).setup().get();
            }
        }
        // A market name missing from the home rows fails the test here.
        throw new AssertionError("no market " + market);
    }

    /**
     * Reads the adapter's items rather than the visible rows, so off-screen cards are counted too.
     */
    private static List<String> names(PanelListActivity list) {
        List<String> out = new ArrayList<>();
        for (PanelListActivity.PanelItem item : ((PanelListActivity.PanelAdapter) recycler(list, R.id.panel_list_recycler).getAdapter()).items) {
            out.add(item.name);
        }
        return out;
    }

    private static RecyclerView recycler(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Scrolling and idling make the RecyclerView lay out and bind the row. Otherwise
     * findViewHolderForAdapterPosition returns null for a position that was never on screen.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** Taps the card and starts the screen it asks for with its intent; null when it starts none. */
    private <T extends Activity> T open(PanelListActivity list, String card, Class<T> type) {
        // The card is found by its title in the adapter's item list.
        row(recycler(list, R.id.panel_list_recycler), names(list).indexOf(card)).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        if (next == null) return null;
        // A tap that starts the wrong screen fails here instead of being built as the requested
        // type.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private <T extends Activity> T open(String card, Class<T> type) throws Exception {
        return open(panelList("Bravo Main"), card, type);
    }

    /** Types one key at a time, as the red bracket field's input filter expects. */
    private static void type(Activity a, int id, String text) {
        // Cleared first, so text left by an earlier call is not appended to.
        EditText field = a.findViewById(id);
        field.setText("");
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    private static void confirm() {
        // Presses OK on the newest alert dialog, then idles so the work it starts runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters points on a grid row (box screens). */
    private static void points(Activity a, int position, String points) {
        // The grid position is zero-based. The tests' own notes map position 2 to digit 3 and
        // position 9 to digit 0.
        RecyclerView.ViewHolder h = row(recycler(a, R.id.digit_grid_recycler), position);
        ((EditText) h.itemView.findViewById(R.id.points_input)).setText(points);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Submits, checks the confirmation, confirms, and checks the success overlay, the way home, the wallet and the
     * newest bets on the stand-in (number:session:amount, newest first).
     */
    private void placeAndCheck(Activity a, int bids, int total, String... bets) throws Exception {
        // The wallet is read from the server before submitting, so the drop can be checked
        // exactly.
        double before = home().getDouble("wallet");
        click(a, R.id.submit_button);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(confirm).getMessage().toString();
        assertTrue(message, message.contains("Total bids: " + bids) && message.contains("Total points: " + total));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView done = a.findViewById(R.id.success_text);
        // The bid reply arrives asynchronously, so the test waits until the success text is on
        // screen.
        StandIn.idleUntil(done::isShown);
        assertEquals("Bid placed successfully", done.getText().toString());
        assertFalse(a.isFinishing()); // the overlay stays up, then the app goes home
        // Two seconds of looper time cover the overlay's delay before the screen returns home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(before - total, home().getDouble("wallet"), 0.001);
        // Only as many rows as bets are fetched, so the whole list must match the expected bids in
        // order.
        JSONArray history = StandIn.call(cb -> ApiService.getInstance(ctx).getBetHistory(token, 0, 1, bets.length, null, cb))
                .success.getJSONArray("data");
        for (int i = 0; i < bets.length; i++) {
            JSONObject b = history.getJSONObject(i);
            assertEquals(bets[i], b.getString("number") + ":" + b.getString("session") + ":" + b.getString("amount"));
            assertEquals("Bravo Main", b.getString("market"));
        }
    }

    @Test
    public void panelListShowsTheEnabledGamesByName() throws Exception {
        PanelListActivity list = panelList("Bravo Main");
        assertEquals("Bravo Main", text(list, R.id.header_market_name));
        List<String> names = names(list);
        // With choice pana enabled the list has 32 cards; turning it off removes exactly that one
        // card, leaving 31.
        assertEquals(32, names.size());
        RecyclerView.ViewHolder first = row(recycler(list, R.id.panel_list_recycler), 0);
        assertEquals("Single Digit BOX", ((TextView) first.itemView.findViewById(R.id.panel_title)).getText().toString());
        assertEquals("1, 2, 3...9", ((TextView) first.itemView.findViewById(R.id.panel_example_numbers)).getText().toString());

        server.setConfig("choice_pana", "0");
        names = names(panelList("Bravo Main"));
        assertFalse(names.contains("Choice Pana SP-DP"));
        assertTrue(names.contains("Jodi Digit BOX") && names.contains("Red Bracket") && names.contains("SP-DP-TP"));
        assertEquals(31, names.size());
    }

    @Test
    public void singleDigitBoxPlacesSeveralBids() throws Exception {
        SingleDigitBoxActivity a = open("Single Digit BOX", SingleDigitBoxActivity.class);
        assertEquals("OPEN", text(a, R.id.status_button));
        // Position 2 with 10 points and position 9 with 20 points give 2 bids and 10 + 20 = 30
        // points.
        points(a, 2, "10"); // digit 3
        points(a, 9, "20"); // digit 0
        assertEquals("2", text(a, R.id.bid_count_text));
        assertEquals("30", text(a, R.id.total_amount_text));
        // Digit 0's bid comes first, so it was stored after digit 3's.
        placeAndCheck(a, 2, 30, "0:OPEN:20", "3:OPEN:10");
    }

    @Test
    public void singleDigitBoxKeepsTheSlipWhenARowIsRebound() throws Exception {
        SingleDigitBoxActivity a = open("Single Digit BOX", SingleDigitBoxActivity.class);
        points(a, 2, "10"); // digit 3
        RecyclerView grid = recycler(a, R.id.digit_grid_recycler);
        // The holder bound to digit 3 is bound again to position 9, as happens when a row is
        // recycled while scrolling.
        SingleDigitBoxActivity.DigitAdapter.DigitViewHolder h = (SingleDigitBoxActivity.DigitAdapter.DigitViewHolder) row(grid, 2);
        ((SingleDigitBoxActivity.DigitAdapter) grid.getAdapter()).bindViewHolder(h, 9); // the row recycled for digit 0
        // After the rebind, typing must go to digit 0 while digit 3 keeps its 10. That gives 2
        // bids and 30 points; if the input still wrote to digit 3, the slip would hold a single
        // bid of 20.
        h.pointsInput.setText("20");
        assertEquals("2", text(a, R.id.bid_count_text));
        assertEquals("30", text(a, R.id.total_amount_text));
    }

    @Test
    public void overlaysLeftWithTheScreenIgnoreTheirLateSteps() throws Exception {
        SingleDigitBoxActivity a = open("Single Digit BOX", SingleDigitBoxActivity.class);
        ProgressOverlay loading = SingleDigitBoxActivity.getLoadingHelper(a);
        SuccessOverlay success = SingleDigitBoxActivity.getSuccessHelper(a);
        // Starts the loading overlay, then shows the success step from another thread, as a late
        // network reply would.
        loading.showLoading("Submitting Bid...", true);
        Thread reply = new Thread(success::showBidSubmitted);
        reply.start();
        reply.join();
        loading.release();
        success.release();
        // A progress update after release must not bring the overlay back. After idling, neither
        // overlay may be visible.
        loading.updateProgress("Creating account...");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isVisible());
        assertFalse(success.isVisible());
    }

    @Test
    public void jodiDigitBoxPlacesSeveralBids() throws Exception {
        JodiDigitBoxActivity a = open("Jodi Digit BOX", JodiDigitBoxActivity.class);
        // Positions 5 and 47 are the jodis 05 and 47, as the expected history shows, so 10 + 15 =
        // 25 points.
        points(a, 5, "10");
        points(a, 47, "15");
        assertEquals("25", text(a, R.id.total_amount_text));
        // Jodi bids are recorded under CLOSE even though the market has not opened.
        placeAndCheck(a, 2, 25, "47:CLOSE:15", "05:CLOSE:10");
    }

    @Test
    public void redBracketPlacesSeveralBids() throws Exception {
        RedBracketActivity a = open("Red Bracket", RedBracketActivity.class);
        // Each jodi is added with 10 points, giving 2 bids and 20 points, both under CLOSE.
        for (String jodi : new String[]{"16", "50"}) {
            type(a, R.id.red_bracket_input, jodi);
            type(a, R.id.points_input, "10");
            click(a, R.id.add_bid_button);
        }
        assertEquals("2", text(a, R.id.bid_count_text));
        assertEquals("20", text(a, R.id.total_points_text));
        placeAndCheck(a, 2, 20, "50:CLOSE:10", "16:CLOSE:10");
    }

    @Test
    public void choicePanaPlacesEveryMatchingPana() throws Exception {
        ChoicePanaSpDpTpActivity a = open("Choice Pana SP-DP", ChoicePanaSpDpTpActivity.class);
        // Middle and right digits 5 with DP and TP ticked yield the five panas 155, 255, 355, 455
        // and 555. At 10 points each, that is 5 bids and 50 points.
        type(a, R.id.middle_digit_input, "5");
        type(a, R.id.right_digit_input, "5");
        ((CheckBox) a.findViewById(R.id.dp_checkbox)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.tp_checkbox)).setChecked(true);
        type(a, R.id.points_input, "10");
        click(a, R.id.add_bid_button);
        assertEquals("Bids: 5", text(a, R.id.bid_count_text));
        assertEquals("Points: 50", text(a, R.id.total_points_text));
        placeAndCheck(a, 5, 50, "555:OPEN:10", "455:OPEN:10", "355:OPEN:10", "255:OPEN:10", "155:OPEN:10");
        // After the bid the header must show the server's new wallet, formatted the way
        // EdgeToEdgeHelper formats it.
        assertEquals(EdgeToEdgeHelper.formatCurrency(String.valueOf(home().getDouble("wallet"))), text(a, R.id.header_wallet));
    }

    /**
     * Checks that the newest alert is the amount refusal with the given message, then dismisses it
     * before the next step.
     */
    private static void assertAlert(String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid Bet Amount", shadowOf(alert).getTitle().toString());
        assertEquals(message, shadowOf(alert).getMessage().toString());
        alert.dismiss();
    }

    @Test
    public void emptyOrOutOfLimitPointsAreRefused() throws Exception {
        double wallet = home().getDouble("wallet");
        SingleDigitBoxActivity single = open("Single Digit BOX", SingleDigitBoxActivity.class);
        // Submitting an empty slip only shows a toast, with no dialog.
        click(single, R.id.submit_button);
        assertEquals("Please add at least one bid", ShadowToast.getTextOfLatestToast());
        // On the box screens the 10-point minimum and the 10000-point maximum are checked only
        // after the confirmation dialog is accepted.
        points(single, 0, "5");
        click(single, R.id.submit_button);
        confirm();
        assertAlert("Minimum bid amount is 10 points");

        JodiDigitBoxActivity jodi = open("Jodi Digit BOX", JodiDigitBoxActivity.class);
        points(jodi, 12, "10001");
        click(jodi, R.id.submit_button);
        confirm();
        assertAlert("Maximum bid amount is 10000 points");

        RedBracketActivity red = open("Red Bracket", RedBracketActivity.class);
        // Red bracket refuses a jodi without points with a toast. Points below 10 are refused with
        // an alert when the bid is added, so the bid list stays empty.
        type(red, R.id.red_bracket_input, "11");
        click(red, R.id.add_bid_button);
        assertEquals(ctx.getString(R.string.please_enter_both_red_bracket_points), ShadowToast.getTextOfLatestToast());
        type(red, R.id.points_input, "9");
        click(red, R.id.add_bid_button);
        assertAlert("Minimum bid amount is 10 points");
        assertEquals(0, recycler(red, R.id.bid_list_recycler).getAdapter().getItemCount());

        ChoicePanaSpDpTpActivity choice = open("Choice Pana SP-DP", ChoicePanaSpDpTpActivity.class);
        type(choice, R.id.left_digit_input, "1");
        ((CheckBox) choice.findViewById(R.id.sp_checkbox)).setChecked(true);
        // Choice pana checks the 10000 maximum when adding, so no bid enters the slip.
        type(choice, R.id.points_input, "20000");
        click(choice, R.id.add_bid_button);
        assertAlert("Maximum bid amount is 10000 points");
        assertEquals("Bids: 0", text(choice, R.id.bid_count_text));
        // None of the refusals may have charged the wallet.
        assertEquals(wallet, home().getDouble("wallet"), 0.001);
    }

    @Test
    public void aBidTheServerRefusesLeavesTheSlipToSubmitAgain() throws Exception {
        SingleDigitBoxActivity a = open("Single Digit BOX", SingleDigitBoxActivity.class);
        // 10000 points is within the limit but above the wallet, so the server refuses the bid.
        points(a, 0, "10000"); // within the limit, above the wallet
        click(a, R.id.submit_button);
        confirm();
        // Waits for the button label to return to Submit, the sign that the request has finished.
        StandIn.idleUntil(() -> "Submit".equals(text(a, R.id.submit_button)));
        assertEquals("Error: Insufficient balance", ShadowToast.getTextOfLatestToast());
        // The button is enabled again and no success overlay is shown, so the same slip can be
        // submitted again.
        assertTrue(a.findViewById(R.id.submit_button).isEnabled());
        assertFalse(a.findViewById(R.id.success_text).isShown());
    }

    @Test
    public void onceTheMarketHasOpenedOnlyCloseBidsAreOffered() throws Exception {
        // 16:00 is after Bravo Main's 15:45 open, so only close bids remain.
        at(16, 0);
        PanelListActivity list = panelList("Bravo Main");
        // The Jodi card starts no screen; it shows the Game Closed alert instead.
        assertNull(open(list, "Jodi Digit BOX", JodiDigitBoxActivity.class));
        assertEquals("Game Closed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        SingleDigitBoxActivity a = open(list, "Single Digit BOX", SingleDigitBoxActivity.class);
        // The session is locked to CLOSE, and the status button is disabled so it cannot be
        // switched back to OPEN.
        assertEquals("CLOSE", text(a, R.id.status_button));
        assertFalse(a.findViewById(R.id.status_button).isEnabled());
        points(a, 4, "10"); // digit 5
        placeAndCheck(a, 1, 10, "5:CLOSE:10");
    }
}
