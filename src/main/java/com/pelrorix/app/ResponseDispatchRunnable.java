/*
 * Defers one ApiService callback delivery. The constructor stores a callback, a payload and a case
 * index. When run() executes, it casts the callback to the handler class chosen by the index and
 * the payload to a JSONObject for a response or a String for an error, then calls that class's
 * static forwarding method. Indices 0 to 28 each map to one handler method, and every other value,
 * negative ones included, reaches the default. The casts happen only inside run(), so a mismatched
 * callback or payload fails there with ClassCastException rather than at construction.
 */
package com.pelrorix.app;

import org.json.JSONObject;

// Hands the stored payload to the callback handler selected by caseIndex.
public final class ResponseDispatchRunnable implements Runnable {
    /**
     * Holds a JSONObject for response cases and a String for error cases; a null value passes
     * either cast and is handed on as null.
     */
    public final Object payload;
    public final ApiService.ApiCallback callback;
    /**
     * Must match the callback's class: for instance, index 6 needs a SingleAnkResponseHandler with
     * a JSONObject payload, and index 7 needs the same handler with a String payload.
     */
    public final int caseIndex;

    /**
     * Argument order is callback, payload, then case index, and the body stores them without
     * checks.
     */
    public ResponseDispatchRunnable(final ApiService.ApiCallback callback, final Object payload, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Neither index parity nor label order marks the direction: 0 is a response and 1 an
        // error, and 6 is a response and 7 an error, yet 8 is an error and 9 a response. Because
        // each case ends with break, writing 26 before 27 has no effect.
        switch (this.caseIndex) {
            // Index 28 is the UpiWalletResponseHandler response; its error has no number of its
            // own and comes only from the default branch.
            case 28:
                UpiWalletDetailsActivity.UpiWalletResponseHandler.forwardResponse((UpiWalletDetailsActivity.UpiWalletResponseHandler) this.callback, (JSONObject) this.payload);
                break;
            case 26:
                TwoDigitPanelActivity.TwoDigitPanelResponseHandler.forwardResponse((TwoDigitPanelActivity.TwoDigitPanelResponseHandler) this.callback, (JSONObject) this.payload);
                break;
            case 27:
                TwoDigitPanelActivity.TwoDigitPanelResponseHandler.forwardError((TwoDigitPanelActivity.TwoDigitPanelResponseHandler) this.callback, (String) this.payload);
                break;
            case 25:
                TriplePanaBoxActivity.TriplePanaBoxResponseHandler.forwardResponse((TriplePanaBoxActivity.TriplePanaBoxResponseHandler) this.callback, (JSONObject) this.payload);
                break;
            case 24:
                TriplePanaBoxActivity.TriplePanaBoxResponseHandler.forwardError((TriplePanaBoxActivity.TriplePanaBoxResponseHandler) this.callback, (String) this.payload);
                break;
            case 23:
                TriplePanaActivity.TriplePanaResponseHandler.forwardError((TriplePanaActivity.TriplePanaResponseHandler) this.callback, (String) this.payload);
                break;
            case 22:
                TriplePanaActivity.TriplePanaResponseHandler.forwardResponse((TriplePanaActivity.TriplePanaResponseHandler) this.callback, (JSONObject) this.payload);
                break;
            case 21:
                SpMotorActivity.SpMotorResponseHandler.forwardError((SpMotorActivity.SpMotorResponseHandler) this.callback, (String) this.payload);
                break;
            case 20:
                SpMotorActivity.SpMotorResponseHandler.forwardResponse((SpMotorActivity.SpMotorResponseHandler) this.callback, (JSONObject) this.payload);
                break;
            case 19:
                SpDpTpActivity.SpDpTpResponseHandler.forwardError((SpDpTpActivity.SpDpTpResponseHandler) this.callback, (String) this.payload);
                break;
            case 18:
                SpDpTpActivity.SpDpTpResponseHandler.forwardResponse((SpDpTpActivity.SpDpTpResponseHandler) this.callback, (JSONObject) this.payload);
                break;
            case 17:
                SinglePanaBulkActivity.SinglePanaBulkResponseHandler.forwardError((SinglePanaBulkActivity.SinglePanaBulkResponseHandler) this.callback, (String) this.payload);
                break;
            case 16:
                SinglePanaBulkActivity.SinglePanaBulkResponseHandler.forwardResponse((SinglePanaBulkActivity.SinglePanaBulkResponseHandler) this.callback, (JSONObject) this.payload);
                break;
            case 15:
                SinglePanaBoxActivity.SinglePanaBoxResponseHandler.forwardError((SinglePanaBoxActivity.SinglePanaBoxResponseHandler) this.callback, (String) this.payload);
                break;
            case 14:
                SinglePanaBoxActivity.SinglePanaBoxResponseHandler.forwardResponse((SinglePanaBoxActivity.SinglePanaBoxResponseHandler) this.callback, (JSONObject) this.payload);
                break;
            case 13:
                SinglePanaActivity.SinglePanaResponseHandler.forwardResponse((SinglePanaActivity.SinglePanaResponseHandler) this.callback, (JSONObject) this.payload);
                break;
            case 12:
                SinglePanaActivity.SinglePanaResponseHandler.forwardError((SinglePanaActivity.SinglePanaResponseHandler) this.callback, (String) this.payload);
                break;
            case 11:
                SingleDigitBulkActivity.SingleDigitBulkResponseHandler.forwardResponse((SingleDigitBulkActivity.SingleDigitBulkResponseHandler) this.callback, (JSONObject) this.payload);
                break;
            case 10:
                SingleDigitBulkActivity.SingleDigitBulkResponseHandler.forwardError((SingleDigitBulkActivity.SingleDigitBulkResponseHandler) this.callback, (String) this.payload);
                break;
            // Indices 9 and 8 belong to BetResponseCallback, which takes its JSONObject through
            // forwardSuccess instead of forwardResponse.
            case 9:
                BetResponseCallback.forwardSuccess((BetResponseCallback) this.callback, (JSONObject) this.payload);
                break;
            case 7:
                SingleAnkActivity.SingleAnkResponseHandler.forwardError((SingleAnkActivity.SingleAnkResponseHandler) this.callback, (String) this.payload);
                break;
            case 8:
                BetResponseCallback.forwardError((BetResponseCallback) this.callback, (String) this.payload);
                break;
            case 6:
                SingleAnkActivity.SingleAnkResponseHandler.forwardResponse((SingleAnkActivity.SingleAnkResponseHandler) this.callback, (JSONObject) this.payload);
                break;
            // Indices 5 down to 0 cover SignupCallback, RegisterCallback and VerifyOtpCallback,
            // with the response on the even index and the error on the odd index of each pair.
            case 5:
                SignupCallback.forwardError((SignupCallback) this.callback, (String) this.payload);
                break;
            case 4:
                SignupCallback.forwardResponse((SignupCallback) this.callback, (JSONObject) this.payload);
                break;
            case 3:
                RegisterCallback.forwardError((RegisterCallback) this.callback, (String) this.payload);
                break;
            case 2:
                RegisterCallback.forwardResponse((RegisterCallback) this.callback, (JSONObject) this.payload);
                break;
            case 1:
                VerifyOtpCallback.forwardError((VerifyOtpCallback) this.callback, (String) this.payload);
                break;
            case 0:
                VerifyOtpCallback.forwardResponse((VerifyOtpCallback) this.callback, (JSONObject) this.payload);
                break;
            // Reached by any index outside 0 to 28, so such a runnable must carry a
            // UpiWalletResponseHandler and a String payload; index -1 with a JSONObject payload,
            // for example, throws ClassCastException on the String cast.
            default:
                UpiWalletDetailsActivity.UpiWalletResponseHandler.forwardError((UpiWalletDetailsActivity.UpiWalletResponseHandler) this.callback, (String) this.payload);
                break;
        }
    }
}
