/*
 * Routes one view's click to a static handler chosen by a fixed case number, casting the stored
 * target and argument to the types that case needs. All three fields are final, so one instance
 * serves one view and one case.
 */
package com.pelrorix.app;

import android.view.View;

/**
 * Click listener that hands the click to the handler selected by caseIndex, with the target and
 * argument given at construction.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int caseIndex;
    public final Object target;
    public final Object argument;

    public ClickDispatcher(int caseIndex, Object target, Object argument) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        // Case 15 is a spotlight overlay's "Got it": target is the overlay view, argument its step.
        // Other indices do nothing.
        switch (caseIndex) {
            case 15:
                // The casts throw ClassCastException if case 15 was built with other types.
                SpotlightHelper.onSpotlightGotIt((View) target, (SpotlightHelper.SpotlightStep) argument, v);
                break;
            default:
                break;
        }
    }
}
