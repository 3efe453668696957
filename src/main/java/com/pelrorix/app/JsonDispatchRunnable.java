/*
 * Defers one handler call. The constructor stores a case index, a target and an argument. When
 * run() executes, it casts both to the types the chosen case expects and calls that handler
 * class's static method. Indices 0 to 28 each pick one handler method, and the default catches
 * every other value. Because target is an Object, nothing ties it to the index until run()
 * executes, and a mismatch then throws ClassCastException.
 */
package com.pelrorix.app;

import org.json.JSONObject;

// Hands the stored argument to the target handler selected by caseIndex.
public final class JsonDispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(), and with it the classes that target and argument must have.
     */
    public final int caseIndex;
    /**
     * Read as a JSONObject by the response and relay cases and as a String by the error and
     * fallback cases, so its runtime class must match the chosen index; null passes either cast.
     */
    public final Object argument;
    /**
     * Typed Object so that handlers of unrelated types fit in one field, such as the
     * HowToPlayActivity clients and the LoginActivity callbacks.
     */
    public final Object target;

    /**
     * As in CallbackDispatchRunnable, the case index comes first here, then the target, then
     * the argument.
     */
    public JsonDispatchRunnable(final int caseIndex, final Object target, final Object argument) {
        // Only stores the three values without validation, so an out-of-range index is accepted
        // here and later routed by the default branch.
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            // Indices 28 to 25 serve the two LoginActivity callbacks, with the response on the
            // higher index and the error on the lower; the AutoLoginCallback response is reachable
            // only through the default branch.
            case 28:
                LoginActivity.ConfigCallback.forwardResponse((LoginActivity.ConfigCallback) this.target, (JSONObject) this.argument);
                break;
            case 27:
                LoginActivity.ConfigCallback.forwardError((LoginActivity.ConfigCallback) this.target, (String) this.argument);
                break;
            case 26:
                LoginActivity.MpinStatusCallback.forwardResponse((LoginActivity.MpinStatusCallback) this.target, (JSONObject) this.argument);
                break;
            case 25:
                LoginActivity.MpinStatusCallback.forwardError((LoginActivity.MpinStatusCallback) this.target, (String) this.argument);
                break;
            case 24:
                // BidApiCallback takes its JSONObject through forwardSuccess at index 24 and its
                // String through forwardError at index 23.
                BidApiCallback.forwardSuccess((BidApiCallback) this.target, (JSONObject) this.argument);
                break;
            case 23:
                BidApiCallback.forwardError((BidApiCallback) this.target, (String) this.argument);
                break;
            case 22:
                JodiDigitActivity.JodiDigitResponseHandler.forwardError((JodiDigitActivity.JodiDigitResponseHandler) this.target, (String) this.argument);
                break;
            case 21:
                JodiDigitActivity.JodiDigitResponseHandler.forwardResponse((JodiDigitActivity.JodiDigitResponseHandler) this.target, (JSONObject) this.argument);
                break;
            case 20:
                JodiBulkActivity.JodiBulkResponseHandler.forwardError((JodiBulkActivity.JodiBulkResponseHandler) this.target, (String) this.argument);
                break;
            case 19:
                JodiBulkActivity.JodiBulkResponseHandler.forwardResponse((JodiBulkActivity.JodiBulkResponseHandler) this.target, (JSONObject) this.argument);
                break;
            case 18:
                // Indices 18 and 17 pass a String to a HowToPlayActivity fallback method rather
                // than to a response or error forwarder, so the argument for them must be a
                // String.
                HowToPlayActivity.YouTubeWebViewClient.invokeOpenInYouTubeFallback((HowToPlayActivity.YouTubeWebViewClient) this.target, (String) this.argument);
                break;
            case 17:
                HowToPlayActivity.GenericVideoWebViewClient.invokeOpenInBrowserFallback((HowToPlayActivity.GenericVideoWebViewClient) this.target, (String) this.argument);
                break;
            case 16:
                // Indices 16 and 15 relay a JSONObject to HomeActivity callbacks; neither callback
                // has an error index in this class.
                HomeActivity.BellNotificationCallback.relayBellResponse((HomeActivity.BellNotificationCallback) this.target, (JSONObject) this.argument);
                break;
            case 15:
                HomeActivity.HomeDataCallback.relayHomeData((HomeActivity.HomeDataCallback) this.target, (JSONObject) this.argument);
                break;
            // Indices 14 down to 1 give each of seven handlers two adjacent indices, but which
            // index of the pair is the error varies, as in 14 response and 13 error against 12
            // error and 11 response.
            case 14:
                HalfSangamOpenActivity.HalfSangamOpenResponseHandler.forwardResponse((HalfSangamOpenActivity.HalfSangamOpenResponseHandler) this.target, (JSONObject) this.argument);
                break;
            case 13:
                HalfSangamOpenActivity.HalfSangamOpenResponseHandler.forwardError((HalfSangamOpenActivity.HalfSangamOpenResponseHandler) this.target, (String) this.argument);
                break;
            case 12:
                HalfSangamFamilyBActivity.HalfSangamFamilyBResponseHandler.forwardError((HalfSangamFamilyBActivity.HalfSangamFamilyBResponseHandler) this.target, (String) this.argument);
                break;
            case 11:
                HalfSangamFamilyBActivity.HalfSangamFamilyBResponseHandler.forwardResponse((HalfSangamFamilyBActivity.HalfSangamFamilyBResponseHandler) this.target, (JSONObject) this.argument);
                break;
            case 10:
                HalfSangamFamilyAActivity.HalfSangamFamilyAResponseHandler.forwardResponse((HalfSangamFamilyAActivity.HalfSangamFamilyAResponseHandler) this.target, (JSONObject) this.argument);
                break;
            case 9:
                HalfSangamFamilyAActivity.HalfSangamFamilyAResponseHandler.forwardError((HalfSangamFamilyAActivity.HalfSangamFamilyAResponseHandler) this.target, (String) this.argument);
                break;
            case 8:
                HalfSangamCloseActivity.HalfSangamCloseResponseHandler.forwardResponse((HalfSangamCloseActivity.HalfSangamCloseResponseHandler) this.target, (JSONObject) this.argument);
                break;
            case 7:
                HalfSangamCloseActivity.HalfSangamCloseResponseHandler.forwardError((HalfSangamCloseActivity.HalfSangamCloseResponseHandler) this.target, (String) this.argument);
                break;
            case 6:
                GroupJodiActivity.GroupJodiResponseHandler.forwardError((GroupJodiActivity.GroupJodiResponseHandler) this.target, (String) this.argument);
                break;
            case 5:
                GroupJodiActivity.GroupJodiResponseHandler.forwardResponse((GroupJodiActivity.GroupJodiResponseHandler) this.target, (JSONObject) this.argument);
                break;
            case 4:
                GameRulesActivity.GameRulesResponseHandler.forwardError((GameRulesActivity.GameRulesResponseHandler) this.target, (String) this.argument);
                break;
            case 3:
                GameRulesActivity.GameRulesResponseHandler.forwardResponse((GameRulesActivity.GameRulesResponseHandler) this.target, (JSONObject) this.argument);
                break;
            case 2:
                FullSangamFamilyActivity.FullSangamFamilyResponseHandler.forwardError((FullSangamFamilyActivity.FullSangamFamilyResponseHandler) this.target, (String) this.argument);
                break;
            case 1:
                FullSangamFamilyActivity.FullSangamFamilyResponseHandler.forwardResponse((FullSangamFamilyActivity.FullSangamFamilyResponseHandler) this.target, (JSONObject) this.argument);
                break;
            // Index 0 reaches only the FullSangamResponseHandler response; that handler has no
            // error index in this class.
            case 0:
                FullSangamActivity.FullSangamResponseHandler.forwardResponse((FullSangamActivity.FullSangamResponseHandler) this.target, (JSONObject) this.argument);
                break;
            // Indices above 28 or below 0 land here as an AutoLoginCallback response, so
            // argument must be a JSONObject.
            default:
                LoginActivity.AutoLoginCallback.forwardResponse((LoginActivity.AutoLoginCallback) this.target, (JSONObject) this.argument);
                break;
        }
    }
}
