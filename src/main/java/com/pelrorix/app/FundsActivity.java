/*
 * Shows the wallet and a two-tab deposit or withdrawal history, and opens the money screens, which
 * share its static helpers. onResume rereads the wallet and reloads the selected tab. loadHistory
 * sends a request with the session and user id, and a HistoryCallback brings the answer to the UI
 * thread, where it is dropped if the tab changed meanwhile. The helpers parse amounts and limits
 * leniently, check entered amounts, format rupees, read server replies and map status codes to
 * words and colours. RowsAdapter, Answer, AmountHandler and KeyClickHandler are small bases those
 * screens build on.
 */
package com.pelrorix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The funds hub opened from home, the bell screen and the rate screen: wallet balance, the money
 * screens (deposit, withdraw, bank and UPI details, passbook) and the deposit or withdrawal
 * history. Also holds what the money screens share: session, user id, limits, amount text, the
 * amount input with its quick amounts, list rows, and answers handed to the UI thread.
 */
public class FundsActivity extends AppCompatActivity {

    private static final String TAG = "FundsActivity";

    private TextView headerWallet;
    private TextView tabDeposits;
    private TextView tabWithdrawals;
    private RecyclerView historyRecycler;
    private TextView historyEmpty;
    private ProgressBar progress;
    private HistoryAdapter historyAdapter;
    /** true while the deposit history is shown, false for withdrawals. */
    private boolean showingDeposits = true;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funds);
        ((TextView) findViewById(R.id.header_title)).setText("Funds");

        headerWallet = findViewById(R.id.header_wallet);
        tabDeposits = findViewById(R.id.funds_tab_deposits);
        tabWithdrawals = findViewById(R.id.funds_tab_withdrawals);
        historyRecycler = findViewById(R.id.funds_history_recycler);
        historyEmpty = findViewById(R.id.funds_history_empty);
        progress = findViewById(R.id.funds_progress);

        historyAdapter = new HistoryAdapter();
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyRecycler.setAdapter(historyAdapter);

        // Routed through onBackPressed so the header arrow also returns to home.
        findViewById(R.id.header_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.funds_add).setOnClickListener(v -> startActivity(new Intent(this, DepositActivity.class)));
        findViewById(R.id.funds_withdraw).setOnClickListener(v -> openWithdrawal());
        findViewById(R.id.funds_bank_details).setOnClickListener(v -> startActivity(new Intent(this, PaymentDetailsActivity.class)));
        findViewById(R.id.funds_upi_wallets).setOnClickListener(v -> startActivity(new Intent(this, UpiWalletDetailsActivity.class)));
        // Passbook goes through bringUp, so an open passbook comes forward instead of a second
        // copy being stacked.
        findViewById(R.id.funds_passbook).setOnClickListener(v -> bringUp(this, PassbookActivity.class));
        tabDeposits.setOnClickListener(v -> selectTab(true));
        tabWithdrawals.setOnClickListener(v -> selectTab(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance and the lists can change on the screens this hub opens, so both are read
        // again whenever it comes back.
        headerWallet.setText(walletText(this));
        loadHistory();
    }

    @Override
    public void onBackPressed() {
        // Home may have been finished on the way here, so back goes to it explicitly.
        bringUp(this, HomeActivity.class);
        finish();
    }

    /** Opens screen, bringing an open one to the front rather than starting another. */
    static void bringUp(Activity activity, Class<?> screen) {
        Intent intent = new Intent(activity, screen);
        // With REORDER_TO_FRONT, an instance of screen already in the task is moved to the top
        // instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /** Same rule as home: withdrawals blocked show why instead of opening the screen. */
    private void openWithdrawal() {
        String disabled = withdrawDisabledMessage(AppConfig.getInstance(this));
        if (disabled != null) {
            Toast.makeText(this, disabled, Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(this, WithdrawalActivity.class));
    }

    /** home2's message while withdrawals are disabled (any value other than "0"), else null. */
    static String withdrawDisabledMessage(AppConfig config) {
        String disable = config.getWithdrawDisable();
        // Null or "0" leaves withdrawals open; any other value, including an empty string,
        // disables them.
        if (disable == null || disable.equals("0")) return null;
        String msg = config.getWithdrawDisableMsg();
        // The server's message is preferred, and the fixed text covers a null or empty one.
        return msg != null && !msg.isEmpty() ? msg : "Withdrawal is currently disabled. Please try again later.";
    }

    private void selectTab(boolean deposits) {
        // The field must change before loadHistory, which picks the request and marks the tabs
        // from it.
        showingDeposits = deposits;
        tabDeposits.setSelected(deposits);
        tabWithdrawals.setSelected(!deposits);
        loadHistory();
    }

    private void loadHistory() {
        // Marks the tabs again here because onResume calls this without selectTab, so the first
        // display highlights Deposits.
        tabDeposits.setSelected(showingDeposits);
        tabWithdrawals.setSelected(!showingDeposits);
        String session = sessionToken(this);
        // Without a session no request is sent; showHistory with an empty array hides the spinner
        // and shows the empty label.
        if (session.isEmpty()) {
            showHistory(new JSONArray());
            return;
        }
        progress.setVisibility(View.VISIBLE);
        // The callback records which tab it was sent for, so a late answer can be matched against
        // the tab shown then.
        HistoryCallback callback = new HistoryCallback(this, showingDeposits);
        if (showingDeposits) {
            ApiService.getInstance(this).getDepositHistory(session, userId(this), callback);
        } else {
            ApiService.getInstance(this).getWithdrawHistory(session, userId(this), callback);
        }
    }

    private void showHistory(JSONArray rows) {
        progress.setVisibility(View.GONE);
        historyAdapter.setRows(rows);
        // The empty label appears for a failed request too, since failures arrive here as an empty
        // array.
        historyEmpty.setVisibility(rows.length() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Answer of the deposit or withdrawal history; one that belongs to the other tab is dropped. */
    private static class HistoryCallback extends Answer<FundsActivity> {
        private final boolean deposits;

        HistoryCallback(FundsActivity activity, boolean deposits) {
            super(activity);
            this.deposits = deposits;
        }

        @Override
        Runnable onUi(boolean replied) {
            return () -> {
                // Example: Deposits is loading and the user taps Withdrawals. The deposit answer
                // arrives with deposits true while showingDeposits is false, so it is dropped and
                // the spinner stays until the withdrawal answer.
                if (deposits != activity.showingDeposits) return;
                if (!replied) toastError(TAG, "History");
                // A failed request is toasted and then shown as an empty list, which clears rows
                // from the earlier load.
                activity.showHistory(replied ? rowsOf(response) : new JSONArray());
            };
        }
    }

    /**
     * Rows of a deposit or withdrawal list (amount, status, date and a mode, note or transaction
     * id), shown with item_fund_history. Used here and by the withdrawal screen.
     */
    static class HistoryAdapter extends RowsAdapter<HistoryAdapter.HistoryHolder> {
        HistoryAdapter() {
            super(R.layout.item_fund_history);
        }

        @Override
        HistoryHolder holderOf(View view) {
            return new HistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
            JSONObject row = rows.get(position);
            bindMoneyRow(row, holder.amount, holder.status, holder.date);
            // Shows the first non-empty key in this order. A row with no deposit_mode but method
            // "UPI" shows "UPI", and a row with none of them shows "".
            holder.note.setText(firstOf(row, "deposit_mode", "method", "transaction_id", "remark", "note"));
        }

        static class HistoryHolder extends RecyclerView.ViewHolder {
            final TextView amount;
            final TextView status;
            final TextView date;
            final TextView note;

            HistoryHolder(@NonNull View itemView) {
                super(itemView);
                amount = itemView.findViewById(R.id.history_amount);
                status = itemView.findViewById(R.id.history_status);
                date = itemView.findViewById(R.id.history_date);
                note = itemView.findViewById(R.id.history_note);
            }
        }
    }

    /** Rows of a JSON list, each shown with the item layout given; subclasses make and fill the holders. */
    abstract static class RowsAdapter<H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
        /**
         * Package-visible so subclasses read rows in onBindViewHolder; positions match this list,
         * not the raw array.
         */
        final List<JSONObject> rows = new ArrayList<>();
        private final int itemLayout;

        RowsAdapter(int itemLayout) {
            this.itemLayout = itemLayout;
        }

        /** Shows the objects of the array; anything else in it is skipped. */
        void setRows(JSONArray array) {
            rows.clear();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for a number, string or null element, so such entries
                // are skipped and later rows move up.
                JSONObject row = array.optJSONObject(i);
                if (row != null) rows.add(row);
            }
            // The whole list is replaced, so every row is redrawn.
            notifyDataSetChanged();
        }

        abstract H holderOf(View view);

        @NonNull
        @Override
        public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return holderOf(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    /**
     * The answer to one request of a money screen, kept and then handed to the screen's UI thread:
     * onSuccess keeps the reply, onError the error, and each runs what onUi gives for it.
     */
    abstract static class Answer<A extends Activity> implements ApiService.ApiCallback {
        /**
         * Kept so onUi's Runnable can reach the screen; the request holds this object, and through
         * it the activity, until it answers.
         */
        final A activity;
        /**
         * Written just before the UI Runnable is posted and read inside it; a second answer on the
         * same object overwrites both fields.
         */
        JSONObject response;
        String error;

        Answer(A activity) {
            this.activity = activity;
        }

        /** What runs on the UI thread: for the reply when replied, else for the error. */
        abstract Runnable onUi(boolean replied);

        @Override
        public void onSuccess(JSONObject response) {
            // Stored first so the Runnable built by onUi finds it when it runs.
            this.response = response;
            // onUi is called on the thread that delivered the answer; only the Runnable it returns
            // runs on the UI thread.
            activity.runOnUiThread(onUi(true));
        }

        @Override
        public void onError(String error) {
            this.error = error;
            activity.runOnUiThread(onUi(false));
        }

        /** Logs the error as what failed and shows it in a short toast. */
        void toastError(String tag, String what) {
            Log.e(tag, what + " failed: " + error);
            // Shows a Toast, so call it from inside the Runnable onUi returns.
            Toast.makeText(activity, "Error: " + error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An amount input with its quick amounts: a tap on one (through AmountClickListener, whose case
     * picks the screen's handler) puts that amount in the input; run() marks the quick amount equal
     * to the input, also after typing.
     */
    static class AmountHandler implements Runnable {
        private final EditText input;
        private final LinearLayout chips;

        AmountHandler(EditText input, LinearLayout chips) {
            this.input = input;
            this.chips = chips;
        }

        /** A chip for each quick amount of the setting, each tapping through AmountClickListener case clickCase. */
        void showQuickAmounts(String setting, int clickCase) {
            // Clears earlier chips, so calling this again with a new setting does not stack them.
            chips.removeAllViews();
            for (double amount : quickAmounts(setting)) {
                TextView chip = (TextView) LayoutInflater.from(chips.getContext()).inflate(R.layout.item_quick_amount, chips, false);
                chip.setText(rupees(amount));
                // The tag holds the chip's amount as a Double, which run() compares with the typed
                // amount.
                chip.setTag(amount);
                chip.setOnClickListener(new AmountClickListener(this, amount, clickCase));
                chips.addView(chip);
            }
            input.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                public void afterTextChanged(Editable s) { run(); }
            });
        }

        /**
         * Static entry that AmountClickListener calls with the handler, the amount and the tapped
         * view.
         */
        public static void onAmountClick(AmountHandler handler, double amount, View view) {
            EditText input = handler.input;
            // A whole amount goes in without decimals: 500.0 becomes "500".
            input.setText(plainAmount(amount));
            // Puts the cursor after the amount so typing continues at the end.
            input.setSelection(input.getText().length());
            // Clears an error that refuse left on the input earlier.
            input.setError(null);
            // Marks the chip directly, so the marking does not depend on the text watcher having
            // been added yet.
            handler.run();
        }

        @Override
        public void run() {
            // An empty or non-numeric input parses to 0, and quick amounts are all above 0, so no
            // chip is marked then.
            double current = parseAmount(input.getText().toString());
            for (int i = 0; i < chips.getChildCount(); i++) {
                View chip = chips.getChildAt(i);
                // Exact equality: typing "500" or "500.0" marks the 500 chip, while "500.5" marks
                // none.
                chip.setSelected(chip.getTag() instanceof Double && (Double) chip.getTag() == current);
            }
        }
    }

    /** A tap on a row standing for a details key; runs the handler's handleClick through TargetDispatchRunnable. */
    static class KeyClickHandler<A extends Activity> implements View.OnClickListener {
        final A activity;
        final String key;
        private final int dispatchCase;

        KeyClickHandler(A activity, String key, int dispatchCase) {
            this.activity = activity;
            this.key = key;
            this.dispatchCase = dispatchCase;
        }

        @Override
        public void onClick(View view) {
            activity.runOnUiThread(new TargetDispatchRunnable(this, dispatchCase));
        }
    }

    // =================== helpers shared by the money screens ===================

    /** Marks the input with the error and shows it in a toast; false when there is none. */
    static boolean refuse(EditText input, String error) {
        // Returning false on a null error lets a caller write if (refuse(input, amountError(...)))
        // return; and go on when the amount is fine.
        if (error == null) return false;
        input.setError(error);
        Toast.makeText(input.getContext(), error, Toast.LENGTH_SHORT).show();
        return true;
    }

    /** A request or history row's amount, status (as a word, in its colour) and date. */
    static void bindMoneyRow(JSONObject row, TextView amount, TextView status, TextView date) {
        amount.setText(amountText(row));
        // A missing status gives "", which shows no label and is coloured red by statusColor.
        String state = row.optString("status", "");
        status.setText(statusLabel(state));
        status.setTextColor(status.getResources().getColor(statusColor(state)));
        date.setText(firstOf(row, "date", "created_at"));
    }

    /** A row's amount in rupees. */
    static String amountText(JSONObject row) {
        // A missing amount reads as "0" and a non-numeric one parses to 0, so both show "₹0".
        return rupees(parseAmount(row.optString("amount", "0")));
    }

    /** The wallet AppConfig keeps, in rupees. */
    static String walletText(Context context) {
        return rupees(walletBalance(context));
    }

    /** The session the game screens use: "user_session", else AuthManager's copy. */
    static String sessionToken(Context context) {
        // The "user_session" preferences come first; AuthManager is asked only when they hold no
        // token.
        String token = context.getSharedPreferences("user_session", MODE_PRIVATE).getString("session_token", "");
        if (token == null || token.isEmpty()) token = AuthManager.getInstance(context).getSessionToken();
        // Never returns null, so callers test isEmpty alone.
        return token == null ? "" : token;
    }

    /** The numeric user id the API takes; 0 when none is stored or it is not a number. */
    static int userId(Context context) {
        try {
            // A null id throws inside the try and, like "abc", ends as 0.
            return Integer.parseInt(AuthManager.getInstance(context).getUserId().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The wallet kept by AppConfig ("150" or "150.0"); 0 when it cannot be read. */
    static double walletBalance(Context context) {
        return parseAmount(AppConfig.getInstance(context).getWallet());
    }

    static double parseAmount(String text) {
        try {
            // Double.parseDouble accepts "NaN" and "Infinity", so they are mapped to 0 here. A
            // negative amount such as "-5" is returned as it is.
            double value = Double.parseDouble(text.trim());
            return Double.isNaN(value) || Double.isInfinite(value) ? 0 : value;
        } catch (Exception e) {
            return 0;
        }
    }

    /** A limit from AppConfig; -1 when it is unset ("") or not a number, meaning no limit. */
    static double parseLimit(String text) {
        try {
            double value = Double.parseDouble(text.trim());
            // Zero, negatives and NaN fail value > 0, so "0" also means no limit.
            return value > 0 && !Double.isInfinite(value) ? value : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Why an entered amount can't be sent, or null when it can: empty or not above zero, below
     * the minimum, above the maximum, or (when cap is not negative) above cap.
     */
    static String amountError(String text, String min, String max, double cap, String capMessage) {
        double amount;
        try {
            // An empty string throws NumberFormatException and a null text throws inside the try,
            // so both get "Please enter an amount".
            amount = Double.parseDouble(text.trim());
        } catch (Exception e) {
            return "Please enter an amount";
        }
        if (Double.isNaN(amount) || Double.isInfinite(amount) || amount <= 0) return "Please enter a valid amount";
        double minValue = parseLimit(min);
        double maxValue = parseLimit(max);
        // Example: min "100", max "50000", cap 300 and text "400" pass both limits, but cap is not
        // negative and 400 > 300, so capMessage is returned. A cap of -1 skips that test.
        if (minValue > 0 && amount < minValue) return "Minimum amount is " + rupees(minValue);
        if (maxValue > 0 && amount > maxValue) return "Maximum amount is " + rupees(maxValue);
        if (cap >= 0 && amount > cap) return capMessage;
        return null;
    }

    /** "Min ₹100 - Max ₹50000", leaving out a limit that is not set. */
    static String limitsText(String min, String max) {
        double minValue = parseLimit(min);
        double maxValue = parseLimit(max);
        StringBuilder text = new StringBuilder();
        if (minValue > 0) text.append("Min ").append(rupees(minValue));
        // The separator is written only after a minimum. Min "100" and max "5000" give "Min ₹100 -
        // Max ₹5000", min "" and max "5000" give "Max ₹5000", and neither gives "".
        if (maxValue > 0) text.append(text.length() > 0 ? " - " : "").append("Max ").append(rupees(maxValue));
        return text.toString();
    }

    /** The amounts of a setting like "100,500,1000" or "[100, 500]", in order, skipping bad ones. */
    static List<Double> quickAmounts(String setting) {
        List<Double> amounts = new ArrayList<>();
        if (setting == null) return amounts;
        // Brackets and quotes become spaces, then the text splits on runs of commas or whitespace.
        // "[100, 500]" yields "", "100" and "500"; the empty piece parses to -1 and is skipped.
        // Duplicates stay, and zero or negative amounts drop out.
        for (String part : setting.replaceAll("[\\[\\]\"]", " ").split("[,\\s]+")) {
            double value = parseLimit(part);
            if (value > 0) amounts.add(value);
        }
        return amounts;
    }

    static String rupees(double amount) {
        // A whole amount loses its decimals: 150.0 gives "₹150" and 150.5 gives "₹150.50".
        // Locale.US keeps the decimal point a dot on every device locale.
        if (amount == Math.rint(amount)) return "₹" + (long) amount;
        return String.format(Locale.US, "₹%.2f", amount);
    }

    /** The amount as typed into an input: 500.0 becomes "500". */
    static String plainAmount(double amount) {
        if (amount == Math.rint(amount)) return String.valueOf((long) amount);
        return String.format(Locale.US, "%.2f", amount);
    }

    /** A reply counts as done when success is true, status is true, or status is "success". */
    static boolean isOk(JSONObject response) {
        if (response == null) return false;
        // Any one of the three tests is enough. {"status":"success"} passes through the string
        // test, and {"success":true} through the first.
        return response.optBoolean("success", false) || response.optBoolean("status", false)
                || "success".equalsIgnoreCase(response.optString("status", ""));
    }

    /** The server's text: msg, then message, then error, then the fallback. */
    static String messageOf(JSONObject response, String fallback) {
        if (response == null) return fallback;
        // Keys are tried in this order, and one holding an empty string is passed over.
        String text = firstOf(response, "msg", "message", "error");
        return text.isEmpty() ? fallback : text;
    }

    /** The first of the keys that holds a non-empty value, or "". */
    static String firstOf(JSONObject object, String... keys) {
        for (String key : keys) {
            // isNull is true for a missing key and for a JSON null, so a null value is skipped
            // instead of being read as text.
            if (object.isNull(key)) continue;
            // A non-string value comes back as its text, so a number 42 gives "42".
            String value = object.optString(key, "");
            if (!value.isEmpty()) return value;
        }
        return "";
    }

    /** The list in "data", else in "history"; empty when neither is an array. */
    static JSONArray rowsOf(JSONObject response) {
        if (response == null) return new JSONArray();
        // optJSONArray gives null when the key is missing or holds something other than an array,
        // so "history" is tried next.
        JSONArray rows = response.optJSONArray("data");
        if (rows == null) rows = response.optJSONArray("history");
        return rows != null ? rows : new JSONArray();
    }

    /** The status as a word; the numbers 0, 1 and 2 read as pending, approved and rejected. */
    static String statusLabel(String status) {
        // Matching ignores case and surrounding spaces. The empty case must come before default,
        // whose substring(0, 1) needs at least one character.
        switch (status.trim().toLowerCase(Locale.ROOT)) {
            case "0": return "Pending";
            case "1": return "Approved";
            case "2": return "Rejected";
            case "": return "";
            default:
                String s = status.trim();
                // Only the first letter is raised and the rest is left as sent: "paid" becomes
                // "Paid", "PENDING" stays "PENDING".
                return s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
        }
    }

    /**
     * Accepts the code "0" and the word "pending" in any case, with spaces around.
     */
    static boolean isPending(String status) {
        String s = status.trim().toLowerCase(Locale.ROOT);
        return s.equals("0") || s.equals("pending");
    }

    static int statusColor(String status) {
        String s = status.trim().toLowerCase(Locale.ROOT);
        if (isPending(s)) return R.color.warning_amber;
        if (s.equals("1") || s.equals("approved") || s.equals("success") || s.equals("paid")
                || s.equals("completed")) return R.color.success_green;
        // Everything else is red, including "2", "rejected", unknown words and an empty status.
        return R.color.md_red_600;
    }
}
