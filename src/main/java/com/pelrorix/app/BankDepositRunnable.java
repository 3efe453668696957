package com.pelrorix.app;

// Runs one of the two task actions, chosen by type
public final class BankDepositRunnable implements Runnable {
    public final int type;
    public final BankDepositActivity.Task target;

    public BankDepositRunnable(BankDepositActivity.Task target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 runs onReply, and any other value, including negatives, runs onFailure.
        switch (this.type) {
            case 0:
                BankDepositActivity.Task.onReply(this.target);
                break;
            default:
                BankDepositActivity.Task.onFailure(this.target);
                break;
        }
    }
}
