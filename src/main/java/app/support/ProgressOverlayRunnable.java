/*
 * Carries an overlay and an action code in one Runnable, so each overlay change can be posted as a
 * single object.
 */
package app.support;

import com.pelrorix.app.ProgressOverlay;

/**
 * Runs one view action of a ProgressOverlay: 0 hides it, 1 gives it the translucent black
 * background, 2 the dark red-black one. Posted to the UI thread by ProgressOverlay.
 */
public final class ProgressOverlayRunnable implements Runnable {
    public final ProgressOverlay overlay;
    public final int action;

    public ProgressOverlayRunnable(ProgressOverlay overlay, int action) {
        this.overlay = overlay;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ProgressOverlay.dispatchHide(overlay);
                break;
            case 1:
                ProgressOverlay.dispatchTranslucentColor(overlay);
                break;
            // Every code other than 0 and 1 lands here, so an unknown code still sets the dark
            // background.
            default:
                ProgressOverlay.dispatchDarkColor(overlay);
                break;
        }
    }
}
