package com.pelrorix.app;

import android.view.View;

// Routes an amount click to the deposit or withdrawal handler selected by caseIndex.
public final class AmountClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final double amount;
    public final Runnable action;

    /**
     * The handler must be the type that the chosen case casts to.
     */
    public AmountClickListener(final Runnable action, final double amount, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.action = action;
        this.amount = amount;
    }

    @Override
    public final void onClick(final View view) {
        // 0 goes to the deposit handler and any other value to the withdrawal one. The amount is
        // passed on unchanged along with the clicked view.
        switch (this.caseIndex) {
            case 0:
                DepositActivity.DepositAmountClickHandler.onAmountClick((DepositActivity.DepositAmountClickHandler) this.action, this.amount, view);
                break;
            default:
                WithdrawalActivity.WithdrawalAmountClickHandler.onAmountClick((WithdrawalActivity.WithdrawalAmountClickHandler) this.action, this.amount, view);
                break;
        }
    }
}
