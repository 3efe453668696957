/*
 * Runnable that calls one of two static DepositCallback handlers with its owner: case 0 calls
 * handleResult, and any other case id calls handleError.
 */
package com.pelrorix.app;

public final class UpiDepositRunnable implements Runnable {

    public final int caseId;
    public final UPIDepositActivity.DepositCallback owner;

    public UpiDepositRunnable(UPIDepositActivity.DepositCallback owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                UPIDepositActivity.DepositCallback.handleResult(owner);
                return;
            default:
                UPIDepositActivity.DepositCallback.handleError(owner);
                return;
        }
    }
}
