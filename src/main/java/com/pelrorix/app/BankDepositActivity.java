/*
 * The screen asks for the payment details when it is created, then lets the user enter the amount
 * and the transaction id and pick a screenshot. Both requests go through Task, whose results
 * return on the UI thread to onReply or onFailure; these hide the progress bar and give the submit
 * button back. The picked image is scaled down and kept as a data URL in screenshotData until
 * submit sends it. The static helpers for picking and encoding a screenshot use none of this
 * screen's state.
 */
package com.pelrorix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The manual deposit: shows where to pay (the server's manual payment details), then sends the
 * amount, the transaction id and an optional screenshot as a payment request, which stays
 * pending until the admin approves it.
 */
public class BankDepositActivity extends AppCompatActivity {

    private static final String TAG = "BankDepositActivity";
    /**
     * Intent extra holding a prefilled amount as a double; a value of 0 or less leaves the field
     * empty.
     */
    public static final String EXTRA_AMOUNT = "amount";
    /** deposit_mode of the request this screen sends. */
    static final String DEPOSIT_MODE = "manual";
    /**
     * The request code that onActivityResult matches, so only this screen's pick is handled.
     */
    private static final int REQUEST_SCREENSHOT = 1201;
    /**
     * Upper bound, in pixels, on the longer side of an uploaded screenshot.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    private AppConfig appConfig;
    private TextView detailsText;
    private EditText amountInput;
    private EditText txnInput;
    private ImageView screenshotPreview;
    private Button submitButton;
    private ProgressBar progress;
    /** The screenshot as a data URL, or null when none was picked. */
    private String screenshotData;

    @Override
    public void attachBaseContext(Context newBase) {
        // The activity's context is replaced by the one LocaleHelper.setLocale returns, before any
        // resource is loaded.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_deposit);
        ((TextView) findViewById(R.id.header_title)).setText("Manual Deposit");
        appConfig = AppConfig.getInstance(this);

        detailsText = findViewById(R.id.bank_details_text);
        amountInput = findViewById(R.id.bank_amount_input);
        txnInput = findViewById(R.id.bank_txn_input);
        screenshotPreview = findViewById(R.id.bank_screenshot_preview);
        submitButton = findViewById(R.id.bank_submit_button);
        progress = findViewById(R.id.bank_progress);

        double amount = getIntent().getDoubleExtra(EXTRA_AMOUNT, 0);
        // A missing extra reads as 0 and leaves the field blank.
        if (amount > 0) amountInput.setText(FundsActivity.plainAmount(amount));
        ((TextView) findViewById(R.id.bank_limits_text)).setText(
                FundsActivity.limitsText(appConfig.getMinDeposit(), appConfig.getMaxDeposit()));

        findViewById(R.id.header_back).setOnClickListener(v -> finish());
        findViewById(R.id.bank_screenshot_button).setOnClickListener(v -> pickScreenshot(this, REQUEST_SCREENSHOT));
        submitButton.setOnClickListener(v -> submit());

        // Runs on every create, so a recreated screen asks for the details again.
        loadDetails();
    }

    private void loadDetails() {
        progress.setVisibility(View.VISIBLE);
        // getUserId can return the mobile number here if no user id has been saved.
        ApiService.getInstance(this).getManualPaymentDetailsByUser(FundsActivity.sessionToken(this),
                AuthManager.getInstance(this).getUserId(), new Task(this, Task.DETAILS));
    }

    /** Asks for the payment screenshot; it comes back to the screen's onActivityResult as requestCode. */
    static void pickScreenshot(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "Select screenshot"), requestCode);
        } catch (Exception e) {
            Toast.makeText(activity, "No app to pick an image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The screenshot a result brings back for pickScreenshot(requestCode); null when the result is
     * another's or empty, or the image can't be read (then said in a toast).
     */
    static Bitmap pickedScreenshot(Activity activity, int requestCode, int resultCode, Intent data, int expected) {
        // A cancelled pick, another request's result or a result without a URI returns null with
        // no toast.
        if (requestCode != expected || resultCode != RESULT_OK || data == null || data.getData() == null) return null;
        Bitmap bitmap = readImage(activity, data.getData());
        if (bitmap == null) Toast.makeText(activity, "Could not read the image", Toast.LENGTH_SHORT).show();
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = pickedScreenshot(this, requestCode, resultCode, data, REQUEST_SCREENSHOT);
        // On null, the earlier screenshot and its preview stay as they were.
        if (bitmap == null) return;
        // The scaled bitmap is encoded once here, so submit sends the same image the preview
        // shows.
        screenshotData = toDataUrl(bitmap);
        screenshotPreview.setImageBitmap(bitmap);
        screenshotPreview.setVisibility(View.VISIBLE);
    }

    /** The picked image, scaled down so its longer side is at most MAX_IMAGE_SIDE; null if unreadable. */
    static Bitmap readImage(Context context, Uri uri) {
        // try-with-resources closes the stream on every path, including the early returns.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode.
            if (bitmap == null) return null;
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (side <= MAX_IMAGE_SIDE) return bitmap;
            // Example: 4000 by 3000 gives side 4000 and scale 0.32, so the result is 1280 by 960.
            float scale = (float) MAX_IMAGE_SIDE / side;
            // Math.max keeps each side at least 1 pixel when a very thin image would round one
            // side to 0.
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        } catch (Exception e) {
            // Any exception while opening or decoding is logged and turned into null.
            Log.e(TAG, "Error reading image", e);
            return null;
        }
    }

    /** A JPEG data URL, the form createPaymentRequest and verify_direct_upi take images in. */
    static String toDataUrl(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP leaves out line breaks, which would otherwise split the base64 text inside the
        // data URL.
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Refuses an amount outside the deposit limits or a missing transaction id before sending. */
    private void submit() {
        String amountText = amountInput.getText().toString();
        // The amount is checked against the configured deposit limits before anything is sent; a
        // refused field stops submit here.
        if (FundsActivity.refuse(amountInput, FundsActivity.amountError(amountText,
                appConfig.getMinDeposit(), appConfig.getMaxDeposit(), -1, null))) return;
        String txn = txnInput.getText().toString().trim();
        if (FundsActivity.refuse(txnInput, txn.isEmpty() ? "Enter the transaction ID" : null)) return;
        // The button stays disabled until onReply or onFailure enables it again, so repeated taps
        // cannot send the request twice.
        submitButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        // screenshotData is passed as null when no image was picked.
        ApiService.getInstance(this).createPaymentRequest(FundsActivity.sessionToken(this),
                FundsActivity.parseAmount(amountText), DEPOSIT_MODE, txn, screenshotData, null,
                new Task(this, Task.SUBMIT));
    }

    private void showDetails(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // A reply without a data object is read as flat, with the fields at its top level.
        if (data == null) data = response;
        StringBuilder text = new StringBuilder();
        // Each field has other key names it may come under; appendLine drops fields that came back
        // empty.
        appendLine(text, "UPI ID", FundsActivity.firstOf(data, "upi_id", "upi"));
        appendLine(text, "Account name", FundsActivity.firstOf(data, "account_name", "name"));
        appendLine(text, "Account number", FundsActivity.firstOf(data, "account_number", "acno"));
        appendLine(text, "IFSC", FundsActivity.firstOf(data, "ifsc"));
        appendLine(text, "Bank", FundsActivity.firstOf(data, "bank_name", "bank"));
        appendLine(text, "Note", FundsActivity.firstOf(data, "note", "instructions"));
        // If no field was found, the server's message or a fixed text is shown instead.
        detailsText.setText(text.length() > 0 ? text.toString() : FundsActivity.messageOf(response, "Payment details are not available"));
    }

    private static void appendLine(StringBuilder text, String label, String value) {
        // value must not be null; an empty value adds no line.
        if (value.isEmpty()) return;
        // The newline goes before every line except the first, so there is no trailing break: UPI
        // ID and IFSC give two lines joined by one newline.
        if (text.length() > 0) text.append('\n');
        text.append(label).append(": ").append(value);
    }

    /**
     * One request of this screen: the payment details (DETAILS) or the deposit request (SUBMIT).
     * The reply is kept and handed to the UI thread through BankDepositRunnable: case 0 with a
     * reply, case 1 with an error.
     */
    public static class Task extends FundsActivity.Answer<BankDepositActivity> {
        static final int DETAILS = 0;
        static final int SUBMIT = 1;

        private final int kind;

        Task(BankDepositActivity activity, int kind) {
            super(activity);
            this.kind = kind;
        }

        @Override
        Runnable onUi(boolean replied) {
            return new BankDepositRunnable(this, replied ? 0 : 1);
        }

        public static void onReply(Task task) {
            BankDepositActivity activity = task.activity;
            // The progress bar is hidden for both kinds before anything else.
            activity.progress.setVisibility(View.GONE);
            if (task.kind == DETAILS) {
                // A missing reply becomes an empty object, so showDetails always gets an object to
                // read.
                activity.showDetails(task.response != null ? task.response : new JSONObject());
                return;
            }
            // Enabled again before the outcome is checked, so a refused request can be sent once
            // more.
            activity.submitButton.setEnabled(true);
            if (FundsActivity.isOk(task.response)) {
                Toast.makeText(activity, FundsActivity.messageOf(task.response,
                        "Deposit request submitted. It will be added after approval."), Toast.LENGTH_LONG).show();
                // On success the screen closes; on refusal it stays open with its input, so the
                // user can correct it and resend.
                activity.finish();
            } else {
                Toast.makeText(activity, FundsActivity.messageOf(task.response, "Deposit request failed"), Toast.LENGTH_LONG).show();
            }
        }

        public static void onFailure(Task task) {
            BankDepositActivity activity = task.activity;
            activity.progress.setVisibility(View.GONE);
            Log.e(TAG, "Request failed: " + task.error);
            if (task.kind == DETAILS) {
                // Only the details text changes here; the submit button is not touched, because
                // this kind never disables it.
                activity.detailsText.setText("Payment details are not available");
            } else {
                activity.submitButton.setEnabled(true);
            }
            // The error is shown for both kinds, after the screen has been restored.
            Toast.makeText(activity, "Error: " + task.error, Toast.LENGTH_LONG).show();
        }
    }
}
