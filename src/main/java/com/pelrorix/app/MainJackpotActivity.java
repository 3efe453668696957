/*
 * Shows the jackpot markets in a two-column grid, but only when the app configuration enables
 * jackpot; otherwise the activity closes at once. loadData hides every content view, shows a
 * progress overlay and passes the stored session token to ApiService.fetchJackpot.
 * ApiResponseHandler receives the result and posts it back to the UI thread. There, handleResponse
 * fills the rate labels and the adapter, or showErrorState reveals the empty view. Each bound
 * market row opens PanelListActivity with that market's details when betting is open, or a
 * closed-market dialog when is_open is 0.
 */
package com.pelrorix.app;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import app.support.DebugLog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainJackpotActivity extends AppCompatActivity {

    private static final String TAG = "MainJackpotActivity";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout emptyView;
    private ImageView backButton;
    private TextView title;
    private JackpotAdapter adapter;

    private ProgressOverlay loadingHelper;

    private TextView singleDigitRate;
    private TextView jodiRate;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // --- Check if jackpot is enabled before showing content ---
        AppConfig appConfig = AppConfig.getInstance(this);
        String delhiEnable = appConfig.getDelhiEnable();
        Log.d(TAG, "=== MainJackpotActivity onCreate ===");
        Log.d(TAG, "delhi_enable: " + delhiEnable);
        
        // Only the exact string 1 enables the screen; null, empty or any other value ends the
        // activity before setContentView, so none of the view fields and no ProgressOverlay are
        // created on that path.
        if (!"1".equals(delhiEnable)) {
            Log.w(TAG, "⚠ Jackpot is disabled - redirecting to Home");
            Toast.makeText(this, "Jackpot is currently unavailable", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_main_jackpot);
        

        EdgeToEdgeHelper.apply(this);

        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty_view);
        backButton = findViewById(R.id.back);
        title = findViewById(R.id.title);

        singleDigitRate = findViewById(R.id.single);
        jodiRate = findViewById(R.id.jodi);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new JackpotAdapter(this);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(view -> finish());

        // --- Initialize ProgressOverlay helper ---
        loadingHelper = new ProgressOverlay(this);

        // loadData uses the views and the overlay set up above, so it has to run last.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadingHelper is still null when onCreate returned early because jackpot is disabled, so
        // the release is guarded.
        if (loadingHelper != null) {
            loadingHelper.release();
        }
    }

    /**
     * Resets the screen to a blank state, with all three content views gone behind the overlay,
     * then starts the request. The views only become visible again in handleResponse or
     * showErrorState, and both of those also dismiss the overlay.
     */
    private void loadData() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // --- Show ProgressOverlay ---
        if (loadingHelper != null) {
            loadingHelper.showLoading("Loading Jackpot Data...", true);
        }

        SharedPreferences prefs = getSharedPreferences("user_session", MODE_PRIVATE);
        // A missing token falls back to an empty string, which is passed to fetchJackpot
        // unchanged.
        String sessionToken = prefs.getString("session_token", "");

        Log.d(TAG, "Loading Jackpot data with session token");

        ApiService.getInstance(this).fetchJackpot(sessionToken, new ApiResponseHandler(this));
    }

    /**
     * Result of fetchJackpot; the view work is posted to the UI thread through the dispatchers
     * (CallbackDispatchRunnable case 7, TargetDispatchRunnable case 3).
     */
    static class ApiResponseHandler implements ApiService.ApiCallback {
        /**
         * A plain strong reference, so the handler holds the activity until the callback has run.
         */
        private final MainJackpotActivity activity;

        ApiResponseHandler(MainJackpotActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.runOnUiThread(new CallbackDispatchRunnable(7, this, response));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new TargetDispatchRunnable(this, 3));
            Log.e(TAG, "API error: " + error);
        }

        /**
         * Static entry points that reach the activity's private handleResponse and showErrorState;
         * both touch views, so they must run on the UI thread.
         */
        public static void onResponse(ApiResponseHandler handler, JSONObject response) {
            handler.activity.handleResponse(response);
        }

        public static void showErrorStateAsync(ApiResponseHandler handler) {
            handler.activity.showErrorState();
        }
    }

    /**
     * Reached from onError: clears the overlay and shows the empty view with whatever text its
     * layout already holds.
     */
    private void showErrorState() {
        if (loadingHelper != null) loadingHelper.dismissOverlay();
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void handleResponse(JSONObject response) {
        if (loadingHelper != null) loadingHelper.dismissOverlay();
        progressBar.setVisibility(View.GONE);

        try {
            Log.d(TAG, "Jackpot response: " + response.toString());

            // A true result ends processing. The first child of the empty view is cast to TextView
            // and given a restart message in place of its layout text; a different child type
            // would throw, and the catch below then just shows the empty view.
            if (SessionValidator.checkSessionValidity(response, this)) {
                Log.d(TAG, "Session expired detected, stopping response processing");
                emptyView.setVisibility(View.VISIBLE);
                if (emptyView.getChildCount() > 0) {
                    TextView emptyText = (TextView) emptyView.getChildAt(0);
                    emptyText.setText("Session expired. Please restart app.");
                }
                recyclerView.setVisibility(View.GONE);
                return;
            }

            // Rates are optional; when the object is absent, the labels keep their current text.
            JSONObject rates = response.optJSONObject("rates");
            if (rates != null) {
                updateRates(rates);
            }

            JSONArray games = response.optJSONArray("games");
            // Entries that are not objects are dropped without a log, and objects whose market is
            // blank or only whitespace are dropped with one. For example, three games with markets
            // A, a single space and B leave two grid cells.
            if (games != null && games.length() > 0) {
                JSONArray validGames = new JSONArray();
                for (int i = 0; i < games.length(); i++) {
                    JSONObject game = games.optJSONObject(i);
                    if (game != null) {
                        String marketName = game.optString("market", "");
                        if (marketName != null && !marketName.trim().isEmpty()) {
                            validGames.put(game);
                            Log.d(TAG, "Valid jackpot market found: " + marketName);
                        } else {
                            Log.e(TAG, "Skipping invalid game: empty market name");
                        }
                    }
                }

                if (validGames.length() > 0) {
                    adapter.setItems(validGames);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    Log.d(TAG, "Loaded " + validGames.length() + " valid jackpot games");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    Log.e(TAG, "No valid jackpot markets found (all have empty market names)");
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Log.d(TAG, "No games found in response");
            }

        } catch (Exception e) {
            // Any exception in this block also ends in the empty view, even if the rates were
            // already updated above.
            Log.e(TAG, "Parse error", e);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Missing keys show a dash, and the null checks let the method run when a rate view is not in
     * the layout.
     */
    private void updateRates(JSONObject rates) {
        try {
            String single = rates.optString("single", "-");
            String jodi = rates.optString("jodi", "-");

            if (singleDigitRate != null) {
                singleDigitRate.setText(single);
            }

            if (jodiRate != null) {
                jodiRate.setText(jodi);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating rates", e);
        }
    }

    /**
     * The items array is replaced as a whole by setItems, and each adapter position is used
     * directly as an index into it.
     */
    public static class JackpotAdapter extends RecyclerView.Adapter<MarketViewHolder> {

        public JSONArray items = new JSONArray();
        public final MainJackpotActivity activity;

        public JackpotAdapter(MainJackpotActivity activity) {
            this.activity = activity;
        }

        @Override
        public MarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = DebugLog.inflate(parent, R.layout.item_jackpot_market_list, parent, false);
            return new MarketViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MarketViewHolder holder, int position) {
            // optJSONObject yields null for an entry that is not an object, and bind returns at
            // once on null.
            holder.bind(items.optJSONObject(position), activity);
        }

        @Override
        public int getItemCount() {
            // setItems never stores null, but items is public and can be assigned directly, so the
            // count still guards against it.
            return items != null ? items.length() : 0;
        }

        public void setItems(JSONArray newItems) {
            this.items = newItems != null ? newItems : new JSONArray();
            notifyDataSetChanged();
        }
    }

    public static class MarketViewHolder extends RecyclerView.ViewHolder {

        public final TextView marketName;
        public final TextView nameText;
        public final TextView statusText;
        public final TextView resultText;
        public final LinearLayout playButton;

        public MarketViewHolder(View itemView) {
            super(itemView);
            marketName = itemView.findViewById(R.id.market_name);
            nameText = itemView.findViewById(R.id.name);
            statusText = itemView.findViewById(R.id.status);
            resultText = itemView.findViewById(R.id.result);
            playButton = itemView.findViewById(R.id.play_game);
        }

        /**
         * The row title comes from the market field and the second line from the name field,
         * falling back to the time field passed through formatTime. For example, market Star with
         * an empty name and time 13:00 shows Star and 1:00 PM, and the displayName handed on is
         * Star [1:00 PM].
         */
        public void bind(JSONObject item, MainJackpotActivity activity) {
            if (item == null) return;

            String name = item.optString("market", "").trim();
            String timeDisplay = item.optString("name", "").trim();

            if (timeDisplay.isEmpty()) {
                timeDisplay = formatTime(item.optString("time", "").trim());
            }

            Log.d(TAG, "Jackpot market data: " + item.toString());
            Log.d(TAG, "Market name from API (market): '" + name + "'");
            Log.d(TAG, "Second name (name/time): '" + timeDisplay + "'");

            // A blank market stops binding here: the row reads Invalid Market and tapping the row
            // only shows a toast, so no panel opens from it.
            if (name.isEmpty()) {
                Log.e(TAG, "ERROR: Empty market name from API! Cannot place bet.");
                
                if (marketName != null) marketName.setText("Invalid Market");
                if (nameText != null) nameText.setVisibility(View.GONE);
                
                itemView.setOnClickListener(v -> {
                    Toast.makeText(activity, "Invalid market. Please contact admin.", Toast.LENGTH_LONG).show();
                });
                
                return;
            }

            String displayName = name;
            if (!timeDisplay.isEmpty()) {
                displayName = name + " [" + timeDisplay + "]";
            }

            String result = item.optString("result", "");
            // A missing is_open defaults to 0, which both the status text and the tap handlers
            // treat as closed.
            String isOpen = item.optString("is_open", "0");

            if (marketName != null) {
                marketName.setText(name);
            }

            if (nameText != null) {
                if (!timeDisplay.isEmpty()) {
                    nameText.setText(timeDisplay);
                    nameText.setVisibility(View.VISIBLE);
                } else {
                    nameText.setVisibility(View.GONE);
                }
            }

            if (statusText != null) {
                // Only 1 reads as running here, while the tap handlers treat only 0 as closed. Any
                // other value shows Closed, yet a tap still opens the panel.
                if ("1".equals(isOpen)) {
                    statusText.setText("Betting is Running");
                    statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.md_green_800));
                } else {
                    statusText.setText("Betting is Closed");
                    statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.md_red_600));
                }
            }

            if (resultText != null) {
                if (result == null || result.isEmpty()) {
                    resultText.setText("***");
                } else {
                    resultText.setText(result);
                }
            }

            // The lambdas need an effectively final copy because displayName may be reassigned
            // above.
            final String finalDisplayName = displayName;
            itemView.setOnClickListener(v -> openPanel(isOpen, finalDisplayName, activity, item, name, v));
            if (playButton != null) {
                playButton.setOnClickListener(v -> openPanelFromButton(isOpen, finalDisplayName, activity, item, name, v));
            }
        }

        private void openPanel(String isOpen, String displayName, MainJackpotActivity activity, JSONObject data, String originalMarketName, View view) {
            // The raw market name and the bracketed display name travel as separate extras;
            // is_close defaults to 0 and both times default to empty strings.
            if ("0".equals(isOpen)) {
                openMarketCloseAlert(displayName, activity, data);
            } else {
                Log.d(TAG, "Opening PanelListActivity with market: '" + originalMarketName + "', display: '" + displayName + "'");
                Intent intent = new Intent(activity, PanelListActivity.class);
                intent.putExtra("market_name", originalMarketName);
                intent.putExtra("market_display", displayName);
                intent.putExtra("game_type", "jackpot");
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", data.optString("is_close", "0"));
                intent.putExtra("open_time", data.optString("open_time", ""));
                intent.putExtra("close_time", data.optString("close_time", ""));
                activity.startActivity(intent);
            }
        }

        // Same as openPanel, without the debug log
        private void openPanelFromButton(String isOpen, String displayName, MainJackpotActivity activity, JSONObject data, String originalMarketName, View view) {
            if ("0".equals(isOpen)) {
                openMarketCloseAlert(displayName, activity, data);
            } else {
                Intent intent = new Intent(activity, PanelListActivity.class);
                intent.putExtra("market_name", originalMarketName);
                intent.putExtra("market_display", displayName);
                intent.putExtra("game_type", "jackpot");
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", data.optString("is_close", "0"));
                intent.putExtra("open_time", data.optString("open_time", ""));
                intent.putExtra("close_time", data.optString("close_time", ""));
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Turns a 24-hour H:MM string into 12-hour form: 14:05 gives 2:05 PM, 00:30 gives 12:30 AM and
     * 12:00 gives 12:00 PM. Text without a colon, or with a first or second part that is not an
     * integer, comes back unchanged, and anything after a second colon is dropped.
     */
    private static String formatTime(String time) {
        try {
            if (!time.contains(":")) return time;

            String[] parts = time.split(":");
            if (parts.length < 2) return time;

            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);

            String period = (hour >= 12) ? "PM" : "AM";
            if (hour > 12) hour -= 12;
            if (hour == 0) hour = 12;

            return String.format("%d:%02d %s", hour, minute, period);
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * Fills the closed-market dialog: the close_result view gets the market field and the
     * close_bid view gets the raw time field, each showing N/A when empty or when no data is
     * given.
     */
    private static void openMarketCloseAlert(String marketName, AppCompatActivity activity, JSONObject marketData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.market_close, null);

        TextView marketNameText = dialogView.findViewById(R.id.market_name);
        TextView closeResultText = dialogView.findViewById(R.id.close_result);
        TextView closeBidText = dialogView.findViewById(R.id.close_bid);

        marketNameText.setText(marketName);

        if (marketData != null) {
            String closeResult = marketData.optString("market", "");
            String closeBid = marketData.optString("time", "");

            if (!closeResult.isEmpty()) {
                closeResultText.setText(closeResult);
            } else {
                closeResultText.setText("N/A");
            }

            if (!closeBid.isEmpty()) {
                closeBidText.setText(closeBid);
            } else {
                closeBidText.setText("N/A");
            }
        } else {
            closeResultText.setText("N/A");
            closeBidText.setText("N/A");
        }

        builder.setView(dialogView);
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();

        // Makes the window background transparent, so only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.show();

        // The submit button only dismisses the dialog; the listener is attached after show, using
        // the same view instance.
        View submitButton = dialogView.findViewById(R.id.submit);
        submitButton.setOnClickListener(v -> dialog.dismiss());
    }
}
