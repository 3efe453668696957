/*
 * Builds a scrolling dump of server replies. Each request adds a bold title and a selectable
 * monospace body to one container, in the order the answers arrive. The steps run one request at a
 * time: every callback posts to the UI thread, and the step callbacks then call runStep with the
 * next number, so one failed step never stops the steps after it. The loading flag and the
 * disabled Refresh button cover the whole chain, from startLoading until the results handler calls
 * finishLoading. readSession reads session and user once per load, and every step reuses them.
 */
package com.pelrorix.app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the server's data for the signed-in user as raw JSON, one section per request. Loading
 * starts with the market list (ListCallback; tapping a market shows its result history through
 * DetailCallback), then runs steps one to thirteen one after another, each adding its section
 * whether it answered or failed, and ends with today's results of every market
 * (RawDataResultHandler). Refresh asks for the market list again (RefreshCallback) and, once it
 * answers, replaces every section; a failed refresh keeps what is shown.
 */
public class RawDataActivity extends AppCompatActivity {
    /**
     * Tag for the log lines of failed steps and failed refreshes.
     */
    private static final String TAG = "RawDataActivity";
    /**
     * Page size for the four paged history steps, which all ask for page 1.
     */
    private static final int PER_PAGE = 20;

    private ProgressBar progressBar;
    private TextView emptyText;
    /**
     * One view shared by all market details; each new tap on a market overwrites it.
     */
    private TextView detailText;
    private LinearLayout container;
    private Button refreshButton;

