/*
 * Drives ApiService directly against the StandIn server under Robolectric, with no screens
 * involved. Most calls go through StandIn.call, which hands a StandIn.Reply to the API as its
 * callback. The test then reads the reply's success JSON or its error text. Two tests pass a Reply
 * straight to getRate instead. This checks that the connectivity and device checks answer through
 * the callback before any request is made. login() supplies the session token that the bet and
 * catalogue tests pass to every later call.
 */
package com.pelrorix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pelrorix.stub.ApiStubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Clock;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /**
     * Set again in setUp for every test; api is whatever ApiService.getInstance returns for the
     * Robolectric application.
     */
    private Context context;
    private ApiService api;
    private ApiStubServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        context = RuntimeEnvironment.getApplication();
        api = ApiService.getInstance(context);
    }

    /**
     * Logs in with StandIn's mobile and password and returns the api_token from the success JSON.
     * It returns an empty string if the reply has no such key.
     */
    private String login() {
        StandIn.Reply reply = StandIn.call(cb -> api.login(StandIn.MOBILE, StandIn.PASSWORD, "device-1", "Robolectric", cb));
        // The error text is the assertion message, so a failed login shows the server's or the
        // client's reason instead of a bare null.
        assertNotNull(reply.error, reply.success);
        return reply.success.optString("api_token");
    }

    @Test
    public void loginAcceptsOnlyTheRightPassword() {
        assertTrue(login().length() > 0);
        // A wrong password passes whether the client reports it through onError or the server
        // answers with success false.
        StandIn.Reply wrong = StandIn.call(cb -> api.login(StandIn.MOBILE, "nope", "device-1", "Robolectric", cb));
        // The failure text is taken from whichever channel answered, so the assertion message
        // shows it.
        String text = wrong.error != null ? wrong.error : wrong.success.optString("msg");
        assertTrue(text, wrong.error != null || !wrong.success.optBoolean("success"));
    }

    @Test
    public void aMissingSessionIsRefused() {
        // An empty session token; the refusal may arrive as an error or as a success reply's msg,
        // and either must mention logging in again, ignoring case.
        StandIn.Reply reply = StandIn.call(cb -> api.getBetHistory("", 0, 1, 10, null, cb));
        String text = reply.error != null ? reply.error : reply.success.optString("msg");
        assertTrue(text, text.toLowerCase().contains("login again"));
    }

    @Test
    public void noConnectionReachesOnErrorWithoutARequest() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getRate has to refuse on its own.
        shadowOf(cm).setActiveNetworkInfo(null);
        StandIn.Reply reply = new StandIn.Reply();
        // The Reply is passed as the callback directly, not through StandIn.call. Because done is
        // checked as soon as getRate returns, the callback must have run synchronously, before any
        // network round trip.
        api.getRate("token", reply);
        assertTrue(reply.done);
        assertNull(reply.success);
        assertEquals("No internet connection. Please check your network settings.", reply.error);
    }

    @Test
    public void aRootedDeviceIsRefused() {
        // Build tags containing test-keys make the client treat the device as rooted, and getRate
        // must answer with the security error.
        ShadowBuild.setTags("test-keys");
        StandIn.Reply reply = new StandIn.Reply();
        api.getRate("token", reply);
        assertEquals("Security threat detected. App cannot proceed.", reply.error);
    }

    @Test
    public void aBidTakesItsPointsFromTheWalletAndShowsInBetHistory() throws Exception {
        // The server clock is fixed at 10:00 today in the system zone, so whether Comet Night
        // takes OPEN bids does not depend on when the test runs.
        server.setClock(Clock.fixed(LocalDate.now().atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
        String session = login();
        double before = StandIn.call(cb -> api.getHomeDataWithWallet(session, "", 0, 0, cb)).success.getDouble("wallet");

        // Two bids, digits 3 and 7 at 10 and 25 points, both OPEN: the lists are comma-separated
        // and paired by position.
        StandIn.Reply bid = StandIn.call(cb -> api.placeBet("3,7", "10,25", "Comet Night", session, "OPEN,OPEN", null, cb));
        assertTrue(bid.error, bid.success.optBoolean("success"));

        double after = StandIn.call(cb -> api.getHomeDataWithWallet(session, "", 0, 0, cb)).success.getDouble("wallet");
        // The wallet must drop by the sum of the amounts: 10 + 25 = 35.
        assertEquals(before - 35, after, 0.001);
        JSONArray rows = StandIn.call(cb -> api.getBetHistory(session, 0, 1, 10, null, cb)).success.getJSONArray("data");
        // The history lists the bet for 7, sent second, before the one for 3.
        assertEquals("7", rows.getJSONObject(0).getString("number"));
        assertEquals("3", rows.getJSONObject(1).getString("number"));
    }

    /**
     * Calls every ApiService endpoint once, with the logged-in token where one is needed. Each
     * must end with either a success JSON or a non-empty error. Refusals such as "bad-session" or
     * a null MPIN count as answers, so this only proves that every call reaches its callback.
     */
    @Test
    public void everyCallGetsTheStandInsAnswer() {
        String s = login();
        List<Consumer<ApiService.ApiCallback>> calls = Arrays.asList(
                cb -> api.register("New User", "new@example.com", "9000000001", "pw123456", null, "d", "i", cb),
                cb -> api.sendOtp("9000000002", "signup", cb),
                cb -> api.sendWithdrawDetailsOtp(StandIn.MOBILE, cb),
                cb -> api.verifyOtp("9000000002", "0000", "signup", cb),
                cb -> api.verifyImbPayment(s, "order-1", cb),
                cb -> api.sendForgotOtp(StandIn.MOBILE, cb),
                cb -> api.verifyForgotOtp(StandIn.MOBILE, "0000", cb),
                cb -> api.updatePassword("pw", "bad-session", "0000", cb),
                cb -> api.getHomeData(s, cb),
                cb -> api.getHome2Data(s, "", "", cb),
                cb -> api.getReferral(s, cb),
                cb -> api.getGameRules(s, cb),
                cb -> api.getDepositInfo(s, 1, cb),
                cb -> api.updateMPIN(s, null, null, cb),
                cb -> api.setMpin(s, "1234", cb),
                cb -> api.getPassbook2(s, 1, 1, 10, null, cb),
                cb -> api.getPassbook(s, 1, 1, null, cb),
                cb -> api.getDepositHistory(s, 1, cb),
                cb -> api.getWithdrawHistory(s, 1, cb),
                cb -> api.getResultHistory(s, LocalDate.now().toString(), "Alpha Day", cb),
                cb -> api.getWithdrawInfo(s, 1, cb),
                cb -> api.getWithdrawDetails(s, 1, cb),
                cb -> api.updateWithdrawDetails(s, 1, "", "me@upi", "", "Me", "", "", "", "", "", "", cb),
                cb -> api.getDepositHistory2(s, 1, cb),
                cb -> api.getDepositHistory3(s, 1, "pending", cb),
                cb -> api.createWithdrawRequest(s, 1, 500, cb),
                cb -> api.getJackpotBetHistory(s, 1, 1, 10, null, cb),
                cb -> api.getJackpotBidHistory(s, 1, 1, "", true, true, true, true, true, true, cb),
                cb -> api.getStarlineBidHistory(s, 1, 1, "", true, true, true, true, cb),
                cb -> api.getStarlineWinHistory(s, 1, 1, "", cb),
                cb -> api.getWinBetHistory(s, 1, 1, 10, cb),
                cb -> api.getJackpotWinBetHistory(s, 1, 1, 10, cb),
                cb -> api.fetchJackpot(s, cb),
                cb -> api.getStarline(s, cb),
                cb -> api.createPaymentRequest(s, 500, "manual", "TXN1", null, "", cb),
                cb -> api.cancelPayment(s, "1", cb),
                cb -> api.getPaymentRequests(s, cb),
                cb -> api.getManualPaymentDetails(s, cb),
                cb -> api.getManualPaymentDetailsByUser(s, StandIn.MOBILE, cb),
                cb -> api.getPaymentRequests(s, StandIn.MOBILE, cb),
                cb -> api.getRate(s, cb),
                cb -> api.getMarketList(s, cb),
                cb -> api.getBellNotifications(s, cb),
                cb -> api.submitIdea(s, "An idea", cb),
                cb -> api.updateProfile(s, "Demo", "demo@example.com", cb),
                cb -> api.getMpinStatus(s, cb),
                cb -> api.updateMpin(s, "1234", "4321", cb),
                cb -> api.verifyMpin(s, "4321", cb),
                cb -> api.startDirectUpi(s, StandIn.MOBILE, 500, "gpay", "hash", cb),
                cb -> api.startDirectUpi(s, "hash", 500, "gpay", cb),
                cb -> api.callGateway(s, "razorpay", 500, cb),
                cb -> api.getGatewayLimit(s, cb),
                cb -> api.getGatewayLimits(s, cb),
                cb -> api.startGatewayPayment(s, StandIn.MOBILE, 500, "razorpay", cb),
                cb -> api.requestUniPaymentPayout(s, 1, 500, "ref", "note", cb),
                cb -> api.requestUniPaymentPayoutWithDetails(s, 1, 500, "Me", "me@example.com", StandIn.MOBILE, "Street", "City", "123", "IFSC0001", "Bank", "Branch", "ref", "note", cb),
                cb -> api.getUniPaymentPayoutStatus(s, "p1", cb),
                cb -> api.confirmUniPaymentPayout(s, "p1", cb),
                cb -> api.cancelUniPaymentPayout(s, "p1", cb),
                cb -> api.verifyDirectUpi(s, "hash", "ref", "id", null, cb),
                cb -> api.verifyDirectUpiWithImage(s, "hash", "ref", "id", "data:image/png;base64,AA==", cb),
                cb -> api.registerFCMToken(s, "fcm-token", cb),
                cb -> api.getConfig(1, "", cb));
        // The index goes into the assertion message, so a failing call can be found by its place
        // in the list above.
        for (int i = 0; i < calls.size(); i++) {
            StandIn.Reply reply = StandIn.call(calls.get(i));
            assertTrue("call " + i, reply.success != null || (reply.error != null && !reply.error.isEmpty()));
        }
    }
}
