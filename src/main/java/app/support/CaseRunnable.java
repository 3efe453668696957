/*
 * Carries an index, a target and an argument in one Runnable, so one class can stand for several
 * posted UI steps; run picks the step by its index.
 */
package app.support;

import android.graphics.Bitmap;

import com.pelrorix.app.ProgressOverlay;

/**
 * Hands argument to the handler selected by caseIndex on the thread that runs it (the UI thread,
 * when posted with runOnUiThread).
 */
public final class CaseRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;
    public final Object argument;

    public CaseRunnable(int caseIndex, Object target, Object argument) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Case 25 sets a blurred screenshot as the loading overlay's background; target must be the
        // ProgressOverlay and argument the Bitmap. Other indices do nothing.
        switch (caseIndex) {
            case 25:
                // The casts are checked only at run time, so a mismatched target or argument
                // throws ClassCastException when the runnable runs, not when it is built.
                ProgressOverlay.dispatchBlurredBackground((ProgressOverlay) target, (Bitmap) argument);
                break;
            default:
                break;
        }
    }
}
