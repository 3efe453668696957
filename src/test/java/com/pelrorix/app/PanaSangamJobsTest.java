/*
 * Runs the pana and sangam bet screens end to end against the ApiStubServer. Each test opens Bravo
 * Main's panel list, taps a game card and drives the GameBetActivity that starts. Entries are
 * typed into the screen's inputs and added to its bid list. The slip is then sent through a
 * confirm dialog, and its answer arrives on the main looper. The server clock is fixed at 10:00 so
 * bids are accepted and moved to 18:00 to close the market. setUp must call StandIn.server()
 * before logIn so the login is made against the freshly reset server.
 */
package com.pelrorix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import java.util.Arrays;
import java.util.List;

/** Issue 8: the pana and sangam game screens, opened from the panel list of Bravo Main (15:45-17:45). */
@RunWith(RobolectricTestRunner.class)
public class PanaSangamJobsTest {
    private ApiStubServer server;
    private Context context;
    /**
     * Session token from StandIn.logIn, passed to the direct ApiService calls that read the wallet
     * and the bet history.
     */
    private String token;

    @Before
    public void setUp() {
        server = StandIn.server();
        // 10:00 is before the 05:45 PM close given in the panel extras, so the server accepts bids
        // at this time.
        server.setClock(at(10));
        context = RuntimeEnvironment.getApplication();
        token = StandIn.logIn(context);
    }

    @After
    public void tearDown() {
        // The server outlives the test, so a fixed clock left in place would carry into the next
        // test class.
        server.setClock(Clock.systemDefaultZone());
    }

    /**
     * Freezes the clock at the given hour of today in the default zone; for example at(18) is
     * 18:00 today, after Bravo Main's 05:45 PM close.
     */
    private static Clock at(int hour) {
        ZoneId zone = ZoneId.systemDefault();
        return Clock.fixed(LocalDate.now(zone).atTime(hour, 0).atZone(zone).toInstant(), zone);
    }

    /** Bravo Main's panel list, opened with the extras MarketAdapter sends. */
    private PanelListActivity panels() {
        // Every extra is a string, including the "1" flags for is_open and is_close.
        Intent list = new Intent(context, PanelListActivity.class).putExtra("market_name", "Bravo Main")
                .putExtra("game_type", "main").putExtra("is_open", "1").putExtra("is_close", "1")
                .putExtra("open_time", "03:45 PM").putExtra("close_time", "05:45 PM");
        return Robolectric.buildActivity(PanelListActivity.class, list).setup().get();
    }

    /** Taps the game's card in the panel list and starts the screen it opens. */
    private static GameBetActivity open(PanelListActivity panels, String card) throws Exception {
        RecyclerView recycler = panels.findViewById(R.id.panel_list_recycler);
        List<PanelListActivity.PanelItem> items = ((PanelListActivity.PanelAdapter) recycler.getAdapter()).items;
        // The card must be in the list; otherwise items.get throws once position runs past the
        // end.
        int position = 0;
        while (!items.get(position).name.equals(card)) position++;
        recycler.scrollToPosition(position);
        // RecyclerView only creates view holders during layout, so it is measured and laid out at
        // 1080x1920 first; without this, findViewHolderForAdapterPosition would return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent game = shadowOf(panels).getNextStartedActivity();
        // The class started depends on the card; asSubclass fails the test if that class is not a
        // GameBetActivity.
        Class<? extends GameBetActivity> screen = Class.forName(game.getComponent().getClassName()).asSubclass(GameBetActivity.class);
        GameBetActivity activity = Robolectric.buildActivity(screen, game).setup().get();
        // The header shows the market name followed by the card in brackets, for example "Bravo
        // Main [Single Pana]".
        assertEquals("Bravo Main [" + card + "]", activity.headerMarketName.getText().toString());
        return activity;
    }

    /** Types an entry as the user does (a bulk screen adds a whole number as it is typed) and taps Add if it is still there. */
    private static void enter(GameBetActivity a, String first, String second, String points) {
        // Points and second are set before first because a bulk screen acts as soon as first holds
        // a whole number, so the other values must already be in place. Add is then tapped on a
        // non-bulk screen (bulkLength 0), or when first still holds text.
        a.pointsInput.setText(points);
        a.secondInput.setText(second);
        a.firstInput.setText(first);
        if (a.bulkLength == 0 || !GameBetActivity.textOf(a.firstInput).isEmpty()) {
            a.addBidButton.performClick();
        }
    }

