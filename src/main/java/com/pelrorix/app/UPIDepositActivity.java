/*
 * Runs one deposit from start to outcome: onCreate reads the amount, type and gateway flag from
 * the intent, hides the pay button and verify form, and calls start. start checks the amount
 * against the deposit limits, then sends either a gateway request or a direct UPI start with a
 * random hash key, each carrying a DepositCallback tagged with its stage. A successful START reply
 * reveals the pay and verify controls, and verify sends the same hash key with the reference and
 * any screenshot picked in onActivityResult. payeeId, payeeNote, hashKey and screenshotData are
 * shared across these steps; the verify form appears only once START succeeds, after hashKey is
 * set.
 */
package com.pelrorix.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

/**
 * A deposit that a UPI app or a payment gateway takes. Direct UPI: the server opens the payment
 * (start_direct_upi with a fresh hash key), the user pays the configured UPI id in the app, then
 * the payment is checked with the reference number and an optional screenshot
 * (verify_direct_upi). Gateway: the server starts the gateway payment, whose page takes the money.
 * Either way the screen shows the server's outcome, paid or not paid.
 */
public class UPIDepositActivity extends AppCompatActivity {

    private static final String TAG = "UPIDepositActivity";
    /**
     * Read with getDoubleExtra, so a missing amount arrives as 0 and is then checked against the
     * deposit limits in start.
     */
    public static final String EXTRA_AMOUNT = "amount";
    /** gpay, paytm or phonepe for direct UPI; the gateway's type otherwise. */
    public static final String EXTRA_TYPE = "type";
    /**
     * Boolean extra; false, the default, takes the direct UPI path.
     */
    public static final String EXTRA_GATEWAY = "gateway";
    /**
     * Request code handed to both pickScreenshot and pickedScreenshot so onActivityResult
     * recognises the screenshot pick.
     */
    private static final int REQUEST_SCREENSHOT = 1202;

    private double amount;
    private String type;
    private boolean gateway;
    /**
     * Random 32-character hex key made in start for a direct payment; sent with the start request,
     * as the UPI tr reference, and again on verify.
     */
    private String hashKey;
    /**
     * Configured id for the chosen app, replaced by the server's upi_id or pa when the START reply
     * names one; a type other than the three leaves it empty.
     */
    private String payeeId = "";
    private String payeeNote = "";
    /**
     * Data URL of the last picked screenshot; null until one is picked, and a later pick replaces
     * it.
     */
    private String screenshotData;

    private TextView payeeText;
    private TextView statusText;
    private Button payButton;
    private EditText refInput;
    private View verifyForm;
    private Button verifyButton;
    private ProgressBar progress;

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper.setLocale before the activity uses it, so
        // resources load with the locale it applies.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_deposit);
        ((TextView) findViewById(R.id.header_title)).setText("UPI Deposit");

        amount = getIntent().getDoubleExtra(EXTRA_AMOUNT, 0);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        // A missing type becomes empty so start can test it with isEmpty instead of null.
        if (type == null) type = "";
        gateway = getIntent().getBooleanExtra(EXTRA_GATEWAY, false);

        payeeText = findViewById(R.id.upi_payee_text);
        statusText = findViewById(R.id.upi_status_text);
        payButton = findViewById(R.id.upi_pay_button);
        refInput = findViewById(R.id.upi_ref_input);
        verifyForm = findViewById(R.id.upi_verify_form);
        verifyButton = findViewById(R.id.upi_verify_button);
        progress = findViewById(R.id.upi_progress);
        ((TextView) findViewById(R.id.upi_amount_text)).setText(FundsActivity.rupees(amount));

        findViewById(R.id.header_back).setOnClickListener(v -> finish());
        payButton.setOnClickListener(v -> openUpiApp());
        findViewById(R.id.upi_screenshot_button).setOnClickListener(v -> BankDepositActivity.pickScreenshot(this, REQUEST_SCREENSHOT));
        verifyButton.setOnClickListener(v -> verify());
        // Both stay hidden until a START reply succeeds; the gateway path never shows them.
        payButton.setVisibility(View.GONE);
        verifyForm.setVisibility(View.GONE);

