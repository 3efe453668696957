package com.pelrorix.app;

import app.support.ChoicePanaBinding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Choice pana: the user fixes any of the left, middle and right digits of a pana and ticks SP, DP
 * and/or TP. Every pana of the ticked kinds with those digits becomes a bid with the entered
 * points, and the whole list is confirmed and placed in one request.
 */
public class ChoicePanaSpDpTpActivity extends AppCompatActivity {

    private static final String TAG = "ChoicePana";

    private ChoicePanaBinding binding;
    private TextView headerMarketName, headerWallet, bidCountText, totalPointsText;
    private EditText leftDigitInput, middleDigitInput, rightDigitInput, pointsInput;
    private CheckBox spCheckbox, dpCheckbox, tpCheckbox;
    private Button gameTypeButton, addBidButton;
    Button submitButton;
    private RecyclerView bidListRecycler;

    private final List<Bid> bidList = new ArrayList<>();
    private BidAdapter bidAdapter;
    private int totalPoints = 0;
    private String marketName;
    private String gameType;
    private String panelName = "Choice Pana";
    /**
     * Sent as the type of every bid in a non-starline submission; locked to CLOSE once the
     * market's open session has ended.
     */
    private String selectedStatus = "OPEN";

    ProgressOverlay loadingHelper;
    SuccessOverlay successHelper;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChoicePanaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EdgeToEdgeHelper.apply(this);

        initViews();
        bidAdapter = new BidAdapter(this, bidList);
        bidListRecycler.setLayoutManager(new LinearLayoutManager(this));
        bidListRecycler.setAdapter(bidAdapter);
        setupClickListeners();
        updateTotals();

