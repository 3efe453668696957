/*
 * Lets the user build a list of two-digit bids, each limited to the twenty jodis in
 * VALID_RED_BRACKET_JODIS, and send them in one request. Input is filtered as it is typed and
 * checked again in addBid. Each accepted bid is appended to bidList, which BidAdapter shares by
 * reference, so the RecyclerView and totalPoints stay in step through addBid and removeBid.
 * updateTotals enables the submit button only while totalPoints is positive. Submitting passes
 * through a confirmation dialog. performFinalSubmission then joins the bids into comma-separated
 * strings and calls ApiService with a BidSubmitCallback, which reads the package-visible
 * loadingHelper, successHelper and submitButton to report the outcome.
 */
package com.pelrorix.app;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RedBracketActivity extends AppCompatActivity {

    /**
     * addBid accepts only these jodis, and the info dialog lists them in this order. Each entry is
     * either a double or a pair of digits five apart, such as 1 and 6 or 0 and 5.
     */
    private static final String[] VALID_RED_BRACKET_JODIS = {
            "11", "22", "33", "44", "55", "66", "77", "88", "99", "00",
            "16", "61", "27", "72", "38", "83", "49", "94", "50", "05"
    };

    private EditText redBracketInput, pointsInput;
    /**
     * Package-visible so BidSubmitCallback can restore the submit button's state and label after a
     * response.
     */
    Button addBidButton, submitButton;
    private ImageView headerBack, infoIcon;
    private TextView headerWallet, headerMarketName, bidCountText, totalPointsText;
    private RecyclerView bidListRecycler;

    /**
     * This is the same list instance the adapter renders. Change it only together with the
     * matching adapter notify call and totalPoints update.
     */
    private List<Bid> bidList = new ArrayList<>();
    private BidAdapter bidAdapter;
    /**
     * Running sum of the points in bidList. addBid and removeBid adjust it step by step; it is
     * never recomputed from the list.
     */
    private int totalPoints = 0;
    private String marketName;
    private String panelName = "Red Bracket";
    /**
     * Schedules the info dialog's auto-dismiss. onDestroy clears every pending message on it.
     */
    private final Handler infoDismissHandler = new Handler();
    private AlertDialog infoDialog;
    /**
     * Any value other than "starline", including the "main" default, takes the main/jackpot path
     * in performFinalSubmission.
     */
    private String gameType; // "main", "jackpot", or "starline"

    // Loading and success views
    ProgressOverlay loadingHelper;
    /**
     * Package-visible so BidSubmitCallback can dismiss the loading overlay and show the success
     * state.
     */
    SuccessOverlay successHelper;

    @Override
    public void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.setLocale becomes the base for every resource
        // lookup this activity makes, including each getString call.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bracket);
        EdgeToEdgeHelper.apply(this);

        // initViews must run first, because setupRecyclerView and setupClickListeners use the
        // views it looks up.
        initViews();
        setupRecyclerView();
        setupClickListeners();

        // Initialize loading and success helpers
        loadingHelper = new ProgressOverlay(this);
        successHelper = new SuccessOverlay(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clean up loading and success helpers
        if (loadingHelper != null) {
            loadingHelper.release();
        }
        if (successHelper != null) {
            successHelper.release();
        }
        // Drops any pending auto-dismiss so it cannot run after the activity is gone. It then
        // closes an info dialog that is still open, so its window is not leaked.
        infoDismissHandler.removeCallbacksAndMessages(null);
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
    }

    private void initViews() {
        headerBack = findViewById(R.id.header_back);
        headerWallet = findViewById(R.id.header_wallet);
        headerMarketName = findViewById(R.id.header_market_name);
        infoIcon = findViewById(R.id.info_icon);

        redBracketInput = findViewById(R.id.red_bracket_input);
        pointsInput = findViewById(R.id.points_input);
        addBidButton = findViewById(R.id.add_bid_button);
        bidListRecycler = findViewById(R.id.bid_list_recycler);
        bidCountText = findViewById(R.id.bid_count_text);
        totalPointsText = findViewById(R.id.total_points_text);
        submitButton = findViewById(R.id.submit_button);

        // Initially disable submit button
        submitButton.setEnabled(false);
        // Starts disabled and dimmed, which is the same state updateTotals sets for an empty list.
        submitButton.setAlpha(0.5f);

        // Set input filter to allow only 2 numeric digits
        redBracketInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(2),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                            int dend) {
                        // Only allow numeric characters
                        if (end - start + (dest.length() - (dend - dstart)) > 2) {
                            return "";
                        }
                        // Only single-character inserts that are digits get through, so a
                        // multi-character paste, even "16", is replaced by nothing. Deletions
                        // still work, because their source is already empty.
                        if (source.length() == 1) {
                            char c = source.charAt(0);
                            if (c >= '0' && c <= '9') {
                                return source;
                            } else {
                                return "";
                            }
                        }
                        return "";
                    }
                }
        });

        // Trim input that somehow exceeds 2 characters
        redBracketInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limit to 2 characters
                if (s.length() > 2) {
                    // Catches text set past the filters. Two leading digits are kept with the
                    // cursor placed after them; anything else clears the field. The setText call
                    // re-enters this watcher, but the new text is at most two characters long, so
                    // the re-entry stops there.
                    String limitedText = s.toString().substring(0, 2);
                    // Keep the first two characters only if both are digits
                    if (limitedText.matches("\\d{2}")) {
                        redBracketInput.setText(limitedText);
                        redBracketInput.setSelection(2);
                    } else {
                        redBracketInput.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Get market and game type info from intent
        marketName = getIntent().getStringExtra("market_name");
        gameType = getIntent().getStringExtra("game_type");
        if (gameType == null) {
            gameType = "main"; // default
        }

        if (marketName != null) {
            // Example: a market_name extra of "Day" displays "Day [Red Bracket]". A missing extra
            // uses the unknown_market string in front of the same suffix.
            headerMarketName.setText(marketName + " [" + panelName + "]");
        } else {
            headerMarketName.setText(getString(R.string.unknown_market) + " [" + panelName + "]");
        }

        // Enable text scrolling (marquee)
        headerMarketName.setSelected(true);
    }

    private void setupRecyclerView() {
        // The adapter keeps this same list object, so later changes to bidList appear once the
        // adapter is notified.
        bidAdapter = new BidAdapter(this, bidList);
        bidListRecycler.setLayoutManager(new LinearLayoutManager(this));
        bidListRecycler.setAdapter(bidAdapter);
    }

    private void setupClickListeners() {
        headerBack.setOnClickListener(v -> {
            // Hides the keyboard before finishing, so it does not stay up over the previous
            // screen.
            hideKeyboard();
            finish();
        });

        infoIcon.setOnClickListener(v -> {
            showRedJodiDigits();
        });

        addBidButton.setOnClickListener(v -> addBid());

        submitButton.setOnClickListener(v -> submitBids());
    }

    private void showRedJodiDigits() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.red_jodi_digits));

        StringBuilder message = new StringBuilder();
        message.append(getString(R.string.valid_red_jodi_digits)).append("\n\n");

        // Show valid red jodi digits
        for (int i = 0; i < VALID_RED_BRACKET_JODIS.length; i++) {
            message.append(VALID_RED_BRACKET_JODIS[i]);
            if (i < VALID_RED_BRACKET_JODIS.length - 1) {
                message.append(", ");
            }
            // After every fifth entry a newline follows the comma, so the 20 jodis appear as four
            // rows of five. The last entry gets no comma but still ends with a newline.
            if ((i + 1) % 5 == 0) { // Line break every 5 digits
                message.append("\n");
            }
        }

        builder.setMessage(message.toString());
        builder.setPositiveButton(getString(R.string.ok), null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Kept so onDestroy can dismiss it. A second tap replaces this reference, but each posted
        // dismiss still closes its own dialog.
        infoDialog = dialog;

        // Auto-dismiss after 5 seconds; onDestroy dismisses it and drops this step
        infoDismissHandler.postDelayed(() -> {
            // Checks isShowing because the user may already have closed the dialog with OK.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 5000);
    }

    private void addBid() {
        hideKeyboard();

        String redBracketNumber = redBracketInput.getText().toString().trim();
        String pointsStr = pointsInput.getText().toString().trim();

        // Validate input fields
        if (redBracketNumber.isEmpty() || pointsStr.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_enter_both_red_bracket_points), Toast.LENGTH_SHORT).show();
            return;
        }

        // Validate red bracket format (should be 2 digits)
        if (redBracketNumber.length() != 2 || !redBracketNumber.matches("\\d{2}")) {
            Toast.makeText(this, getString(R.string.please_enter_2_digits), Toast.LENGTH_SHORT).show();
            return;
        }

        // Check if the red bracket is in the valid red jodi list
        boolean isValidRedBracket = Arrays.asList(VALID_RED_BRACKET_JODIS).contains(redBracketNumber);
        if (!isValidRedBracket) {
            Toast.makeText(this, getString(R.string.red_bracket_accepts_only), Toast.LENGTH_LONG).show();
            return;
        }

        int points;
        try {
            // Text beyond int range throws NumberFormatException and gets the invalid-points
            // message. Zero and negative values are refused just after parsing.
            points = Integer.parseInt(pointsStr);
            if (points <= 0) {
                Toast.makeText(this, getString(R.string.points_must_be_greater_than_zero), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.please_enter_valid_points), Toast.LENGTH_SHORT).show();
            return;
        }

        // Check whether these points may be bid
        if (!BetValidator.canPlaceBid(this, points)) {
            return;
        }

        Bid bid = new Bid(redBracketNumber, points, marketName, panelName);
        bidList.add(bid);
        // Notifies at the new last index after the add, so only that row is inserted.
        bidAdapter.notifyItemInserted(bidList.size() - 1);

        // Example: bids of 10 and 25 leave totalPoints at 35, which updateTotals then displays.
        totalPoints += points;

        updateTotals();

        // Clear input fields
        redBracketInput.setText("");
        pointsInput.setText("");
    }

    public void removeBid(int position) {
        try {
            // The bounds check also absorbs RecyclerView.NO_POSITION (-1), which a delete tap
            // passes when its row is no longer bound.
            if (position >= 0 && position < bidList.size()) {
                Bid bid = bidList.remove(position);
                // Subtracts the removed bid's own points so totalPoints keeps matching the list.
                // Example: 35 minus 10 leaves 25.
                totalPoints -= bid.getPoints();
                bidAdapter.notifyItemRemoved(position);
                updateTotals();
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_removing_bid), Toast.LENGTH_SHORT).show();
        }
    }

    private void updateTotals() {
        bidCountText.setText(String.valueOf(bidList.size()));
        totalPointsText.setText(String.valueOf(totalPoints));

        // Enable/disable submit button based on points
        if (totalPoints > 0) {
            // Any positive total enables the button. Because addBid accepts only positive points,
            // a positive total means the list has at least one bid.
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
        } else {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
        }
    }

    private void submitBids() {
        hideKeyboard();

        if (bidList.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_add_at_least_one_bid), Toast.LENGTH_SHORT).show();
            return;
        }

        // Show confirmation dialog
        showConfirmationDialog();
    }

    private void showConfirmationDialog() {
        // The submission is passed in as a callback, so no request is built until BetConfirmDialog
        // invokes it.
        BetConfirmDialog.show(this, marketName, bidList.size(), totalPoints, () -> performFinalSubmission());
    }

    private void performFinalSubmission() {
        try {
            android.util.Log.d("RedBracket", "=== STARTING BET SUBMISSION ===");

            // Validate bids before submission
            List<Bid> validBids = new ArrayList<>();
            for (Bid bid : bidList) {
                // Skips null bids, blank numbers and non-positive points. bidList itself is left
                // unchanged, so a skipped bid stays on screen.
                if (bid != null && bid.getNumber() != null && !bid.getNumber().trim().isEmpty() && bid.getPoints() > 0) {
                    validBids.add(bid);
                }
            }

            if (validBids.isEmpty()) {
                android.util.Log.d("RedBracket", "No valid bids found after filtering");
                Toast.makeText(this, getString(R.string.no_valid_bids_to_submit), Toast.LENGTH_SHORT).show();
                return;
            }

            // Validate market name
            if (marketName == null || marketName.trim().isEmpty()) {
                // A missing market_name extra is caught here, because addBid does not check it.
                android.util.Log.e("RedBracket", "Market name is null or empty");
                Toast.makeText(this, getString(R.string.error_prefix, getString(R.string.unknown_market)), Toast.LENGTH_SHORT).show();
                return;
            }

            android.util.Log.d("RedBracket", "Valid bids count: " + validBids.size());
            for (int i = 0; i < validBids.size(); i++) {
                Bid bid = validBids.get(i);
                android.util.Log.d("RedBracket",
                        "Valid Bid " + i + ": RedBracket=" + bid.getNumber() + ", Points=" + bid.getPoints());
            }

            // Get user session token
            android.content.SharedPreferences prefs = getSharedPreferences("user_session",
                    android.content.Context.MODE_PRIVATE);
            // Read from the user_session preferences. A missing key returns the empty default and
            // is treated like an expired session.
            String sessionToken = prefs.getString("session_token", "");

            if (sessionToken == null || sessionToken.trim().isEmpty()) {
                android.util.Log.e("RedBracket", "Session token is null or empty");
                Toast.makeText(this, getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                return;
            }

            android.util.Log.d("RedBracket", "Session token length: " + sessionToken.length());

            // Show loading state and disable buttons
            loadingHelper.showLoading("Submitting Bid...", true);
            loadingHelper.updateMessage("Please wait...");
            submitButton.setEnabled(false);
            submitButton.setText(getString(R.string.submitting_ellipsis));
            android.util.Log.d("RedBracket", "UI updated - submit button disabled and loading shown");

            // Prepare data for API
            StringBuilder numbers = new StringBuilder();
            StringBuilder points = new StringBuilder();

            // Use the same order as validBids to ensure data consistency
            for (int i = 0; i < validBids.size(); i++) {
                // Numbers and points are joined in the same order, so the server can pair them by
                // index. Example: bids 11 for 10 and 61 for 25 give "11,61" and "10,25".
                Bid bid = validBids.get(i);
                if (i > 0) {
                    numbers.append(",");
                    points.append(",");
                }
                numbers.append(bid.getNumber());
                points.append(bid.getPoints());
            }

            android.util.Log.d("RedBracket",
                    "Prepared data - Numbers: '" + numbers.toString() + "', Amounts: '"
                            + points.toString() + "'");

            // Determine types based on game type
            String types = null;
            String timing = null;

            // Starline sends timing "1" and no types. Every other gameType sends one CLOSE per bid
            // and no timing; for example, two bids give "CLOSE,CLOSE".
            if ("starline".equals(gameType)) {
                timing = "1"; // Pass timing: 1 for starline
                types = null; // Types should be null for starline
                android.util.Log.d("RedBracket", "Starline bet - timing: " + timing + ", types: " + types);
            } else {
                // For main/jackpot games, set all types to "CLOSE"
                StringBuilder typesBuilder = new StringBuilder();
                for (int i = 0; i < validBids.size(); i++) {
                    if (i > 0) {
                        typesBuilder.append(",");
                    }
                    typesBuilder.append("CLOSE");
                }
                types = typesBuilder.toString();
                timing = null; // Timing should be null for regular games
                android.util.Log.d("RedBracket", "Main/Jackpot bet - timing: " + timing + ", types: " + types);
            }

            android.util.Log.d("RedBracket", "Timing parameter: " + (timing != null ? timing : "null (regular game)"));

            android.util.Log.d("RedBracket", "Market name: " + marketName);

            android.util.Log.d("RedBracket", "Types parameter: " + (types != null ? types : "null"));

            android.util.Log.d("RedBracket", "=== CALLING API SERVICE ===");
            android.util.Log.d("RedBracket", "API Request Details:");
            android.util.Log.d("RedBracket", "- Numbers: '" + numbers.toString() + "'");
            android.util.Log.d("RedBracket", "- Amounts: '" + points.toString() + "'");
            android.util.Log.d("RedBracket", "- Market: '" + marketName + "'");
            android.util.Log.d("RedBracket", "- Types: '" + (types != null ? types : "null") + "'");
            android.util.Log.d("RedBracket", "- Timing: '" + (timing != null ? timing : "null") + "'");

            // Make API call with types and timing parameters
            com.pelrorix.app.ApiService.getInstance(this).placeBet(
                    numbers.toString(),
                    points.toString(),
                    marketName,
                    sessionToken,
                    types, // types parameter
                    timing, // timing parameter
                    new BidSubmitCallback(this));
            // The outcome is handled by the BidSubmitCallback passed to placeBet, not in this
            // method.
            android.util.Log.d("RedBracket", "API call initiated - waiting for response");

        } catch (Exception e) {
            // Catches failures while building or sending the request and restores the same retry
            // state that a failed response does.
            android.util.Log.e("RedBracket", "Exception in performFinalSubmission: " + e.getMessage(), e);
            loadingHelper.dismissOverlay();
            Toast.makeText(this, getString(R.string.error_submitting_bids, e.getMessage()), Toast.LENGTH_SHORT).show();
            submitButton.setEnabled(true);
            submitButton.setText("Submit");
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            // Passes the focused view's window token when there is one, and null when no view has
            // focus.
            imm.hideSoftInputFromWindow(view != null ? view.getWindowToken() : null, 0);
        }
    }

    private void updateWalletDisplay() {
    }

    // Bid data class
    public static class Bid {
        /**
         * Fixed once built. marketName and panelName are copied from the activity when the bid is
         * added, but performFinalSubmission sends the activity's marketName, not these.
         */
        public final String number;
        public final int points;
        public final String marketName;
        public final String panelName;

        public Bid(String number, int points, String marketName, String panelName) {
            this.number = number;
            this.points = points;
            this.marketName = marketName;
            this.panelName = panelName;
        }

        public String getNumber() {
            return number;
        }

        public int getPoints() {
            return points;
        }

        public String getMarketName() {
            return marketName;
        }

        public String getPanelName() {
            return panelName;
        }
    }

    // RecyclerView Adapter
    public static class BidAdapter extends RecyclerView.Adapter<BidAdapter.BidViewHolder> {
        /**
         * This is the activity's bidList itself, not a copy, so getItemCount reflects every add
         * and remove.
         */
        public final List<Bid> bids;
        /**
         * Delete taps reach removeBid only when this is the RedBracketActivity; with any other
         * context, delete does nothing.
         */
        public final Context context;

        public BidAdapter(Context context, List<Bid> bids) {
            this.context = context;
            this.bids = bids;
        }

        @NonNull
        @Override
        public BidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bid, parent, false);
            return new BidViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BidViewHolder holder, int position) {
            Bid bid = bids.get(position);
            holder.digitText.setText(bid.getNumber());
            holder.pointsText.setText(String.valueOf(bid.getPoints()));
            // Every row gets the same red label; the bid's panelName is not shown.
            holder.gameTypeText.setText(context.getString(R.string.red));

            // The listener is replaced on each bind, so a recycled holder only deletes the row it
            // currently shows.
            holder.deleteButton.setOnClickListener(v -> {
                if (context instanceof RedBracketActivity) {
                    // Use the holder's current position; the bound one is stale after earlier removals
                    ((RedBracketActivity) context).removeBid(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return bids.size();
        }

        public static class BidViewHolder extends RecyclerView.ViewHolder {
            public final TextView digitText, pointsText, gameTypeText;
            public final ImageView deleteButton;

            public BidViewHolder(@NonNull View itemView) {
                super(itemView);
                // The row views are looked up once per holder, so each bind only sets text and the
                // listener.
                digitText = itemView.findViewById(R.id.digit_text);
                pointsText = itemView.findViewById(R.id.points_text);
                gameTypeText = itemView.findViewById(R.id.game_type_text);
                deleteButton = itemView.findViewById(R.id.delete_button);
            }
        }
    }

}
