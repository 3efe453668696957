/*
 * Loads the user's saved payout details, fills the nine inputs with them and lists every non-empty
 * one as a row that can be tapped. Saving takes two rounds: an OTP request to the stored mobile
 * number, then an update that carries the OTP and every field. The parallel KEYS, LABELS and
 * INPUT_IDS arrays tie each server key to its label and its input by index. Each network answer
 * comes back through a FundsActivity.Answer subclass, whose onUi picks the runnable for the UI
 * thread. A successful update reloads the details, so the list and inputs are rebuilt from the
 * server after each save.
 */
package com.pelrorix.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank account and UPI ids withdrawals are paid to. The saved details are listed; a tap on one
 * takes the user to its field. Saving sends an OTP to the user's mobile and the changed details
 * are stored only with that OTP.
 */
public class PaymentDetailsActivity extends AppCompatActivity {

    /**
     * Passed to toastError when loading the details fails.
     */
    private static final String TAG = "PaymentDetailsActivity";
    /** Key of the field to open for editing, e.g. "phonepe" (from UpiWalletDetailsActivity). */
    public static final String EXTRA_FIELD = "field";

    /** The keys withdraw-details-get returns and withdraw-details-update takes, with their labels. */
    static final String[] KEYS = {"upi", "name", "acno", "ifsc", "bank", "branch", "phonepe", "paytm", "gpay"};
    /**
     * LABELS[i] names KEYS[i], and showDetails puts both into one list row, so the two arrays must
     * keep the same length and order.
     */
    static final String[] LABELS = {"UPI ID", "Account holder name", "Account number", "IFSC code",
            "Bank name", "Branch", "PhonePe number", "Paytm number", "Google Pay number"};
    /**
     * INPUT_IDS[i] is the input for KEYS[i]. onCreate reads this array by KEYS index, so a shorter
     * array throws there and a reordered one ties a key to the wrong field.
     */
    private static final int[] INPUT_IDS = {R.id.pd_upi, R.id.pd_name, R.id.pd_acno, R.id.pd_ifsc,
            R.id.pd_bank, R.id.pd_branch, R.id.pd_phonepe, R.id.pd_paytm, R.id.pd_gpay};

    /**
     * Filled in onCreate in KEYS order. value(i), showDetails and sendUpdate all read it by these
     * indices.
     */
    private final EditText[] inputs = new EditText[KEYS.length];
    /**
     * Scrolled by focusField to bring the chosen input into view.
     */
    private NestedScrollView scroll;
    private Button saveButton;
    private ProgressBar progress;
    private TextView emptyText;
    private PaymentDetailsAdapter adapter;

    @Override
    public void attachBaseContext(Context newBase) {
        // The activity is given the context returned by LocaleHelper.setLocale instead of the raw
        // base context.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);
        ((TextView) findViewById(R.id.header_title)).setText("Bank / UPI Details");

        for (int i = 0; i < KEYS.length; i++) inputs[i] = findViewById(INPUT_IDS[i]);
        scroll = findViewById(R.id.pd_scroll);
        saveButton = findViewById(R.id.pd_save_button);
        progress = findViewById(R.id.pd_progress);
        emptyText = findViewById(R.id.pd_empty);
        RecyclerView recycler = findViewById(R.id.payment_details_recycler);
        adapter = new PaymentDetailsAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        findViewById(R.id.header_back).setOnClickListener(v -> finish());
        saveButton.setOnClickListener(v -> requestOtp());
        // The details load once here and are loaded again only after a saved update.
        loadDetails();
    }

    private void loadDetails() {
        // Both DetailsCallback outcomes hide this again.
        progress.setVisibility(View.VISIBLE);
        // Uses the session token and user id that FundsActivity reads; the answer arrives in
        // DetailsCallback.
        ApiService.getInstance(this).getWithdrawDetails(FundsActivity.sessionToken(this), FundsActivity.userId(this),
                new DetailsCallback(this));
    }