        start();
    }

    private void start() {
        AppConfig config = AppConfig.getInstance(this);
        // A deposit that did not pass the limits on the deposit screen is not started here either.
        String error = FundsActivity.amountError(FundsActivity.plainAmount(amount), config.getMinDeposit(),
                config.getMaxDeposit(), -1, null);
        // An amount error wins over the type check: with a valid amount and an empty type the
        // status reads "Payment method not available" and no request is sent.
        if (error != null || type.isEmpty()) {
            statusText.setText(error != null ? error : "Payment method not available");
            return;
        }
        String session = FundsActivity.sessionToken(this);
        String user = AuthManager.getInstance(this).getUserId();
        // The progress bar stays visible until handleResult or handleError hides it.
        progress.setVisibility(View.VISIBLE);
        statusText.setText("Starting payment…");
        // A gateway payment needs no payee or hash key; its reply is handled under the GATEWAY
        // stage.
        if (gateway) {
            ApiService.getInstance(this).startGatewayPayment(session, user, amount, type,
                    new DepositCallback(this, DepositCallback.GATEWAY));
            return;
        }
        // Only these three types pick a configured payee and note; any other non-empty type still
        // starts a direct payment, with an empty payeeId unless the server supplies one.
        if ("gpay".equals(type)) {
            payeeId = config.getDirectGpayId();
            showPayeeNote(config.getDirectGpayMsg());
        } else if ("paytm".equals(type)) {
            payeeId = config.getDirectPaytmId();
            showPayeeNote(config.getDirectPaytmMsg());
        } else if ("phonepe".equals(type)) {
            payeeId = config.getDirectPhonepeId();
            showPayeeNote(config.getDirectPhonepeMsg());
        }
        // A new key per start: the UUID's hyphens are removed, leaving 32 hex characters that tie
        // the start request, the UPI app's tr reference and the later verify to one payment.
        hashKey = UUID.randomUUID().toString().replace("-", "");
        ApiService.getInstance(this).startDirectUpi(session, user, amount, type, hashKey,
                new DepositCallback(this, DepositCallback.START));
    }

    private void showPayeeNote(String note) {
        // A null note becomes empty so the reply handler can test isEmpty when building the payee
        // text.
        payeeNote = note != null ? note : "";
    }

    /** Hands the payment to the UPI app; the app, not this screen, takes the money. */
    private void openUpiApp() {
        Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", payeeId)
                .appendQueryParameter("pn", getString(R.string.app_name))
                .appendQueryParameter("am", String.format(Locale.US, "%.2f", amount))
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("tr", hashKey)
                .build();
        try {
            // Any installed app handling the upi scheme may answer; its result is not read back,
            // so the payment is confirmed only through verify.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No UPI app found on this device", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null bitmap means there is nothing to take from this result; screenshotData then keeps
        // its previous value.
        Bitmap bitmap = BankDepositActivity.pickedScreenshot(this, requestCode, resultCode, data, REQUEST_SCREENSHOT);
        if (bitmap == null) return;
        screenshotData = BankDepositActivity.toDataUrl(bitmap);
        Toast.makeText(this, "Screenshot attached", Toast.LENGTH_SHORT).show();
    }

    private void verify() {
        // Disabled until the VERIFY case in handleResult or handleError enables it again, so a
        // second verify is not sent while one is pending.
        verifyButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        statusText.setText("Checking payment…");
        // Sends the hash key from start with the trimmed reference; screenshotData is null when
        // nothing was picked.
        ApiService.getInstance(this).verifyDirectUpiWithImage(FundsActivity.sessionToken(this), hashKey,
                refInput.getText().toString().trim(), null, screenshotData,
                new DepositCallback(this, DepositCallback.VERIFY));
    }

    /**
     * Paid only when payment_status (or, without it, status) is "paid" or "completed"; anything
     * else, a request that merely succeeded included, is not paid.
     */
    static boolean isPaid(JSONObject response) {
        // A missing reply counts as not paid.
        if (response == null) return false;
        // payment_status wins over status; lower-casing with Locale.ROOT makes "PAID" or
        // "Completed" match regardless of the device language.
        String status = FundsActivity.firstOf(response, "payment_status", "status").toLowerCase(Locale.ROOT);
        return status.equals("paid") || status.equals("completed");
    }

    private void showOutcome(JSONObject response) {
        // When paid, the pay and verify controls are hidden so the same payment is not verified
        // again; when not paid they stay as they were, so verifying can be retried.
        if (isPaid(response)) {
            statusText.setText(FundsActivity.messageOf(response, "Payment received. Your wallet will be updated."));
            statusText.setTextColor(getResources().getColor(R.color.success_green));
            verifyForm.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
        } else {
            statusText.setText("Payment not received: " + FundsActivity.messageOf(response, "not paid"));
            statusText.setTextColor(getResources().getColor(R.color.md_red_600));
        }
    }

    /**
     * The answer to one request of this screen (START, VERIFY or GATEWAY). It is kept, then run on
     * the UI thread by UpiDepositRunnable: case 0 with a reply, case 1 with an error.
     */
    public static class DepositCallback extends FundsActivity.Answer<UPIDepositActivity> {
        /**
         * handleResult switches on these; any stage other than START or VERIFY falls to the
         * default branch and is treated as GATEWAY.
         */
        static final int START = 0;
        static final int VERIFY = 1;
        static final int GATEWAY = 2;

        private final int stage;

        DepositCallback(UPIDepositActivity activity, int stage) {
            super(activity);
            this.stage = stage;
        }

        @Override
        Runnable onUi(boolean replied) {
            return new UpiDepositRunnable(this, replied ? 0 : 1);
        }

        public static void handleResult(DepositCallback callback) {
            UPIDepositActivity activity = callback.activity;
            // A null response is replaced by an empty object so the helpers below always get an
            // object; a missing reply is then read as one with none of the fields.
            JSONObject response = callback.response != null ? callback.response : new JSONObject();
            // Hidden first for every stage, ahead of the early returns below.
            activity.progress.setVisibility(View.GONE);
            switch (callback.stage) {
                case START:
                    // A failed start leaves the pay button and verify form hidden, so the user can
                    // only go back from here.
                    if (!FundsActivity.isOk(response)) {
                        activity.statusText.setText(FundsActivity.messageOf(response, "Payment could not be started"));
                        return;
                    }
                    // The server may name the payee itself; otherwise the configured id is paid.
                    String payee = FundsActivity.firstOf(response, "upi_id", "pa");
                    if (!payee.isEmpty()) activity.payeeId = payee;
                    // The payee note, when there is one, goes on a second line under the id.
                    activity.payeeText.setText("Pay to: " + activity.payeeId
                            + (activity.payeeNote.isEmpty() ? "" : "\n" + activity.payeeNote));
                    activity.statusText.setText("Pay in the UPI app, then verify the payment.");
                    activity.payButton.setVisibility(View.VISIBLE);
                    activity.verifyForm.setVisibility(View.VISIBLE);
                    return;
                case VERIFY:
                    // Enabled again whatever the outcome, so a not-paid check can be retried.
                    activity.verifyButton.setEnabled(true);
                    activity.showOutcome(response);
                    return;
                default:
                    // The gateway's own page takes the money; it is opened when the server sends one.
                    String url = FundsActivity.firstOf(response, "payment_url", "url");
                    // The page is opened only when a URL came back and the reply is not already
                    // paid; a paid reply, or one without a URL, goes straight to showOutcome.
                    if (!url.isEmpty() && !isPaid(response)) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            // Without a browser the failure is only logged; showOutcome still runs
                            // below.
                            Log.e(TAG, "No browser for the gateway page", e);
                        }
                    }
                    // Runs right after opening the page, so the status reflects this reply and not
                    // what later happens on the gateway page.
                    activity.showOutcome(response);
            }
        }

        public static void handleError(DepositCallback callback) {
            UPIDepositActivity activity = callback.activity;
            activity.progress.setVisibility(View.GONE);
            // Re-enabled for every stage, although only VERIFY disables it; for START and GATEWAY
            // this changes nothing.
            activity.verifyButton.setEnabled(true);
            Log.e(TAG, "Deposit request failed: " + callback.error);
            activity.statusText.setText("Error: " + callback.error);
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.md_red_600));
        }
    }
}
