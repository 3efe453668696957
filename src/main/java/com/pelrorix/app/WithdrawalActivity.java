package com.pelrorix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

/**
 * Withdraw from the wallet: an amount inside the withdrawal limits and not above the wallet is
 * requested from the server (to the bank or UPI details saved on PaymentDetailsActivity), and the
 * user's withdrawal requests are listed. While home2 says withdrawals are disabled, its message
 * is shown and nothing is sent.
 */
public class WithdrawalActivity extends AppCompatActivity {

    private static final String TAG = "WithdrawalActivity";

    private AppConfig appConfig;
    private TextView headerWallet;
    private TextView infoText;
    private TextView disabledText;
    private EditText amountInput;
    private LinearLayout quickAmounts;
    private Button submitButton;
    private ProgressBar progress;
    private TextView historyEmpty;
    private FundsActivity.HistoryAdapter historyAdapter;
    private WithdrawalClickHandlerE amountClickHandler;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        ((TextView) findViewById(R.id.header_title)).setText("Withdraw Funds");
        appConfig = AppConfig.getInstance(this);

        headerWallet = findViewById(R.id.header_wallet);
        infoText = findViewById(R.id.withdraw_info_text);
        disabledText = findViewById(R.id.withdraw_disabled_text);
        amountInput = findViewById(R.id.withdraw_amount_input);
        quickAmounts = findViewById(R.id.withdraw_quick_amounts);
        submitButton = findViewById(R.id.withdraw_submit_button);
        progress = findViewById(R.id.withdraw_progress);
        historyEmpty = findViewById(R.id.withdraw_history_empty);
        RecyclerView historyRecycler = findViewById(R.id.withdraw_history_recycler);
        historyAdapter = new FundsActivity.HistoryAdapter();
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyRecycler.setAdapter(historyAdapter);

        ((TextView) findViewById(R.id.withdraw_limits_text)).setText(
                FundsActivity.limitsText(appConfig.getMinWithdraw(), appConfig.getMaxWithdraw()));
        findViewById(R.id.header_back).setOnClickListener(v -> finish());
        findViewById(R.id.withdraw_edit_details).setOnClickListener(v ->
                startActivity(new Intent(this, PaymentDetailsActivity.class)));
        submitButton.setOnClickListener(v -> submit());

