/*
 * Shows the game rates screen as a vertical list of category cards, each holding a nested list of
 * game-type and rate rows. onCreate finds the views, then loadRateDataFromAPI either requests
 * rates through ApiService, with RateDataCallback routing the reply into parseRateDataFromAPI or
 * setupDefaultRateData, or goes straight to the built-in defaults when there is no login or
 * session token. Both paths rebuild rateCategories and end in setupRecyclerView, which attaches a
 * fresh RateCategoryAdapter over that list. The starline and Delhi cards appear only when
 * AppConfig reports "1" for their flags, and every navigation control except the chart button
 * finishes this activity.
 */
package com.pelrorix.app;

import app.support.DebugLog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RateDataActivity extends AppCompatActivity {
    
    private static final String TAG = "RateDataActivity";
    private ApiService apiService;
    
    private ImageView backButton;
    private RecyclerView rateRecycler;
    private RateCategoryAdapter rateDataAdapter;
    /**
     * Replaced by a new list on each load rather than mutated; each adapter keeps the list it was
     * given.
     */
    private List<RateCategory> rateCategories;
    
    /**
     * A group of rates shown as one card. The color argument is not kept.
     */
    public static class RateCategory {

        public final String title;
        public final int iconRes;

        /**
         * Holds the caller's list itself, so later changes to that list show up in the card.
         */
        public final List<RateItem> items;
        
        public RateCategory(String title, List<RateDataActivity.RateItem> items, int iconRes, String color) {
            this.title = title;
            this.items = items;
            this.iconRes = iconRes;
        }
    }
    
    public static class RateItem {

        public final String gameType;

        public final String rate;
        
        public RateItem(String gameType, String rate) {
            this.gameType = gameType;
            this.rate = rate;
        }
    }
    
    @Override
    public void attachBaseContext(Context newBase) {
        // super receives the context returned by LocaleHelper.setLocale, so this activity's
        // resources are resolved through that context.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_data);

        // Initialize API service
        apiService = ApiService.getInstance(this);

        // Must come before the load, because the default-data path calls setupRecyclerView
        // synchronously and needs rateRecycler already found.
        initializeViews();
        loadRateDataFromAPI();
        setClickListeners();
        setupBottomNavigation();
    }
    
    private void initializeViews() {
        backButton = findViewById(R.id.back_button);
        rateRecycler = findViewById(R.id.rate_recycler);
    }
    
    private void setClickListeners() {
        // Back button
        backButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, HomeActivity.class);
            // REORDER_TO_FRONT brings an existing HomeActivity instance forward instead of
            // stacking a new one, and finish then removes this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        });
    }
    
    private void setupBottomNavigation() {
        View navMyBid = findViewById(R.id.nav_my_bid);
        View navFund = findViewById(R.id.nav_fund);
        View navPassbook = findViewById(R.id.nav_passbook);
        View navHome = findViewById(R.id.nav_home);
        View navChart = findViewById(R.id.nav_chart);

        navMyBid.setOnClickListener(v -> {
            Intent intent = new Intent(this, MyBidsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        });
        navFund.setOnClickListener(v -> {
            Intent intent = new Intent(this, FundsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        });
        navPassbook.setOnClickListener(v -> {
            Intent intent = new Intent(this, PassbookActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        });
        navHome.setOnClickListener(v -> {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        });
        // Only the chart view is null-checked; the other four findViewById results are used
        // directly, so the layout must contain them.
        if (navChart != null) {
            // Chart screen opens on top without finishing this one
            navChart.setOnClickListener(v -> {
                Intent intent = new Intent(this, MarketChartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // This screen is not finished here, so going back from the chart returns to it.
                startActivity(intent);
            });
        }
    }
    
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rateRecycler.setLayoutManager(layoutManager);
        
        // A new adapter is attached on every load, so a later load fully replaces what an earlier
        // one showed.
        rateDataAdapter = new RateCategoryAdapter(rateCategories);
        rateRecycler.setAdapter(rateDataAdapter);
    }
    
    private void loadRateDataFromAPI() {
        Log.d(TAG, "Loading rate data from API");

        AuthManager authManager = AuthManager.getInstance(this);
        // Without a login no request is made and the defaults are shown at once.
        if (!authManager.isLoggedIn()) {
            Log.e(TAG, "User not logged in, showing default data");
            setupDefaultRateData();
            return;
        }

        String authToken = authManager.getSessionToken();
        if (authToken == null || authToken.isEmpty()) {
            Log.e(TAG, "Session token not available, showing default data");
            setupDefaultRateData();
            return;
        }

        // Asynchronous; the reply reaches this activity later through RateDataCallback on the UI
        // thread.
        apiService.getRate(authToken, new RateDataCallback(this));
    }

    void parseRateDataFromAPI(JSONObject response) {
        try {
            Log.d(TAG, "Parsing rate data from API response");

            rateCategories = new ArrayList<>();

            // Regular games rates
            List<RateItem> regularRates = new ArrayList<>();
            // Each key is optional and missing ones are skipped; row order comes from these
            // statements, not from the JSON, and keys such as singlepatti are shown with the label
            // Single Panna.
            if (response.has("single")) regularRates.add(new RateItem("Single", response.getString("single")));
            if (response.has("jodi")) regularRates.add(new RateItem("Jodi", response.getString("jodi")));
            if (response.has("singlepatti")) regularRates.add(new RateItem("Single Panna", response.getString("singlepatti")));
            if (response.has("doublepatti")) regularRates.add(new RateItem("Double Panna", response.getString("doublepatti")));
            if (response.has("triplepatti")) regularRates.add(new RateItem("Triple Panna", response.getString("triplepatti")));
            if (response.has("halfsangam")) regularRates.add(new RateItem("Half Sangam", response.getString("halfsangam")));
            if (response.has("fullsangam")) regularRates.add(new RateItem("Full Sangam", response.getString("fullsangam")));

            // A card is added only when at least one key matched, so a response of {} produces no
            // regular card.
            if (!regularRates.isEmpty()) {
                rateCategories.add(new RateCategory("Game Win Ratio for all Bids", regularRates, R.drawable.ic_trophy, "#4CAF50"));
            }

            // Starline games rates (check if present and enabled)
            if ("1".equals(AppConfig.getInstance(this).getStarlineEnable())) {
                // If star is absent or not an object, the starline card is skipped without
                // throwing, and no default starline rates are used.
                if (response.has("star") && response.get("star") instanceof JSONObject) {
                    JSONObject starObj = response.getJSONObject("star");
                    List<RateItem> starlineRates = new ArrayList<>();
                    if (starObj.has("single")) starlineRates.add(new RateItem("Single", starObj.getString("single")));
                    if (starObj.has("singlepatti")) starlineRates.add(new RateItem("Single Panna", starObj.getString("singlepatti")));
                    if (starObj.has("doublepatti")) starlineRates.add(new RateItem("Double Panna", starObj.getString("doublepatti")));
                    if (starObj.has("triplepatti")) starlineRates.add(new RateItem("Triple Panna", starObj.getString("triplepatti")));
                    if (!starlineRates.isEmpty()) {
                        rateCategories.add(new RateCategory("Main Starline Game Win Ratio", starlineRates, R.drawable.ic_scroll, "#2196F3"));
                    }
                }
            }

            // Delhi games rates (check if present and enabled)
            if ("1".equals(AppConfig.getInstance(this).getDelhiEnable())) {
                if (response.has("delhi") && response.get("delhi") instanceof JSONObject) {
                    JSONObject delhiObj = response.getJSONObject("delhi");
                    List<RateItem> delhiRates = new ArrayList<>();
                    if (delhiObj.has("single")) delhiRates.add(new RateItem("Single", delhiObj.getString("single")));
                    if (delhiObj.has("jodi")) delhiRates.add(new RateItem("Jodi", delhiObj.getString("jodi")));
                    if (!delhiRates.isEmpty()) {
                        rateCategories.add(new RateCategory("Main Delhi Game Win Ratio", delhiRates, R.drawable.ic_hand_trophy, "#FF9800"));
                    }
                }
            }

            // Runs even when no card was built, leaving an empty list; only a JSONException leads
            // to the default data.
            setupRecyclerView();
            Log.d(TAG, "Rate data parsed successfully from API");

        } catch (JSONException e) {
            Log.e(TAG, "Error parsing rate data from API", e);
            // On a parse error the partly built list is discarded, because setupDefaultRateData
            // assigns a new one.
            setupDefaultRateData();
        }
    }
    
    /**
     * Package-private because RateDataCallback also calls it; the regular card is always added
     * here, and the other two follow the same flags as the API path.
     */
    void setupDefaultRateData() {
        Log.d(TAG, "Setting up default rate data");
        rateCategories = new ArrayList<>();
        
        // Regular games rates
        List<RateItem> regularRates = new ArrayList<>();
        regularRates.add(new RateItem("Single", "1Rs ka 9.5Rs"));
        regularRates.add(new RateItem("Jodi", "1Rs ka 95Rs"));
        regularRates.add(new RateItem("Single Panna", "1Rs ka 150Rs"));
        regularRates.add(new RateItem("Double Panna", "1Rs ka 300Rs"));
        regularRates.add(new RateItem("Triple Panna", "1Rs ka 6000Rs"));
        regularRates.add(new RateItem("Half Sangam", "1Rs ka 1000Rs"));
        regularRates.add(new RateItem("Full Sangam", "1Rs ka 10000Rs"));
        rateCategories.add(new RateCategory("Game Win Ratio for all Bids", regularRates, R.drawable.ic_trophy, "#4CAF50"));
        
        // Starline games rates (only if enabled)
        if ("1".equals(AppConfig.getInstance(this).getStarlineEnable())) {
            List<RateItem> starlineRates = new ArrayList<>();
            starlineRates.add(new RateItem("Single", "1Rs ka 10Rs"));
            starlineRates.add(new RateItem("Single Panna", "1Rs ka 160Rs"));
            starlineRates.add(new RateItem("Double Panna", "1Rs ka 320Rs"));
            starlineRates.add(new RateItem("Triple Panna", "1Rs ka 1000Rs"));
            rateCategories.add(new RateCategory("Main Starline Game Win Ratio", starlineRates, R.drawable.ic_scroll, "#2196F3"));
        }
        
        // Delhi games rates (only if enabled)
        if ("1".equals(AppConfig.getInstance(this).getDelhiEnable())) {
            List<RateItem> delhiRates = new ArrayList<>();
            delhiRates.add(new RateItem("Single", "1Rs ka 100Rs"));
            delhiRates.add(new RateItem("Jodi", "1Rs ka 100Rs"));
            rateCategories.add(new RateCategory("Main Delhi Game Win Ratio", delhiRates, R.drawable.ic_hand_trophy, "#FF9800"));
        }
        
        setupRecyclerView();
    }
    
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onBackPressed() {
        // Navigate to HomeActivity instead of default back behavior
        Intent intent = new Intent(this, HomeActivity.class);
        // Same navigation as the back button, so the system back action also returns to
        // HomeActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }
    
    /**
     * Outer adapter: one card per RateCategory, each with its own inner list of rows.
     */
    public class RateCategoryAdapter extends RecyclerView.Adapter<RateCategoryAdapter.CategoryViewHolder> {

        public final List<RateCategory> categories;

        
        public RateCategoryAdapter(List<RateCategory> categories) {
            this.categories = categories;
        }
        
        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = DebugLog.inflate(parent, R.layout.item_rate_category, parent, false);
            return new CategoryViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            RateCategory category = categories.get(position);
            holder.bind(category);
        }
        
        @Override
        public int getItemCount() {
            return categories.size();
        }
        
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView titleView;
            public final RecyclerView itemsRecycler;
            
            public CategoryViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.category_icon);
                titleView = itemView.findViewById(R.id.category_title);
                itemsRecycler = itemView.findViewById(R.id.items_recycler);
            }
            
            public void bind(RateCategory category) {
                // The inner layout manager and adapter are made anew on every bind, so a recycled
                // card shows only the rows of the category now bound to it.
                icon.setImageResource(category.iconRes);
                titleView.setText(category.title);
                
                // Setup items RecyclerView
                LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
                itemsRecycler.setLayoutManager(layoutManager);
                itemsRecycler.setAdapter(new RateItemAdapter(category.items));
            }
        }
    }
    
    /**
     * Inner adapter: one row per RateItem in a single card.
     */
    public class RateItemAdapter extends RecyclerView.Adapter<RateItemAdapter.RateItemViewHolder> {

        public final List<RateItem> items;

        
        public RateItemAdapter(List<RateItem> items) {
            this.items = items;
        }
        
        @Override
        public RateItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = DebugLog.inflate(parent, R.layout.item_rate_item, parent, false);
            return new RateItemViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(RateItemViewHolder holder, int position) {
            RateItem item = items.get(position);
            holder.bind(item);
        }
        
        @Override
        public int getItemCount() {
            return items.size();
        }
        
        public class RateItemViewHolder extends RecyclerView.ViewHolder {
            public final TextView gameTypeView;
            public final TextView rateView;
            
            public RateItemViewHolder(View itemView) {
                super(itemView);
                gameTypeView = itemView.findViewById(R.id.game_type);
                rateView = itemView.findViewById(R.id.rate);
            }
            
            public void bind(RateItem item) {
                gameTypeView.setText(item.gameType);
                // The rate string is shown exactly as received or as written in the defaults, with
                // no formatting.
                rateView.setText(item.rate);
            }
        }
    }
}
