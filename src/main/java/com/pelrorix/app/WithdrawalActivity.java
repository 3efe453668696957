/*
 * Runs the withdrawal screen: onCreate wires the views, the quick amounts and the disabled notice
 * from AppConfig, and every onResume redraws the wallet text and, when a session exists, requests
 * the withdrawal info and history. submit checks the disabled flag and the amount against the
 * limits and the wallet balance before anything is sent. All three requests share
 * WithdrawalCallback, whose stage decides in relayResult how the answer is shown, and a successful
 * submit asks for the history again. takeWallet stores any wallet the server returns in AppConfig
 * and redraws the header from it.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
    private WithdrawalAmountClickHandler amountClickHandler;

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

        amountClickHandler = new WithdrawalAmountClickHandler(this);
        amountClickHandler.showQuickAmounts(appConfig.getQuickDepositAmounts(), 1);

        // Null means withdrawals are allowed; any message is shown and disables the submit button.
        // The flag is read again on every submit and SUBMIT answer.
        String disableMsg = FundsActivity.withdrawDisabledMessage(appConfig);
        disabledText.setText(disableMsg != null ? disableMsg : "");
        disabledText.setVisibility(disableMsg != null ? View.VISIBLE : View.GONE);
        submitButton.setEnabled(disableMsg == null);
    }

    @Override
    public void onResume() {
        super.onResume();
        showWallet();
        String session = FundsActivity.sessionToken(this);
        // Without a session neither request is sent, so the info line and history stay as they
        // are.
        if (session.isEmpty()) return;
        int user = FundsActivity.userId(this);
        // Info and history go out together and may answer in either order; each stage updates only
        // its own views.
        ApiService.getInstance(this).getWithdrawInfo(session, user, new WithdrawalCallback(this, WithdrawalCallback.INFO));
        ApiService.getInstance(this).getWithdrawHistory(session, user, new WithdrawalCallback(this, WithdrawalCallback.HISTORY));
    }

    private void showWallet() {
        headerWallet.setText(FundsActivity.walletText(this));
    }

    /** Refuses, before sending, a disabled withdrawal or an amount outside the limits or the wallet. */
    private void submit() {
        // Read again here rather than relying on the button state.
        String disabled = FundsActivity.withdrawDisabledMessage(appConfig);
        if (disabled != null) {
            Toast.makeText(this, disabled, Toast.LENGTH_LONG).show();
            return;
        }
        String text = amountInput.getText().toString();
        // The wallet balance is passed as an extra ceiling with its own message; when refuse
        // reports a problem with the amount, nothing is sent.
        if (FundsActivity.refuse(amountInput, FundsActivity.amountError(text, appConfig.getMinWithdraw(),
                appConfig.getMaxWithdraw(), FundsActivity.walletBalance(this), "Insufficient wallet balance"))) return;
        // Disabled while the request is pending; the SUBMIT answer turns it back on only if
        // withdrawals are still allowed.
        submitButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        // The same text that passed amountError is parsed, so the amount sent is the one that was
        // checked.
        ApiService.getInstance(this).createWithdrawRequest(FundsActivity.sessionToken(this), FundsActivity.userId(this),
                FundsActivity.parseAmount(text), new WithdrawalCallback(this, WithdrawalCallback.SUBMIT));
    }

    /** A wallet sent back by the server replaces the one AppConfig holds. */
    private void takeWallet(JSONObject response) {
        // Both has and isNull are checked, so a missing or JSON null wallet leaves AppConfig
        // unchanged; any other value is stored in its string form.
        if (response != null && response.has("wallet") && !response.isNull("wallet")) {
            appConfig.setWallet(response.optString("wallet"));
            showWallet();
        }
    }

    /**
     * The answer to one request of this screen (INFO, SUBMIT or HISTORY). It is kept, then run on
     * the UI thread through TargetDispatchRunnable's default case.
     */
    public static class WithdrawalCallback extends FundsActivity.Answer<WithdrawalActivity> {
        static final int INFO = 0;
        static final int SUBMIT = 1;
        static final int HISTORY = 2;
        /** TargetDispatchRunnable sends every index outside 0 to 7 to relayResult. */
        private static final int RELAY_CASE = 8;

        private final int stage;

        WithdrawalCallback(WithdrawalActivity activity, int stage) {
            super(activity);
            this.stage = stage;
        }

        @Override
        Runnable onUi(boolean replied) {
            // Replies and errors go to the same case; relayResult tells them apart by
            // callback.error.
            return new TargetDispatchRunnable(this, RELAY_CASE);
        }

        public static void relayResult(WithdrawalCallback callback) {
            WithdrawalActivity activity = callback.activity;
            JSONObject response = callback.response;
            // Errors are logged for every stage first; INFO then returns without showing anything
            // and SUBMIT shows a toast.
            if (callback.error != null) Log.e(TAG, "Withdraw request failed: " + callback.error);
            switch (callback.stage) {
                case INFO:
                    if (callback.error != null) return;
                    activity.takeWallet(response);
                    // With the empty default, a reply carrying no message hides the info line.
                    String info = FundsActivity.messageOf(response, "");
                    activity.infoText.setText(info);
                    activity.infoText.setVisibility(info.isEmpty() ? View.GONE : View.VISIBLE);
                    return;
                case SUBMIT:
                    activity.progress.setVisibility(View.GONE);
                    // The disabled flag is read again, so a change in AppConfig since onCreate
                    // decides whether the button comes back.
                    activity.submitButton.setEnabled(FundsActivity.withdrawDisabledMessage(activity.appConfig) == null);
                    if (callback.error != null) {
                        Toast.makeText(activity, "Error: " + callback.error, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A request that reached the server but was not accepted keeps the typed
                    // amount for another try.
                    if (!FundsActivity.isOk(response)) {
                        Toast.makeText(activity, FundsActivity.messageOf(response, "Withdrawal request failed"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(activity, FundsActivity.messageOf(response, "Withdrawal request submitted"), Toast.LENGTH_LONG).show();
                    // Cleared only on success; the wallet from the reply is then shown and the
                    // history is requested again so the new request appears.
                    activity.amountInput.setText("");
                    activity.takeWallet(response);
                    ApiService.getInstance(activity).getWithdrawHistory(FundsActivity.sessionToken(activity),
                            FundsActivity.userId(activity), new WithdrawalCallback(activity, HISTORY));
                    return;
                // HISTORY, and any stage other than INFO and SUBMIT, lands here.
                default:
                    activity.historyAdapter.setRows(FundsActivity.rowsOf(response));
                    // The empty notice follows the adapter's count after setRows, so an answer
                    // with no rows shows it.
                    activity.historyEmpty.setVisibility(activity.historyAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** The withdrawal amount and its quick amounts (AmountClickListener's other case). */
    public static class WithdrawalAmountClickHandler extends FundsActivity.AmountHandler {
        public WithdrawalAmountClickHandler(WithdrawalActivity activity) {
            // Needs amountInput and quickAmounts already found; onCreate creates this handler only
            // after both findViewById calls.
            super(activity.amountInput, activity.quickAmounts);
        }
    }
}
