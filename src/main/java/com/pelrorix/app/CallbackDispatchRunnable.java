/*
 * Packs a call to one of many static handlers into a Runnable, so it can be handed to anything
 * that takes one. caseId picks the handler, target is the object that handler acts on, and
 * argument is what it receives. The three fields are set once in the constructor, and only the
 * switch in run ties each id to its types. Callers must therefore pass matching pairs: a
 * JSONObject for a response case, a String for a failure case and an Activity for case 11.
 */
package com.pelrorix.app;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Routes to a static handler chosen by caseId. target and argument are cast to that case's types.
 */
public final class CallbackDispatchRunnable implements Runnable {

    /**
     * Ids 0 to 28 each name one handler, and every other value falls to the default; see run for
     * the types each one needs.
     */
    public final int caseId;
    /**
     * Cast in run to the class of the chosen handler, so it must be an instance of exactly that
     * callback type.
     */
    public final Object target;
    /**
     * A null argument passes every cast and reaches the handler as null.
     */
    public final Object argument;

    /**
     * Nothing is checked here; a mismatch shows up only when run() is called.
     */
    public CallbackDispatchRunnable(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Failure cases expect a String, response cases a JSONObject, and case 11 an Activity. A
        // wrong type throws ClassCastException.
        switch (caseId) {
            // Ids come in pairs for each callback class, but not always in the same order. For
            // LoginCallback 1 is the response and 2 the failure, while for MPinCallback 4 is the
            // failure and 5 the response.
            case 0: LoginActivity.LoginResponseHandler.onFailure((LoginActivity.LoginResponseHandler) target, (String) argument); return;
            case 1: LoginActivity.LoginCallback.onResponse((LoginActivity.LoginCallback) target, (JSONObject) argument); return;
            case 2: LoginActivity.LoginCallback.onFailure((LoginActivity.LoginCallback) target, (String) argument); return;
            case 3: MPinActivity.MPinResponseHandler.onFailure((MPinActivity.MPinResponseHandler) target, (String) argument); return;
            case 4: MPinActivity.MPinCallback.onFailure((MPinActivity.MPinCallback) target, (String) argument); return;
            case 5: MPinActivity.MPinCallback.onResponse((MPinActivity.MPinCallback) target, (JSONObject) argument); return;
            case 6: MPinActivity.MPinRequestHandler.onFailure((MPinActivity.MPinRequestHandler) target, (String) argument); return;
            case 7: MainJackpotActivity.ApiResponseHandler.onResponse((MainJackpotActivity.ApiResponseHandler) target, (JSONObject) argument); return;
            case 8: MainStarlineActivity.StarlineResponseCallback.onResponse((MainStarlineActivity.StarlineResponseCallback) target, (JSONObject) argument); return;
            case 9: MarketChartActivity.ChartCallback.onResponse((MarketChartActivity.ChartCallback) target, (JSONObject) argument); return;
            case 10: MarketChartActivity.ChartCallback.onFailure((MarketChartActivity.ChartCallback) target, (String) argument); return;
            // The only case not about an API reply: it hands an Activity to the application's
            // LifecycleCallbacks.
            case 11: MyApplication.LifecycleCallbacks.handleActivity((MyApplication.LifecycleCallbacks) target, (Activity) argument); return;
            case 12: OddEvenActivity.OddEvenCallback.onResponse((OddEvenActivity.OddEvenCallback) target, (JSONObject) argument); return;
            case 13: OddEvenActivity.OddEvenCallback.onFailure((OddEvenActivity.OddEvenCallback) target, (String) argument); return;
            case 14: PanelGroupActivity.PanelGroupCallback.onFailure((PanelGroupActivity.PanelGroupCallback) target, (String) argument); return;
            case 15: PanelGroupActivity.PanelGroupCallback.onResponse((PanelGroupActivity.PanelGroupCallback) target, (JSONObject) argument); return;
            case 16: PaymentDetailsActivity.DetailsCallback.onFailure((PaymentDetailsActivity.DetailsCallback) target, (String) argument); return;
            case 17: PaymentDetailsActivity.DetailsCallback.onResponse((PaymentDetailsActivity.DetailsCallback) target, (JSONObject) argument); return;
            case 18: PaymentDetailsActivity.UpdateCallback.onFailure((PaymentDetailsActivity.UpdateCallback) target, (String) argument); return;
            // The target here is the handler class nested inside UpdateCallback, not
            // UpdateCallback itself.
            case 19: PaymentDetailsActivity.UpdateCallback.PaymentDetailsClickHandler.onFailure((PaymentDetailsActivity.UpdateCallback.PaymentDetailsClickHandler) target, (String) argument); return;
            case 20: PaymentDetailsActivity.SubmitCallback.onResponse((PaymentDetailsActivity.SubmitCallback) target, (JSONObject) argument); return;
            case 21: PaymentDetailsActivity.SubmitCallback.onFailure((PaymentDetailsActivity.SubmitCallback) target, (String) argument); return;
            case 22: RateDataCallback.onFailure((RateDataCallback) target, (String) argument); return;
            case 23: RateDataCallback.onResponse((RateDataCallback) target, (JSONObject) argument); return;
            case 24: RawDataActivity.ListCallback.onResponse((RawDataActivity.ListCallback) target, (JSONObject) argument); return;
            case 25: RawDataActivity.ListCallback.onFailure((RawDataActivity.ListCallback) target, (String) argument); return;
            case 26: RawDataActivity.DetailCallback.onResponse((RawDataActivity.DetailCallback) target, (JSONObject) argument); return;
            case 27: RawDataActivity.DetailCallback.onFailure((RawDataActivity.DetailCallback) target, (String) argument); return;
            // RefreshCallback's failure has no id of its own. Callers reach it with any unlisted
            // id, and such a call needs a RefreshCallback target and a String argument.
            case 28: RawDataActivity.RefreshCallback.onResponse((RawDataActivity.RefreshCallback) target, (JSONObject) argument); return;
            // Every id outside 0–28, negatives included, lands here.
            default: RawDataActivity.RefreshCallback.onFailure((RawDataActivity.RefreshCallback) target, (String) argument); return;
        }
    }
}