    private static List<String> numbers(GameBetActivity a) {
        List<String> out = new ArrayList<>();
        // Each bid becomes "number session", for example "128 CLOSE", so one list comparison
        // checks number, session and order together.
        for (GameBetActivity.GameBid bid : a.bidList) out.add(bid.number + " " + bid.session);
        return out;
    }

    private static void confirm() {
        // Presses the positive button of the latest AlertDialog, which is the submit confirmation;
        // idling the main looper then runs whatever the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void singlePanaPlacesTwoBidsThroughItsFourControls() throws Exception {
        // The wallet is read before betting so the 20-point drop can be checked at the end.
        double before = StandIn.call(cb -> ApiService.getInstance(context).getDepositInfo(token, 0, cb)).success.getDouble("wallet");
        GameBetActivity a = open(panels(), "Single Pana");
        assertTrue(a instanceof SinglePanaActivity);
        for (View control : new View[]{a.findViewById(R.id.header_back), a.statusButton, a.addBidButton, a.submitButton}) {
            // All four controls share the listener type app.support.PanaClickListener.
            assertTrue(shadowOf(control).getOnClickListener() instanceof app.support.PanaClickListener);
        }

        a.statusButton.performClick();
        AlertDialog sessions = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the session dialog is CLOSE, as the button text then confirms.
        shadowOf(sessions).clickOnItem(1);
        assertEquals("CLOSE", a.statusButton.getText().toString());

        // With points left empty the entry is refused with a toast and nothing is added.
        enter(a, "128", "", "");
        assertEquals(context.getString(R.string.please_enter_valid_points), ShadowToast.getTextOfLatestToast());
        assertTrue(a.bidList.isEmpty());
        enter(a, "128", "", "10");
        enter(a, "137", "", "10");
        assertEquals(Arrays.asList("128 CLOSE", "137 CLOSE"), numbers(a));
        // Two bids of 10 points each give a total of 20.
        assertEquals("Total Points: 20", a.totalPointsText.getText().toString());

        a.submitButton.performClick();
        confirm();
        StandIn.idleUntil(() -> a.successHelper.isVisible());
        assertEquals("Bid placed successfully", a.successHelper.messageView.getText().toString());
        // Moving the looper on three seconds lets the success screen's delayed step start
        // HomeActivity and finish this activity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        JSONArray bets = StandIn.call(cb -> ApiService.getInstance(context).getBetHistory(token, 0, 1, 2, "single_pana", cb)).success.getJSONArray("data");
        for (int i = 0; i < 2; i++) {
            // The history lists the newest bid first, so 137, added second, is at index 0 and 128
            // is at index 1.
            assertEquals(i == 0 ? "137" : "128", bets.getJSONObject(i).getString("number"));
            assertEquals("Bravo Main", bets.getJSONObject(i).getString("market"));
            assertEquals("CLOSE", bets.getJSONObject(i).getString("session"));
            assertEquals(10, bets.getJSONObject(i).getInt("amount"));
        }
        double after = StandIn.call(cb -> ApiService.getInstance(context).getDepositInfo(token, 0, cb)).success.getDouble("wallet");
        // The wallet is a double, so it is compared within 0.001.
        assertEquals(before - 20, after, 0.001);
        // The header shows the wallet after the bet, formatted the same way
        // EdgeToEdgeHelper.formatCurrency formats it.
        assertEquals(EdgeToEdgeHelper.formatCurrency(String.valueOf(after)), a.headerWallet.getText().toString());
    }

