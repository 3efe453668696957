/*
 * Runs the add-funds screen. onCreate builds the header, limits, quick amounts and method buttons
 * from AppConfig once, while onResume reloads the payment request list every time the screen
 * returns, so a request made or cancelled elsewhere shows up. Every method button first checks the
 * typed amount, then starts the next screen with the parsed amount; gateways and UPI apps both
 * reach UPIDepositActivity, told apart by EXTRA_GATEWAY. Network answers return through
 * FundsActivity.Answer subclasses holding the activity, and row and cancel taps go through
 * DepositClickListener to the static onRowClick and onCancelClick.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Add money: an amount inside the deposit limits (typed or one of the quick amounts from config),
 * then one of the methods the config enables: the manual request (BankDepositActivity), a UPI
 * app picked in WalletProviderDialog, or a payment gateway (both UPIDepositActivity). Below, the
 * user's payment requests; a pending one can be cancelled.
 */
public class DepositActivity extends AppCompatActivity {

    private static final String TAG = "DepositActivity";

    /** Gateway flags from config and the type each sends to gateway/{type}, in display order. */
    private static final String[][] GATEWAYS = {
            {"upi", "UPI Gateway"}, {"razorpay", "Razorpay"}, {"phonepe", "PhonePe Gateway"},
            {"cashfree", "Cashfree"}, {"payu", "PayU"}, {"imb", "IMB Gateway"},
            {"unipayment", "UniPayment"}, {"paykuber", "PayKuber"}, {"payminati", "Payminati"},
            {"worldpay", "Worldpay"}};

    private AppConfig appConfig;
    private EditText amountInput;
    private LinearLayout quickAmounts;
    private RecyclerView requestsRecycler;
    private TextView requestsEmpty;
    private RequestAdapter requestAdapter;
    private DepositAmountClickHandler amountClickHandler;

