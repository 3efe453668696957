/*
 * Packs an overlay and a text into a Runnable that can be posted.
 */
package app.support;

import com.pelrorix.app.SuccessOverlay;

/**
 * Posts a text step of SuccessOverlay to the UI thread. Case 3, the only one the app posts,
 * shows the overlay with the text.
 */
public final class CaseTextRunnable implements Runnable {
    public final int caseIndex;
    public final SuccessOverlay overlay;
    public final String text;

    public CaseTextRunnable(int caseIndex, SuccessOverlay overlay, String text) {
        this.caseIndex = caseIndex;
        this.overlay = overlay;
        this.text = text;
    }

    @Override
    public void run() {
        // Indices other than 3 fall through the switch and do nothing.
        switch (caseIndex) {
            case 3:
                SuccessOverlay.dispatchShowSuccess(overlay, text);
                break;
        }
    }
}