    /**
     * Each screen's own rule: an entry not of its type is refused before anything is sent, a
     * valid one adds the bids it stands for, and the slip reaches the stand-in and its answer the
     * screen through the handler the dispatchers name (the market has closed meanwhile, so
     * nothing is spent: the stand-in checks the numbers first and then refuses the time).
     */
    @Test
    public void eachScreenTakesOnlyItsOwnEntries() throws Exception {
        // A choice of -1 leaves choiceGroup untouched, and 1 checks its second radio button. The
        // last column is what one valid entry expands to; for example, 1234 on Single Pana BOX
        // gives the four three-digit choices 123 124 134 234.
        Object[][] rows = {
                // card, choice, invalid first/second, valid first/second, bids it adds
                {"Single Pana", -1, "112", "", "128", "", "128"},
                {"Single Pana Bulk", -1, "550", "", "137", "", "137"},
                {"Double Pana", -1, "123", "", "100", "", "100"},
                {"Double Pana Bulk", -1, "111", "", "228", "", "228"},
                {"Triple Pana", -1, "100", "", "000", "", "000"},
                {"Single Pana BOX", -1, "12", "", "1234", "", "123 124 134 234"},
                {"Double Pana BOX", -1, "1", "", "12", "", "112 122"},
                {"Triple Pana BOX", -1, "", "", "12", "", "111 222"},
                {"SP Motor", -1, "12", "", "1234", "", "123 124 134 234"},
                {"DP Motor", -1, "1", "", "123", "", "112 113 122 133 223 233"},
                {"SP-DP-TP", 1, "", "", "", "2", "110 228 255 200 336 499 660 688 778"},
                {"Full Sangam", -1, "123", "465", "123", "456", "123-456"},
                {"Half Sangam - Open", -1, "12", "456", "6", "456", "6-456"},
                {"Half Sangam - Close", -1, "123", "", "123", "6", "123-6"},
                {"Full Sangam Family", -1, "112", "2", "111", "222", "111-222 111-227 111-277 111-777 116-222 116-227 116-277 116-777 166-222 166-227 166-277 166-777 666-222 666-227 666-277 666-777"},
                {"Half Sangam Family A", -1, "1", "1", "1", "222", "1-222 1-227 1-277 1-777 6-222 6-227 6-277 6-777"},
                {"Half Sangam Family B", -1, "111", "222", "111", "2", "111-2 111-7 116-2 116-7 166-2 166-7 666-2 666-7"},
        };
        // The screens whose invalid entry above is refused for its second input.
        List<String> secondRefused = Arrays.asList("SP-DP-TP", "Full Sangam", "Half Sangam - Close", "Full Sangam Family",
                "Half Sangam Family A", "Half Sangam Family B");
        // One panel list is reused for every row; each game screen is closed with its back button
        // before the next card is tapped.
        PanelListActivity panels = panels();
        for (Object[] row : rows) {
            // The clock goes back to 10:00 for each row because the previous row ended with it at
            // 18:00.
            server.setClock(at(10));
            GameBetActivity a = open(panels, (String) row[0]);
            if ((int) row[1] >= 0) ((RadioButton) a.choiceGroup.getChildAt((int) row[1])).setChecked(true);
            enter(a, (String) row[2], (String) row[3], "10");
            // Picks whose hint the invalid_entry toast should quote: the second input for screens
            // listed in secondRefused, otherwise the first input.
            CharSequence refused = (secondRefused.contains(row[0]) ? a.secondInput : a.firstInput).getHint();
            assertEquals((String) row[0], context.getString(R.string.invalid_entry, refused), ShadowToast.getTextOfLatestToast());
            assertTrue((String) row[0], a.bidList.isEmpty());
            // Submit stays disabled while the bid list is empty.
            assertFalse(a.submitButton.isEnabled());

            enter(a, (String) row[4], (String) row[5], "10");
            List<String> expected = new ArrayList<>();
            // Every expected bid carries OPEN because no session is picked on these screens.
            for (String n : ((String) row[6]).split(" ")) expected.add(n + " OPEN");
            assertEquals((String) row[0], expected, numbers(a));

            // The market is closed only after the bids are in, so the refusal comes from the
            // server's time check rather than from the screen.
            server.setClock(at(18));
            a.submitButton.performClick();
            confirm();
            // Submit being enabled again shows that the server's answer has reached the screen.
            StandIn.idleUntil(() -> a.submitButton.isEnabled());
            assertEquals((String) row[0], "Error: Bidding is closed for this market", ShadowToast.getTextOfLatestToast());
            // A refused slip keeps all its bids on the screen.
            assertEquals(expected.size(), a.bidList.size());
            a.findViewById(R.id.header_back).performClick();
            assertTrue(a.isFinishing());
        }
    }
}
