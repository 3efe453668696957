/*
 * Tests the money screens against the StandIn server: deposits, withdrawals, payout details with
 * their OTP, payment cancellation and the passbook. Every flow starts at HomeActivity and moves by
 * clicking buttons and building each started intent into its activity. Results are checked both on
 * screen and through direct ApiService calls with the logged-in token. Replies come back
 * asynchronously, so screen checks wait with idleUntil. Transaction IDs and addresses use
 * System.nanoTime so a test finds its own entries among earlier ones. restore resets the gateway
 * switches, the withdrawal minimum and the clock that tests change.
 */
package com.pelrorix.app;

import static org.junit.Assert.*;
import static com.pelrorix.app.StandIn.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrorix.stub.ApiStubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.*;

/** Issue 9: deposits, withdrawals, payout details and the passbook, from home against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FundsJobsTest {
    private ApiStubServer server;
    private ApiService api;
    private String token;

    @Before
    public void setUp() {
        server = StandIn.server();
        token = StandIn.logIn(RuntimeEnvironment.getApplication());
        api = ApiService.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() {
        // Keys ending in _id are reset to an empty string and the others to "0", turning every
        // deposit method these tests switch on off again.
        for (String key : new String[]{"upi_gateway", "direct_upi", "direct_gpay", "direct_gpay_id"}) {
            server.setConfig(key, key.endsWith("_id") ? "" : "0");
        }
        server.setConfig("min_withdraw", "500");
        server.setClock(Clock.systemDefaultZone());
    }

    @Test
    public void manualDepositIsSentAndShowsPendingInHistoryAndPassbook() throws Exception {
        HomeActivity home = home();
        DepositActivity deposit = open(home, R.id.btn_deposit, DepositActivity.class);
        ((ViewGroup) deposit.findViewById(R.id.deposit_quick_amounts)).getChildAt(0).performClick();
        BankDepositActivity bank = open(deposit, R.id.deposit_method_manual, BankDepositActivity.class);
        // The screen must wait until the bank details arrive from the server before it can be
        // filled in.
        idleUntil(() -> text(bank, R.id.bank_details_text).contains("UPI ID: stand-in@upi"));
        assertEquals("500", text(bank, R.id.bank_amount_input));
        // A unique transaction ID, so the newest request can be told apart from earlier ones.
        String txn = "UTR" + System.nanoTime();
        type(bank, R.id.bank_txn_input, txn);
        click(bank, R.id.bank_submit_button);
        idleUntil(bank::isFinishing);
        assertEquals("Payment request submitted", toast());
        JSONObject sent = requests().getJSONObject(0);
        // Checks ID, status and amount in one string, so a failure shows all three together.
        assertEquals(txn + " pending 500", sent.getString("transaction_id") + " " + sent.getString("status") + " " + sent.get("amount"));

        FundsActivity funds = open(home, R.id.action_fund, FundsActivity.class);
        // The first history row reads as its visible texts joined by spaces, starting with amount
        // and status and ending with the method.
        String row = rowText(funds, R.id.funds_history_recycler, 0, 1);
        assertTrue(row, row.startsWith("₹500 Pending") && row.endsWith(" manual"));
        PassbookActivity passbook = open(funds, R.id.funds_passbook, PassbookActivity.class);
        // The passbook entry names the request by the ID the server gave it.
        assertTrue(rowText(passbook, R.id.passbook_recycler, 0, 1)
                .startsWith("Deposit request #" + sent.getInt("id") + " (Pending) + ₹500"));
    }

    @Test
    public void depositBelowMinimumOrEmptyIsRefusedBeforeSending() throws Exception {
        int before = requests().length();
        DepositActivity deposit = open(home(), R.id.btn_deposit, DepositActivity.class);
        // The empty amount and 99 are refused before the method screen opens. 100 passes, since
        // the minimum is 100.
        refused(deposit, R.id.deposit_amount_input, "", R.id.deposit_method_manual, "Please enter an amount");
        refused(deposit, R.id.deposit_amount_input, "99", R.id.deposit_method_manual, "Minimum amount is ₹100");
        type(deposit, R.id.deposit_amount_input, "100");
        BankDepositActivity bank = open(deposit, R.id.deposit_method_manual, BankDepositActivity.class);
        // The bank screen checks the amount again and then needs a transaction ID. The unchanged
        // request count shows that nothing was sent.
        refused(bank, R.id.bank_amount_input, "50", R.id.bank_submit_button, "Minimum amount is ₹100");
        refused(bank, R.id.bank_amount_input, "100", R.id.bank_submit_button, "Enter the transaction ID");
        assertEquals(before, requests().length());
    }

    @Test
    public void gatewayDepositReachesNotPaid() {
        // Turning the gateway on adds it as the first row of the gateway list.
        server.setConfig("upi_gateway", "1");
        DepositActivity deposit = open(home(), R.id.btn_deposit, DepositActivity.class);
        ViewGroup gateways = deposit.findViewById(R.id.deposit_gateway_list);
        assertEquals("UPI Gateway", ((TextView) gateways.getChildAt(0)).getText().toString());
        type(deposit, R.id.deposit_amount_input, "300");
        gateways.getChildAt(0).performClick();
        UPIDepositActivity upi = started(deposit, UPIDepositActivity.class);
        // The gateway reports the payment as still pending, which the screen shows as not
        // received.
        idleUntil(() -> text(upi, R.id.upi_status_text).equals("Payment not received: Payment pending"));
    }

    @Test
    public void upiAppPaymentIsCheckedAsNotPaidAndAppsWithoutAnIdAreRefused() {
        // Direct app payment is enabled with a payee ID for one app, the one in row 2 of the
        // wallet picker.
        server.setConfig("direct_upi", "1");
        server.setConfig("direct_gpay", "1");
        server.setConfig("direct_gpay_id", "payee@okbank");
        DepositActivity deposit = open(home(), R.id.btn_deposit, DepositActivity.class);
        type(deposit, R.id.deposit_amount_input, "200");
        // The first wallet row is refused with a toast and no screen is started.
        pickWallet(deposit, 0);
        assertEquals("Paytm Wallet is not available for deposits", toast());
        assertNull(shadowOf(deposit).getNextStartedActivity());
        pickWallet(deposit, 2);
        UPIDepositActivity upi = started(deposit, UPIDepositActivity.class);
        idleUntil(() -> upi.findViewById(R.id.upi_verify_form).getVisibility() == View.VISIBLE);
        assertEquals("Pay to: payee@okbank", text(upi, R.id.upi_payee_text));
        // A 12-digit reference is sent for checking, and the server reports the payment as not
        // received yet.
        type(upi, R.id.upi_ref_input, "123456789012");
        click(upi, R.id.upi_verify_button);
        idleUntil(() -> text(upi, R.id.upi_status_text).equals("Payment not received: Payment not received yet"));
    }

    @Test
    public void withdrawalDetailsAreSavedAfterTheOtp() throws Exception {
        FundsActivity funds = open(home(), R.id.action_fund, FundsActivity.class);
        PaymentDetailsActivity details = open(funds, R.id.funds_bank_details, PaymentDetailsActivity.class);
        // Waits until the saved details have loaded, so typing is not overwritten by the reply.
        idleUntil(() -> details.findViewById(R.id.pd_progress).getVisibility() == View.GONE);
        String upi = "p" + System.nanoTime() + "@upi";
        type(details, R.id.pd_upi, upi);
        click(details, R.id.pd_save_button);
        // Saving asks for an OTP in a dialog, which appears only after the send-OTP reply.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.otp_input) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((TextView) otp.findViewById(R.id.otp_input)).setText("x1");
        otp.findViewById(R.id.otp_verify_button).performClick();
        idleUntil(() -> "Invalid OTP".equals(((TextView) otp.findViewById(R.id.otp_message)).getText().toString()));
        ((TextView) otp.findViewById(R.id.otp_input)).setText(server.lastOtp(StandIn.MOBILE));
        otp.findViewById(R.id.otp_verify_button).performClick();
        idleUntil(() -> !otp.isShowing());
        assertEquals("Withdrawal details updated", toast());
        // The server now returns the new address as the saved payout details.
        assertEquals(upi, StandIn.call(cb -> api.getWithdrawDetails(token, 0, cb)).success.getJSONObject("data").getString("upi"));

        UpiWalletDetailsActivity wallets = open(funds, R.id.funds_upi_wallets, UpiWalletDetailsActivity.class);
        // The wallet list's first row shows the saved address once at least 4 rows are present.
        idleUntil(() -> rowText(wallets, R.id.upi_wallet_recycler, 0, 4).equals("UPI ID " + upi));
        row(wallets.findViewById(R.id.upi_wallet_recycler), 1).performClick();
        // The second row opens the details screen with its own field passed as the extra.
        assertEquals("phonepe", shadowOf(wallets).getNextStartedActivity().getStringExtra(PaymentDetailsActivity.EXTRA_FIELD));
    }

    @Test
    public void withdrawalInsideTheLimitsAndWalletIsRequestedAndListed() throws Exception {
        // Payout details are saved first so the withdrawal has somewhere to be paid.
        saveDetails();
        server.setConfig("min_withdraw", "20"); // other tests' bids and withdrawals leave less than 500
        WithdrawalActivity withdraw = open(home(), R.id.btn_withdrawal, WithdrawalActivity.class);
        double wallet = serverWallet();
        assertTrue("wallet too low", wallet >= 20);
        type(withdraw, R.id.withdraw_amount_input, "20");
        click(withdraw, R.id.withdraw_submit_button);
        idleUntil(() -> "Withdrawal request submitted".equals(toast()));
        // The header wallet drops by the 20 withdrawn, formatted by FundsActivity.rupees.
        assertEquals(FundsActivity.rupees(wallet - 20), text(withdraw, R.id.header_wallet));
        idleUntil(() -> rowText(withdraw, R.id.withdraw_history_recycler, 0, 1).startsWith("₹20 Pending"));
        JSONObject sent = withdrawals().getJSONObject(0);
        // The newest withdrawal on the server is the pending one for 20.
        assertEquals("pending 20", sent.getString("status") + " " + sent.get("amount"));
    }

    @Test
    public void withdrawalAboveTheBalanceOrTheLimitIsRefused() throws Exception {
        int before = withdrawals().length();
        WithdrawalActivity withdraw = open(home(), R.id.btn_withdrawal, WithdrawalActivity.class);
        double wallet = serverWallet();
        // The header must show the server's wallet before the amount check can compare against it.
        idleUntil(() -> text(withdraw, R.id.header_wallet).equals(FundsActivity.rupees(wallet)));
        // The amount is one more than the wallet but never below 500, so it is refused for the
        // balance and not for the minimum. A wallet of 120 gives 500; a wallet of 800 gives 801.
        refused(withdraw, R.id.withdraw_amount_input, FundsActivity.plainAmount(Math.max(500, wallet + 1)),
                R.id.withdraw_submit_button, "Insufficient wallet balance");
        // 25001 is one above the 25000 maximum. The unchanged withdrawal count shows neither
        // attempt was sent.
        refused(withdraw, R.id.withdraw_amount_input, "25001", R.id.withdraw_submit_button, "Maximum amount is ₹25000");
        assertEquals(before, withdrawals().length());
    }

    @Test
    public void pendingPaymentRequestCanBeCancelled() throws Exception {
        // A pending request is made through the API, so it is the first row when the deposit
        // screen loads.
        StandIn.call(cb -> api.createPaymentRequest(token, 200, "manual", "C" + System.nanoTime(), null, null, cb));
        DepositActivity deposit = open(home(), R.id.btn_deposit, DepositActivity.class);
        assertTrue(rowText(deposit, R.id.deposit_requests_recycler, 0, 1).startsWith("₹200 Pending"));
        row(deposit.findViewById(R.id.deposit_requests_recycler), 0).findViewById(R.id.request_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rowText(deposit, R.id.deposit_requests_recycler, 0, 1).startsWith("₹200 Cancelled"));
        assertEquals("Payment request cancelled", toast());
        assertEquals("cancelled", requests().getJSONObject(0).getString("status"));
    }

    @Test
    public void passbookPagesThroughTheEntries() throws Exception {
        // Requests are added until the passbook holds more than 20 entries, so a second page
        // exists.
        while (passbookPage(1, "").getInt("total") <= 20) {
            StandIn.call(cb -> api.createPaymentRequest(token, 100, "manual", "P" + System.nanoTime(), null, null, cb));
        }
        JSONObject second = passbookPage(2, "");
        PassbookActivity passbook = open(home(), R.id.action_passbook, PassbookActivity.class);
        RecyclerView list = passbook.findViewById(R.id.passbook_recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 20);
        // On page 1 the previous button is disabled, and the first page shows 20 rows.
        assertFalse(passbook.findViewById(R.id.passbook_prev).isEnabled());
        click(passbook, R.id.passbook_next);
        idleUntil(() -> text(passbook, R.id.passbook_page).equals("Page 2"));
        assertTrue(rowText(passbook, R.id.passbook_recycler, 0, 1).startsWith(second.getJSONArray("data").getJSONObject(0).getString("remark")));
        // Next stays enabled only while pages remain beyond page 2.
        assertEquals(second.getInt("last_page") > 2, passbook.findViewById(R.id.passbook_next).isEnabled());
        click(passbook, R.id.passbook_prev);
        idleUntil(() -> text(passbook, R.id.passbook_page).equals("Page 1") && list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void passbookFilterShowsOnlyThatTypeOfEntry() throws Exception {
        // The clock is fixed at 10:00 so the OPEN bid on Bravo Main is accepted, giving the
        // passbook both a deposit entry and a bid entry.
        server.setClock(Clock.fixed(LocalDate.now().atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
        StandIn.call(cb -> api.createPaymentRequest(token, 100, "manual", "F" + System.nanoTime(), null, null, cb));
        assertTrue(StandIn.call(cb -> api.placeBet("5", "10", "Bravo Main", token, "OPEN", null, cb)).success.optBoolean("success"));
        PassbookActivity passbook = open(home(), R.id.action_passbook, PassbookActivity.class);
        RecyclerView list = passbook.findViewById(R.id.passbook_recycler);
        // Filters 1 and 3 are chosen by index into FILTER_TYPES. The list must show as many rows
        // as the server returns for that filter, starting with a deposit or a bid.
        for (int i : new int[]{1, 3}) {
            int n = passbookPage(1, PassbookActivity.FILTER_TYPES[i]).getJSONArray("data").length();
            ((Spinner) passbook.findViewById(R.id.passbook_filter)).setSelection(i);
            idleUntil(() -> list.getAdapter().getItemCount() == n && rowText(passbook, R.id.passbook_recycler, 0, 1)
                    .startsWith(i == 1 ? "Deposit request #" : "Bid: Bravo Main"));
        }
    }

    // ---- helpers ----

    /** Home with the config and wallet from the stand-in, as the money screens read them. */
    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppConfig config = AppConfig.getInstance(home);
        // The money screens read the minimums from AppConfig, so home is returned only after the
        // config has loaded them.
        idleUntil(() -> !config.getMinWithdraw().isEmpty() && !config.getMinDeposit().isEmpty());
        return home;
    }

    private <T extends Activity> T open(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        return started(from, type);
    }

    /**
     * Fails if the last started intent is for another screen. A null intent fails with a
     * NullPointerException.
     */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Unlike BettingJobsTest's click, this does not idle the looper. Callers that need the result
     * wait with idleUntil.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so comparisons fail instead of
        // throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the amount, presses the button and checks the toast, with no screen started. */
    private static void refused(Activity activity, int input, String amount, int button, String toast) {
        type(activity, input, amount);
        activity.findViewById(button).performClick();
        assertEquals(toast, toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The app method opens a picker dialog, and the row at the given position is tapped inside it.
     */
    private static void pickWallet(DepositActivity deposit, int position) {
        click(deposit, R.id.deposit_method_upi);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.wallet_provider_recycler), position).performClick();
    }

    /** The bound row at a position, the list laid out tall enough to hold it. */
    private static View row(RecyclerView list, int position) {
        // Measuring at 1080 by 8000 pixels and laying out binds every row that fits, with no
        // window or scrolling. The holder can then be found for positions deep in the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a list's row, space-joined, once the list holds at least min rows ("" before). */
    private static String rowText(Activity activity, int listId, int position, int min) {
        RecyclerView list = activity.findViewById(listId);
        idleUntil(() -> list.getAdapter().getItemCount() >= min);
        StringBuilder out = new StringBuilder();
        collect(row(list, position), out);
        return out.toString().trim();
    }

    /**
     * Visibility is only checked on TextViews; hidden groups are still walked.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * The user's payment requests as the server lists them; the tests read index 0 as the newest.
     */
    private JSONArray requests() throws Exception {
        return StandIn.call(cb -> api.getPaymentRequests(token, cb)).success.getJSONArray("data");
    }

    private JSONArray withdrawals() throws Exception {
        return StandIn.call(cb -> api.getWithdrawHistory(token, 0, cb)).success.getJSONArray("data");
    }

    /**
     * One passbook page at PassbookActivity's page size. An empty type asks for all entries.
     */
    private JSONObject passbookPage(int page, String type) {
        return StandIn.call(cb -> api.getPassbook2(token, 0, page, PassbookActivity.PER_PAGE, type, cb)).success;
    }

    /**
     * The wallet as the withdrawal info reports it, the figure the withdrawal screen checks
     * against.
     */
    private double serverWallet() {
        return StandIn.call(cb -> api.getWithdrawInfo(token, 0, cb)).success.optDouble("wallet");
    }

    /** Payout details saved through the OTP, for a withdrawal to be paid to. */
    private void saveDetails() {
        // The OTP is sent first, so lastOtp returns the code that the update must carry.
        StandIn.call(cb -> api.sendWithdrawDetailsOtp(StandIn.MOBILE, cb));
        assertTrue(StandIn.call(cb -> api.updateWithdrawDetails(token, 0, server.lastOtp(StandIn.MOBILE), "me@upi",
                "", "", "", "", "", "", "", "", cb)).success.optBoolean("success"));
    }
}