    /** Details sit in "data" when the server wraps them, otherwise at the top of the reply. */
    static JSONObject detailsOf(JSONObject response) {
        // Gives an empty object instead of null, so callers can read keys without a null check.
        // Example: {"data":{"upi":"a@b"}} yields {"upi":"a@b"}, while {"upi":"a@b"} is returned as
        // it is.
        if (response == null) return new JSONObject();
        JSONObject data = response.optJSONObject("data");
        return data != null ? data : response;
    }

    /**
     * Every input is overwritten with the server value, but only keys with a non-empty value get a
     * row. With nothing saved, the list is empty and emptyText shows.
     */
    private void showDetails(JSONObject details) {
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            String value = FundsActivity.firstOf(details, KEYS[i]);
            inputs[i].setText(value);
            // Each row is {key, label, value}, and the adapter reads it by these positions.
            if (!value.isEmpty()) rows.add(new String[]{KEYS[i], LABELS[i], value});
        }
        adapter.setRows(rows);
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // The extra is removed after its first use. A save reloads the details through here again
        // and would otherwise jump back to the same field.
        String field = getIntent().getStringExtra(EXTRA_FIELD);
        if (field != null) {
            getIntent().removeExtra(EXTRA_FIELD);
            focusField(field);
        }
    }

    /** Scrolls to the input of the given key and puts the cursor at its end. */
    void focusField(String key) {
        // A key that is not in KEYS matches nothing, and the method then does nothing.
        for (int i = 0; i < KEYS.length; i++) {
            if (!KEYS[i].equals(key)) continue;
            EditText input = inputs[i];
            input.requestFocus();
            input.setSelection(input.getText().length());
            // Posted so the scroll runs after pending layout, when getTop gives the input's offset
            // inside its parent.
            scroll.post(() -> scroll.smoothScrollTo(0, input.getTop()));
            return;
        }
    }

    /**
     * The text is trimmed, so an input holding only spaces counts as empty.
     */
    private String value(int index) {
        return inputs[index].getText().toString().trim();
    }

    /** At least one way to be paid must be filled in; then the OTP goes to the user's mobile. */
    private void requestOtp() {
        boolean any = false;
        // any becomes true if at least one of the nine inputs holds text after trimming.
        for (int i = 0; i < KEYS.length; i++) any |= !value(i).isEmpty();
        if (!any) {
            Toast.makeText(this, "Enter your bank or UPI details", Toast.LENGTH_SHORT).show();
            return;
        }
        // Save stays disabled until SubmitCallback answers either way, so one tap sends only one
        // OTP request.
        saveButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        // The OTP goes to the mobile number stored by AuthManager. No details are sent until the
        // OTP is entered in the dialog.
        ApiService.getInstance(this).sendWithdrawDetailsOtp(AuthManager.getInstance(this).getMobile(), new SubmitCallback(this));
    }

    private void showOtpDialog() {
        // Inflated without a parent because the AlertDialog hosts the view.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_withdraw_otp, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(true).create();
        EditText otpInput = view.findViewById(R.id.otp_input);
        TextView otpMessage = view.findViewById(R.id.otp_message);
        Button verify = view.findViewById(R.id.otp_verify_button);
        // The handler keeps the dialog and its views, so the update's answer can close the dialog
        // or show an error inside it.
        verify.setOnClickListener(new UpdateCallback.PaymentDetailsClickHandler(this, dialog, otpInput, otpMessage, verify));
        // Cancel only closes the dialog; the edited inputs stay on screen unsaved.
        view.findViewById(R.id.otp_cancel_button).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Sends every field with the OTP; withdraw-details-update overwrites them all. */
    private void sendUpdate(String otp, UpdateCallback.PaymentDetailsClickHandler handler) {
        // The inputs are read at verify time, so any edit made after the OTP was requested is what
        // gets saved. The indices run 0, 2, 1, 5, 3, 4, 6, 7, 8, that is upi, acno, name, branch,
        // ifsc, bank, phonepe, paytm, gpay. This order, not KEYS order, has to line up with the
        // parameters of updateWithdrawDetails.
        ApiService.getInstance(this).updateWithdrawDetails(FundsActivity.sessionToken(this), FundsActivity.userId(this),
                otp, value(0), value(2), value(1), value(5), value(3), value(4), value(6), value(7), value(8),
                new UpdateCallback(this, handler));
    }

    /** The saved details; the answer goes to the UI thread through CallbackDispatchRunnable 16 and 17. */
    public static class DetailsCallback extends FundsActivity.Answer<PaymentDetailsActivity> {
        DetailsCallback(PaymentDetailsActivity activity) {
            super(activity);
        }

        @Override
        Runnable onUi(boolean replied) {
            // A network failure passes the error to case 16, and a reply passes the response to
            // case 17.
            return replied ? new CallbackDispatchRunnable(17, this, response) : new CallbackDispatchRunnable(16, this, error);
        }

        public static void onResponse(DetailsCallback callback, JSONObject response) {
            // Hides the spinner that loadDetails showed; onFailure does the same.
            callback.activity.progress.setVisibility(View.GONE);
            callback.activity.showDetails(detailsOf(response));
        }

        public static void onFailure(DetailsCallback callback, String error) {
            PaymentDetailsActivity activity = callback.activity;
            activity.progress.setVisibility(View.GONE);
            // The empty text shows on failure even if the inputs still hold values from an earlier
            // load.
            activity.emptyText.setVisibility(View.VISIBLE);
            callback.toastError(TAG, "Loading details");
        }
    }

    /** The OTP request for a save; answered through CallbackDispatchRunnable 20 and 21. */
    public static class SubmitCallback extends FundsActivity.Answer<PaymentDetailsActivity> {
        SubmitCallback(PaymentDetailsActivity activity) {
            super(activity);
        }

        @Override
        Runnable onUi(boolean replied) {
            // Case 20 carries the reply and case 21 carries the network error.
            return replied ? new CallbackDispatchRunnable(20, this, response) : new CallbackDispatchRunnable(21, this, error);
        }

        public static void onResponse(SubmitCallback callback, JSONObject response) {
            PaymentDetailsActivity activity = callback.activity;
            activity.progress.setVisibility(View.GONE);
            // Both outcomes re-enable Save, so the user can ask for a new OTP.
            activity.saveButton.setEnabled(true);
            // If the server marks the reply as not ok, its message (or the fallback text) is shown
            // and no dialog opens.
            if (!FundsActivity.isOk(response)) {
                Toast.makeText(activity, FundsActivity.messageOf(response, "Could not send the OTP"), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(activity, R.string.otp_sent_successfully, Toast.LENGTH_SHORT).show();
            // The OTP dialog opens only after an accepted OTP request.
            activity.showOtpDialog();
        }

        public static void onFailure(SubmitCallback callback, String error) {
            PaymentDetailsActivity activity = callback.activity;
            activity.progress.setVisibility(View.GONE);
            activity.saveButton.setEnabled(true);
            Toast.makeText(activity, "Error: " + error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The update sent with the OTP. A failed request goes through CallbackDispatchRunnable 18; a refusal
     * from the server (wrong OTP, bad details) goes back to the OTP dialog's handler through case
     * 19, so the user can try again.
     */
    public static class UpdateCallback extends FundsActivity.Answer<PaymentDetailsActivity> {
        /**
         * The dialog's verify handler. It is kept so that a refusal or a failure can re-enable its
         * button and report inside the dialog.
         */
        private final PaymentDetailsClickHandler handler;

        UpdateCallback(PaymentDetailsActivity activity, PaymentDetailsClickHandler handler) {
            super(activity);
            this.handler = handler;
        }

        @Override
        Runnable onUi(boolean replied) {
            // Unlike the other callbacks, this one judges the reply before posting. A network
            // error goes to case 18 together with this callback.
            if (!replied) return new CallbackDispatchRunnable(18, this, error);
            if (!FundsActivity.isOk(response)) {
                // A refusal is posted to the click handler rather than to this callback, with the
                // server's message or the verification-failed string, and the dialog stays open.
                return new CallbackDispatchRunnable(19, handler,
                        FundsActivity.messageOf(response, activity.getString(R.string.otp_verification_failed)));
            }
            // On success: close the dialog, toast the server's message or the default, then reload
            // so the list and inputs show what was saved.
            return () -> {
                handler.dialog.dismiss();
                Toast.makeText(activity, FundsActivity.messageOf(response, "Payment details saved"), Toast.LENGTH_SHORT).show();
                activity.loadDetails();
            };
        }

        public static void onFailure(UpdateCallback callback, String error) {
            // The dialog stays open with its OTP, and re-enabling verify lets the user send it
            // again.
            callback.handler.verifyButton.setEnabled(true);
            Toast.makeText(callback.activity, "Error: " + error, Toast.LENGTH_LONG).show();
        }

        /** The OTP dialog's verify button: checks the OTP is entered, then sends the update. */
        public static class PaymentDetailsClickHandler implements View.OnClickListener {
            private final PaymentDetailsActivity activity;
            final AlertDialog dialog;
            private final EditText otpInput;
            private final TextView otpMessage;
            final Button verifyButton;

            PaymentDetailsClickHandler(PaymentDetailsActivity activity, AlertDialog dialog, EditText otpInput,
                                       TextView otpMessage, Button verifyButton) {
                this.activity = activity;
                this.dialog = dialog;
                this.otpInput = otpInput;
                this.otpMessage = otpMessage;
                this.verifyButton = verifyButton;
            }

            @Override
            public void onClick(View view) {
                String otp = otpInput.getText().toString().trim();
                if (otp.isEmpty()) {
                    // An empty OTP goes through the same case 19 path as a server refusal, so its
                    // message also appears in the dialog. A click already runs on the UI thread,
                    // so runOnUiThread runs the runnable at once.
                    activity.runOnUiThread(new CallbackDispatchRunnable(19, this, "Please enter the OTP"));
                    return;
                }
                // Verify stays disabled while the update is pending and is turned back on by the
                // failure paths.
                verifyButton.setEnabled(false);
                otpMessage.setText(R.string.verifying);
                activity.sendUpdate(otp, this);
            }

            public static void onFailure(PaymentDetailsClickHandler handler, String error) {
                handler.verifyButton.setEnabled(true);
                handler.otpMessage.setText(error);
            }
        }
    }

    /** Rows of saved details (key, label, value); a tap goes to that field's input. */
    public static class PaymentDetailsAdapter extends RecyclerView.Adapter<PaymentDetailsAdapter.DetailHolder> {
        private final PaymentDetailsActivity activity;
        /**
         * A private list: setRows copies the new rows into it and does not keep the caller's list.
         */
        private final List<String[]> rows = new ArrayList<>();

        PaymentDetailsAdapter(PaymentDetailsActivity activity) {
            this.activity = activity;
        }

        void setRows(List<String[]> newRows) {
            rows.clear();
            rows.addAll(newRows);
            // Redraws the whole list, which holds at most nine rows.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public DetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_detail, parent, false);
            return new DetailHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DetailHolder holder, int position) {
            String[] row = rows.get(position);
            holder.label.setText(row[1]);
            holder.value.setText(row[2]);
            // Holders are recycled, so each bind sets a listener for this row's key. The simple
            // name here resolves to the adapter's own nested handler, not to the dialog handler
            // inside UpdateCallback.
            holder.itemView.setOnClickListener(new PaymentDetailsClickHandler(activity, row[0]));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        static class DetailHolder extends RecyclerView.ViewHolder {
            final TextView label;
            final TextView value;

            DetailHolder(@NonNull View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.detail_label);
                value = itemView.findViewById(R.id.detail_value);
            }
        }

        /** A tap on a saved detail; runs handleClick through TargetDispatchRunnable case 5. */
        public static class PaymentDetailsClickHandler extends FundsActivity.KeyClickHandler<PaymentDetailsActivity> {
            PaymentDetailsClickHandler(PaymentDetailsActivity activity, String key) {
                // KeyClickHandler keeps the key, and handleClick reads it back.
                super(activity, key, 5);
            }

            public static void handleClick(PaymentDetailsClickHandler handler) {
                // Same result as opening with EXTRA_FIELD: the input is focused and scrolled into
                // view.
                handler.activity.focusField(handler.key);
            }
        }
    }
}
