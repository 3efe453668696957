/*
 * Lets the user stake points on each two-digit jodi number from 00 to 99 and submit them as one
 * bet. A two-column RecyclerView shows the 100 DigitInput rows from digitInputList. Each edit
 * writes points back into its row and calls onPointsChanged, which recomputes the total, the count
 * of staked rows and whether Submit is enabled. Submit hides the keyboard and asks for
 * confirmation; performFinalSubmission then validates every staked amount, joins numbers, amounts
 * and types into comma-separated strings and passes them with the session token to
 * ApiService.placeBet. BidApiCallback later dismisses the loading overlay and resets or keeps the
 * button through the getters here.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class JodiDigitBoxActivity extends AppCompatActivity {

    /**
     * Binds each DigitInput to a row with its number label and a points field; the list is the
     * activity's own digitInputList, so edits land directly in the data used for totals and
     * submission.
     */
    public static class DigitAdapter extends RecyclerView.Adapter<DigitAdapter.ItemViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Captured as final so the watcher created below always writes into this position's
            // row, not whichever row the recycled view shows later.
            final DigitInput input = items.get(position);
            holder.digitText.setText(input.getJodiNumber());
            EditText pointsInput = holder.pointsInput;
            // Recycled views still carry the previous row's watcher
            if (pointsInput.getTag() != null) {
                // The old watcher must come off before setText, or the new row's text would be
                // parsed into the previous row's DigitInput and trigger a recount.
                pointsInput.removeTextChangedListener((TextWatcher) pointsInput.getTag());
            }
            // Zero shows as an empty field; the new watcher is added only afterwards, so binding
            // itself never fires onPointsChanged.
            pointsInput.setText(input.getPoints() > 0 ? String.valueOf(input.getPoints()) : "");
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Cleared text stores 0; text such as "25" stores 25.
                        input.setPoints(s.toString().isEmpty() ? 0 : Integer.parseInt(s.toString()));
                        if (activity != null) {
                            activity.onPointsChanged();
                        }
                    } catch (NumberFormatException e) {
                        // Text that is not an int, such as a value too large for int, stores 0
                        // instead of keeping the old amount.
                        input.setPoints(0);
                        if (activity != null) {
                            activity.onPointsChanged();
                        }
                    }
                }
            };
            pointsInput.addTextChangedListener(watcher);
            // The tag keeps a handle on this watcher so the next bind of the same view can remove
            // it.
            pointsInput.setTag(watcher);
        }

        @Override
        @NonNull
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jodi_digit_input, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public final TextView digitText;
            public final EditText pointsInput;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                this.digitText = itemView.findViewById(R.id.digit_text);
                this.pointsInput = itemView.findViewById(R.id.points_input);
            }
        }

        public final Context context;
        /**
         * Set only when the context is this activity; otherwise it stays null and edits update the
         * row without any total refresh.
         */
        public JodiDigitBoxActivity activity;
        public final List<DigitInput> items;

        public DigitAdapter(Context context, List<DigitInput> items) {
            this.context = context;
            this.items = items;
            if (context instanceof JodiDigitBoxActivity) {
                this.activity = (JodiDigitBoxActivity) context;
            }
        }
    }

    /**
     * One bet row: a fixed two-digit number and its current points, where zero or less means no
     * bet on that number.
     */
    public static class DigitInput {
        public final String jodiNumber;
        public int points;

        public DigitInput(String jodiNumber, int points) {
            this.jodiNumber = jodiNumber;
            this.points = points;
        }

        public String getJodiNumber() {
            return this.jodiNumber;
        }

        public int getPoints() {
            return this.points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }

    private TextView bidCountText;
    /**
     * Single shared list: the adapter edits it, and totals, counts and submission all read it.
     */
    private List<DigitInput> digitInputList = new ArrayList<>();
    private RecyclerView digitGridRecycler;
    private DigitAdapter digitAdapter;
    private TextView headerMarketName;
    private TextView headerWallet;
    private ProgressOverlay loadingHelper;
    private String marketName;
    private String gameType; // Game type (main/jackpot/starline)
    private String panelName = "Jodi Digit Box";
    /**
     * Private and never reassigned in this class, so every entry of the types string is CLOSE.
     */
    private String selectedStatus = "CLOSE";

    private Button submitButton;
    private SuccessOverlay successHelper;
    private TextView totalAmountText;
    /**
     * Sum of positive points, refreshed by updateBidList; zero blocks the confirmation dialog.
     */
    private int totalPoints = 0;

    /**
     * Counts only rows with positive points; with 05 at 10 and 42 at 25 it returns 2.
     */
    private int getBidCount() {
        int count = 0;
        for (DigitInput input : digitInputList) {
            if (input.getPoints() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * These three getters give BidApiCallback access to the overlays and the button it resets.
     */
    ProgressOverlay getLoadingHelper() {
        return loadingHelper;
    }

    Button getSubmitButton() {
        return submitButton;
    }

    SuccessOverlay getSuccessHelper() {
        return successHelper;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            // With no focused view a null token is passed.
            imm.hideSoftInputFromWindow(view != null ? view.getWindowToken() : null, 0);
        }
    }

    private void initViews() {
        this.headerMarketName = findViewById(R.id.header_market_name);
        this.headerWallet = findViewById(R.id.header_wallet);
        this.digitGridRecycler = findViewById(R.id.digit_grid_recycler);
        this.bidCountText = findViewById(R.id.bid_count_text);
        this.totalAmountText = findViewById(R.id.total_amount_text);
        this.submitButton = findViewById(R.id.submit_button);
        // Submit stays disabled and dimmed until some row has positive points.
        this.submitButton.setEnabled(false);
        this.submitButton.setAlpha(0.5f);
        this.marketName = getIntent().getStringExtra("market_name");
        this.gameType = getIntent().getStringExtra("game_type");
        if (this.gameType == null) {
            // A missing game_type extra is treated as a regular game, which sends types rather
            // than timing.
            this.gameType = "main"; // Default
        }
        if (this.marketName != null) {
            // The header reads "<market> [Jodi Digit Box]", or uses a fixed market label when the
            // extra is absent.
            StringBuilder sb = new StringBuilder();
            sb.append(this.marketName).append(" [");
            sb.append(this.panelName).append("]");
            this.headerMarketName.setText(sb.toString());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("SRIDEVI [");
            sb.append(this.panelName).append("]");
            this.headerMarketName.setText(sb.toString());
        }
        this.headerMarketName.setSelected(true);
    }

    private void setupClickListeners() {
        findViewById(R.id.header_back).setOnClickListener(v -> onBackClicked(v));

        this.submitButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    private void setupDigitGrid() {
        this.digitInputList.clear();
        // Builds exactly 100 rows; %02d pads single digits, so i = 7 becomes "07".
        for (int i = 0; i <= 99; i++) {
            this.digitInputList.add(new DigitInput(String.format("%02d", i), 0));
        }
        // Passing this activity lets the adapter call onPointsChanged.
        this.digitAdapter = new DigitAdapter(this, this.digitInputList);
        this.digitGridRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        this.digitGridRecycler.setAdapter(this.digitAdapter);
    }

    private void showConfirmationDialog() {
        // Guards against confirming with nothing staked, even though the button is normally
        // disabled then.
        if (this.totalPoints == 0) {
            Toast.makeText(this, "Please enter points for at least one jodi number", Toast.LENGTH_SHORT).show();
        } else {
            // Only the dialog's confirm action starts the actual submission.
            BetConfirmDialog.show(this, this.marketName, getBidCount(), this.totalPoints, () -> performFinalSubmission());
        }
    }

    private void submitBids() {
        hideKeyboard();
        showConfirmationDialog();
    }

    private void updateBidList() {
        this.totalPoints = 0;
        // Non-positive points are ignored; with 05 at 10 and 42 at 25 the total becomes 35 and
        // Submit is enabled.
        for (DigitInput input : this.digitInputList) {
            if (input.getPoints() > 0) {
                this.totalPoints += input.getPoints();
            }
        }
        updateTotals();
        if (this.totalPoints > 0) {
            this.submitButton.setEnabled(true);
            this.submitButton.setAlpha(1.0f);
            return;
        }
        this.submitButton.setEnabled(false);
        this.submitButton.setAlpha(0.5f);
    }

    private void updateTotals() {
        this.bidCountText.setText(String.valueOf(getBidCount()));
        this.totalAmountText.setText(String.valueOf(this.totalPoints));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved app language before any resources are loaded.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must exist before the grid and listeners use them, and the totals
        // read 0 and 0 once the grid is built.
        setContentView(R.layout.activity_jodi_digit_box);
        EdgeToEdgeHelper.apply(this);
        initViews();
        setupDigitGrid();
        setupClickListeners();
        updateTotals();
        // The overlays are created last; they are only needed once Submit runs or the API answers.
        this.loadingHelper = new ProgressOverlay(this);
        this.successHelper = new SuccessOverlay(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before onCreate assigned these helpers.
        if (this.loadingHelper != null) {
            this.loadingHelper.release();
        }
        if (this.successHelper != null) {
            this.successHelper.release();
        }
    }

    public void onPointsChanged() {
        updateBidList();
    }

    private void onBackClicked(View view) {
        hideKeyboard();
        onBackPressed();
    }

    private void onSubmitClicked(View view) {
        submitBids();
    }

    /**
     * Rebuilds the header in the same format as initViews, so initViews must have run first.
     */
    public void updatePanelName(String panelName) {
        this.panelName = panelName;
        if (this.marketName != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.marketName).append(" [");
            sb.append(this.panelName).append("]");
            this.headerMarketName.setText(sb.toString());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("SRIDEVI [");
            sb.append(this.panelName).append("]");
            this.headerMarketName.setText(sb.toString());
        }
        this.headerMarketName.setSelected(true);
    }

    private void performFinalSubmission() {
        try {
            android.util.Log.d("JodiDigitBox", "=== STARTING BET SUBMISSION ===");
            
            // Validate each bid amount before submitting
            List<DigitInput> validBids = new ArrayList<>();
            // Checks every positive amount with BetValidator; the first invalid one shows an alert
            // and cancels the whole submission before any network call.
            for (DigitInput input : digitInputList) {
                if (input.getPoints() > 0) {
                    BetValidator.ValidationResult betResult = BetValidator.validate(this, input.getPoints());
                    if (!betResult.valid) {
                        new com.pelrorix.app.BetAlertDialog(this, "Invalid Bet Amount", betResult.message, () -> { }).show();
                        return;
                    }
                    validBids.add(input);
                }
            }
            
            // Reachable only when no row has positive points.
            if (validBids.isEmpty()) {
                android.util.Log.e("JodiDigitBox", "No bids to submit - validBids is empty");
                Toast.makeText(this, "No bids to submit", Toast.LENGTH_SHORT).show();
                return;
            }
            
            android.util.Log.d("JodiDigitBox", "Valid bids count: " + validBids.size());

            for (int i = 0; i < validBids.size(); i++) {
                DigitInput bid = validBids.get(i);
                android.util.Log.d("JodiDigitBox", "Valid Bid " + i + ": JodiNumber=" + bid.getJodiNumber() + ", Points=" + bid.getPoints());
            }

            SharedPreferences sharedPreferences = getSharedPreferences("user_session", MODE_PRIVATE);
            String sessionToken = sharedPreferences.getString("session_token", "");
            
            android.util.Log.d("JodiDigitBox", "Session token length: " + (sessionToken != null ? sessionToken.length() : 0));
            android.util.Log.d("JodiDigitBox", "Session token preview: " + (sessionToken != null ? "***" : "null"));
            
            // With no stored token nothing is sent and the loading overlay is never shown.
            if (TextUtils.isEmpty(sessionToken)) {
                android.util.Log.e("JodiDigitBox", "Session token is empty or null");
                Toast.makeText(this, "Session expired. Please login again.", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // Show loading first, then disable button
            loadingHelper.showLoading("Submitting Bid...", true);
            loadingHelper.updateMessage("Please wait...");
            submitButton.setEnabled(false);
            submitButton.setText("Submitting...");
            android.util.Log.d("JodiDigitBox", "UI updated - submit button disabled and loading shown");

            StringBuilder numbers = new StringBuilder();
            StringBuilder amounts = new StringBuilder();
            StringBuilder types = new StringBuilder();
            
            // Builds parallel lists in row order; for 05 at 10 and 42 at 25 this yields "05,42",
            // "10,25" and "CLOSE,CLOSE".
            for (int i = 0; i < validBids.size(); i++) {
                DigitInput bid = validBids.get(i);
                if (i > 0) {
                    numbers.append(",");
                    amounts.append(",");
                    types.append(",");
                }
                numbers.append(bid.getJodiNumber());
                amounts.append(bid.getPoints());
                // Pass the selected status for each bid
                types.append(selectedStatus);
            }
            
            android.util.Log.d("JodiDigitBox", "Prepared data - Numbers: '" + numbers.toString() + "', Amounts: '" + amounts.toString() + "'");

            // Starline bets send a timing value instead of types
            String typesParam;
            String timingParam;
            
            // Starline sends timing "1" and no types; every other game type sends types and no
            // timing.
            if ("starline".equals(gameType)) {
                android.util.Log.d("JodiDigitBox", "Starline bet - timing: 1, types: null");
                timingParam = "1";
                typesParam = null;
            } else {
                typesParam = types.toString();
                android.util.Log.d("JodiDigitBox", "Main/Jackpot bet - timing: null, types: " + typesParam);
                timingParam = null;
            }
            
            android.util.Log.d("JodiDigitBox", "Timing parameter: " + (timingParam != null ? timingParam : "null (regular game)"));
            android.util.Log.d("JodiDigitBox", "Market name: " + marketName);
            android.util.Log.d("JodiDigitBox", "Selected status: " + selectedStatus);
            android.util.Log.d("JodiDigitBox", "Types parameter: " + (typesParam != null ? typesParam : "null"));

            android.util.Log.d("JodiDigitBox", "=== CALLING API SERVICE ===");
            android.util.Log.d("JodiDigitBox", "API Request Details:");
            android.util.Log.d("JodiDigitBox", "- Numbers: '" + numbers.toString() + "'");
            android.util.Log.d("JodiDigitBox", "- Amounts: '" + amounts.toString() + "'");
            android.util.Log.d("JodiDigitBox", "- Market: '" + marketName + "'");
            android.util.Log.d("JodiDigitBox", "- Session: '***'");
            android.util.Log.d("JodiDigitBox", "- Types: '" + (typesParam != null ? typesParam : "null") + "'");
            android.util.Log.d("JodiDigitBox", "- Timing: '" + (timingParam != null ? timingParam : "null") + "'");
            
            // Call API with optional timing parameter and types
            ApiService.getInstance(this).placeBet(numbers.toString(), amounts.toString(), marketName, sessionToken, typesParam, timingParam, new BidApiCallback(this));
            android.util.Log.d("JodiDigitBox", "API call initiated - waiting for response");

        } catch (Exception e) {
            // Any exception before or during the API call hands control back to the user: the
            // overlay goes away and Submit is restored.
            android.util.Log.e("JodiDigitBox", "Exception in performFinalSubmission: " + e.getMessage(), e);
            loadingHelper.dismissOverlay();
            Toast.makeText(this, "Error submitting bids", Toast.LENGTH_SHORT).show();
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
            submitButton.setText("Submit");
        }
    }
}
