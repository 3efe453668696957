/*
 * Runs the shared game-bet screen. onCreate reads the intent extras, builds the form from the
 * fields a subclass constructor set, then lets setupEntry add to it and creates the BetSlip. An
 * entry passes through addEntry, which checks points, asks numbersFor for the bid numbers and
 * BetValidator for leave, then adds the bids to the slip with the current session. Submit has the
 * slip confirm, rechecks every bid and places the slip with a PlaceBetCallback from the subclass's
 * factory. That callback brings the reply or error to the main thread, directly or through a
 * dispatcher runnable.
 */
package com.pelrorix.app;

import app.support.DebugLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What every game screen opened from PanelListActivity shares: the extras it sends (market_name,
 * market_display, game_type, is_open, is_close, open_time, close_time), the header with market and
 * wallet, the OPEN/CLOSE session, the entry form (one or two number inputs or a choice, points,
 * Add), the bid list with totals and submission (BetValidator, then BetSlip: BetConfirmDialog,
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

    /**
     * The same list is handed to BetSlip in onCreate; performFinalSubmission goes through it to
     * recheck points before placing.
     */
    protected final List<GameBid> bidList = new ArrayList<>();
    protected BetSlip slip;
    protected String marketName;
    protected String gameType;
    /** OPEN or CLOSE, set on each bid when it is added; starline bids carry none. */
    protected String selectedStatus = "OPEN";
    protected ProgressOverlay loadingHelper;
    protected SuccessOverlay successHelper;

    private final String panelName;
    private final String rule;
    /**
     * Applied once per submission, so each placeBet gets its own callback.
     */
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
     *             of a refused first input
     * @param callbacks makes the handler of this screen's placeBet answer (the one the
     *                  dispatchers name for it)
     */
    protected GameBetActivity(String panelName, String rule, java.util.function.Function<GameBetActivity, PlaceBetCallback> callbacks) {
        // inputLength, bulkLength, fixedSession, secondRule and choices are read only in onCreate,
        // so a subclass constructor can still set them after this returns.
        this.panelName = panelName;
        this.rule = rule;
        this.callbacks = callbacks;
    }

    /** For a screen no dispatcher names: its answer is posted straight to the main thread. */
    protected GameBetActivity(String panelName, String rule) {
        // The one-argument PlaceBetCallback uses NO_CASE for reply and error, so both are posted
        // straight to the main thread.
        this(panelName, rule, PlaceBetCallback::new);
    }

    /**
     * The bid numbers one entry stands for (first and second input, or the choice), or null or an
     * empty list when the entry is not of this game.
     */
    protected abstract List<String> numbersFor(String first, String second);

    /**
     * Whether the first input (or the choice) is right whatever the second holds, so that a
     * refused entry is the second input's fault; false for a screen with one input.
     */
    protected boolean firstValid(String first) {
        // With false, addEntry's refusal message names rule, the first input's hint.
        return false;
    }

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

        // Views must be found first because setupEntry works on them, and the slip is created
        // after both.
        initViews();
        setupEntry();

        loadingHelper = new ProgressOverlay(this);
        successHelper = new SuccessOverlay(this);
        slip = new BetSlip(this, bidList, loadingHelper, successHelper, R.string.total_points,
                bid -> bid.session.isEmpty() ? panelName() : bid.session);
        // Draws the totals once for the empty list, before any bid is added.
        slip.showTotals();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate did not get as far as creating them.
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
        // Without a game_type extra the screen behaves as a main market.
        if (gameType == null) gameType = "main";
        // The header prefers market_display, as PanelListActivity's does; bids name market_name.
        String display = getIntent().getStringExtra("market_display");
        if (display == null || display.isEmpty()) display = marketName;
        // Uses the display name, else market_name, else unknown_market; the header then reads
        // "<display> [<panel>]".
        DebugLog.setHeaderText(new StringBuilder().append(display != null ? display : getString(R.string.unknown_market)).append(" ["),
                panelName(), "]", headerMarketName);
        headerMarketName.setSelected(true);
        EdgeToEdgeHelper.bindWalletText(headerWallet, this);

        // Today's date in the device locale, shown only; performFinalSubmission passes no date to
        // slip.place.
        dateButton.setText(new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.getDefault()).format(new java.util.Date()));
        // fixedSession must already hold the subclass's value here, which is why subclasses set it
        // in their constructors.
        selectedStatus = setupSession(this, statusButton, gameType, fixedSession);

        firstInput.setHint(rule);
        // No more than inputLength characters can be typed, so with bulkLength equal to it the
        // watcher fires on the last allowed character.
        firstInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
        secondInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
        if (secondRule != null) {
            secondInput.setHint(secondRule);
            secondInput.setVisibility(View.VISIBLE);
        }
        // A choice replaces the first input, and the first option is checked so selectedChoice
        // starts at 0 and not -1.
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

        ImageView headerBack = findViewById(R.id.header_back);
        headerBack.setOnClickListener(v -> {
            // The keyboard is hidden while the focused view still exists.
            hideKeyboard();
            finish();
        });
        statusButton.setOnClickListener(v -> showStatusDialog());
        addBidButton.setOnClickListener(v -> addFromInputs());
        submitButton.setOnClickListener(v -> submitBids());
    }

    /** True in a main market whose open session is over (is_open 0, is_close 1). */
    static boolean openSessionOver(Activity a) {
        // Both extras must match exactly; when either is missing the open session counts as not
        // over.
        return "0".equals(a.getIntent().getStringExtra("is_open")) && "1".equals(a.getIntent().getStringExtra("is_close"));
    }

    /**
     * Starline carries no session, jackpot and fixed-session games one the user does not pick; in
     * a main market whose open session is over only CLOSE is left. Returns the session bids start
     * with, shown on the session button.
     */
    static String setupSession(Activity a, Button button, String gameType, String fixedSession) {
        // Starline gets an empty session, which the slip label turns into the panel name;
        // otherwise the game's fixed session, else OPEN.
        String session = "starline".equals(gameType) ? "" : fixedSession != null ? fixedSession : "OPEN";
        button.setText(session);
        // A hidden button still gets the session text. Since this test comes first, a fixed
        // session, such as full sangam's OPEN, is kept even after the open session is over.
        if (fixedSession != null || "starline".equals(gameType) || "jackpot".equals(gameType)) {
            button.setVisibility(View.GONE);
        } else if (openSessionOver(a)) {
            session = "CLOSE";
            button.setText(session);
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }
        return session;
    }

    void showStatusDialog() {
        // Changes the session for bids added from now on; bids already in the slip keep the one
        // they were added with.
        showStatusDialog(this, statusButton, session -> selectedStatus = session);
    }

    /** The session button: OPEN or CLOSE, shown on it and given to chosen; nothing while it is locked. */
    static void showStatusDialog(Activity a, Button button, java.util.function.Consumer<String> chosen) {
        // A disabled button means only CLOSE is left, so no choice is offered.
        if (!button.isEnabled()) return;
        String[] statuses = {"OPEN", "CLOSE"};
        new AlertDialog.Builder(a)
                .setTitle(a.getString(R.string.select_status))
                .setItems(statuses, (dialog, which) -> {
                    chosen.accept(statuses[which]);
                    button.setText(statuses[which]);
                })
                .show();
    }

    /** Index of the checked choice, -1 when none is. */
    protected int selectedChoice() {
        // With nothing checked the id is -1, findViewById gives null, and indexOfChild(null) gives
        // -1.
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
        int points;
        try {
            // "007" reads as 7. A number beyond int range throws like text does and gets the same
            // toast.
            points = Integer.parseInt(pointsStr);
        } catch (NumberFormatException e) { // empty or not a number
            Toast.makeText(this, getString(R.string.please_enter_valid_points), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (points <= 0) {
            Toast.makeText(this, getString(R.string.points_must_be_greater_than_zero), Toast.LENGTH_SHORT).show();
            return false;
        }
        List<String> numbers = numbersFor(first, second);
        if (numbers == null || numbers.isEmpty()) {
            // Example: full sangam with first "123" and second "45" fails, but firstValid("123")
            // is true, so the toast shows the close pana hint instead of the open one.
            Toast.makeText(this, getString(R.string.invalid_entry, firstValid(first) ? secondRule : rule), Toast.LENGTH_SHORT).show();
            return false;
        }
        // A refusal from BetValidator adds no toast here and leaves the inputs as typed.
        if (!BetValidator.canPlaceBid(this, points)) {
            return false;
        }
        // selectedStatus is taken now, so a later session change does not move this bid.
        slip.add(numbers, points, selectedStatus);
        return true;
    }

    /** The Add button: the entry in the inputs, which clear when it is taken. */
    void addFromInputs() {
        // The inputs are cleared only when the entry was taken, so a refused one can be corrected.
        if (addEntry(textOf(firstInput), textOf(secondInput))) {
            firstInput.setText("");
            secondInput.setText("");
        }
    }

    void hideKeyboard() {
        hideKeyboard(this);
    }

    static void hideKeyboard(Activity a) {
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = a.getCurrentFocus();
            // With no focused view a null token is passed.
            imm.hideSoftInputFromWindow(view != null ? view.getWindowToken() : null, 0);
        }
    }

    void submitBids() {
        // The Runnable runs only once the slip's confirmation goes through.
        slip.confirm(marketName, () -> performFinalSubmission());
    }

    /** Checks each bid's points against BetValidator, then places the slip, each bid in its own session. */
    private void performFinalSubmission() {
        for (GameBid bid : bidList) {
            // The first bid BetValidator refuses stops the whole submission and nothing is placed.
            if (!BetValidator.canPlaceBid(this, bid.points)) return;
        }
        // Tested after the loop, so an empty slip gets this toast.
        if (bidList.isEmpty()) {
            Toast.makeText(this, getString(R.string.no_valid_bids_to_submit), Toast.LENGTH_SHORT).show();
            return;
        }
        // A new callback from the subclass's factory carries this submission's answer.
        slip.place(marketName, gameType, null, callbacks.apply(this));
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
        /** CallbackDispatchRunnable(case, target, argument). */
        public static final int VIA_DISPATCH2 = 2;
        /**
         * For responseCase or errorCase: the answer skips the dispatchers and is posted directly.
         */
        public static final int NO_CASE = -1;

        protected final GameBetActivity activity;
        private final int route;
        /**
         * Case numbers given to the dispatcher for the reply and for the error, or NO_CASE.
         */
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
            // Example: the full sangam family handler has responseCase 1, so the reply goes in
            // JsonDispatchRunnable(1, this, response), while full sangam, with errorCase NO_CASE,
            // runs showError directly.
            activity.runOnUiThread(responseCase == NO_CASE ? () -> handleResponse(response) : dispatch(responseCase, response));
        }

        @Override
        public void onError(String error) {
            android.util.Log.e(activity.panelName(), "placeBet error: " + error);
            activity.runOnUiThread(errorCase == NO_CASE ? () -> showError(error) : dispatch(errorCase, error));
        }

        private Runnable dispatch(int caseIndex, Object payload) {
            // Any route other than 0 or 1, VIA_DISPATCH2 included, uses CallbackDispatchRunnable.
            switch (route) {
                case VIA_RESPONSE_DISPATCH:
                    return new ResponseDispatchRunnable(this, payload, caseIndex);
                case VIA_JSON_DISPATCH:
                    return new JsonDispatchRunnable(caseIndex, this, payload);
                default:
                    return new CallbackDispatchRunnable(caseIndex, this, payload);
            }
        }

        /** On the main thread: the answer (BetSlip.answer, which also sets the wallet it gives). */
        protected void handleResponse(JSONObject response) {
            activity.slip.answer(response);
        }

        /** On the main thread: shows the error and re-enables Submit. */
        protected void showError(String error) {
            activity.slip.fail(error);
        }
    }
}
