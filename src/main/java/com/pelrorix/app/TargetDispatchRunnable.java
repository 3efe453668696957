/*
 * Defers one no-argument call: run() casts the stored target to the class the index names and
 * passes it to that class's static method. Indices 0 to 7 each name one method, and the default
 * catches all other values.
 */
package com.pelrorix.app;

import android.view.View;

// Runs the action on the target selected by caseIndex.
public final class TargetDispatchRunnable implements Runnable {
    /**
     * Typed Object because the branches need unrelated classes: case 6 needs a plain View and case
     * 4 a PanelViewHolder, so a wrong target throws ClassCastException only when run() executes.
     */
    public final Object target;
    public final int caseIndex;

    public TargetDispatchRunnable(final Object target, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 5:
                PaymentDetailsActivity.PaymentDetailsAdapter.PaymentDetailsClickHandler.handleClick((PaymentDetailsActivity.PaymentDetailsAdapter.PaymentDetailsClickHandler) this.target);
                break;
            case 4:
                PanelListActivity.PanelAdapter.prepareCard((PanelListActivity.PanelAdapter.PanelViewHolder) this.target);
                break;
            case 3:
                MainJackpotActivity.ApiResponseHandler.showErrorStateAsync((MainJackpotActivity.ApiResponseHandler) this.target);
                break;
            case 2:
                HowToPlayActivity.GenericVideoChromeClient.invokePlayPausedVideo((HowToPlayActivity.GenericVideoChromeClient) this.target);
                break;
            case 1:
                HomeActivity.BellMarkSeenCallback.relayMarkSeen((HomeActivity.BellMarkSeenCallback) this.target);
                break;
            case 0:
                HomeActivity.BellNotificationCallback.relayBellError((HomeActivity.BellNotificationCallback) this.target);
                break;
            // Cases 6 and 7 follow case 0 in the source, but each case breaks, so only the value
            // matters, not the placement.
            case 6:
                SingleDigitBulkActivity.SingleDigitBulkAdapter.SingleDigitBulkItemHolder.refreshItemView((View) this.target);
                break;
            case 7:
                UpiWalletDetailsActivity.UpiWalletAdapter.UpiWalletItemClickHandler.handleClick((UpiWalletDetailsActivity.UpiWalletAdapter.UpiWalletItemClickHandler) this.target);
                break;
            // Index 8 and every other value outside 0 to 7 relay a WithdrawalCallback result, so
            // the target must be that callback.
            default:
                WithdrawalActivity.WithdrawalCallback.relayResult((WithdrawalActivity.WithdrawalCallback) this.target);
                break;
        }
    }
}
