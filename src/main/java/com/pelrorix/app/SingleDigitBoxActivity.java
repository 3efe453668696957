/*
 * Shows a betting screen with a two-column grid of ten digit rows, 1 to 9 then 0, each with a
 * points field, keeps running totals as the user types, and submits the non-zero rows as one bet
 * request. Intent extras supply the market name, the game type (defaulting to "main") and the
 * is_open/is_close flags that can force the CLOSE session. DigitAdapter writes each edit into the
 * shared DigitInput list and calls onPointsChanged, which recomputes totalPoints, refreshes the
 * summary texts and toggles the submit button. Submitting runs submitBids, then a confirmation
 * dialog, then performFinalSubmission, which validates each amount, joins digits, points and
 * session types into comma-separated strings and calls ApiService.placeBet with a
 * BetResponseCallback.
 */
package com.pelrorix.app;

import app.support.DebugLog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SingleDigitBoxActivity extends AppCompatActivity {
    
    private TextView headerMarketName;
    private TextView headerWallet;
    private Button dateButton;
    private Button statusButton;
    private RecyclerView digitGridRecycler;
    private TextView totalPointsText;
    private TextView bidCountText;
    private TextView totalAmountText;
    private Button submitButton;
    
    /**
     * Shared by reference with DigitAdapter: its watchers mutate these same DigitInput objects,
     * which is how totals and submission see what was typed.
     */
    private List<DigitInput> digitInputList = new ArrayList<>();
    private DigitAdapter digitAdapter;
    /**
     * Sum of the positive points across all rows; only updateBidList recomputes it, and submitBids
     * refuses to continue while it is 0.
     */
    private int totalPoints = 0;
    private String marketName;
    private String gameType;
    /**
     * Shown in brackets after the market name in the header; updatePanelName can replace it at
     * runtime.
     */
    private String panelName = "Single Digit Box";
    /**
     * Session type attached to every bid in the types string; it starts as OPEN and becomes CLOSE
     * through the status dialog or automatically in initViews when is_open is "0" and is_close is
     * "1".
     */
    private String selectedStatus = "OPEN";
    private ProgressOverlay loadingHelper;
    private SuccessOverlay successHelper;
    
    @Override
    public void attachBaseContext(Context newBase) {
        // Replaces the base context with the one LocaleHelper.setLocale returns, before any
        // resources are loaded from it.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_digit_box);
        EdgeToEdgeHelper.apply(this);
        
        // Order matters: initViews runs first because setupDigitGrid, setupClickListeners and
        // updateTotals all use the views it looks up. The overlays are created last, and none of
        // these earlier calls use them.
        initViews();
        setupDigitGrid();
        setupClickListeners();
        updateTotals();
        
        // Initialize loading helpers
        loadingHelper = new ProgressOverlay(this);
        successHelper = new SuccessOverlay(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each overlay is released when the activity goes away, with a null check in case it was
        // never created.
        if (loadingHelper != null) loadingHelper.release();
        if (successHelper != null) successHelper.release();
    }
    
    /**
     * Static accessors let BetResponseCallback reach these private fields from outside the class;
     * they return whatever the fields hold, so they give null before onCreate assigns them.
     */
    public static ProgressOverlay getLoadingHelper(SingleDigitBoxActivity activity) {
        return activity.loadingHelper;
    }
    
    public static Button getSubmitButton(SingleDigitBoxActivity activity) {
        return activity.submitButton;
    }
    
    public static SuccessOverlay getSuccessHelper(SingleDigitBoxActivity activity) {
        return activity.successHelper;
    }
    
    private void initViews() {
        headerMarketName = findViewById(R.id.header_market_name);
        headerWallet = findViewById(R.id.header_wallet);
        dateButton = findViewById(R.id.date_button);
        statusButton = findViewById(R.id.status_button);
        digitGridRecycler = findViewById(R.id.digit_grid_recycler);
        totalPointsText = findViewById(R.id.total_points_text);
        bidCountText = findViewById(R.id.bid_count_text);
        totalAmountText = findViewById(R.id.total_amount_text);
        submitButton = findViewById(R.id.submit_button);
        
        // Get market name and game type from intent
        marketName = getIntent().getStringExtra("market_name");
        gameType = getIntent().getStringExtra("game_type");
        
        // Default to "main" if game type is not provided
        if (gameType == null) {
            gameType = "main";
        }
        
        android.util.Log.d("SingleDigitBox", "Market name from intent: '" + marketName + "'");
        android.util.Log.d("SingleDigitBox", "Game type from intent: '" + gameType + "'");
        
        // Validate market name
        if (marketName == null || marketName.trim().isEmpty()) {
            android.util.Log.e("SingleDigitBox", "ERROR: Empty market name!");
            // A missing or blank market name becomes "Unknown Market" here, so from this point on
            // marketName is neither null nor blank; otherwise surrounding spaces are trimmed off.
            marketName = "Unknown Market";
        } else {
            marketName = marketName.trim();
        }
        
        if (marketName != null) {
            DebugLog.setHeaderText(new StringBuilder().append(marketName).append(" ["), panelName, "]", headerMarketName);
        } else {
            DebugLog.setHeaderText(new StringBuilder("SRIDEVI ["), panelName, "]", headerMarketName);
        }
        headerMarketName.setSelected(true); // Enable marquee
        
        // Hide status button for starline and jackpot games
        if ("starline".equals(gameType) || "jackpot".equals(gameType)) {
            if (statusButton != null) {
                // Hide the status button to keep layout structure
                View statusButtonParent = (View) statusButton.getParent();
                if (statusButtonParent != null) {
                    // Hiding the parent takes the whole container holding the button out of the
                    // layout rather than leaving an empty slot.
                    statusButtonParent.setVisibility(View.GONE);
                } else {
                    // Alternative: just hide the button itself
                    statusButton.setVisibility(View.GONE);
                }
            }
        }
        
        // Auto-select CLOSE status if market's open time has ended (is_open=0, is_close=1)
        // Only for main games
        if (gameType == null || "main".equals(gameType)) {
            android.content.Intent intent = getIntent();
            String isOpen = intent.getStringExtra("is_open");
            String isClose = intent.getStringExtra("is_close");
            
            // Only the exact strings "0" and "1" trigger this; missing extras are null and leave
            // OPEN selectable. Disabling the button also makes showStatusDialog return early, so
            // the forced CLOSE cannot be changed.
            if ("0".equals(isOpen) && "1".equals(isClose)) {
                selectedStatus = "CLOSE";
                statusButton.setText("CLOSE");
                statusButton.setEnabled(false); // Disable status button
                statusButton.setAlpha(0.5f); // Make it look disabled
            }
        }
        
        // Set current date
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.getDefault());
        // The date uses day-month-year in the device's default locale and is only displayed; it is
        // not part of the bet request.
        String currentDate = sdf.format(new java.util.Date());
        dateButton.setText(currentDate);
    }
    
    private void setupClickListeners() {
        // Each click is routed by method reference to a small handler that delegates the real
        // work.
        findViewById(R.id.header_back).setOnClickListener(this::onBackClicked);
        statusButton.setOnClickListener(this::onStatusClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);
        
        // Handle back button press to minimize keyboard
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // System back closes the keyboard first and then finishes, matching the header
                // back arrow; the callback is bound to this activity's lifecycle by the owner
                // passed to addCallback.
                hideKeyboard();
                finish();
            }
        });
    }
    
    private void onBackClicked(View v) {
        hideKeyboard();
        finish();
    }
    
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            imm.hideSoftInputFromWindow(view != null ? view.getWindowToken() : null, 0);
        }
    }
    
    private void onStatusClicked(View v) {
        showStatusDialog();
    }
    
    private void onSubmitClicked(View v) {
        submitBids();
    }
    
    private void setupDigitGrid() {
        // Clearing first keeps the list at exactly ten entries should this run again; the adapter
        // receives this same list object, not a copy.
        digitInputList.clear();
        
        // Create list 1-9 followed by 0
        for (int i = 1; i <= 9; i++) {
            digitInputList.add(new DigitInput(String.valueOf(i), 0));
        }
        // Add 0 at the end
        digitInputList.add(new DigitInput("0", 0));
        
        // The activity is passed as the context so the adapter can detect it and call
        // onPointsChanged after each edit.
        digitAdapter = new DigitAdapter(this, digitInputList);
        
        // Ten items in two columns give five rows: 1 and 2, 3 and 4, 5 and 6, 7 and 8, then 9 and
        // 0.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2); // 2 columns
        digitGridRecycler.setLayoutManager(layoutManager);
        digitGridRecycler.setAdapter(digitAdapter);
    }
    
    private void showStatusDialog() {
        // Only allow status selection if button is enabled
        if (!statusButton.isEnabled()) {
            // The button is disabled only in initViews when CLOSE is forced, so the dialog never
            // opens in that case.
            return;
        }
        
        String[] statuses = {"OPEN", "CLOSE"};
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_status));
        builder.setItems(statuses, (dialog, which) -> {
            // which is the index of the tapped entry in statuses, so 0 selects OPEN and 1 selects
            // CLOSE.
            selectedStatus = statuses[which];
            statusButton.setText(selectedStatus);
        });
        builder.show();
    }
    
    private void showConfirmationDialog() {
        // The count is taken now from the rows, while totalPoints is the value last computed by
        // updateBidList.
        int bidCount = getBidCount();

        // performFinalSubmission runs only from the confirm action passed here; nothing is sent
        // until the user confirms.
        BetConfirmDialog.show(this, marketName, bidCount, totalPoints, () -> {
            // User confirmed - submit to API
            performFinalSubmission();
        });
    }
    
    /**
     * Counts rows whose points are above zero; for example rows with 10, 0 and 5 points give 2.
     */
    private int getBidCount() {
        int count = 0;
        for (DigitInput digitInput : digitInputList) {
            if (digitInput.getPoints() > 0) count++;
        }
        return count;
    }
    
    private void performFinalSubmission() {
        try {
            android.util.Log.d("SingleDigitBox", "=== STARTING BET SUBMISSION ===");
            
            // Collect valid bids only (points > 0)
            List<DigitInput> validBids = new ArrayList<>();
            // Rows are scanned in grid order, so the bids go out as 1 to 9 then 0, with zero rows
            // skipped.
            for (DigitInput digitInput : digitInputList) {
                if (digitInput.getPoints() > 0) {
                    // Validate individual bet amount
                    com.pelrorix.app.BetValidator.ValidationResult validation = BetValidator.validate(this, digitInput.getPoints());
                    if (!validation.valid) {
                        new com.pelrorix.app.BetAlertDialog(
                            this,
                            "Invalid Bet Amount",
                            validation.message,
                            () -> { }
                        ).show();
                        return;
                    }
                    validBids.add(digitInput);
                }
            }
            
            // Covers the case where no row holds positive points by the time the confirmation
            // arrives.
            if (validBids.isEmpty()) {
                android.util.Log.e("SingleDigitBox", "No bids to submit - validBids is empty");
                Toast.makeText(this, "No bids to submit", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // Additional check for main game when is_open=0 and is_close=1
            String currentGameType = getIntent().getStringExtra("game_type");
            // Re-applies the rule from initViews at send time, reading the intent again: for a
            // main game with is_open "0" and is_close "1", an OPEN selection blocks the submission
            // with a toast.
            if (currentGameType == null || "main".equals(currentGameType)) {
                android.content.Intent checkIntent = getIntent();
                String isOpen = checkIntent.getStringExtra("is_open");
                String isClose = checkIntent.getStringExtra("is_close");
                
                // If is_open=0 and is_close=1, only allow CLOSE bids
                if ("0".equals(isOpen) && "1".equals(isClose)) {
                    if ("OPEN".equals(selectedStatus)) {
                        Toast.makeText(this, getString(R.string.only_close_bids_when_market_closed), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
            
            android.util.Log.d("SingleDigitBox", "Valid bids count: " + validBids.size());
            
            // Log all bid details for debugging
            for (int i = 0; i < validBids.size(); i++) {
                DigitInput bid = validBids.get(i);
                android.util.Log.d("SingleDigitBox", "Valid Bid " + i + ": Digit=" + bid.getDigit() + ", Points=" + bid.getPoints());
            }
            
            // Get session token
            android.content.SharedPreferences prefs = getSharedPreferences("user_session", MODE_PRIVATE);
            // The token comes from private preferences; a missing key yields the empty string,
            // which is rejected below before any UI state changes.
            String sessionToken = prefs.getString("session_token", "");
            android.util.Log.d("SingleDigitBox", "Session token length: " + (sessionToken != null ? sessionToken.length() : 0));
            
            if (sessionToken == null || sessionToken.isEmpty()) {
                android.util.Log.e("SingleDigitBox", "Session token is empty or null");
                Toast.makeText(this, "Session expired. Please login again.", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // Show loading
            loadingHelper.showLoading("Submitting Bid...", true);
            loadingHelper.updateMessage("Please wait...");
            submitButton.setEnabled(false);
            submitButton.setText("Submitting...");
            
            android.util.Log.d("SingleDigitBox", "UI updated - submit button disabled and loading shown");
            
            // Prepare bet data
            StringBuilder digits = new StringBuilder();
            StringBuilder points = new StringBuilder();
            StringBuilder types = new StringBuilder();
            
            // Builds three parallel comma-separated strings with one entry per valid bid; for
            // example digits 1 and 0 with 10 and 20 points under OPEN give "1,0", "10,20" and
            // "OPEN,OPEN".
            for (int i = 0; i < validBids.size(); i++) {
                DigitInput bid = validBids.get(i);
                if (i > 0) {
                    digits.append(",");
                    points.append(",");
                    types.append(",");
                }
                digits.append(bid.getDigit());
                points.append(bid.getPoints());
                types.append(selectedStatus);
            }
            
            android.util.Log.d("SingleDigitBox", "Prepared data - Numbers: '" + digits.toString() + "', Amounts: '" + points.toString() + "'");
            
            // Check game type to determine API call parameters (use Intent directly)
            String intentGameType = getIntent().getStringExtra("game_type");
            // The game type is read from the intent again instead of the gameType field; both
            // treat a missing value as "main".
            String finalGameType = intentGameType != null ? intentGameType : "main";
            android.util.Log.d("SingleDigitBox", "Game type from Intent: " + finalGameType);
            String openValue;
            String typesValue;

            // Only the exact value "starline" takes this branch; main, jackpot and any
            // unrecognised game type fall to the else branch and send the types string.
            if ("starline".equals(finalGameType)) {
                // For starline bets: use open=1, don't send types field
                openValue = "1";
                typesValue = null;
                android.util.Log.d("SingleDigitBox", "Starline bet detected - timing: " + openValue + ", types: " + typesValue);
            } else {
                // For main and jackpot bets: send types field, no timing parameter
                typesValue = types.toString();
                openValue = null; // Don't send timing parameter for main/jackpot
                android.util.Log.d("SingleDigitBox", "Main/Jackpot bet detected - timing: " + openValue + ", types: " + typesValue);
            }
        
            android.util.Log.d("SingleDigitBox", "Market name: " + marketName);
            android.util.Log.d("SingleDigitBox", "Selected status: " + selectedStatus);
        
            // Additional validation for Starline games
            if ("starline".equals(finalGameType)) {
                if (marketName == null || marketName.trim().isEmpty()) {
                    android.util.Log.e("SingleDigitBox", "ERROR: Empty market name for Starline game");
                    Toast.makeText(this, "Invalid market name. Please contact admin.", Toast.LENGTH_LONG).show();
                    loadingHelper.dismissOverlay();
                    submitButton.setEnabled(true);
                    submitButton.setText("Submit");
                    return;
                }
                android.util.Log.d("SingleDigitBox", "Starline market validation passed: '" + marketName + "'");
            }
            
            // Submit to API
            android.util.Log.d("SingleDigitBox", "=== CALLING API SERVICE ===");
            android.util.Log.d("SingleDigitBox", "API Request Details:");
            android.util.Log.d("SingleDigitBox", "- Numbers: '" + digits.toString() + "'");
            android.util.Log.d("SingleDigitBox", "- Amounts: '" + points.toString() + "'");
            android.util.Log.d("SingleDigitBox", "- Market: '" + marketName + "'");
            android.util.Log.d("SingleDigitBox", "- Types: '" + (typesValue != null ? typesValue : "null") + "'");
            android.util.Log.d("SingleDigitBox", "- Timing: '" + (openValue != null ? openValue : "null") + "'");
            android.util.Log.d("SingleDigitBox", "- Game Type: '" + finalGameType + "'");
            
            // The outcome is delivered to BetResponseCallback, which restores the overlay and
            // button on failure and hands success to the success overlay.
            ApiService apiService = ApiService.getInstance(this);
            apiService.placeBet(digits.toString(), points.toString(), marketName, 
                sessionToken,
                typesValue, openValue,
                new BetResponseCallback(this));
                
            android.util.Log.d("SingleDigitBox", "API call initiated - waiting for response");
        
        } catch (Exception e) {
            // Any exception during preparation or the call lands here and resets the same UI state
            // as the callback's failure paths, whether or not the overlay had been shown yet.
            android.util.Log.e("SingleDigitBox", "Exception in performFinalSubmission: " + e.getMessage(), e);
            // Hide loading on exception
            loadingHelper.dismissOverlay();
            Toast.makeText(this, "Error submitting bids", Toast.LENGTH_SHORT).show();
            // Re-enable submit button
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
            submitButton.setText("Submit");
        }
    }
    
    private void submitBids() {
        // Relies on the running total rather than recounting rows; it is 0 both before any edit
        // and when every field is empty.
        if (totalPoints == 0) {
            Toast.makeText(this, "Please add at least one bid", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Hide keyboard when submit is clicked
        hideKeyboard();
        
        // Show confirmation dialog instead of calling API directly
        showConfirmationDialog();
    }
    
    /**
     * Recomputes the total from scratch on every edit instead of adjusting by the changed amount,
     * so it cannot drift; non-positive values are left out, e.g. 10, -3 and 5 total 15.
     */
    private void updateBidList() {
        totalPoints = 0;
        
        for (DigitInput digitInput : digitInputList) {
            if (digitInput.getPoints() > 0) {
                totalPoints += digitInput.getPoints();
            }
        }
        
        updateTotals();
        
        // Enable/disable submit button based on total points
        if (totalPoints > 0) {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
        } else {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
        }
    }
    
    private void updateTotals() {
        // The bid count is recounted from the list while both point labels show totalPoints, so
        // updateBidList must set the total before calling this.
        totalPointsText.setText("Total Points : " + totalPoints);
        bidCountText.setText(String.valueOf(getBidCount()));
        totalAmountText.setText(String.valueOf(totalPoints));
    }
    
    // Callback from adapter when points change
    public void onPointsChanged() {
        // Called by DigitAdapter after each edit of a points field.
        updateBidList();
    }
    
    // Method to update panel name
    public void updatePanelName(String panelName) {
        // Rebuilds the header the same way initViews does, using the new panel name with the
        // current market name.
        this.panelName = panelName;
        if (marketName != null) {
            DebugLog.setHeaderText(new StringBuilder().append(marketName).append(" ["), panelName, "]", headerMarketName);
        } else {
            DebugLog.setHeaderText(new StringBuilder("SRIDEVI ["), panelName, "]", headerMarketName);
        }
        headerMarketName.setSelected(true); // Enable marquee
    }

    // Digit Input Class
    public static class DigitInput {
        /**
         * The digit is the label shown in the grid and sent in the request; points is changed in
         * place by the adapter's watcher, which is how edits reach the activity's list.
         */
        public final String digit;
        public int points;
        
        public DigitInput(String digit, int points) {
            this.digit = digit;
            this.points = points;
        }
        
        public String getDigit() { return digit; }
        public int getPoints() { return points; }
        public void setPoints(int points) { this.points = points; }
    }
    
    // Adapter for Digit Grid
    public static class DigitAdapter extends RecyclerView.Adapter<DigitAdapter.DigitViewHolder> {
        
        public final List<DigitInput> digits;
        /**
         * Set only when the context is a SingleDigitBoxActivity; otherwise it stays null and edits
         * still update the rows but never refresh the totals.
         */
        public SingleDigitBoxActivity activity;
        
        public final Context context;
        public DigitAdapter(Context context, List<DigitInput> digits) {
            this.context = context;
            this.digits = digits;
            if (context instanceof SingleDigitBoxActivity) {
                this.activity = (SingleDigitBoxActivity) context;
            }
        }
        
        @androidx.annotation.NonNull
        @Override
        public DigitViewHolder onCreateViewHolder(@androidx.annotation.NonNull android.view.ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_digit_input, parent, false);
            return new DigitViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull DigitViewHolder holder, int position) {
            DigitInput digitInput = digits.get(position);
            
            holder.digitText.setText(digitInput.getDigit());
            // A recycled view still carries the previous digit's watcher; it goes before the text
            // is set, so rebinding writes nothing into that digit.
            if (holder.pointsInput.getTag() != null) {
                holder.pointsInput.removeTextChangedListener((android.text.TextWatcher) holder.pointsInput.getTag());
            }
            
            // Set points
            holder.pointsInput.setText(digitInput.getPoints() > 0 ? String.valueOf(digitInput.getPoints()) : "");
            
            // Add text watcher for points, kept in the tag for the next bind
            android.text.TextWatcher watcher = new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                
                @Override
                public void afterTextChanged(android.text.Editable s) {
                    try {
                        // Empty text means 0; text that is not a valid int, such as a lone "-" or
                        // a number above 2147483647, throws and is also stored as 0, so the total
                        // never includes it.
                        int points = s.toString().isEmpty() ? 0 : Integer.parseInt(s.toString());
                        digitInput.setPoints(points);
                        if (activity != null) {
                            activity.onPointsChanged();
                        }
                    } catch (NumberFormatException e) {
                        digitInput.setPoints(0);
                        if (activity != null) {
                            activity.onPointsChanged();
                        }
                    }
                }
            };
            holder.pointsInput.addTextChangedListener(watcher);
            holder.pointsInput.setTag(watcher);
        }
        
        @Override
        public int getItemCount() {
            // Size of the shared list, which is ten after setupDigitGrid.
            return digits.size();
        }
        
        public static class DigitViewHolder extends RecyclerView.ViewHolder {
            public final TextView digitText;
            public final EditText pointsInput;
            
            public DigitViewHolder(@androidx.annotation.NonNull View itemView) {
                super(itemView);
                // Both views are looked up once per holder and reused for every later bind of that
                // holder.
                digitText = itemView.findViewById(R.id.digit_text);
                pointsInput = itemView.findViewById(R.id.points_input);
            }
        }
    }
}
