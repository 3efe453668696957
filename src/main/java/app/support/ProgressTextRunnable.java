/*
 * Carries an overlay, a text and a selector in one Runnable that can be posted.
 */
package app.support;

import com.pelrorix.app.ProgressOverlay;

/**
 * Sets one text of a ProgressOverlay on the UI thread: 0 the progress text (which it also shows),
 * 1 the message.
 */
public final class ProgressTextRunnable implements Runnable {
    public final ProgressOverlay overlay;
    public final String text;
    public final int which;

    public ProgressTextRunnable(ProgressOverlay overlay, String text, int which) {
        this.overlay = overlay;
        this.text = text;
        this.which = which;
    }

    @Override
    public final void run() {
        // Any value other than 0 sets the message, not only 1.
        if (which == 0) {
            ProgressOverlay.dispatchProgressText(overlay, text);
        } else {
            ProgressOverlay.dispatchMessageText(overlay, text);
        }
    }
}
