/*
 * Keeps a static reference to the Application, set in onCreate. Through registered lifecycle
 * callbacks it also keeps a reference to an activity, which getCurrentActivity hands to code that
 * has no activity of its own. The activity reference is cleared only when that same activity is
 * destroyed, so it can still point at a paused or stopped one. Callers must handle null, which is
 * what they get before any activity is tracked or after the tracked one is destroyed.
 */
package com.pelrorix.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application: keeps the activity in the foreground so that code without one of its own (the
 * API client's dialogs) can reach it.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private Activity currentActivity;

    public static MyApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the callbacks are registered, so getInstance already works when the
        // first activity is created.
        instance = this;
        registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
    }

    /** Tracks the resumed activity and forgets it once it is destroyed. */
    public static final class LifecycleCallbacks implements ActivityLifecycleCallbacks {
        private final MyApplication application;

        LifecycleCallbacks(MyApplication application) {
            this.application = application;
        }

        /**
         * Replaces the tracked activity without any check. The only place that clears it is
         * onActivityDestroyed.
         */
        public static void handleActivity(LifecycleCallbacks callbacks, Activity activity) {
            callbacks.application.currentActivity = activity;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Created and resumed both post the same CallbackDispatchRunnable, with the same
            // arguments, to the activity's UI thread.
            activity.runOnUiThread(new CallbackDispatchRunnable(11, this, activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            activity.runOnUiThread(new CallbackDispatchRunnable(11, this, activity));
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Identity check, so destroying an activity that was already replaced by a newer one
            // leaves the newer reference alone.
            if (application.currentActivity == activity) {
                application.currentActivity = null;
            }
        }
    }
}
