/*
 * A betting screen that turns partly entered pana digits and SP/DP/TP ticks into a set of bids.
 * onCreate inflates the layout, reads the views and intent extras, sets up the session button,
 * then creates the BetSlip over bidList. Add bid validates the entry, expands it with choicePanas
 * and hands the panas to the slip; Submit goes through the slip's confirm dialog to
 * performFinalSubmission. ChoicePanaCallback brings the placeBet reply back to the main thread for
 * the slip. selectedStatus is read when each bid is added and again for the whole slip at submit.
 */
package com.pelrorix.app;

import app.support.ChoicePanaBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Choice pana: the user fixes any of the left, middle and right digits of a pana and ticks SP, DP
 * and/or TP. Every pana of the ticked kinds with those digits becomes a bid with the entered
 * points, and the whole list is confirmed and placed in one request.
 */
public class ChoicePanaSpDpTpActivity extends AppCompatActivity {

    private ChoicePanaBinding binding;
    private TextView headerMarketName, headerWallet;
    private EditText leftDigitInput, middleDigitInput, rightDigitInput, pointsInput;
    private CheckBox spCheckbox, dpCheckbox, tpCheckbox;
    private Button gameTypeButton, addBidButton, submitButton;

    /**
     * Shared with slip, and every change to it goes through the slip.
     */
    private final List<GameBetActivity.GameBid> bidList = new ArrayList<>();
    /**
     * Created after the click listeners are set; those listeners only use it on a tap, by which
     * time it exists.
     */
    private BetSlip slip;
    private String marketName;
    private String gameType;
    /**
     * Shown in the header after the market name.
     */
    private String panelName = "Choice Pana";
    /**
     * Sent as the type of every bid in a non-starline submission; locked to CLOSE once the
     * market's open session has ended.
     */
    private String selectedStatus = "OPEN";

    private ProgressOverlay loadingHelper;
    private SuccessOverlay successHelper;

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
        setupClickListeners();

        // Both overlays must exist before the BetSlip is built, since it is handed them.
        loadingHelper = new ProgressOverlay(this);
        successHelper = new SuccessOverlay(this);
        // A row shows the pana's kind (SP, DP or TP).
        slip = new BetSlip(this, bidList, loadingHelper, successHelper, R.string.points_total,
                bid -> BetNumbers.panaKind(bid.number));
        slip.showTotals();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover an onCreate that stopped before the overlays were made.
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
        submitButton = root.findViewById(R.id.submit_button);

        marketName = getIntent().getStringExtra("market_name");
        gameType = getIntent().getStringExtra("game_type");
        // A launch without game_type is treated as a main market.
        if (gameType == null) {
            gameType = "main";
        }

        headerMarketName.setText((marketName != null ? marketName : getString(R.string.unknown_market)) + " [" + panelName + "]");
        headerMarketName.setSelected(true);
        EdgeToEdgeHelper.bindWalletText(headerWallet, this);

        // The returned status replaces the "OPEN" default.
        selectedStatus = GameBetActivity.setupSession(this, gameTypeButton, gameType, null);
    }

    private void setupClickListeners() {
        binding.getRoot().findViewById(R.id.header_back).setOnClickListener(v -> {
            GameBetActivity.hideKeyboard(this);
            finish();
        });
        // A new choice changes selectedStatus only. Bids already on the slip keep their stored
        // session, but the submission sends the current status for all of them.
        gameTypeButton.setOnClickListener(v -> GameBetActivity.showStatusDialog(this, gameTypeButton, status -> selectedStatus = status));
        addBidButton.setOnClickListener(v -> addBid());
        submitButton.setOnClickListener(v -> slip.confirm(marketName, () -> performFinalSubmission()));
    }

    private void addBid() {
        GameBetActivity.hideKeyboard(this);

        String left = leftDigitInput.getText().toString().trim();
        String middle = middleDigitInput.getText().toString().trim();
        String right = rightDigitInput.getText().toString().trim();
        String pointsStr = pointsInput.getText().toString().trim();

        // At least one position must be filled; with all three blank, every pana of a ticked kind
        // would match.
        if (left.isEmpty() && middle.isEmpty() && right.isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_a_digit), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!spCheckbox.isChecked() && !dpCheckbox.isChecked() && !tpCheckbox.isChecked()) {
            Toast.makeText(this, getString(R.string.select_sp_dp_tp), Toast.LENGTH_SHORT).show();
            return;
        }
        int points;
        try {
            // parseInt accepts a leading sign, so "-5" parses here and is then refused by the
            // validator as not above zero.
            points = Integer.parseInt(pointsStr);
        } catch (NumberFormatException e) { // empty or not a number
            Toast.makeText(this, getString(R.string.please_enter_valid_points), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!BetValidator.canPlaceBid(this, points)) {
            return;
        }

        // Middle 5 with only TP ticked gives 555. Left 1 and right 0 with only SP ticked give 120,
        // 130 and so on through 190.
        List<String> panas = choicePanas(left, middle, right);
        if (panas.isEmpty()) {
            Toast.makeText(this, getString(R.string.no_pana_matches), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each bid stores the status of this moment, though submission later sends selectedStatus
        // for every bid.
        slip.add(panas, points, selectedStatus);

        // Inputs are cleared only after the panas are on the slip, so any refusal above keeps them
        // for correction.
        leftDigitInput.setText("");
        middleDigitInput.setText("");
        rightDigitInput.setText("");
        pointsInput.setText("");
    }

    /**
     * Every pana (BetNumbers.allPanas) of a ticked kind with the digits entered; a blank position
     * matches any digit.
     */
    private List<String> choicePanas(String left, String middle, String right) {
        List<String> out = new ArrayList<>();
        for (String pana : BetNumbers.allPanas()) {
            String kind = BetNumbers.panaKind(pana);
            CheckBox ticked = "SP".equals(kind) ? spCheckbox : "DP".equals(kind) ? dpCheckbox : tpCheckbox;
            // A position holding more than one character never equals a single pana digit, so such
            // input matches nothing and ends in the no_pana_matches toast.
            if (ticked.isChecked() && (left.isEmpty() || left.equals(pana.substring(0, 1)))
                    && (middle.isEmpty() || middle.equals(pana.substring(1, 2)))
                    && (right.isEmpty() || right.equals(pana.substring(2, 3)))) {
                out.add(pana);
            }
        }
        return out;
    }

    /** Places the slip, every bid in the session chosen now. */
    private void performFinalSubmission() {
        // This is checked at submit time, not only when the screen opened, and only for main
        // markets.
        if ("main".equals(gameType) && GameBetActivity.openSessionOver(this) && "OPEN".equals(selectedStatus)) {
            Toast.makeText(this, getString(R.string.only_close_bids_when_market_closed), Toast.LENGTH_LONG).show();
            return;
        }
        // Passing selectedStatus makes every bid go in this one session, whatever session it was
        // added with.
        slip.place(marketName, gameType, selectedStatus, new ChoicePanaCallback(this));
    }

    /** Result of placeBet: the success overlay, or the error with the submit button back. */
    static class ChoicePanaCallback implements ApiService.ApiCallback {
        /**
         * Holds the activity until the request answers.
         */
        private final ChoicePanaSpDpTpActivity owner;

        ChoicePanaCallback(ChoicePanaSpDpTpActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Posted with runOnUiThread because answer and fail change views; runOnUiThread runs
            // the code at once when already on the main thread.
            owner.runOnUiThread(() -> owner.slip.answer(response));
        }

        @Override
        public void onError(String error) {
            owner.runOnUiThread(() -> owner.slip.fail(error));
        }
    }
}
