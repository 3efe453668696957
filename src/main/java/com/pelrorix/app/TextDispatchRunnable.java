/*
 * Defers a callback that takes both a payload and a text string. The first constructor stores a
 * JSONObject, and the second stores an error String in the same json field. run() casts json back
 * according to the index. Error branches pass the text before the error, the reverse of response
 * branches.
 */
package com.pelrorix.app;

import org.json.JSONObject;

// Hands the stored payload and text to the callback handler selected by caseIndex.
public final class TextDispatchRunnable implements Runnable {
    /**
     * Holds a JSONObject or a String depending on the constructor used, so the constructor must
     * match the index: case 1 and the default cast it to String, and all other cases cast it to
     * JSONObject.
     */
    public final Object json;
    public final int caseIndex;
    public final String text;
    public final ApiService.ApiCallback callback;

    public TextDispatchRunnable(final ApiService.ApiCallback callback, final JSONObject json, final String text, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
        this.json = json;
        this.text = text;
    }

    @Override
    public final void run() {
        // A response index built through the String constructor fails its cast with
        // ClassCastException. So does an error index built through the JSONObject constructor with
        // non-null json.
        switch (this.caseIndex) {
            case 5:
                RawDataActivity.RawDataResultHandler.forwardResponse((RawDataActivity.RawDataResultHandler) this.callback, (JSONObject) this.json, this.text);
                break;
            case 4:
                MPinActivity.MPinVerifyCallback.forwardResponse((MPinActivity.MPinVerifyCallback) this.callback, (JSONObject) this.json, this.text);
                break;
            case 3:
                MPinActivity.MPinSaveCallback.forwardResponse((MPinActivity.MPinSaveCallback) this.callback, (JSONObject) this.json, this.text);
                break;
            case 2:
                ForgotPasswordActivity.PasswordUpdateCallback.forwardResponse((ForgotPasswordActivity.PasswordUpdateCallback) this.callback, (JSONObject) this.json, this.text);
                break;
            case 1:
                ForgotPasswordActivity.OtpStepCallback.forwardError((ForgotPasswordActivity.OtpStepCallback) this.callback, this.text, (String) this.json);
                break;
            case 0:
                ForgotPasswordActivity.OtpStepCallback.forwardResponse((ForgotPasswordActivity.OtpStepCallback) this.callback, (JSONObject) this.json, this.text);
                break;
            // Any index other than 0 to 5 lands here as the RawDataResultHandler error, so index 6
            // and up, or a negative index, needs the String constructor.
            default:
                RawDataActivity.RawDataResultHandler.forwardError((RawDataActivity.RawDataResultHandler) this.callback, this.text, (String) this.json);
                break;
        }
    }

    /**
     * Builds error cases: the error String is stored in json. The case index comes second and the
     * callback last.
     */
    public TextDispatchRunnable(final String text, final int caseIndex, final String error, final ApiService.ApiCallback callback) {
        this.caseIndex = caseIndex;
        this.callback = callback;
        this.text = text;
        this.json = error;
    }
}