        amountClickHandler = new WithdrawalClickHandlerE(this);
        for (double amount : FundsActivity.quickAmounts(appConfig.getQuickDepositAmounts())) {
            TextView chip = (TextView) LayoutInflater.from(this).inflate(R.layout.item_quick_amount, quickAmounts, false);
            chip.setText(FundsActivity.rupees(amount));
            chip.setTag(amount);
            chip.setOnClickListener(new AmountClickListener(amountClickHandler, amount, 1));
            quickAmounts.addView(chip);
        }
        amountInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { amountClickHandler.run(); }
        });

        String disableMsg = disabledMessage();
        disabledText.setText(disableMsg != null ? disableMsg : "");
        disabledText.setVisibility(disableMsg != null ? View.VISIBLE : View.GONE);
        submitButton.setEnabled(disableMsg == null);
    }

    @Override
    public void onResume() {
        super.onResume();
        showWallet();
        String session = FundsActivity.sessionToken(this);
        if (session.isEmpty()) return;
        int user = FundsActivity.userId(this);
        ApiService.getInstance(this).getWithdrawInfo(session, user, new WithdrawalCallback(this, WithdrawalCallback.INFO));
        ApiService.getInstance(this).getWithdrawHistory(session, user, new WithdrawalCallback(this, WithdrawalCallback.HISTORY));
    }

    private void showWallet() {
        headerWallet.setText(FundsActivity.rupees(FundsActivity.walletBalance(this)));
    }

    /** home2's message while withdrawals are disabled (any value other than "0"), else null. */
    private String disabledMessage() {
        String disable = appConfig.getWithdrawDisable();
        if (disable == null || disable.equals("0")) return null;
        String msg = appConfig.getWithdrawDisableMsg();
        return msg != null && !msg.isEmpty() ? msg : "Withdrawal is currently disabled. Please try again later.";
    }

    /** Refuses, before sending, a disabled withdrawal or an amount outside the limits or the wallet. */
    private void submit() {
        String disabled = disabledMessage();
        if (disabled != null) {
            Toast.makeText(this, disabled, Toast.LENGTH_LONG).show();
            return;
        }
        String text = amountInput.getText().toString();
        String error = FundsActivity.amountError(text, appConfig.getMinWithdraw(), appConfig.getMaxWithdraw(),
                FundsActivity.walletBalance(this), "Insufficient wallet balance");
        if (error != null) {
            amountInput.setError(error);
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return;
        }
        submitButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        ApiService.getInstance(this).createWithdrawRequest(FundsActivity.sessionToken(this), FundsActivity.userId(this),
                FundsActivity.parseAmount(text), new WithdrawalCallback(this, WithdrawalCallback.SUBMIT));
    }

    private void highlightQuickAmounts() {
        double current = FundsActivity.parseAmount(amountInput.getText().toString());
        for (int i = 0; i < quickAmounts.getChildCount(); i++) {
            View chip = quickAmounts.getChildAt(i);
            chip.setSelected(chip.getTag() instanceof Double && (Double) chip.getTag() == current);
        }
    }

    /** A wallet sent back by the server replaces the one AppConfig holds. */
    private void takeWallet(JSONObject response) {
        if (response != null && response.has("wallet") && !response.isNull("wallet")) {
            appConfig.setWallet(response.optString("wallet"));
            showWallet();
        }
    }

    /**
     * The answer to one request of this screen (INFO, SUBMIT or HISTORY). It is kept, then run on
     * the UI thread through TargetDispatchRunnable's default case.
     */
    public static class WithdrawalCallback implements ApiService.ApiCallback {
        static final int INFO = 0;
        static final int SUBMIT = 1;
        static final int HISTORY = 2;
        /** TargetDispatchRunnable sends every index outside 0 to 7 to relayResult. */
        private static final int RELAY_CASE = 8;

        private final WithdrawalActivity activity;
        private final int stage;
        private JSONObject response;
        private String error;

        WithdrawalCallback(WithdrawalActivity activity, int stage) {
            this.activity = activity;
            this.stage = stage;
        }

        @Override
        public void onSuccess(JSONObject response) {
            this.response = response;
            activity.runOnUiThread(new TargetDispatchRunnable(this, RELAY_CASE));
        }

        @Override
        public void onError(String error) {
            this.error = error;
            activity.runOnUiThread(new TargetDispatchRunnable(this, RELAY_CASE));
        }

        public static void relayResult(WithdrawalCallback callback) {
            WithdrawalActivity activity = callback.activity;
            JSONObject response = callback.response;
            if (callback.error != null) Log.e(TAG, "Withdraw request failed: " + callback.error);
            switch (callback.stage) {
                case INFO:
                    if (callback.error != null) return;
                    activity.takeWallet(response);
                    String info = FundsActivity.messageOf(response, "");
                    activity.infoText.setText(info);
                    activity.infoText.setVisibility(info.isEmpty() ? View.GONE : View.VISIBLE);
                    return;
                case SUBMIT:
                    activity.progress.setVisibility(View.GONE);
                    activity.submitButton.setEnabled(activity.disabledMessage() == null);
                    if (callback.error != null) {
                        Toast.makeText(activity, "Error: " + callback.error, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!FundsActivity.isOk(response)) {
                        Toast.makeText(activity, FundsActivity.messageOf(response, "Withdrawal request failed"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(activity, FundsActivity.messageOf(response, "Withdrawal request submitted"), Toast.LENGTH_LONG).show();
                    activity.amountInput.setText("");
                    activity.takeWallet(response);
                    ApiService.getInstance(activity).getWithdrawHistory(FundsActivity.sessionToken(activity),
                            FundsActivity.userId(activity), new WithdrawalCallback(activity, HISTORY));
                    return;
                default:
                    activity.historyAdapter.setRows(FundsActivity.rowsOf(response));
                    activity.historyEmpty.setVisibility(activity.historyAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * A tap on a quick amount (through AmountClickListener's other case) puts that amount in the
     * input; run() marks the matching quick amount, also after typing.
     */
    public static class WithdrawalClickHandlerE implements Runnable {
        private final WithdrawalActivity activity;

        public WithdrawalClickHandlerE(WithdrawalActivity activity) {
            this.activity = activity;
        }

        public static void onAmountClick(WithdrawalClickHandlerE handler, double amount, View view) {
            EditText input = handler.activity.amountInput;
            input.setText(FundsActivity.plainAmount(amount));
            input.setSelection(input.getText().length());
            input.setError(null);
            handler.run();
        }

        @Override
        public void run() {
            activity.highlightQuickAmounts();
        }
    }
}