    @Override
    public void attachBaseContext(Context newBase) {
        // LocaleHelper.setLocale's context becomes this activity's base before onCreate runs, so
        // resources loaded later come from it.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        ((TextView) findViewById(R.id.header_title)).setText("Add Funds");
        appConfig = AppConfig.getInstance(this);

        amountInput = findViewById(R.id.deposit_amount_input);
        quickAmounts = findViewById(R.id.deposit_quick_amounts);
        requestsRecycler = findViewById(R.id.deposit_requests_recycler);
        requestsEmpty = findViewById(R.id.deposit_requests_empty);
        ((TextView) findViewById(R.id.header_wallet)).setText(FundsActivity.walletText(this));
        ((TextView) findViewById(R.id.deposit_limits_text)).setText(
                FundsActivity.limitsText(appConfig.getMinDeposit(), appConfig.getMaxDeposit()));
        findViewById(R.id.header_back).setOnClickListener(v -> finish());

        // The handler's constructor reads amountInput and quickAmounts, so it must be built after
        // those fields are found above.
        amountClickHandler = new DepositAmountClickHandler(this);
        amountClickHandler.showQuickAmounts(appConfig.getQuickDepositAmounts(), 0);
        // Needs appConfig, which is set earlier in onCreate.
        setupMethods();

        // The adapter must exist by the end of onCreate: onResume always follows and loads the
        // requests into it.
        requestAdapter = new RequestAdapter();
        requestsRecycler.setLayoutManager(new LinearLayoutManager(this));
        requestsRecycler.setAdapter(requestAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first included, so coming back from a deposit screen shows the
        // new request.
        loadPaymentRequests();
    }

    /** Shows a button for each method the config turns on ("1"), or the note that none is. */
    private void setupMethods() {
        Button manual = findViewById(R.id.deposit_method_manual);
        Button upi = findViewById(R.id.deposit_method_upi);
        LinearLayout gateways = findViewById(R.id.deposit_gateway_list);
        // A method is on only when its config value is exactly "1"; null or any other text hides
        // it.
        boolean manualOn = "1".equals(appConfig.getManualPaymentSystem());
        boolean upiOn = "1".equals(appConfig.getDirectUpi());
        manual.setVisibility(manualOn ? View.VISIBLE : View.GONE);
        upi.setVisibility(upiOn ? View.VISIBLE : View.GONE);
        // The amount is read from the field at click time, after checkAmount passes.
        manual.setOnClickListener(v -> {
            if (!checkAmount()) return;
            Intent intent = new Intent(this, BankDepositActivity.class);
            intent.putExtra(BankDepositActivity.EXTRA_AMOUNT, enteredAmount());
            startActivity(intent);
        });
        upi.setOnClickListener(v -> {
            if (!checkAmount()) return;
            // The amount was checked before the dialog opened; openUpiDeposit reads the field
            // again when an app is picked.
            new WalletProviderDialog(this, this::onWalletSelected).show();
        });

        // Clears earlier gateway buttons so another call of setupMethods does not add them twice.
        gateways.removeAllViews();
        // Must match GATEWAYS row for row: flags[i] turns on GATEWAYS[i]. Both hold ten entries; a
        // shorter flags array would throw ArrayIndexOutOfBoundsException in the loop.
        String[] flags = {appConfig.getUpiGateway(), appConfig.getRazorpay(), appConfig.getPhonepeGateway(),
                appConfig.getCashfree(), appConfig.getPayu(), appConfig.getImbGateway(),
                appConfig.getUnipaymentGateway(), appConfig.getPayKuber(), appConfig.getPayminati(),
                appConfig.getWorldpayPayin()};
        int shown = 0;
        for (int i = 0; i < GATEWAYS.length; i++) {
            if (!"1".equals(flags[i])) continue;
            // A final local, so each button's lambda keeps its own gateway type rather than the
            // loop index.
            final String type = GATEWAYS[i][0];
            // Inflated with gateways as parent but not attached, so the layout params come from
            // that container; addView attaches it.
            Button button = (Button) LayoutInflater.from(this).inflate(R.layout.item_deposit_method, gateways, false);
            button.setText(GATEWAYS[i][1]);
            button.setOnClickListener(v -> {
                if (!checkAmount()) return;
                // true marks a gateway, and type is the first column of GATEWAYS, e.g. "razorpay".
                openUpiDeposit(type, true);
            });
            gateways.addView(button);
            shown++;
        }
        // The note shows only when both fixed buttons are hidden and no gateway flag was "1". For
        // example, with only razorpay on, shown is 1 and the note stays hidden.
        boolean none = !manualOn && !upiOn && shown == 0;
        findViewById(R.id.deposit_no_methods).setVisibility(none ? View.VISIBLE : View.GONE);
    }

    /** Only the apps with a direct UPI id switched on in config can take the payment. */
    private void onWalletSelected(WalletProviderDialog.WalletProvider provider) {
        String key = provider.getKey();
        // A key other than gpay, paytm or phonepe leaves flag null, which fails the "1" test, so
        // any other app is refused.
        String flag = null;
        if ("gpay".equals(key)) flag = appConfig.getDirectGpay();
        else if ("paytm".equals(key)) flag = appConfig.getDirectPaytm();
        else if ("phonepe".equals(key)) flag = appConfig.getDirectPhonepe();
        if (!"1".equals(flag)) {
            Toast.makeText(this, provider.getName() + " is not available for deposits", Toast.LENGTH_SHORT).show();
            return;
        }
        // false sends the app key, e.g. "gpay", as the type with the gateway flag off.
        openUpiDeposit(key, false);
    }

    private void openUpiDeposit(String type, boolean gateway) {
        Intent intent = new Intent(this, UPIDepositActivity.class);
        intent.putExtra(UPIDepositActivity.EXTRA_AMOUNT, enteredAmount());
        intent.putExtra(UPIDepositActivity.EXTRA_TYPE, type);
        intent.putExtra(UPIDepositActivity.EXTRA_GATEWAY, gateway);
        startActivity(intent);
    }

    /** Refuses, with a toast, an amount that is empty or outside the deposit limits. */
    private boolean checkAmount() {
        // The negation of refuse, so true means the amount passed and the caller may go on.
        return !FundsActivity.refuse(amountInput, FundsActivity.amountError(amountInput.getText().toString(),
                appConfig.getMinDeposit(), appConfig.getMaxDeposit(), -1, null));
    }

    private double enteredAmount() {
        // Parses the same text checkAmount accepted; every caller reaches it only after that check
        // returned true.
        return FundsActivity.parseAmount(amountInput.getText().toString());
    }

    /** The deposit amount and its quick amounts (AmountClickListener case 0). */
    public static class DepositAmountClickHandler extends FundsActivity.AmountHandler {
        public DepositAmountClickHandler(DepositActivity activity) {
            super(activity.amountInput, activity.quickAmounts);
        }
    }

    // =================== payment requests ===================

    private void loadPaymentRequests() {
        // An empty token means no session: the list shows empty and no request is sent.
        String session = FundsActivity.sessionToken(this);
        if (session.isEmpty()) {
            showRequests(new JSONArray());
            return;
        }
        // The answer calls showRequests whether or not the request succeeded.
        ApiService.getInstance(this).getPaymentRequests(session, AuthManager.getInstance(this).getUserId(),
                new RequestsCallback(this));
    }

    private void showRequests(JSONArray rows) {
        requestAdapter.setRows(rows);
        // The empty note follows the adapter's count after setRows, so an empty answer and a
        // failed load both show it.
        requestsEmpty.setVisibility(requestAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** A tap on a request row (DepositClickListener case 0) shows its details. */
    public static void onRowClick(DepositActivity activity, DepositRowHolder row, View view) {
        // row.request is set in onBindViewHolder; before the first bind it is null, and the tap
        // does nothing.
        JSONObject request = row.request;
        if (request == null) return;
        StringBuilder text = new StringBuilder();
        text.append("Amount: ").append(FundsActivity.amountText(request));
        text.append("\nStatus: ").append(FundsActivity.statusLabel(request.optString("status", "")));
        String mode = FundsActivity.firstOf(request, "deposit_mode", "method");
        // Each optional line is left out when firstOf gives empty text.
        if (!mode.isEmpty()) text.append("\nMode: ").append(mode);
        String txn = FundsActivity.firstOf(request, "transaction_id", "utr");
        if (!txn.isEmpty()) text.append("\nTransaction ID: ").append(txn);
        String date = FundsActivity.firstOf(request, "date", "created_at");
        if (!date.isEmpty()) text.append("\nDate: ").append(date);
        new AlertDialog.Builder(activity)
                .setTitle("Payment request")
                .setMessage(text.toString())
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** The cancel button of a pending request (DepositClickListener case 1), after a confirmation. */
    public static void onCancelClick(DepositActivity activity, DepositRowHolder row, View view) {
        JSONObject request = row.request;
        // The status is checked again at tap time, so a row that is no longer pending does
        // nothing.
        if (request == null || !FundsActivity.isPending(request.optString("status", ""))) return;
        // Read before the dialog opens, so the id stays that of the row tapped even if the holder
        // is rebound meanwhile.
        String id = FundsActivity.firstOf(request, "id", "payment_id");
        new AlertDialog.Builder(activity)
                .setTitle("Cancel request")
                .setMessage("Cancel this payment request?")
                .setPositiveButton(R.string.ok, (d, w) -> {
                    // Blocks a second cancel for the same row. onBindViewHolder enables the button
                    // again on the reload that CancelCallback starts.
                    view.setEnabled(false);
                    ApiService.getInstance(activity).cancelPayment(FundsActivity.sessionToken(activity), id,
                            new CancelCallback(activity));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private static class RequestsCallback extends FundsActivity.Answer<DepositActivity> {
        RequestsCallback(DepositActivity activity) {
            super(activity);
        }

        @Override
        Runnable onUi(boolean replied) {
            // Reads response when replied is true and error otherwise; both come from
            // FundsActivity.Answer.
            return () -> {
                if (!replied) Log.e(TAG, "Payment requests failed: " + error);
                // A failed load is logged and shown as an empty list, so old rows are not kept.
                activity.showRequests(replied ? FundsActivity.rowsOf(response) : new JSONArray());
            };
        }
    }

    private static class CancelCallback extends FundsActivity.Answer<DepositActivity> {
        CancelCallback(DepositActivity activity) {
            super(activity);
        }

        @Override
        Runnable onUi(boolean replied) {
            return () -> {
                // No reply shows the error. A reply shows messageOf's text, with a default that
                // depends on isOk.
                String text = !replied ? "Error: " + error : FundsActivity.messageOf(response,
                        FundsActivity.isOk(response) ? "Payment request cancelled" : "Could not cancel the request");
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                // Reloads in every case, so the list matches the server and rebinding enables the
                // cancel buttons again.
                activity.loadPaymentRequests();
            };
        }
    }

    /** One payment request row: amount, status, date and the cancel button shown while pending. */
    public static class DepositRowHolder extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView status;
        final TextView date;
        final Button cancel;
        /**
         * Set on every bind and read by the click handlers at tap time, so it belongs to the row
         * now shown.
         */
        JSONObject request;

        DepositRowHolder(@NonNull View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.request_amount);
            status = itemView.findViewById(R.id.request_status);
            date = itemView.findViewById(R.id.request_date);
            cancel = itemView.findViewById(R.id.request_cancel);
        }
    }

    /**
     * An inner class because holderOf passes DepositActivity.this to the listeners.
     */
    private class RequestAdapter extends FundsActivity.RowsAdapter<DepositRowHolder> {
        RequestAdapter() {
            super(R.layout.item_deposit_request);
        }

        @Override
        DepositRowHolder holderOf(View view) {
            DepositRowHolder holder = new DepositRowHolder(view);
            // Listeners are attached once per holder, not per bind; they act on holder.request at
            // click time, so a recycled holder works on its current row.
            view.setOnClickListener(new DepositClickListener(DepositActivity.this, holder, 0));
            holder.cancel.setOnClickListener(new DepositClickListener(DepositActivity.this, holder, 1));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull DepositRowHolder holder, int position) {
            JSONObject request = rows.get(position);
            holder.request = request;
            FundsActivity.bindMoneyRow(request, holder.amount, holder.status, holder.date);
            // Enabled on every bind because a recycled holder may carry a button disabled by an
            // earlier cancel tap.
            holder.cancel.setEnabled(true);
            holder.cancel.setVisibility(FundsActivity.isPending(request.optString("status", "")) ? View.VISIBLE : View.GONE);
        }
    }
}
