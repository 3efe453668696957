/*
 * Shows the Starline market list, but only when the app config reports starline_enable as "1";
 * otherwise the activity toasts and finishes before any layout is set. After setup, loadData sends
 * the stored session token to ApiService. StarlineResponseCallback brings the reply onto the UI
 * thread, fills the rate labels and hands the games array to MarketAdapter. Each MarketViewHolder
 * derives a display name and a market code from its JSON object, then either opens
 * PanelListActivity or shows the closed-market dialog. At guide step 1 the first row is
 * spotlighted once laid out, and the guide moves to step 2.
 */
package com.pelrorix.app;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainStarlineActivity extends AppCompatActivity {
    private static final String TAG = "MainStarlineActivity";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout emptyView;
    private ImageView backButton;
    private TextView title;

    /**
     * Rate labels written only by updateRates; each may be null if the layout lacks its id, so
     * every write checks first.
     */
    private TextView singleDigitRate;
    private TextView doublePannaRate;
    private TextView singlePannaRate;
    private TextView triplePannaRate;

    private MarketAdapter adapter;
    /**
     * Created at the end of onCreate setup, and loadData relies on it existing to show the
     * overlay; every user checks for null because the disabled-Starline path never creates it.
     */
    private ProgressOverlay loadingHelper;

    @Override
    public void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.setLocale is what the superclass attaches, so this
        // activity's resource lookups go through it.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ✅ Check if Starline is enabled
        AppConfig config = AppConfig.getInstance(this);
        String starlineEnable = config.getStarlineEnable();

        android.util.Log.d(TAG, "=== MainStarlineActivity onCreate ===");
        android.util.Log.d(TAG, "starline_enable: " + starlineEnable);

        // Only the exact string "1" enables the screen; null, empty or any other value takes this
        // branch.
        if (!"1".equals(starlineEnable)) {
            // Starline is disabled - close this screen
            android.util.Log.w(TAG, "⚠ Starline is disabled - redirecting to Home");
            android.widget.Toast.makeText(this, "Starline is currently unavailable",
                    android.widget.Toast.LENGTH_SHORT).show();
            finish();
            // Returning here skips setContentView and every setup step, leaving all view fields
            // and loadingHelper null; onDestroy's null check covers this path.
            return;
        }

        setContentView(R.layout.activity_main_starline);
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        // Order matters: initViews fills the fields that setupRecyclerView and setupClickListeners
        // dereference, and loadingHelper is created before loadData so the overlay can appear.
        initViews();
        setupRecyclerView();
        setupClickListeners();
        setupStarlineGuideButton();
        loadingHelper = new ProgressOverlay(this);
        loadData();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty_view);
        backButton = findViewById(R.id.back);
        title = findViewById(R.id.title);

        final View refresh = findViewById(R.id.refresh);
        // The refresh control is optional in the layout; when present it repeats the whole load,
        // including the overlay.
        if (refresh != null) {
            refresh.setOnClickListener(view -> loadData());
        }

        // Initialize rate TextViews
        singleDigitRate = findViewById(R.id.single);
        doublePannaRate = findViewById(R.id.doublepatti);
        singlePannaRate = findViewById(R.id.singlepatti);
        triplePannaRate = findViewById(R.id.tripepatti);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty array, so the list shows nothing until a response calls
        // setGames.
        adapter = new MarketAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(view -> finish());
    }

    private void setupStarlineGuideButton() {
        final AppConfig appConfig = AppConfig.getInstance(this);
        String url = appConfig.getStarlineGuideUrl();
        if (url == null) {
            url = "";
        }
        // A null URL becomes empty and the value is trimmed, so a whitespace-only URL hides the
        // button just like a missing one.
        String guideUrl = url.trim();
        final View starlineGuideBtn = findViewById(R.id.starline_guide_btn);
        // Without the button in the layout nothing is wired and the URL is ignored.
        if (starlineGuideBtn == null) {
            return;
        }
        if (!guideUrl.isEmpty()) {
            starlineGuideBtn.setVisibility(View.VISIBLE);
            starlineGuideBtn.setOnClickListener(view -> launchGuideVideo(this, guideUrl, view));
        } else {
            starlineGuideBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the trimmed guide URL to HowToPlayActivity under the "videoUrl" extra; the view
     * argument is unused.
     */
    private static void launchGuideVideo(MainStarlineActivity activity,
                                         String videoUrl, View view) {
        final Intent intent = new Intent(activity, HowToPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        Log.d(TAG, "Opening Starline guide video: " + videoUrl);
        activity.startActivity(intent);
    }

    private void loadData() {
        // The inline progress bar stays hidden in favour of the overlay; processResponse or
        // showEmptyState later dismisses the overlay and decides whether the list or the empty
        // view is shown.
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        if (loadingHelper != null) {
            loadingHelper.showLoading("Loading Starline Data...", true);
        }

        final SharedPreferences prefs = getSharedPreferences("user_session", MODE_PRIVATE);
        // A missing token is sent as an empty string, so the request is still made.
        final String sessionToken = prefs.getString("session_token", "");
        // Each load creates a fresh callback bound to this activity instance.
        ApiService.getInstance(this).getStarline(sessionToken, new StarlineResponseCallback(this));
    }

    /**
     * Receives the ApiService result and updates the activity's views through its activity
     * reference.
     */
    static class StarlineResponseCallback implements ApiService.ApiCallback {
        private final MainStarlineActivity activity;

        StarlineResponseCallback(MainStarlineActivity activity) {
            this.activity = activity;
        }

        // Entry point CallbackDispatchRunnable calls on the main thread (case 8)
        public static void onResponse(StarlineResponseCallback callback, JSONObject response) {
            callback.processResponse(response);
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The response is processed inside runOnUiThread because processResponse changes
            // views.
            activity.runOnUiThread(() -> processResponse(response));
        }

        @Override
        public void onError(String message) {
            // Any API error ends in the empty state; the message is only logged, never shown.
            activity.runOnUiThread(() -> showEmptyState());
            android.util.Log.e("MainStarlineActivity", "API error: " + message);
        }

        /**
         * Dismisses the overlay first so every outcome below (games, no games, expired session,
         * parse error) leaves it hidden.
         */
        private void processResponse(final JSONObject response) {
            if (activity.loadingHelper != null) {
                activity.loadingHelper.dismissOverlay();
            }
            activity.progressBar.setVisibility(View.GONE);
            try {
                Log.d(TAG, "Starline response: " + response.toString());
                // A true result from SessionValidator is treated as an expired session and takes
                // the else branch; only a false result continues to rates and games.
                if (!SessionValidator.checkSessionValidity(response, activity)) {
                    final JSONObject rates = response.optJSONObject("rates");
                    // A response without a rates object leaves the previous label texts unchanged.
                    if (rates != null) {
                        activity.updateRates(rates);
                    }
                    final JSONArray games = response.optJSONArray("games");
                    // A missing games array and an empty one both fall through to the empty view.
                    if (games != null && games.length() > 0) {
                        activity.adapter.setGames(games);
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.GONE);
                        Log.d(TAG, "Loaded " + games.length() + " games");
                        // The guide spotlight runs only when the stored guide step is exactly 1.
                        if (SpotlightHelper.getGuideStep(activity) == 1) {
                            final JSONObject firstGame = games.optJSONObject(0);
                            if (firstGame != null) {
                                final String market = firstGame.optString("market", "").trim();
                                final String name = firstGame.optString("name", "").trim();
                                final String marketDisplay;
                                // Same naming rule as MarketViewHolder.bind: market "M1" with name
                                // "N1" gives "M1 [N1]"; only "M1" gives "M1"; only "N1" gives
                                // "N1".
                                if (!market.isEmpty() && !name.isEmpty()) {
                                    marketDisplay = market + " [" + name + "]";
                                } else if (!market.isEmpty()) {
                                    marketDisplay = market;
                                } else if (!name.isEmpty()) {
                                    marketDisplay = name;
                                } else {
                                    marketDisplay = "";
                                }
                                // The code sent as market_name prefers market and falls back to
                                // name, so "M1" above, or "N1" when market is empty.
                                final String marketName = market.isEmpty() ? name : market;
                                final String isOpen = firstGame.optString("is_open", "0");
                                // The lambda runs after the spotlight's onReady fires, opening the
                                // first market's panel list as the guide's next action.
                                activity.showStep2SpotlightWhenReady(activity.recyclerView,
                                        () -> openPanelList(marketName, isOpen, marketDisplay, firstGame));
                            } else {
                                // A non-object first entry still gets the spotlight, but only
                                // advances the guide step.
                                activity.showStep2SpotlightWhenReady(activity.recyclerView, () -> advanceGuideStep());
                            }
                        }
                    } else {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.recyclerView.setVisibility(View.GONE);
                        Log.d(TAG, "No games found in response");
                    }
                } else {
                    Log.d(TAG, "Session expired detected, stopping response processing");
                    activity.emptyView.setVisibility(View.VISIBLE);
                    // The cast requires empty_view's first child to be a TextView; if it is not,
                    // the ClassCastException lands in the catch below, which again shows the empty
                    // view.
                    if (activity.emptyView.getChildCount() > 0) {
                        ((TextView) activity.emptyView.getChildAt(0))
                                .setText("Session expired. Please restart app.");
                    }
                    activity.recyclerView.setVisibility(View.GONE);
                }
            } catch (final Exception e) {
                Log.e(TAG, "Parse error", e);
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
            }
        }

        /**
         * Same end state as a failed parse: overlay dismissed, progress bar hidden, empty view
         * shown and list hidden.
         */
        private void showEmptyState() {
            if (activity.loadingHelper != null) {
                activity.loadingHelper.dismissOverlay();
            }
            activity.progressBar.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        }

        private void openPanelList(String marketName, String isOpen, String marketDisplay, final JSONObject market) {
            // The step is set to 2 before any check, so the guide advances even when the name is
            // empty or the market is closed.
            SpotlightHelper.setGuideStep(activity, 2);
            if (marketName.isEmpty()) {
                return;
            }
            // Only the exact string "0" counts as closed here; any other value proceeds to
            // PanelListActivity.
            if ("0".equals(isOpen)) {
                MainStarlineActivity.showMarketCloseAlert(marketDisplay, activity, market);
                return;
            }
            final android.content.Intent intent = new android.content.Intent(activity, PanelListActivity.class);
            intent.putExtra("market_name", marketName);
            intent.putExtra("market_display", marketDisplay);
            intent.putExtra("game_type", "starline");
            intent.putExtra("is_open", isOpen);
            intent.putExtra("is_close", market.optString("is_close", "0"));
            intent.putExtra("open_time", market.optString("open_time", ""));
            intent.putExtra("close_time", market.optString("close_time", ""));
            activity.startActivity(intent);
        }

        private void advanceGuideStep() {
            SpotlightHelper.setGuideStep(activity, 2);
        }
    }

    private void updateRates(JSONObject rates) {
        try {
            if (rates != null) {
                // Missing keys fall back to "-", so each label always gets some text.
                String single = rates.optString("single", "-");
                String jodi = rates.optString("jodi", "-");
                if (singleDigitRate != null) {
                    singleDigitRate.setText(single);
                }

                if (doublePannaRate != null) {
                    // The "jodi" value is what the label held in doublePannaRate (id doublepatti)
                    // shows.
                    doublePannaRate.setText(jodi);
                }
                if (singlePannaRate != null) singlePannaRate.setText(rates.optString("singlepatti", "-"));
                if (triplePannaRate != null) triplePannaRate.setText(rates.optString("triplepatti", "-"));
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating rates", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingHelper != null) {
            loadingHelper.release();
        }
    }

    // ==================== MARKET ADAPTER ====================
    public static class MarketAdapter extends RecyclerView.Adapter<MarketViewHolder> {
        public final MainStarlineActivity activity;
        /**
         * Starts empty and is replaced only by setGames, which never stores null.
         */
        public JSONArray games = new JSONArray();

        public MarketAdapter(final MainStarlineActivity activity) {
            this.activity = activity;
        }

        public void setGames(final JSONArray games) {
            this.games = games != null ? games : new JSONArray();
            // A full data-set refresh rebinds every visible row with the new array.
            notifyDataSetChanged();
        }

        @Override
        public MarketViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = DebugLog.inflate(parent, R.layout.item_starline_market_list, parent, false);
            return new MarketViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MarketViewHolder holder, final int position) {
            // optJSONObject yields null for a non-object entry, and bind then returns without
            // touching the holder.
            final JSONObject market = games.optJSONObject(position);
            holder.bind(market, activity);
        }

        @Override
        public int getItemCount() {
            // Guards null because the field is public and could be assigned directly.
            return games != null ? games.length() : 0;
        }
    }

    // ==================== MARKET VIEW HOLDER ====================
    public static class MarketViewHolder extends RecyclerView.ViewHolder {
        /**
         * Any of these views may be null if the row layout lacks its id; bind checks each before
         * use.
         */
        public final TextView marketNameView;
        public final TextView secondNameView;
        public final TextView statusView;
        public final TextView resultView;
        public final LinearLayout playGameView;

        public MarketViewHolder(final View itemView) {
            super(itemView);
            marketNameView = itemView.findViewById(R.id.market_name);
            secondNameView = itemView.findViewById(R.id.second_name);
            statusView = itemView.findViewById(R.id.status);
            resultView = itemView.findViewById(R.id.result);
            playGameView = itemView.findViewById(R.id.play_game);
        }

        /**
         * Derives two strings from the JSON: marketName for display (market "M1", name "N1" gives
         * "M1 [N1]") and marketCode, the raw market or, if that is empty, the raw name.
         */
        public void bind(final JSONObject market, final MainStarlineActivity activity) {
            if (market == null) {
                return;
            }
            final String rawMarket = market.optString("market", "").trim();
            final String rawName = market.optString("name", "").trim();
            String marketName;
            if (!rawMarket.isEmpty() && !rawName.isEmpty()) {
                marketName = rawMarket + " [" + rawName + "]";
            } else if (!rawMarket.isEmpty()) {
                marketName = rawMarket;
            } else if (!rawName.isEmpty()) {
                marketName = rawName;
            } else {
                marketName = "";
            }
            String marketCode = !rawMarket.isEmpty() ? rawMarket : rawName;
            // Both market and name empty after trimming makes the row invalid; it is labelled and
            // both click targets show a toast instead of navigating.
            final boolean invalidMarket = marketCode.isEmpty();
            if (invalidMarket) {
                android.util.Log.e(TAG, "ERROR: Empty market name from API! Cannot place bet.");
                if (marketNameView != null) {
                    marketNameView.setText("Invalid Market");
                }
                if (secondNameView != null) {
                    secondNameView.setText("");
                }
                if (statusView != null) statusView.setText("");
                if (resultView != null) resultView.setText("");
                itemView.setOnClickListener(v -> showInvalidMarket(activity, v));
                if (playGameView != null) playGameView.setOnClickListener(v -> showInvalidMarket(activity, v));
                return;
            }
            final String result = market.optString("result", "-");
            final String isOpen = market.optString("is_open", "0");
            if (marketNameView != null) {
                // The row shows the raw market on the first line and the raw name on the second,
                // not the combined marketName, which goes only into the click extras.
                marketNameView.setText(rawMarket.isEmpty() ? rawName : rawMarket);
            }
            if (secondNameView != null) {
                secondNameView.setText(rawName.isEmpty() ? "" : rawName);
            }
            if (statusView != null) {
                // The label reads running only for "1"; any other value, including the default "0"
                // for a missing key, shows as closed in red.
                if ("1".equals(isOpen)) {
                    statusView.setText("Betting is Running");
                    statusView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                            R.color.md_green_800));
                } else {
                    statusView.setText("Betting is Closed");
                    statusView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                            R.color.md_red_600));
                }
            }
            if (resultView != null) {
                resultView.setText(result);
            }
            // Both listeners capture this bind's values, so a recycled holder's clicks always
            // match its latest bind.
            itemView.setOnClickListener(v -> onMarketClick(isOpen, marketName, activity, market, marketCode, v));
            if (playGameView != null) {
                playGameView.setOnClickListener(v -> onGameClick(isOpen, marketName, activity, market, marketCode, v));
            }
        }

        /**
         * A closed market ("0") opens the alert with the combined name; otherwise
         * PanelListActivity gets the code as market_name, the combined name as market_display, and
         * the open/close flags and times with defaults.
         */
        private static void onMarketClick(String isOpen, String marketName, MainStarlineActivity activity, JSONObject market, String marketCode, View v) {
            if ("0".equals(isOpen)) {
                MainStarlineActivity.showMarketCloseAlert(marketName, activity, market);
                return;
            }
            Intent intent = new Intent(activity, PanelListActivity.class);
            intent.putExtra("market_name", marketCode);
            intent.putExtra("market_display", marketName);
            intent.putExtra("game_type", "starline");
            intent.putExtra("is_open", isOpen);
            intent.putExtra("is_close", market.optString("is_close", "0"));
            intent.putExtra("open_time", market.optString("open_time", ""));
            intent.putExtra("close_time", market.optString("close_time", ""));
            activity.startActivity(intent);
        }

        /**
         * Builds the same intent and alert as onMarketClick, for taps on the play button rather
         * than the whole row.
         */
        private static void onGameClick(String isOpen, String marketName, MainStarlineActivity activity, JSONObject market, String marketCode, View v) {
            if ("0".equals(isOpen)) {
                MainStarlineActivity.showMarketCloseAlert(marketName, activity, market);
                return;
            }
            Intent intent = new Intent(activity, PanelListActivity.class);
            intent.putExtra("market_name", marketCode);
            intent.putExtra("market_display", marketName);
            intent.putExtra("game_type", "starline");
            intent.putExtra("is_open", isOpen);
            intent.putExtra("is_close", market.optString("is_close", "0"));
            intent.putExtra("open_time", market.optString("open_time", ""));
            intent.putExtra("close_time", market.optString("close_time", ""));
            activity.startActivity(intent);
        }

        private static void showInvalidMarket(MainStarlineActivity activity, View v) {
            Toast.makeText(activity, "Invalid market. Please contact admin.", Toast.LENGTH_LONG).show();
        }
    }

    // ==================== MARKET CLOSE ALERT ====================
    private static String formatTime(String time) {
        try {
            // A string without a colon, or with non-numeric parts that make parseInt throw, is
            // returned unchanged.
            if (time.contains(":")) {
                String[] parts = time.split(":");
                if (parts.length >= 2) {
                    int hour = Integer.parseInt(parts[0]);
                    int minute = Integer.parseInt(parts[1]);
                    String amPm = hour >= 12 ? "PM" : "AM";
                    // Hours above 12 drop by 12 and hour 0 becomes 12, so 12 itself keeps PM
                    // without change.
                    if (hour > 12) {
                        hour -= 12;
                    }
                    if (hour == 0) {
                        hour = 12;
                    }
                    return String.format("%d:%02d %s", hour, minute, amPm);
                }
            }
        }
        catch (Exception ignored) {}
        // Reached also when time is null: the NullPointerException is swallowed and null is
        // returned.
        return time;
    }

    /**
     * Fills the market_close layout with the given name, the market's name and its formatted
     * "close" time, and shows it as a cancelable dialog.
     */
    private static void showMarketCloseAlert(String marketName, AppCompatActivity activity,
                                           JSONObject market) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent because AlertDialog.Builder.setView attaches it later.
        View dialogView = inflater.inflate(R.layout.market_close, null);

        TextView marketNameView = dialogView.findViewById(R.id.market_name);

        TextView closeResultView = dialogView.findViewById(R.id.close_result);
        TextView closeBidView = dialogView.findViewById(R.id.close_bid);

        marketNameView.setText(marketName);

        if (market != null) {
            // The "market" fallback applies only when "name" is absent; a present but empty "name"
            // gives "" and so shows "N/A".
            String displayName = market.optString("name", market.optString("market", ""));
            if (!displayName.isEmpty()) {
                closeResultView.setText(displayName);
            } else {
                closeResultView.setText("N/A");
            }

            // Reads the "close" key, not "close_time", which the panel-list intents carry.
            String closeTime = market.optString("close", "");
            if (!closeTime.isEmpty()) {
                closeBidView.setText(formatTime(closeTime));
            } else {
                closeBidView.setText("N/A");
            }
        } else {
            closeResultView.setText("N/A");
            closeBidView.setText("N/A");
        }

        builder.setView(dialogView);
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout's own background and shape
        // show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // The listener is attached after show but on the already inflated view, so the button
        // dismisses this dialog.
        dialogView.findViewById(R.id.submit).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Waits for the list's next layout pass, then polls every 100 ms until a first row view exists
     * and spotlights it, handing onReady to SpotlightHelper.
     */
    private void showStep2SpotlightWhenReady(final RecyclerView target, final Runnable onReady) {
        if (target == null || isFinishing()) {
            return;
        }
        // A one-element array lets the anonymous Runnable update the counter, since captured
        // locals must be effectively final.
        final int[] attempts = {
            0
        };
        final Runnable show = new Runnable() {
            @Override
            public void run() {
                // The check uses the old value before incrementing, so the run is tried for counts
                // 0 through 25 (26 tries, about 2.5 s of retries) and then gives up silently.
                if (MainStarlineActivity.this.isFinishing() || attempts[0]++ > 25) {
                    return;
                }
                android.view.View first = target.getChildAt(0);
                // If no child is attached yet but the adapter has items, the view holder for
                // position 0 is tried instead.
                if (first == null && target.getAdapter() != null && target.getAdapter().getItemCount() > 0) {
                    androidx.recyclerview.widget.RecyclerView.ViewHolder vh = target.findViewHolderForAdapterPosition(0);
                    if (vh != null) {
                        first = vh.itemView;
                    }
                }
                if (first != null) {
                    SpotlightHelper.showSpotlight(MainStarlineActivity.this, first, getString(R.string.starline_spotlight_step2), 2, 3, onReady);
                } else {
                    // Retries on the RecyclerView's own queue, so the loop stops once the view is
                    // detached.
                    target.postDelayed(this, 100);
                }
            }
        };
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the spotlight polling starts only once per
                // call, not on every later layout.
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                target.post(show);
            }
        });
    }
}
