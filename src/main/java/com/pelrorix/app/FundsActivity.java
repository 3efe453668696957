package com.pelrorix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * history. Also holds the small helpers the money screens share: session, user id, limits and
 * amount text.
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

        findViewById(R.id.header_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.funds_add).setOnClickListener(v -> startActivity(new Intent(this, DepositActivity.class)));
        findViewById(R.id.funds_withdraw).setOnClickListener(v -> openWithdrawal());
        findViewById(R.id.funds_bank_details).setOnClickListener(v -> startActivity(new Intent(this, PaymentDetailsActivity.class)));
        findViewById(R.id.funds_upi_wallets).setOnClickListener(v -> startActivity(new Intent(this, UpiWalletDetailsActivity.class)));
        findViewById(R.id.funds_passbook).setOnClickListener(v -> {
            Intent intent = new Intent(this, PassbookActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });
        tabDeposits.setOnClickListener(v -> selectTab(true));
        tabWithdrawals.setOnClickListener(v -> selectTab(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance and the lists can change on the screens this hub opens, so both are read
        // again whenever it comes back.
        headerWallet.setText(rupees(walletBalance(this)));
        loadHistory();
    }

    @Override
    public void onBackPressed() {
        // Home may have been finished on the way here, so back goes to it explicitly.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    /** Same rule as home: any withdraw_disable other than "0" (or null) blocks the screen. */
    private void openWithdrawal() {
        AppConfig config = AppConfig.getInstance(this);
        String disable = config.getWithdrawDisable();
        if (disable != null && !disable.equals("0")) {
            String msg = config.getWithdrawDisableMsg();
            Toast.makeText(this, msg != null && !msg.isEmpty() ? msg
                    : "Withdrawal is currently disabled. Please try again later.", Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(this, WithdrawalActivity.class));
    }

    private void selectTab(boolean deposits) {
        showingDeposits = deposits;
        tabDeposits.setSelected(deposits);
        tabWithdrawals.setSelected(!deposits);
        loadHistory();
    }

    private void loadHistory() {
        tabDeposits.setSelected(showingDeposits);
        tabWithdrawals.setSelected(!showingDeposits);
        String session = sessionToken(this);
        if (session.isEmpty()) {
            showHistory(new JSONArray());
            return;
        }
        progress.setVisibility(View.VISIBLE);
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
        historyEmpty.setVisibility(rows.length() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Answer of the deposit or withdrawal history; one that belongs to the other tab is dropped. */
    private static class HistoryCallback implements ApiService.ApiCallback {
        private final FundsActivity activity;
        private final boolean deposits;

        HistoryCallback(FundsActivity activity, boolean deposits) {
            this.activity = activity;
            this.deposits = deposits;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.runOnUiThread(() -> {
                if (deposits != activity.showingDeposits) return;
                activity.showHistory(rowsOf(response));
            });
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(() -> {
                if (deposits != activity.showingDeposits) return;
                Log.e(TAG, "History failed: " + error);
                Toast.makeText(activity, "Error: " + error, Toast.LENGTH_SHORT).show();
                activity.showHistory(new JSONArray());
            });
        }
    }

    /**
     * Rows of a deposit or withdrawal list (amount, status, date and a mode, note or transaction
     * id), shown with item_fund_history. Used here and by the withdrawal screen.
     */
    static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {
        private final List<JSONObject> rows = new ArrayList<>();

        void setRows(JSONArray array) {
            rows.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.optJSONObject(i);
                if (row != null) rows.add(row);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_history, parent, false);
            return new HistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
            JSONObject row = rows.get(position);
            holder.amount.setText(rupees(parseAmount(row.optString("amount", "0"))));
            String status = row.optString("status", "");
            holder.status.setText(statusLabel(status));
            holder.status.setTextColor(holder.itemView.getResources().getColor(statusColor(status)));
            holder.date.setText(firstOf(row, "date", "created_at"));
            holder.note.setText(firstOf(row, "deposit_mode", "method", "transaction_id", "remark", "note"));
        }

        @Override
        public int getItemCount() {
            return rows.size();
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

    // =================== helpers shared by the money screens ===================

    /** The session the game screens use: "user_session", else AuthManager's copy. */
    static String sessionToken(Context context) {
        String token = context.getSharedPreferences("user_session", MODE_PRIVATE).getString("session_token", "");
        if (token == null || token.isEmpty()) token = AuthManager.getInstance(context).getSessionToken();
        return token == null ? "" : token;
    }

    /** The numeric user id the API takes; 0 when none is stored or it is not a number. */
    static int userId(Context context) {
        try {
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
            amount = Double.parseDouble(text.trim());
        } catch (Exception e) {
            return "Please enter an amount";
        }
        if (Double.isNaN(amount) || Double.isInfinite(amount) || amount <= 0) return "Please enter a valid amount";
        double minValue = parseLimit(min);
        double maxValue = parseLimit(max);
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
        if (maxValue > 0) text.append(text.length() > 0 ? " - " : "").append("Max ").append(rupees(maxValue));
        return text.toString();
    }

    /** The amounts of a setting like "100,500,1000" or "[100, 500]", in order, skipping bad ones. */
    static List<Double> quickAmounts(String setting) {
        List<Double> amounts = new ArrayList<>();
        if (setting == null) return amounts;
        for (String part : setting.replaceAll("[\\[\\]\"]", " ").split("[,\\s]+")) {
            double value = parseLimit(part);
            if (value > 0) amounts.add(value);
        }
        return amounts;
    }

    static String rupees(double amount) {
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
        return response.optBoolean("success", false) || response.optBoolean("status", false)
                || "success".equalsIgnoreCase(response.optString("status", ""));
    }

    /** The server's text: msg, then message, then error, then the fallback. */
    static String messageOf(JSONObject response, String fallback) {
        if (response == null) return fallback;
        String text = firstOf(response, "msg", "message", "error");
        return text.isEmpty() ? fallback : text;
    }

    /** The first of the keys that holds a non-empty value, or "". */
    static String firstOf(JSONObject object, String... keys) {
        for (String key : keys) {
            if (object.isNull(key)) continue;
            String value = object.optString(key, "");
            if (!value.isEmpty()) return value;
        }
        return "";
    }

    /** The list in "data", else in "history"; empty when neither is an array. */
    static JSONArray rowsOf(JSONObject response) {
        if (response == null) return new JSONArray();
        JSONArray rows = response.optJSONArray("data");
        if (rows == null) rows = response.optJSONArray("history");
        return rows != null ? rows : new JSONArray();
    }

    /** The status as a word; the numbers 0, 1 and 2 read as pending, approved and rejected. */
    static String statusLabel(String status) {
        switch (status.trim().toLowerCase(Locale.ROOT)) {
            case "0": return "Pending";
            case "1": return "Approved";
            case "2": return "Rejected";
            case "": return "";
            default:
                String s = status.trim();
                return s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
        }
    }

    static boolean isPending(String status) {
        String s = status.trim().toLowerCase(Locale.ROOT);
        return s.equals("0") || s.equals("pending");
    }

    static int statusColor(String status) {
        String s = status.trim().toLowerCase(Locale.ROOT);
        if (isPending(s)) return R.color.warning_amber;
        if (s.equals("1") || s.equals("approved") || s.equals("success") || s.equals("paid")
                || s.equals("completed")) return R.color.success_green;
        return R.color.md_red_600;
    }
}