        loadingHelper = new ProgressOverlay(this);
        successHelper = new SuccessOverlay(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingHelper != null) loadingHelper.release();
        if (successHelper != null) successHelper.release();
    }

    private void initViews() {
        // bind() has already checked that every one of these views is in the layout.
        View root = binding.getRoot();
        headerMarketName = root.findViewById(R.id.header_market_name);
        headerWallet = root.findViewById(R.id.header_wallet);
        gameTypeButton = root.findViewById(R.id.game_type_button);
        spCheckbox = root.findViewById(R.id.sp_checkbox);
        dpCheckbox = root.findViewById(R.id.dp_checkbox);
        tpCheckbox = root.findViewById(R.id.tp_checkbox);
        leftDigitInput = root.findViewById(R.id.left_digit_input);
        middleDigitInput = root.findViewById(R.id.middle_digit_input);
        rightDigitInput = root.findViewById(R.id.right_digit_input);
        pointsInput = root.findViewById(R.id.points_input);
        addBidButton = root.findViewById(R.id.add_bid_button);
        bidListRecycler = root.findViewById(R.id.bid_list_recycler);
        bidCountText = root.findViewById(R.id.bid_count_text);
        totalPointsText = root.findViewById(R.id.total_points_text);
        submitButton = root.findViewById(R.id.submit_button);

        marketName = getIntent().getStringExtra("market_name");
        gameType = getIntent().getStringExtra("game_type");
        if (gameType == null) {
            gameType = "main";
        }

        headerMarketName.setText((marketName != null ? marketName : getString(R.string.unknown_market)) + " [" + panelName + "]");
        headerMarketName.setSelected(true);
        EdgeToEdgeHelper.bindWalletText(headerWallet, this);

        gameTypeButton.setText(selectedStatus);
        // Starline and jackpot bids carry no session.
        if ("starline".equals(gameType) || "jackpot".equals(gameType)) {
            gameTypeButton.setVisibility(View.GONE);
        } else if ("0".equals(getIntent().getStringExtra("is_open")) && "1".equals(getIntent().getStringExtra("is_close"))) {
            // The open session has ended: only close bids can be placed.
            selectedStatus = "CLOSE";
            gameTypeButton.setText(selectedStatus);
            gameTypeButton.setEnabled(false);
            gameTypeButton.setAlpha(0.5f);
        }
    }

    private void setupClickListeners() {
        binding.getRoot().findViewById(R.id.header_back).setOnClickListener(v -> {
            hideKeyboard();
            finish();
        });
        gameTypeButton.setOnClickListener(v -> showStatusDialog());
        addBidButton.setOnClickListener(v -> addBid());
        submitButton.setOnClickListener(v -> submitBids());
    }

    private void showStatusDialog() {
        if (!gameTypeButton.isEnabled()) {
            return;
        }
        String[] statuses = {"OPEN", "CLOSE"};
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.select_status))
                .setItems(statuses, (dialog, which) -> {
                    selectedStatus = statuses[which];
                    gameTypeButton.setText(selectedStatus);
                })
                .show();
    }

    private void addBid() {
        hideKeyboard();

        String left = leftDigitInput.getText().toString().trim();
        String middle = middleDigitInput.getText().toString().trim();
        String right = rightDigitInput.getText().toString().trim();
        String pointsStr = pointsInput.getText().toString().trim();

        if (left.isEmpty() && middle.isEmpty() && right.isEmpty()) {
            Toast.makeText(this, getString(R.string.g3_enter_a_digit), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!spCheckbox.isChecked() && !dpCheckbox.isChecked() && !tpCheckbox.isChecked()) {
            Toast.makeText(this, getString(R.string.g3_select_sp_dp_tp), Toast.LENGTH_SHORT).show();
            return;
        }
        if (pointsStr.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_enter_valid_points), Toast.LENGTH_SHORT).show();
            return;
        }
        int points;
        try {
            points = Integer.parseInt(pointsStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.please_enter_valid_points), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!BetValidator.canPlaceBid(this, points)) {
            return;
        }

        List<Bid> panas = choicePanas(left, middle, right, points);
        if (panas.isEmpty()) {
            Toast.makeText(this, getString(R.string.g3_no_pana_matches), Toast.LENGTH_SHORT).show();
            return;
        }
        int start = bidList.size();
        bidList.addAll(panas);
        bidAdapter.notifyItemRangeInserted(start, panas.size());
        totalPoints += points * panas.size();
        updateTotals();

        leftDigitInput.setText("");
        middleDigitInput.setText("");
        rightDigitInput.setText("");
        pointsInput.setText("");
    }

    /**
     * Panas write their digits in rising order with 0 counting as 10, so 0 can only stand at the
     * end: 127, 190 and 550 are panas, 109 is not. That gives 120 SP (three different digits), 90
     * DP (two alike) and 10 TP (all alike). A blank position matches any digit.
     */
    private List<Bid> choicePanas(String left, String middle, String right, int points) {
        List<Bid> out = new ArrayList<>();
        for (int a = 1; a <= 10; a++) {
            for (int b = a; b <= 10; b++) {
                for (int c = b; c <= 10; c++) {
                    String kind = (a == c) ? "TP" : (a == b || b == c) ? "DP" : "SP";
                    if (("SP".equals(kind) && !spCheckbox.isChecked()) || ("DP".equals(kind) && !dpCheckbox.isChecked())
                            || ("TP".equals(kind) && !tpCheckbox.isChecked())) {
                        continue;
                    }
                    String pana = "" + (a % 10) + (b % 10) + (c % 10);
                    if ((!left.isEmpty() && !left.equals(pana.substring(0, 1)))
                            || (!middle.isEmpty() && !middle.equals(pana.substring(1, 2)))
                            || (!right.isEmpty() && !right.equals(pana.substring(2, 3)))) {
                        continue;
                    }
                    out.add(new Bid(pana, points, kind));
                }
            }
        }
        return out;
    }

    public void removeBid(int position) {
        if (position >= 0 && position < bidList.size()) {
            Bid bid = bidList.remove(position);
            totalPoints -= bid.points;
            bidAdapter.notifyItemRemoved(position);
            updateTotals();
        }
    }

    private void updateTotals() {
        bidCountText.setText(getString(R.string.g3_bids_count, bidList.size()));
        totalPointsText.setText(getString(R.string.g3_points_total, totalPoints));
        submitButton.setEnabled(totalPoints > 0);
        submitButton.setAlpha(totalPoints > 0 ? 1.0f : 0.5f);
    }

    private void submitBids() {
        hideKeyboard();
        if (bidList.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_add_at_least_one_bid), Toast.LENGTH_SHORT).show();
            return;
        }
        BetConfirmDialog.show(this, marketName, bidList.size(), totalPoints, () -> performFinalSubmission());
    }

    private void performFinalSubmission() {
        try {
            if (marketName == null || marketName.trim().isEmpty()) {
                Toast.makeText(this, getString(R.string.error_prefix, getString(R.string.unknown_market)), Toast.LENGTH_SHORT).show();
                return;
            }
            if ("main".equals(gameType) && "0".equals(getIntent().getStringExtra("is_open"))
                    && "1".equals(getIntent().getStringExtra("is_close")) && "OPEN".equals(selectedStatus)) {
                Toast.makeText(this, getString(R.string.only_close_bids_when_market_closed), Toast.LENGTH_LONG).show();
                return;
            }
            SharedPreferences prefs = getSharedPreferences("user_session", MODE_PRIVATE);
            String sessionToken = prefs.getString("session_token", "");
            if (sessionToken == null || sessionToken.trim().isEmpty()) {
                Toast.makeText(this, getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                return;
            }

            loadingHelper.showLoading("Submitting Bid...", true);
            loadingHelper.updateMessage("Please wait...");
            submitButton.setEnabled(false);
            submitButton.setText(getString(R.string.submitting_ellipsis));

            // Parallel comma lists: bid i is numbers[i] for amounts[i] in session types[i].
            StringBuilder numbers = new StringBuilder();
            StringBuilder amounts = new StringBuilder();
            StringBuilder types = new StringBuilder();
            for (int i = 0; i < bidList.size(); i++) {
                Bid bid = bidList.get(i);
                if (i > 0) {
                    numbers.append(",");
                    amounts.append(",");
                    types.append(",");
                }
                numbers.append(bid.number);
                amounts.append(bid.points);
                types.append(selectedStatus);
            }

            // Starline sends timing "1" and no types; the other games send types and no timing.
            String typesParam = "starline".equals(gameType) ? null : types.toString();
            String timingParam = "starline".equals(gameType) ? "1" : null;
            Log.d(TAG, "Placing " + bidList.size() + " bids on " + marketName + ", types: " + typesParam + ", timing: " + timingParam);

            ApiService.getInstance(this).placeBet(numbers.toString(), amounts.toString(), marketName,
                    sessionToken, typesParam, timingParam, new ChoicePanaCallback(this));
        } catch (Exception e) {
            Log.e(TAG, "Exception in performFinalSubmission: " + e.getMessage(), e);
            loadingHelper.dismissOverlay();
            Toast.makeText(this, getString(R.string.error_submitting_bids, e.getMessage()), Toast.LENGTH_SHORT).show();
            submitButton.setEnabled(true);
            submitButton.setText(getString(R.string.submit));
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            imm.hideSoftInputFromWindow(view != null ? view.getWindowToken() : null, 0);
        }
    }

    /** Result of placeBet: the success overlay, or the error with the submit button back. */
    static class ChoicePanaCallback implements ApiService.ApiCallback {
        private final ChoicePanaSpDpTpActivity owner;

        ChoicePanaCallback(ChoicePanaSpDpTpActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(JSONObject response) {
            owner.runOnUiThread(() -> handleResponse(response));
        }

        @Override
        public void onError(String error) {
            owner.runOnUiThread(() -> showError(error));
        }

        private void handleResponse(JSONObject response) {
            // An "error" key wins over "success"; a missing "success" counts as failure.
            if (response.has("error")) {
                showError(response.optString("error", "Unknown error occurred"));
                return;
            }
            String message = response.optString("message", "Bids submitted successfully!");
            if (response.optBoolean("success", false)) {
                owner.loadingHelper.dismissOverlay();
                owner.successHelper.showSuccessThenNavigate(message);
            } else {
                showError(message);
            }
        }

        private void showError(String error) {
            owner.loadingHelper.dismissOverlay();
            Toast.makeText(owner, owner.getString(R.string.error_prefix, error), Toast.LENGTH_LONG).show();
            owner.submitButton.setEnabled(true);
            owner.submitButton.setText(owner.getString(R.string.submit));
        }
    }

    /** One pana bid: the number, its points and its kind (SP, DP or TP). */
    public static class Bid {
        public final String number;
        public final int points;
        public final String kind;

        public Bid(String number, int points, String kind) {
            this.number = number;
            this.points = points;
            this.kind = kind;
        }
    }

    public static class BidAdapter extends RecyclerView.Adapter<BidAdapter.BidViewHolder> {
        public final ChoicePanaSpDpTpActivity activity;
        public final List<Bid> bids;

        public BidAdapter(ChoicePanaSpDpTpActivity activity, List<Bid> bids) {
            this.activity = activity;
            this.bids = bids;
        }

        @NonNull
        @Override
        public BidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BidViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_bid, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BidViewHolder holder, int position) {
            Bid bid = bids.get(position);
            holder.digitText.setText(bid.number);
            holder.pointsText.setText(String.valueOf(bid.points));
            holder.gameTypeText.setText(bid.kind);
            // The holder's current position, since earlier removals shift the rows.
            holder.deleteButton.setOnClickListener(v -> activity.removeBid(holder.getAdapterPosition()));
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
                digitText = itemView.findViewById(R.id.digit_text);
                pointsText = itemView.findViewById(R.id.points_text);
                gameTypeText = itemView.findViewById(R.id.game_type_text);
                deleteButton = itemView.findViewById(R.id.delete_button);
            }
        }
    }
}
