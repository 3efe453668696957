package com.pelrorix.app;

import app.support.DebugLog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * What every game screen opened from PanelListActivity shares: the extras it sends (market_name,
 * market_display, game_type, is_open, is_close, open_time, close_time), the header with market and
 * wallet, the OPEN/CLOSE session, the entry form (one or two number inputs or a choice, points,
 * Add), the bid list with totals, and submission (BetValidator, BetConfirmDialog,
 * ApiService.placeBet, SuccessOverlay). A screen gives its name, input rule and answer handler to
 * the constructor, sets the form fields it needs there, and says what an entry means (numbersFor).
 */
public abstract class GameBetActivity extends AppCompatActivity {

    protected TextView headerMarketName;
    protected TextView headerWallet;
    protected Button dateButton;
    protected Button statusButton;
    protected RadioGroup choiceGroup;
    protected EditText firstInput;
    protected EditText secondInput;
    protected EditText pointsInput;
    protected RecyclerView digitGridRecycler;
    protected Button addBidButton;
    protected TextView bidCountText;
    protected TextView totalPointsText;
    protected Button submitButton;

    protected final List<GameBid> bidList = new ArrayList<>();
    protected BidAdapter bidAdapter;
    protected int totalPoints = 0;
    protected String marketName;
    protected String gameType;
    /** OPEN or CLOSE, set on each bid when it is added; starline bids carry none. */
    protected String selectedStatus = "OPEN";
    protected ProgressOverlay loadingHelper;
    protected SuccessOverlay successHelper;

    private final String panelName;
    private final String rule;
    private final java.util.function.Function<GameBetActivity, PlaceBetCallback> callbacks;
    /** Most characters the first and the second input take. */
    protected int inputLength = 3;
    /** When above 0, an entry is added as soon as the first input holds this many characters. */
    protected int bulkLength = 0;
    /** A session every bid of this game carries (jodi games: CLOSE); null lets the user pick. */
    protected String fixedSession;
    /** Hint of the second input; null hides it. */
    protected String secondRule;
    /** Labels of a choice shown instead of the first input; null for none. */
    protected String[] choices;

    /**
     * @param panelName the game's name in the header, e.g. "Single Ank"
     * @param rule what the first input takes, shown as its hint and in the invalid-entry message
     * @param callbacks makes the handler of this screen's placeBet answer (the one the
     *                  dispatchers name for it)
     */
    protected GameBetActivity(String panelName, String rule, java.util.function.Function<GameBetActivity, PlaceBetCallback> callbacks) {
        this.panelName = panelName;
        this.rule = rule;
        this.callbacks = callbacks;
    }

    /** For a screen no dispatcher names: its answer is posted straight to the main thread. */
    protected GameBetActivity(String panelName, String rule) {
        this(panelName, rule, PlaceBetCallback::new);
    }

    /**
     * The bid numbers one entry stands for (first and second input, or the choice), or null or an
     * empty list when the entry is not of this game.
     */
    protected abstract List<String> numbersFor(String first, String second);

    protected String panelName() {
        return panelName;
    }

    /** Further set-up of the entry form, after the views are found (e.g. a digit grid). */
    protected void setupEntry() {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_bet);
        EdgeToEdgeHelper.apply(this);

        initViews();
        setupEntry();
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
        headerMarketName = findViewById(R.id.header_market_name);
        headerWallet = findViewById(R.id.header_wallet);
        dateButton = findViewById(R.id.date_button);
        statusButton = findViewById(R.id.status_button);
        choiceGroup = findViewById(R.id.choice_group);
        firstInput = findViewById(R.id.first_input);
        secondInput = findViewById(R.id.second_input);
        pointsInput = findViewById(R.id.points_input);
        digitGridRecycler = findViewById(R.id.digit_grid_recycler);
        addBidButton = findViewById(R.id.add_bid_button);
        bidCountText = findViewById(R.id.bid_count_text);
        totalPointsText = findViewById(R.id.total_points_text);
        submitButton = findViewById(R.id.submit_button);

