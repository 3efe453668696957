/*
 * Carries an overlay and a step code in one Runnable, so each step can be posted or delayed as a
 * single object.
 */
package app.support;

import com.pelrorix.app.SuccessOverlay;

/**
 * The delayed and posted steps of SuccessOverlay: 0 runs the after-success navigation, 1 closes
 * the betting screen, 2 hides the overlay, 3 is the timed dismiss.
 */
public final class SuccessOverlayRunnable implements Runnable {
    public final SuccessOverlay overlay;
    public final int caseIndex;

    public SuccessOverlayRunnable(SuccessOverlay overlay, int caseIndex) {
        this.overlay = overlay;
        this.caseIndex = caseIndex;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                SuccessOverlay.dispatchNavigate(overlay);
                break;
            case 1:
                SuccessOverlay.dispatchFinish(overlay);
                break;
            case 2:
                SuccessOverlay.dispatchHide(overlay);
                break;
            // Code 3 and any other unknown code both reach the timed dismiss.
            default:
                SuccessOverlay.dispatchScheduledDismiss(overlay);
                break;
        }
    }
}