    /**
     * Set by readSession before any request. loadDetail checks it again because a row can be
     * tapped at any time.
     */
    private String session;
    private int user;
    /**
     * True from startLoading until finishLoading, and refresh ignores taps while it is set.
     * loadRawData does not check it; it runs only from onCreate.
     */
    private boolean loading = false;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raw_data);

        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.empty_text);
        detailText = findViewById(R.id.raw_data_detail);
        container = findViewById(R.id.raw_data_container);
        refreshButton = findViewById(R.id.refresh_button);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        refreshButton.setOnClickListener(v -> refresh());

        loadRawData();
    }

    /** Reads the session; without one, says so and returns false. */
    private boolean readSession() {
        AuthManager authManager = AuthManager.getInstance(this);
        session = authManager.getSessionToken();
        // A null token and an empty token both count as signed out, and then no request is made.
        if (session == null || session.isEmpty()) {
            emptyText.setText(R.string.login_required);
            emptyText.setVisibility(View.VISIBLE);
            return false;
        }
        // user is read only after the session check passes.
        user = FundsActivity.userId(this);
        return true;
    }

    private void loadRawData() {
        if (!readSession()) return;
        startLoading();
        // The first load clears at once. A refresh clears only after its market list has answered.
        clearSections();
        ApiService.getInstance(this).getMarketList(session, new ListCallback(this));
    }

    private void refresh() {
        // A refresh tapped while a load or another refresh is still running is ignored.
        if (loading || !readSession()) return;
        startLoading();
        // The old sections stay on screen until RefreshCallback succeeds.
        ApiService.getInstance(this).getMarketList(session, new RefreshCallback(this));
    }

    private void startLoading() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // Hides the empty text, which readSession may have shown on an earlier try.
        emptyText.setVisibility(View.GONE);
        refreshButton.setEnabled(false);
    }

    private void finishLoading() {
        // Called only at the end of the chain or after a failed refresh; a failed step does not
        // end loading.
        loading = false;
        progressBar.setVisibility(View.GONE);
        refreshButton.setEnabled(true);
    }

    private void clearSections() {
        // Also removes the market rows, since they live in the same container.
        container.removeAllViews();
        detailText.setVisibility(View.GONE);
    }

    /** The market list's section, then one row per market of "data"; a row opens its detail. */
    private void showMarkets(JSONObject response) {
        // The full reply comes first, with the clickable rows below it. The step sections are
        // appended after the rows.
        addSection(getString(R.string.markets), format(response));
        JSONArray markets = response.optJSONArray("data");
        // If data is missing or is not an array, no rows are added.
        for (int i = 0; markets != null && i < markets.length(); i++) {
            JSONObject market = markets.optJSONObject(i);
            String name = market != null ? market.optString("market", "") : "";
            // Entries that are not objects, or that have no market name, are skipped.
            if (name.isEmpty()) continue;
            TextView row = new TextView(this);
            // Example: {"market":"A","result":"1"} gives the row text "A   1", with three spaces
            // between.
            row.setText(name + "   " + market.optString("result", ""));
            row.setTextColor(ContextCompat.getColor(this, R.color.logo_blue));
            row.setPadding(16, 12, 16, 12);
            // Each lambda captures its own name, so every row opens its own market.
            row.setOnClickListener(v -> loadDetail(name));
            container.addView(row);
        }
    }

    /** Runs step n (1 to 13); after the last one, today's results. */
    private void runStep(int step) {
        // Stops the chain once the activity is closing, so late answers start no new requests.
        if (isFinishing() || isDestroyed()) return;
        ApiService api = ApiService.getInstance(this);
        switch (step) {
            case 1: api.getReferral(session, new RawDataStepOneHandler(this)); break;
            case 2: api.getMpinStatus(session, new RawDataStepTwoHandler(this)); break;
            case 3: api.getDepositInfo(session, user, new RawDataStepThreeHandler(this)); break;
            case 4: api.getWithdrawInfo(session, user, new RawDataStepFourHandler(this)); break;
            case 5: api.getWithdrawDetails(session, user, new RawDataStepFiveHandler(this)); break;
            case 6: api.getPassbook(session, user, 1, "", new RawDataStepSixHandler(this)); break;
            case 7: api.getBetHistory(session, user, 1, PER_PAGE, "", new RawDataStepSevenHandler(this)); break;
            case 8: api.getWinBetHistory(session, user, 1, PER_PAGE, new RawDataStepEightHandler(this)); break;
            case 9: api.getDepositHistory(session, user, new RawDataStepNineHandler(this)); break;
            case 10: api.getWithdrawHistory(session, user, new RawDataStepTenHandler(this)); break;
            case 11: api.getJackpotBetHistory(session, user, 1, PER_PAGE, "", new RawDataStepElevenHandler(this)); break;
            case 12: api.getJackpotWinBetHistory(session, user, 1, PER_PAGE, new RawDataStepTwelveHandler(this)); break;
            case 13: api.fetchJackpot(session, new RawDataStepThirteenHandler(this)); break;
            // Step 14, reached after step thirteen, lands here, as would any number outside 1 to
            // 13.
            default:
                // Locale.US keeps the digits ASCII whatever the app's locale is; the day is taken
                // from the device clock.
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                // A null market drops the key, which asks for every market.
                api.getResultHistory(session, today, null, new RawDataResultHandler(this, today));
                break;
        }
    }

    private void onStepLoaded(int step, JSONObject response) {
        // Example: step 3 adds the section titled by raw_data_steps[2], then calls runStep(4).
        addSection(stepTitle(step), format(response));
        runStep(step + 1);
    }

    private void onStepFailed(int step, String error) {
        Log.e(TAG, "Step " + step + " failed: " + error);
        // A failure still adds a titled section holding the error, so each step leaves one section
        // per load.
        addSection(stepTitle(step), getString(R.string.load_failed, error));
        runStep(step + 1);
    }

    private String stepTitle(int step) {
        // Step 1 maps to index 0, so the array needs at least thirteen entries, in step order.
        return getResources().getStringArray(R.array.raw_data_steps)[step - 1];
    }

    private void loadDetail(String market) {
        // Uses the session from the last readSession; without one, the tap is ignored.
        if (session == null || session.isEmpty()) return;
        // A null date drops the key, which asks for every date of the market.
        ApiService.getInstance(this).getResultHistory(session, null, market, new DetailCallback(this, market));
    }

    private void showDetail(String market, String body) {
        // The market name goes on the first line and the body below it; each answer replaces the
        // last one.
        detailText.setText(market + "\n" + body);
        detailText.setVisibility(View.VISIBLE);
    }

    /**
     * Sections are only ever appended, so their order follows the order of the calls.
     */
    private void addSection(String title, String body) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.black));
        titleView.setPadding(0, 16, 0, 4);
        container.addView(titleView);

        TextView bodyView = new TextView(this);
        bodyView.setText(body);
        bodyView.setTypeface(Typeface.MONOSPACE);
        bodyView.setTextSize(12);
        // Made selectable so the raw JSON can be copied.
        bodyView.setTextIsSelectable(true);
        bodyView.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        bodyView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        bodyView.setPadding(12, 12, 12, 12);
        container.addView(bodyView);
    }

    static String format(JSONObject json) {
        // A null reply prints the word null instead of throwing.
        if (json == null) return "null";
        try {
            // Indented by two spaces. If that throws JSONException, the compact one-line form is
            // used instead.
            return json.toString(2);
        } catch (JSONException e) {
            return json.toString();
        }
    }

    /** The market list that starts a load: CallbackDispatchRunnable cases 24 and 25. */
    static final class ListCallback implements ApiService.ApiCallback {
        private final RawDataActivity activity;

        ListCallback(RawDataActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Posted to the UI thread, because both the views and the step chain are touched
            // there.
            activity.runOnUiThread(new CallbackDispatchRunnable(24, this, response));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new CallbackDispatchRunnable(25, this, error));
        }

        static void onResponse(ListCallback callback, JSONObject response) {
            callback.activity.showMarkets(response);
            // The steps start only once the market section and its rows are in place.
            callback.activity.runStep(1);
        }

        static void onFailure(ListCallback callback, String error) {
            RawDataActivity activity = callback.activity;
            // A failed market list still gets its own section and does not stop the steps.
            activity.addSection(activity.getString(R.string.markets), activity.getString(R.string.load_failed, error));
            activity.runStep(1);
        }
    }

    /** One market's result history: CallbackDispatchRunnable cases 26 and 27. */
    static final class DetailCallback implements ApiService.ApiCallback {
        private final RawDataActivity activity;
        private final String market;

        DetailCallback(RawDataActivity activity, String market) {
            this.activity = activity;
            this.market = market;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.runOnUiThread(new CallbackDispatchRunnable(26, this, response));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new CallbackDispatchRunnable(27, this, error));
        }

        static void onResponse(DetailCallback callback, JSONObject response) {
            // The pretty-printed reply is shown under the market name.
            callback.activity.showDetail(callback.market, format(response));
        }

        static void onFailure(DetailCallback callback, String error) {
            callback.activity.showDetail(callback.market, callback.activity.getString(R.string.load_failed, error));
        }
    }

    /** The market list asked for by Refresh: CallbackDispatchRunnable case 28, and its default for errors. */
    static final class RefreshCallback implements ApiService.ApiCallback {
        private final RawDataActivity activity;

        RefreshCallback(RawDataActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.runOnUiThread(new CallbackDispatchRunnable(28, this, response));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new CallbackDispatchRunnable(29, this, error));
        }

        static void onResponse(RefreshCallback callback, JSONObject response) {
            // Cleared only now, with a fresh list in hand; the old sections, the market rows and
            // the detail all go together.
            callback.activity.clearSections();
            callback.activity.showMarkets(response);
            // Runs the whole chain again, so every section is fetched anew.
            callback.activity.runStep(1);
        }

        static void onFailure(RefreshCallback callback, String error) {
            Log.e(TAG, "Refresh failed: " + error);
            // No steps will run after this, so loading ends here and the earlier sections stay on
            // screen.
            callback.activity.finishLoading();
            Toast.makeText(callback.activity, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The last request of a load, today's results of every market; text is the date asked for.
     * TextDispatchRunnable case 5 for the answer, any case outside 0 to 5 for an error.
     */
    static final class RawDataResultHandler implements ApiService.ApiCallback {
        private final RawDataActivity activity;
        /**
         * The date string built in runStep, used for the section title in both outcomes.
         */
        private final String date;

        RawDataResultHandler(RawDataActivity activity, String date) {
            this.activity = activity;
            this.date = date;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The date travels in the runnable together with the response.
            activity.runOnUiThread(new TextDispatchRunnable(this, response, date, 5));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new TextDispatchRunnable(date, 6, error, this));
        }

        static void forwardResponse(RawDataResultHandler handler, JSONObject response, String date) {
            RawDataActivity activity = handler.activity;
            activity.addSection(activity.getString(R.string.results_on, date), format(response));
            // The only place where a full load ends, which re-enables Refresh.
            activity.finishLoading();
        }

        static void forwardError(RawDataResultHandler handler, String date, String error) {
            RawDataActivity activity = handler.activity;
            activity.addSection(activity.getString(R.string.results_on, date), activity.getString(R.string.load_failed, error));
            // An error here ends loading in the same way as an answer.
            activity.finishLoading();
        }
    }

    /** What the thirteen step handlers share: each posts its answer through DispatchRunnable. */
    abstract static class StepHandler implements ApiService.ApiCallback {
        private final RawDataActivity activity;
        private final int step;
        /**
         * responseCase and errorCase are the DispatchRunnable cases for this step's two outcomes;
         * each subclass passes its own pair.
         */
        private final int responseCase;
        private final int errorCase;

        StepHandler(RawDataActivity activity, int step, int responseCase, int errorCase) {
            this.activity = activity;
            this.step = step;
            this.responseCase = responseCase;
            this.errorCase = errorCase;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The DispatchRunnable for responseCase carries the reply to the UI thread.
            activity.runOnUiThread(new DispatchRunnable(this, response, responseCase));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new DispatchRunnable(this, error, errorCase));
        }

        void loaded(JSONObject response) {
            // Both loaded and failed end in the activity's step methods, which add the section and
            // start the next step.
            activity.onStepLoaded(step, response);
        }

        void failed(String error) {
            activity.onStepFailed(step, error);
        }
    }

    /** Step one: the referral code. */
    static final class RawDataStepOneHandler extends StepHandler {
        /**
         * The step number passed here must match runStep's case, because onStepLoaded picks the
         * title from it and then asks for step + 1.
         */
        RawDataStepOneHandler(RawDataActivity activity) { super(activity, 1, 1, 0); }
        static void forwardResponse(RawDataStepOneHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepOneHandler handler, String error) { handler.failed(error); }
    }

    /** Step two: the MPIN status. */
    static final class RawDataStepTwoHandler extends StepHandler {
        RawDataStepTwoHandler(RawDataActivity activity) { super(activity, 2, 2, 3); }
        static void forwardResponse(RawDataStepTwoHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepTwoHandler handler, String error) { handler.failed(error); }
    }

    /** Step three: deposit info. */
    static final class RawDataStepThreeHandler extends StepHandler {
        RawDataStepThreeHandler(RawDataActivity activity) { super(activity, 3, 5, 4); }
        static void forwardResponse(RawDataStepThreeHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepThreeHandler handler, String error) { handler.failed(error); }
    }

    /** Step four: withdraw info. */
    static final class RawDataStepFourHandler extends StepHandler {
        RawDataStepFourHandler(RawDataActivity activity) { super(activity, 4, 7, 6); }
        static void forwardResponse(RawDataStepFourHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepFourHandler handler, String error) { handler.failed(error); }
    }

    /** Step five: the saved payout details. */
    static final class RawDataStepFiveHandler extends StepHandler {
        RawDataStepFiveHandler(RawDataActivity activity) { super(activity, 5, 8, 9); }
        static void forwardResponse(RawDataStepFiveHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepFiveHandler handler, String error) { handler.failed(error); }
    }

    /** Step six: the passbook's first page. */
    static final class RawDataStepSixHandler extends StepHandler {
        /**
         * runStep asks for page 1 with an empty last argument.
         */
        RawDataStepSixHandler(RawDataActivity activity) { super(activity, 6, 11, 10); }
        static void forwardResponse(RawDataStepSixHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepSixHandler handler, String error) { handler.failed(error); }
    }

    /** Step seven: the bid history's first page. */
    static final class RawDataStepSevenHandler extends StepHandler {
        /**
         * Requested as page 1 with PER_PAGE rows.
         */
        RawDataStepSevenHandler(RawDataActivity activity) { super(activity, 7, 12, 13); }
        static void forwardResponse(RawDataStepSevenHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepSevenHandler handler, String error) { handler.failed(error); }
    }

    /** Step eight: the win history's first page. */
    static final class RawDataStepEightHandler extends StepHandler {
        RawDataStepEightHandler(RawDataActivity activity) { super(activity, 8, 14, 15); }
        static void forwardResponse(RawDataStepEightHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepEightHandler handler, String error) { handler.failed(error); }
    }

    /** Step nine: deposit history. */
    static final class RawDataStepNineHandler extends StepHandler {
        RawDataStepNineHandler(RawDataActivity activity) { super(activity, 9, 16, 17); }
        static void forwardResponse(RawDataStepNineHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepNineHandler handler, String error) { handler.failed(error); }
    }

    /** Step ten: withdraw history. */
    static final class RawDataStepTenHandler extends StepHandler {
        RawDataStepTenHandler(RawDataActivity activity) { super(activity, 10, 19, 18); }
        static void forwardResponse(RawDataStepTenHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepTenHandler handler, String error) { handler.failed(error); }
    }

    /** Step eleven: the jackpot bid history's first page. */
    static final class RawDataStepElevenHandler extends StepHandler {
        /**
         * Requested as page 1 with PER_PAGE rows, like step seven.
         */
        RawDataStepElevenHandler(RawDataActivity activity) { super(activity, 11, 21, 20); }
        static void forwardResponse(RawDataStepElevenHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepElevenHandler handler, String error) { handler.failed(error); }
    }

    /** Step twelve: the jackpot win history's first page. */
    static final class RawDataStepTwelveHandler extends StepHandler {
        RawDataStepTwelveHandler(RawDataActivity activity) { super(activity, 12, 23, 22); }
        static void forwardResponse(RawDataStepTwelveHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepTwelveHandler handler, String error) { handler.failed(error); }
    }

    /** Step thirteen: the jackpot markets. */
    static final class RawDataStepThirteenHandler extends StepHandler {
        /**
         * Step thirteen's outcome calls runStep(14), which requests today's results and so ends
         * the chain.
         */
        RawDataStepThirteenHandler(RawDataActivity activity) { super(activity, 13, 24, 25); }
        static void forwardResponse(RawDataStepThirteenHandler handler, JSONObject response) { handler.loaded(response); }
        static void forwardError(RawDataStepThirteenHandler handler, String error) { handler.failed(error); }
    }
}
