/*
 * Robolectric tests that open the bid history, chart, raw data, rate list, how-to-play and game
 * rules screens against the ApiStubServer from StandIn. Each test logs in, seeds bids or config
 * through ApiService, starts a screen, and compares what the screen shows with what the same API
 * calls return. The text helpers flatten the visible TextViews of a view tree, depth first in
 * layout order, so rows can be compared as plain string lists. The server's clock and config
 * outlive a single test, so config changes are undone in finally blocks, and openMarkets fixes the
 * clock so bids are accepted.
 */
package com.pelrorix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrorix.stub.ApiStubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** Issue 10: my bids, chart, raw data, rates, how to play and game rules against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HistoryInfoJobsTest {
    private static final int HOME = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
    private ApiStubServer server;
    private Context context;
    private ApiService api;

    @Before
    public void setUp() {
        server = StandIn.server();
        context = RuntimeEnvironment.getApplication();
        // The tests use the same ApiService singleton as the screens, both to seed data and to
        // read the values the screens are expected to show.
        api = ApiService.getInstance(context);
    }

    /** flags: HomeActivity's quick actions add REORDER_TO_FRONT; the other callers add none. */
    private <T extends Activity> T open(Class<T> screen, int flags) {
        // setup() runs the activity through create, start and resume, so the screen has already
        // begun its first load when it is returned.
        return Robolectric.buildActivity(screen, new Intent(context, screen).addFlags(flags)).setup().get();
    }

    /** Markets open at 10:00 (every main market takes open and close bids). */
    private void openMarkets() {
        ZoneId zone = ZoneId.systemDefault();
        // Uses the system zone for both the LocalDate conversion and the clock, so the server's
        // wall time is exactly 10:00:00. The bid rows in the first test expect that timestamp.
        server.setClock(Clock.fixed(LocalDate.of(2030, 1, 15).atTime(10, 0).atZone(zone).toInstant(), zone));
    }

    /** What HomeActivity's Home2DataCallback does with home2: markets and config into AppConfig. */
    private void loadHome(String token) {
        StandIn.Reply home = StandIn.call(cb -> api.getHome2Data(token, "", "", cb));
        AppConfig.getInstance(context).applyHome2Data(home.success);
    }

    private static void idle() {
        // Runs every task already queued on the main looper, so posted UI updates are applied
        // before views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void texts(View view, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped along with its whole subtree, so the list
        // holds only what the user can see.
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextView's own text is added before any children. Buttons extend TextView, so their
        // labels appear in the list too.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        // The instanceof test in the loop condition gives plain views zero iterations. Children
        // are visited in index order, which keeps the output in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    private static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        // Idles first so that adapter binds and other posted updates land before the tree is read.
        idle();
        texts(activity.findViewById(id), out);
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The totals line MyBidsActivity should show for one page of bet-history. */
    private String totals(JSONArray page) {
        double sum = 0;
        // Sums the "amount" of every entry on the page. For amounts 10 and 30 the totals line gets
        // count 2 and formatAmount(40.0).
        for (int i = 0; i < page.length(); i++) sum += page.optJSONObject(i).optDouble("amount");
        // The count is the page length, not the server's total, so this matches the screen only
        // when the screen shows that same single page.
        return context.getString(R.string.bid_totals, page.length(), MyBidsActivity.formatAmount(sum));
    }

    private static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Idling lets the spinner's selection callback, and any load it starts, run before the
        // caller continues.
        idle();
    }

    @Test
    public void myBidsListsPlacedBidsWithTotalsFilteredByType() {
        String token = StandIn.logIn(context);
        openMarkets();
        // The digit, amount and session lists line up by position: digit 4 for 10 on OPEN, and
        // digit 7 for 30 on CLOSE.
        StandIn.call(cb -> api.placeBet("4,7", "10,30", "Bravo Main", token, "OPEN,CLOSE", null, cb));

        MyBidsActivity bids = open(MyBidsActivity.class, HOME);
        StandIn.idleUntil(() -> !shown(bids, R.id.progress_bar));
        // Reads page 1 with page size 20 and an empty type, the same first page the screen loads,
        // so both sides count the same bids.
        JSONArray all = StandIn.call(cb -> api.getBetHistory(token, 0, 1, 20, "", cb)).success.optJSONArray("data");
        assertEquals(totals(all), text(bids, R.id.totals_text));
        List<String> rows = texts(bids, R.id.bids_recycler);
        // Each row contributes five texts: market, amount, bid description, status and time. The
        // CLOSE bid was placed second and is listed first. Only the first ten texts are checked
        // because bids from other tests may follow.
        assertEquals("newest first", List.of("Bravo Main", "₹30", "single 7 CLOSE", "pending", "2030-01-15 10:00:00",
                "Bravo Main", "₹10", "single 4 OPEN", "pending", "2030-01-15 10:00:00"), rows.subList(0, 10));

        // Type spinner position 2 is expected to give the same rows as the "close" filter queried
        // just below.
        select(bids, R.id.type_spinner, 2);
        StandIn.idleUntil(() -> !shown(bids, R.id.progress_bar));
        JSONArray close = StandIn.call(cb -> api.getBetHistory(token, 0, 1, 20, "close", cb)).success.optJSONArray("data");
        assertEquals(totals(close), text(bids, R.id.totals_text));
        rows = texts(bids, R.id.bids_recycler);
        assertTrue(rows.toString(), rows.contains("single 7 CLOSE"));
        assertFalse(rows.toString(), rows.stream().anyMatch(r -> r.endsWith(" OPEN")));
    }

    @Test
    public void myBidsLoadsMorePagesAndSwitchesToWinHistory() {
        String token = StandIn.logIn(context);
        openMarkets();
        // A minimum of 1 lets one-point bids through. The finally block puts back 10 even if
        // placing fails, so other tests see the usual minimum.
        server.setConfig("min_single_bet_amount", "1");
        try {
            int had = StandIn.call(cb -> api.getBetHistory(token, 0, 1, 20, "", cb)).success.optInt("total");
            // Builds 1 + max(0, 20 - had) entries. For example, had = 2 gives 19 entries and a
            // total of 21, which is more than one page of 20.
            String ones = "1" + ",1".repeat(Math.max(0, 20 - had)); // digit 1 for 1 point, enough for two pages
            // The same list serves as both digits and amounts, so every bid is digit 1 for 1
            // point. The empty session argument differs from the OPEN,CLOSE used above.
            StandIn.call(cb -> api.placeBet(ones, ones, "Comet Night", token, "", null, cb));
        } finally {
            server.setConfig("min_single_bet_amount", "10");
        }
        int total = StandIn.call(cb -> api.getBetHistory(token, 0, 1, 20, "", cb)).success.optInt("total");

        MyBidsActivity bids = open(MyBidsActivity.class, HOME);
        StandIn.idleUntil(() -> !shown(bids, R.id.progress_bar));
        // The total is at least 21 here, so the first page is always a full 20.
        assertTrue(text(bids, R.id.totals_text).startsWith("Total bids: 20 "));
        assertTrue(shown(bids, R.id.load_more_button));
        bids.findViewById(R.id.load_more_button).performClick();
        StandIn.idleUntil(() -> !shown(bids, R.id.progress_bar));
        // After one load-more, up to 40 bids are shown, and the button stays visible only if the
        // server holds more than 40.
        assertTrue(text(bids, R.id.totals_text).startsWith("Total bids: " + Math.min(total, 40) + " "));
        assertEquals(total > 40, shown(bids, R.id.load_more_button));

        bids.findViewById(R.id.tab_win_history).performClick();
        StandIn.idleUntil(() -> !shown(bids, R.id.progress_bar));
        assertFalse("win history takes no type", shown(bids, R.id.type_spinner));
        int wins = StandIn.call(cb -> api.getWinBetHistory(token, 0, 1, 20, cb)).success.optJSONArray("data").length();
        // The expected win count is the length of the first win-history page, and the empty text
        // must show exactly when that count is 0.
        assertTrue(text(bids, R.id.totals_text).startsWith("Total wins: " + wins + " "));
        assertEquals(wins == 0, shown(bids, R.id.empty_text));
    }

    /** Issue 18: a result declared through the stand-in's hook pays the winning bid of a game screen. */
    @Test
    public void aDeclaredResultPaysTheWinningBidIntoMyBidsWalletAndPassbook() throws Exception {
        String token = StandIn.logIn(context);
        openMarkets();
        // The extras mark both the open and close sessions as available for Bravo Main's main
        // game.
        Intent game = new Intent(context, SinglePanaActivity.class).putExtra("market_name", "Bravo Main")
                .putExtra("game_type", "main").putExtra("is_open", "1").putExtra("is_close", "1");
        SinglePanaActivity pana = Robolectric.buildActivity(SinglePanaActivity.class, game).setup().get();
        // Each pass fills points and number and then taps add, which stages two single pana bids
        // of 10 each: 128 and 137.
        for (String number : new String[]{"128", "137"}) {
            pana.pointsInput.setText("10");
            pana.firstInput.setText(number);
            pana.addBidButton.performClick();
        }
        pana.submitButton.performClick();
        // Submitting shows a confirmation dialog, and the bids are only placed once its positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> pana.successHelper.isVisible());
        // Declaring "128-16-457" makes the open pana 128 the winner, while 137 loses.
        server.declareResult("Bravo Main", "128-16-457");

        MyBidsActivity bids = open(MyBidsActivity.class, HOME);
        bids.findViewById(R.id.tab_win_history).performClick();
        StandIn.idleUntil(() -> !shown(bids, R.id.progress_bar));
        assertEquals(List.of("Bravo Main", "₹10", "single pana 128 OPEN", "Won ₹1500"), texts(bids, R.id.bids_recycler).subList(0, 4));
        assertTrue(text(bids, R.id.totals_text).startsWith("Total wins: 1 "));
        // Traces the wallet as 1000 before betting, minus 20 staked on two bids, plus the 1500
        // win, giving 2480.
        assertEquals(1000 - 20 + 1500, StandIn.call(cb -> api.getDepositInfo(token, 0, cb)).success.getDouble("wallet"), 0.001);
        JSONObject credit = StandIn.call(cb -> api.getPassbook(token, 0, 1, "", cb)).success.getJSONArray("data").getJSONObject(0);
        // Joins type, amount and remark of the newest passbook entry so one assertion covers the
        // win credit.
        assertEquals("credit 1500 Win: Bravo Main single_pana 128", credit.getString("type") + " " + credit.get("amount") + " " + credit.getString("remark"));
    }

    /** Picks 2025-01-<day> in the chart's date dialog and waits for the chart. */
    private static void pickDay(Activity chart, int day) {
        chart.findViewById(R.id.date_button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 0 selects January.
        picker.updateDate(2025, 0, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The expected label zero-pads by hand, so day must be 1 to 9.
        assertEquals("2025-01-0" + day, text(chart, R.id.date_button));
        StandIn.idleUntil(() -> !shown(chart, R.id.progress_bar));
    }

    @Test
    public void chartListsAMarketsResultsForTheChosenDateOrSaysThereAreNone() {
        loadHome(StandIn.logIn(context));
        MarketChartActivity chart = open(MarketChartActivity.class, HOME);
        Spinner markets = chart.findViewById(R.id.market_spinner);
        // The search starts at position 1, so position 0 of the spinner is never compared.
        int alpha = 1;
        while (!"Alpha Day".equals(markets.getItemAtPosition(alpha))) alpha++;
        select(chart, R.id.market_spinner, alpha);

        // The day with no results is picked first, then a day with a result, so the test covers
        // both switches: the empty state hiding the list, and data hiding the empty text.
        pickDay(chart, 2);
        assertEquals("No results for Alpha Day on 2025-01-02", text(chart, R.id.empty_text));
        assertFalse(shown(chart, R.id.chart_recycler));
        pickDay(chart, 1);
        assertEquals(List.of("Alpha Day", "236-18-459"), texts(chart, R.id.chart_recycler));
        assertFalse(shown(chart, R.id.empty_text));
    }

    @Test
    public void rawDataLoadsEverySectionAndRefreshes() {
        String token = StandIn.logIn(context);
        // Opened with no flags, unlike the quick-action screens.
        RawDataActivity raw = open(RawDataActivity.class, 0);
        // The refresh button is enabled again only after loading, so its state marks the end of
        // the load.
        StandIn.idleUntil(() -> raw.findViewById(R.id.refresh_button).isEnabled());
        List<String> shown = texts(raw, R.id.raw_data_container);
        assertEquals("Markets", shown.get(0));
        for (String step : context.getResources().getStringArray(R.array.raw_data_steps)) assertTrue(step, shown.contains(step));
        assertTrue(shown.get(shown.size() - 2).startsWith("Results 20"));
        assertFalse(shown.toString(), String.join("\n", shown).contains("Failed to load"));

        ViewGroup container = raw.findViewById(R.id.raw_data_container);
        // Maps a text index to a container child index, which assumes every child of the container
        // contributes exactly one visible text, in order.
        container.getChildAt(shown.indexOf(shown.stream().filter(t -> t.startsWith("Alpha Day   ")).findFirst().get())).performClick();
        StandIn.idleUntil(() -> shown(raw, R.id.raw_data_detail));
        // (?s) lets .* cross newlines, so the detail must be the market name on its own line
        // followed by JSON that contains the result.
        assertTrue(text(raw, R.id.raw_data_detail), text(raw, R.id.raw_data_detail).matches("(?s)Alpha Day\n\\{.*236-18-459.*"));

        openMarkets();
        JSONObject placed = StandIn.call(cb -> api.placeBet("123", "10", "Alpha Day", token, "OPEN", null, cb)).success;
        // Builds the "id": N fragment as it appears in the pretty-printed JSON of the bid history
        // section.
        String id = "\"id\": " + placed.optJSONArray("data").optJSONObject(0).optInt("id");
        raw.findViewById(R.id.refresh_button).performClick();
        // Checked right after the click, before idling, so the button must be disabled
        // synchronously when a refresh starts.
        assertFalse(raw.findViewById(R.id.refresh_button).isEnabled());
        StandIn.idleUntil(() -> raw.findViewById(R.id.refresh_button).isEnabled());
        List<String> after = texts(raw, R.id.raw_data_container);
        assertEquals(shown.size(), after.size());
        // The text right after the "Bid history" heading is that section's body, which must now
        // include the new bid's id.
        assertTrue(after.get(after.indexOf("Bid history") + 1).contains(id));
        assertFalse("detail cleared", shown(raw, R.id.raw_data_detail));
    }

    @Test
    public void rateListShowsEachGameTypesRate() {
        String token = StandIn.logIn(context);
        loadHome(token);
        RateDataActivity rates = open(RateDataActivity.class, HOME);
        StandIn.idleUntil(() -> texts(rates, R.id.rate_recycler).size() > 20);
        List<String> shown = texts(rates, R.id.rate_recycler);
        JSONObject served = StandIn.call(cb -> api.getRate(token, cb)).success;
        // games and keys are parallel: the display name at index i is paired with the rate field
        // keys[i] in the response.
        String[] games = {"Single", "Jodi", "Single Panna", "Double Panna", "Triple Panna", "Half Sangam", "Full Sangam"};
        String[] keys = {"single", "jodi", "singlepatti", "doublepatti", "triplepatti", "halfsangam", "fullsangam"};
        assertEquals("Game Win Ratio for all Bids", shown.get(0));
        // The heading is at index 0 and each game takes two texts after it, for example Single
        // Panna (i = 2) at index 5 with its rate at 6.
        for (int i = 0; i < keys.length; i++) assertEquals(List.of(games[i], served.optString(keys[i])), shown.subList(2 * i + 1, 2 * i + 3));
        int star = shown.indexOf("Main Starline Game Win Ratio");
        assertEquals(List.of("Single", served.optJSONObject("star").optString("single")), shown.subList(star + 1, star + 3));
        assertTrue(shown.contains("Main Delhi Game Win Ratio"));
    }

    @Test
    public void rateListFallsBackToBuiltInRatesWhenTheCallFails() {
        StandIn.logIn(context);
        // With no active network the rate call fails, which triggers the toast and the built-in
        // table.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RateDataActivity rates = open(RateDataActivity.class, HOME);
        assertEquals("Failed to load rate data. Showing default rates.", ShadowToast.getTextOfLatestToast());
        List<String> shown = texts(rates, R.id.rate_recycler);
        assertEquals(List.of("Game Win Ratio for all Bids", "Single", "1Rs ka 9.5Rs"), shown.subList(0, 3));
    }

    private static void failLoad(WebView web) {
        // The proxy answers isForMainFrame with TRUE and every other method with null, so calling
        // a primitive-returning method on it would throw a NullPointerException.
        WebResourceRequest mainFrame = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> "isForMainFrame".equals(m.getName()) ? Boolean.TRUE : null);
        // Calls the screen's own WebViewClient directly, as if loading the page had failed.
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame, new WebResourceError() {
            @Override public int getErrorCode() { return -2; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        idle();
    }

    @Test
    public void howToPlayOpensTheConfiguredVideoAndFallsBackToYouTube() {
        // The config is cleared again before the screen opens, so the asserted URL can only come
        // from what loadHome applied to AppConfig.
        server.setConfig("how_to_play_video", "https://youtu.be/abc123XYZ");
        try {
            loadHome(StandIn.logIn(context));
        } finally {
            server.setConfig("how_to_play_video", "");
        }
        HowToPlayActivity play = open(HowToPlayActivity.class, 0);
        WebView web = play.findViewById(R.id.video_webview);
        // The short share link is turned into an embed URL with autoplay and inline play
        // parameters.
        assertEquals("https://www.youtube.com/embed/abc123XYZ?autoplay=1&playsinline=1", shadowOf(web).getLastLoadedUrl());

        failLoad(web);
        // After a main-frame load error, the screen opens the watch URL in a separate app pinned
        // to a package, and finishes itself.
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.youtube.com/watch?v=abc123XYZ", next.getDataString());
        assertEquals("com.google.android.youtube", next.getPackage());
        assertTrue(play.isFinishing());
    }

    @Test
    public void howToPlayLoadsOtherLinksAsTheyAreAndSaysWhenThereIsNone() {
        // MainStarlineActivity's guide button hands its link over as "videoUrl".
        String link = "https://videos.example.com/guide.mp4";
        // A link passed as "videoUrl" is loaded unchanged, and its fallback intent has no package.
        HowToPlayActivity play = Robolectric.buildActivity(HowToPlayActivity.class,
                new Intent(context, HowToPlayActivity.class).putExtra("videoUrl", link)).setup().get();
        WebView web = play.findViewById(R.id.video_webview);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        failLoad(web);
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(link, next.getDataString());
        assertNull(next.getPackage());

        // With neither an extra nor a configured video, only the empty text is shown.
        HowToPlayActivity none = open(HowToPlayActivity.class, 0);
        assertTrue(shown(none, R.id.empty_text));
        assertFalse(shown(none, R.id.video_webview));
    }

    @Test
    public void gameRulesShowsTheServersRules() {
        String token = StandIn.logIn(context);
        GameRulesActivity rules = open(GameRulesActivity.class, 0);
        StandIn.idleUntil(() -> !shown(rules, R.id.progress_bar));
        JSONArray served = StandIn.call(cb -> api.getGameRules(token, cb)).success.optJSONArray("data");
        StringBuilder expected = new StringBuilder();
        // Each rule becomes title, newline, rule, and rules are separated by a blank line. Two
        // rules give "T1\nR1\n\nT2\nR2".
        for (int i = 0; i < served.length(); i++) {
            JSONObject rule = served.optJSONObject(i);
            expected.append(i > 0 ? "\n\n" : "").append(rule.optString("title")).append("\n").append(rule.optString("rule"));
        }
        assertEquals(expected.toString(), text(rules, R.id.rules_text));
        assertFalse(shown(rules, R.id.empty_text));
    }

    @Test
    public void screensWithoutASessionAskToLogInAgain() {
        // No logIn call is made in this test, and each screen must show the same login prompt.
        for (Class<? extends Activity> screen : List.of(MyBidsActivity.class, MarketChartActivity.class,
                RawDataActivity.class, GameRulesActivity.class)) {
            Activity activity = open(screen, 0);
            assertEquals(screen.getSimpleName(), "Please log in again to see this page", text(activity, R.id.empty_text));
        }
    }
}