        marketName = getIntent().getStringExtra("market_name");
        gameType = getIntent().getStringExtra("game_type");
        if (gameType == null) gameType = "main";
        // The header prefers market_display, as PanelListActivity's does; bids name market_name.
        String display = getIntent().getStringExtra("market_display");
        if (display == null || display.isEmpty()) display = marketName;
        DebugLog.setHeaderText(new StringBuilder().append(display != null ? display : getString(R.string.unknown_market)).append(" ["),
                panelName(), "]", headerMarketName);
        headerMarketName.setSelected(true);
        headerWallet.setText(EdgeToEdgeHelper.formatCurrency(AppConfig.getInstance(this).getWallet()));

        dateButton.setText(new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.getDefault()).format(new java.util.Date()));
        setupSession();

        firstInput.setHint(rule);
        firstInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
        secondInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
        if (secondRule != null) {
            secondInput.setHint(secondRule);
            secondInput.setVisibility(View.VISIBLE);
        }
        if (choices != null) {
            for (int i = 0; i < choices.length; i++) {
                RadioButton button = new RadioButton(this);
                button.setId(View.generateViewId());
                button.setText(choices[i]);
                choiceGroup.addView(button);
                if (i == 0) button.setChecked(true);
            }
            choiceGroup.setVisibility(View.VISIBLE);
            firstInput.setVisibility(View.GONE);
        }
        if (bulkLength > 0) {
            firstInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // A full number is added at once with the points entered; the input then
                    // clears for the next one and keeps what an invalid entry typed.
                    if (s.length() == bulkLength && addEntry(s.toString(), textOf(secondInput))) {
                        s.clear();
                    }
                }
            });
        }

        bidAdapter = new BidAdapter(this, bidList);
        RecyclerView bidListRecycler = findViewById(R.id.bid_list_recycler);
        bidListRecycler.setLayoutManager(new LinearLayoutManager(this));
        bidListRecycler.setAdapter(bidAdapter);

        ImageView headerBack = findViewById(R.id.header_back);
        headerBack.setOnClickListener(v -> {
            hideKeyboard();
            finish();
        });
        statusButton.setOnClickListener(v -> showStatusDialog());
        addBidButton.setOnClickListener(v -> addFromInputs());
        submitButton.setOnClickListener(v -> submitBids());
    }

    /**
     * Starline carries no session, jackpot and fixed-session games one the user does not pick; in
     * a main market whose open session is over (is_open 0, is_close 1) only CLOSE is left.
     */
    private void setupSession() {
        if (fixedSession != null) selectedStatus = fixedSession;
        if ("starline".equals(gameType)) selectedStatus = "";
        statusButton.setText(selectedStatus);
        if (fixedSession != null || "starline".equals(gameType) || "jackpot".equals(gameType)) {
            statusButton.setVisibility(View.GONE);
        } else if ("0".equals(getIntent().getStringExtra("is_open")) && "1".equals(getIntent().getStringExtra("is_close"))) {
            selectedStatus = "CLOSE";
            statusButton.setText(selectedStatus);
            statusButton.setEnabled(false);
            statusButton.setAlpha(0.5f);
        }
    }

    void showStatusDialog() {
        if (!statusButton.isEnabled()) return;
        String[] statuses = {"OPEN", "CLOSE"};
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.select_status))
                .setItems(statuses, (dialog, which) -> {
                    selectedStatus = statuses[which];
                    statusButton.setText(selectedStatus);
                })
                .show();
    }

    /** Index of the checked choice, -1 when none is. */
    protected int selectedChoice() {
        return choiceGroup.indexOfChild(choiceGroup.findViewById(choiceGroup.getCheckedRadioButtonId()));
    }

    protected static String textOf(EditText input) {
        return input.getText().toString().trim();
    }

    /**
     * Adds the bids one entry stands for with the points entered. Refuses, with a toast, empty or
     * non-positive points, points BetValidator does not allow, and an entry not of this game.
     */
    protected boolean addEntry(String first, String second) {
        String pointsStr = textOf(pointsInput);
        if (pointsStr.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_enter_valid_points), Toast.LENGTH_SHORT).show();
            return false;
        }
        int points;
        try {
            points = Integer.parseInt(pointsStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.please_enter_valid_points), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (points <= 0) {
            Toast.makeText(this, getString(R.string.points_must_be_greater_than_zero), Toast.LENGTH_SHORT).show();
            return false;
        }
        List<String> numbers = numbersFor(first, second);
        if (numbers == null || numbers.isEmpty()) {
            Toast.makeText(this, getString(R.string.g4_invalid_entry, rule), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!BetValidator.canPlaceBid(this, points)) {
            return false;
        }
        addBids(numbers, points);
        return true;
    }

    /** Adds one bid per number, each with these points and the current session. */
    protected void addBids(List<String> numbers, int points) {
        int start = bidList.size();
        for (String number : numbers) {
            bidList.add(new GameBid(number, points, selectedStatus));
            totalPoints += points;
        }
        bidAdapter.notifyItemRangeInserted(start, numbers.size());
        updateTotals();
    }

    public void removeBid(int position) {
        if (position >= 0 && position < bidList.size()) {
            totalPoints -= bidList.remove(position).points;
            bidAdapter.notifyItemRemoved(position);
            updateTotals();
        }
    }

    private void updateTotals() {
        bidCountText.setText(getString(R.string.g4_bids_count, bidList.size()));
        totalPointsText.setText(getString(R.string.g4_total_points, totalPoints));
        boolean any = totalPoints > 0;
        submitButton.setEnabled(any);
        submitButton.setAlpha(any ? 1.0f : 0.5f);
    }

    /** The Add button: the entry in the inputs, which clear when it is taken. */
    void addFromInputs() {
        if (addEntry(textOf(firstInput), textOf(secondInput))) {
            firstInput.setText("");
            secondInput.setText("");
        }
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            imm.hideSoftInputFromWindow(view != null ? view.getWindowToken() : null, 0);
        }
    }

    void submitBids() {
        hideKeyboard();
        if (bidList.isEmpty()) {
            Toast.makeText(this, getString(R.string.please_add_at_least_one_bid), Toast.LENGTH_SHORT).show();
            return;
        }
        BetConfirmDialog.show(this, marketName, bidList.size(), totalPoints, () -> performFinalSubmission());
    }

    /**
     * Sends the whole slip in one placeBet: numbers, amounts and (main and jackpot) the session of
     * each bid as parallel comma lists; starline sends timing "1" and no types instead.
     */
    private void performFinalSubmission() {
        for (GameBid bid : bidList) {
            BetValidator.ValidationResult validation = BetValidator.validate(this, bid.points);
            if (!validation.valid) {
                new BetAlertDialog(this, getString(R.string.g4_invalid_bet_amount), validation.message, () -> { }).show();
                return;
            }
        }
        if (bidList.isEmpty()) {
            Toast.makeText(this, getString(R.string.no_valid_bids_to_submit), Toast.LENGTH_SHORT).show();
            return;
        }
        if (marketName == null || marketName.trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.error_prefix, getString(R.string.unknown_market)), Toast.LENGTH_SHORT).show();
            return;
        }
        String sessionToken = getSharedPreferences("user_session", MODE_PRIVATE).getString("session_token", "");
        if (sessionToken == null || sessionToken.isEmpty()) {
            Toast.makeText(this, getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuilder numbers = new StringBuilder();
        StringBuilder amounts = new StringBuilder();
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < bidList.size(); i++) {
            GameBid bid = bidList.get(i);
            if (i > 0) {
                numbers.append(",");
                amounts.append(",");
                types.append(",");
            }
            numbers.append(bid.number);
            amounts.append(bid.points);
            types.append(bid.session);
        }
        boolean starline = "starline".equals(gameType);

        loadingHelper.showLoading(getString(R.string.g4_submitting_bid), true);
        loadingHelper.updateMessage(getString(R.string.g4_please_wait));
        submitButton.setEnabled(false);
        submitButton.setText(getString(R.string.submitting_ellipsis));
        try {
            ApiService.getInstance(this).placeBet(numbers.toString(), amounts.toString(), marketName.trim(), sessionToken,
                    starline ? null : types.toString(), starline ? "1" : null, callbacks.apply(this));
        } catch (Exception e) {
            android.util.Log.e(panelName(), "placeBet failed: " + e.getMessage(), e);
            restoreSubmit();
            Toast.makeText(this, getString(R.string.error_submitting_bids, e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    /** Undoes the submitting state: overlay gone, Submit enabled again. */
    void restoreSubmit() {
        loadingHelper.dismissOverlay();
        submitButton.setEnabled(true);
        submitButton.setAlpha(1.0f);
        submitButton.setText(getString(R.string.submit));
    }

    /** One bid of the slip. */
    public static class GameBid {
        public final String number;
        public final int points;
        public final String session;

        public GameBid(String number, int points, String session) {
            this.number = number;
            this.points = points;
            this.session = session;
        }
    }

    /** The slip's rows: number, points, session (or the game for starline) and delete. */
    public static class BidAdapter extends RecyclerView.Adapter<BidAdapter.BidViewHolder> {
        public final GameBetActivity activity;
        public final List<GameBid> bids;

        public BidAdapter(GameBetActivity activity, List<GameBid> bids) {
            this.activity = activity;
            this.bids = bids;
        }

        @NonNull
        @Override
        public BidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BidViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_game_bid, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BidViewHolder holder, int position) {
            GameBid bid = bids.get(position);
            holder.digitText.setText(bid.number);
            holder.pointsText.setText(String.valueOf(bid.points));
            holder.gameTypeText.setText(bid.session.isEmpty() ? activity.panelName() : bid.session);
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

    /**
     * The placeBet answer of a game screen. A screen the dispatchers name subclasses this with the
     * name and the static forward methods they call, and says through which dispatcher (route) and
     * cases its answer reaches the main thread; NO_CASE posts it directly.
     */
    public static class PlaceBetCallback implements ApiService.ApiCallback {
        /** ResponseDispatchRunnable(callback, payload, case). */
        public static final int VIA_RESPONSE_DISPATCH = 0;
        /** JsonDispatchRunnable(case, target, argument). */
        public static final int VIA_JSON_DISPATCH = 1;
        /** DispatchRunnable2(case, target, argument). */
        public static final int VIA_DISPATCH2 = 2;
        public static final int NO_CASE = -1;

        protected final GameBetActivity activity;
        private final int route;
        private final int responseCase;
        private final int errorCase;

        protected PlaceBetCallback(GameBetActivity activity, int route, int responseCase, int errorCase) {
            this.activity = activity;
            this.route = route;
            this.responseCase = responseCase;
            this.errorCase = errorCase;
        }

        public PlaceBetCallback(GameBetActivity activity) {
            this(activity, VIA_RESPONSE_DISPATCH, NO_CASE, NO_CASE);
        }

        @Override
        public void onSuccess(JSONObject response) {
            DebugLog.logJson(response, new StringBuilder("placeBet response: "), activity.panelName());
            activity.runOnUiThread(responseCase == NO_CASE ? () -> handleResponse(response) : dispatch(responseCase, response));
        }

        @Override
        public void onError(String error) {
            android.util.Log.e(activity.panelName(), "placeBet error: " + error);
            activity.runOnUiThread(errorCase == NO_CASE ? () -> showError(error) : dispatch(errorCase, error));
        }

        private Runnable dispatch(int caseIndex, Object payload) {
            switch (route) {
                case VIA_RESPONSE_DISPATCH:
                    return new ResponseDispatchRunnable(this, payload, caseIndex);
                case VIA_JSON_DISPATCH:
                    return new JsonDispatchRunnable(caseIndex, this, payload);
                default:
                    return new DispatchRunnable2(caseIndex, this, payload);
            }
        }

        /** On the main thread: an error reply or success false re-enables Submit; success shows SuccessOverlay. */
        protected void handleResponse(JSONObject response) {
            GameBetActivity a = activity;
            if (response == null || response.has("error")) {
                showError(response == null ? a.getString(R.string.error_processing_response) : response.optString("error", "Unknown error occurred"));
                return;
            }
            String message = response.optString("message", a.getString(R.string.g4_bids_submitted));
            if (!response.optBoolean("success", false)) {
                showError(message);
                return;
            }
            if (response.has("wallet")) {
                AppConfig.getInstance(a).setWalletAmount(response.optDouble("wallet"));
                a.headerWallet.setText(EdgeToEdgeHelper.formatCurrency(AppConfig.getInstance(a).getWallet()));
            }
            a.loadingHelper.dismissOverlay();
            a.successHelper.showSuccessThenNavigate(message);
        }

        /** On the main thread: shows the error and re-enables Submit. */
        protected void showError(String error) {
            activity.restoreSubmit();
            Toast.makeText(activity, activity.getString(R.string.error_prefix, error), Toast.LENGTH_LONG).show();
        }
    }
}
