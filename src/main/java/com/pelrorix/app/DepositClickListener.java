package com.pelrorix.app;

import android.view.View;

// Routes a click on a deposit row to the activity handler selected by caseIndex.
public final class DepositClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final DepositActivity activity;
    public final DepositActivity.DepositRowHolder row;

    public DepositClickListener(final DepositActivity activity, final DepositActivity.DepositRowHolder row, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.row = row;
    }

    @Override
    public final void onClick(final View view) {
        // Only 0 selects the row handler; every other value, negative included, goes to the
        // cancel one.
        switch (this.caseIndex) {
            case 0:
                DepositActivity.onRowClick(activity, row, view);
                break;
            default:
                DepositActivity.onCancelClick(activity, row, view);
                break;
        }
    }
}
