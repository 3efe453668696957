/*
 * Wraps an action so it can be posted with a delay and, for case 1, skipped when the activity is
 * going away.
 */
package app.support;

import android.app.Activity;

import com.pelrorix.app.SpotlightHelper;

/**
 * A delayed action for an activity. Case 1 runs it only while the activity is not finishing
 * (SpotlightHelper.runIfActivityAlive); any other case runs it as it is.
 */
public final class DelayedActionRunnable implements Runnable {
    public final Activity activity;
    public final Runnable action;
    public final int caseIndex;

    public DelayedActionRunnable(Activity activity, Runnable action, int caseIndex) {
        this.activity = activity;
        this.action = action;
        this.caseIndex = caseIndex;
    }

    @Override
    public final void run() {
        // Only case 1 reads the activity; for other cases run never reads it, so it may be null
        // there.
        if (caseIndex == 1) {
            SpotlightHelper.runIfActivityAlive(activity, action);
        } else {
            action.run();
        }
    }
}
