/*
 * Defers one ApiService callback delivery. The constructor stores a callback, a payload and a case
 * index. When run() executes, it casts both objects to the types the chosen case expects and
 * passes the payload to a static forwarding method of the matching handler class. Indices 0 to 28
 * each name one handler and one direction: a response carries a JSONObject and an error carries a
 * String. Every other index falls to the default. Nothing is checked at construction, so a
 * mismatched callback or payload shows up only in run(), as a ClassCastException.
 */
package com.pelrorix.app;

import org.json.JSONObject;

// Hands the stored payload to the callback handler selected by caseIndex.
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(), so it must be paired with a callback of the class that branch
     * casts to.
     */
    public final int caseIndex;
    /**
     * Held as Object because branches read it as either a JSONObject or a String; a null payload
     * passes either cast and reaches the handler as null.
     */
    public final Object payload;
    public final ApiService.ApiCallback callback;

    /**
     * Arguments come callback first and case index last, and the body only stores them.
     */
    public DispatchRunnable(final ApiService.ApiCallback callback, final Object payload, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Index parity does not mark the direction: case 0 is an error and case 1 a response,
        // while case 2 is a response and case 3 an error, so check each case before choosing an
        // index. The written order of the labels has no effect, since each case ends with break.
        switch (this.caseIndex) {
            // Indices 27 and 26 carry the success and the error for BidSubmitCallback, which takes
            // its JSONObject through forwardSuccess rather than forwardResponse.
            case 27:
                BidSubmitCallback.forwardSuccess((BidSubmitCallback) this.callback, (JSONObject) this.payload);
                break;
            case 28:
                // Index 28 is the ResendOtpCallback error; its response has no number of its own
                // and is reached only through the default branch.
                ResendOtpCallback.forwardError((ResendOtpCallback) this.callback, (String) this.payload);
                break;
            case 26:
                BidSubmitCallback.forwardError((BidSubmitCallback) this.callback, (String) this.payload);
                break;
            // Indices 0 through 25 cover the thirteen RawDataActivity step handlers, two indices
            // per handler, one for the error and one for the response.
            case 25:
                RawDataActivity.RawDataStepThirteenHandler.forwardError((RawDataActivity.RawDataStepThirteenHandler) this.callback, (String) this.payload);
                break;
            case 24:
                RawDataActivity.RawDataStepThirteenHandler.forwardResponse((RawDataActivity.RawDataStepThirteenHandler) this.callback, (JSONObject) this.payload);
                break;
            case 23:
                RawDataActivity.RawDataStepTwelveHandler.forwardResponse((RawDataActivity.RawDataStepTwelveHandler) this.callback, (JSONObject) this.payload);
                break;
            case 22:
                RawDataActivity.RawDataStepTwelveHandler.forwardError((RawDataActivity.RawDataStepTwelveHandler) this.callback, (String) this.payload);
                break;
            case 21:
                RawDataActivity.RawDataStepElevenHandler.forwardResponse((RawDataActivity.RawDataStepElevenHandler) this.callback, (JSONObject) this.payload);
                break;
            case 20:
                RawDataActivity.RawDataStepElevenHandler.forwardError((RawDataActivity.RawDataStepElevenHandler) this.callback, (String) this.payload);
                break;
            case 19:
                RawDataActivity.RawDataStepTenHandler.forwardResponse((RawDataActivity.RawDataStepTenHandler) this.callback, (JSONObject) this.payload);
                break;
            case 18:
                RawDataActivity.RawDataStepTenHandler.forwardError((RawDataActivity.RawDataStepTenHandler) this.callback, (String) this.payload);
                break;
            case 17:
                RawDataActivity.RawDataStepNineHandler.forwardError((RawDataActivity.RawDataStepNineHandler) this.callback, (String) this.payload);
                break;
            case 16:
                RawDataActivity.RawDataStepNineHandler.forwardResponse((RawDataActivity.RawDataStepNineHandler) this.callback, (JSONObject) this.payload);
                break;
            case 15:
                RawDataActivity.RawDataStepEightHandler.forwardError((RawDataActivity.RawDataStepEightHandler) this.callback, (String) this.payload);
                break;
            case 14:
                RawDataActivity.RawDataStepEightHandler.forwardResponse((RawDataActivity.RawDataStepEightHandler) this.callback, (JSONObject) this.payload);
                break;
            case 13:
                RawDataActivity.RawDataStepSevenHandler.forwardError((RawDataActivity.RawDataStepSevenHandler) this.callback, (String) this.payload);
                break;
            case 12:
                RawDataActivity.RawDataStepSevenHandler.forwardResponse((RawDataActivity.RawDataStepSevenHandler) this.callback, (JSONObject) this.payload);
                break;
            case 10:
                RawDataActivity.RawDataStepSixHandler.forwardError((RawDataActivity.RawDataStepSixHandler) this.callback, (String) this.payload);
                break;
            case 11:
                RawDataActivity.RawDataStepSixHandler.forwardResponse((RawDataActivity.RawDataStepSixHandler) this.callback, (JSONObject) this.payload);
                break;
            case 9:
                RawDataActivity.RawDataStepFiveHandler.forwardError((RawDataActivity.RawDataStepFiveHandler) this.callback, (String) this.payload);
                break;
            case 8:
                RawDataActivity.RawDataStepFiveHandler.forwardResponse((RawDataActivity.RawDataStepFiveHandler) this.callback, (JSONObject) this.payload);
                break;
            case 7:
                RawDataActivity.RawDataStepFourHandler.forwardResponse((RawDataActivity.RawDataStepFourHandler) this.callback, (JSONObject) this.payload);
                break;
            case 6:
                RawDataActivity.RawDataStepFourHandler.forwardError((RawDataActivity.RawDataStepFourHandler) this.callback, (String) this.payload);
                break;
            case 4:
                RawDataActivity.RawDataStepThreeHandler.forwardError((RawDataActivity.RawDataStepThreeHandler) this.callback, (String) this.payload);
                break;
            case 5:
                RawDataActivity.RawDataStepThreeHandler.forwardResponse((RawDataActivity.RawDataStepThreeHandler) this.callback, (JSONObject) this.payload);
                break;
            case 3:
                RawDataActivity.RawDataStepTwoHandler.forwardError((RawDataActivity.RawDataStepTwoHandler) this.callback, (String) this.payload);
                break;
            case 2:
                RawDataActivity.RawDataStepTwoHandler.forwardResponse((RawDataActivity.RawDataStepTwoHandler) this.callback, (JSONObject) this.payload);
                break;
            case 1:
                RawDataActivity.RawDataStepOneHandler.forwardResponse((RawDataActivity.RawDataStepOneHandler) this.callback, (JSONObject) this.payload);
                break;
            case 0:
                RawDataActivity.RawDataStepOneHandler.forwardError((RawDataActivity.RawDataStepOneHandler) this.callback, (String) this.payload);
                break;
            // Any index outside 0 to 28, negative ones included, lands here, so such an index must
            // be built with a ResendOtpCallback and a JSONObject payload; for example, index 29
            // with a String payload throws ClassCastException on the payload cast.
            default:
                ResendOtpCallback.forwardResponse((ResendOtpCallback) this.callback, (JSONObject) this.payload);
                break;
        }
    }
}
