/*
 * Defers one SplashTaskRunner stage call: the stored index picks which static stage method
 * receives the stored owner when run() executes.
 */
package com.pelrorix.app;

// Runs the splash stage selected by caseIndex.
public final class SplashDispatchRunnable implements Runnable {
    public final int caseIndex;
    public final SplashActivity.SplashTaskRunner owner;

    public SplashDispatchRunnable(final SplashActivity.SplashTaskRunner owner, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                SplashActivity.SplashTaskRunner.runStageOne(this.owner);
                break;
            case 1:
                SplashActivity.SplashTaskRunner.runStageTwo(this.owner);
                break;
            case 2:
                SplashActivity.SplashTaskRunner.runStageThree(this.owner);
                break;
            // Index 3 and any other value outside 0 to 2, negative ones included, run stage four.
            default:
                SplashActivity.SplashTaskRunner.runStageFour(this.owner);
                break;
        }
    }
}
