/*
 * The entry screen chains startup checks as numbered stages, each run on the main thread, and each
 * posts the next only when its check passes. The shared SplashTaskRunner carries the activity and
 * the fetched config from the network callback to the final routing step. Every stage first
 * returns if the activity is finishing, so a closed splash starts nothing.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/**
 * The launcher. After a short pause it runs four stages through SplashDispatchRunnable: the root
 * check, the network check, the config fetch, and the hand-over to the screen the session calls
 * for (login, the MPIN screens or home).
 */
public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    private static final long SPLASH_DELAY_MS = 1000;

    /**
     * Bound to the main looper, so the first stage runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void attachBaseContext(Context newBase) {
        // The wrapped context is installed before onCreate, so layouts and strings load in the
        // chosen language.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Stage index 0 starts the chain one second after the layout is set.
        handler.postDelayed(new SplashDispatchRunnable(new SplashTaskRunner(this), 0), SPLASH_DELAY_MS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A stage still waiting must not run for a screen that is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the splash screen and the config answer between stages. It is the getConfig callback
     * and the retry listener of the no-internet dialog; each of those posts the next stage.
     */
    public static final class SplashTaskRunner implements ApiService.ApiCallback, NoInternetDialog.RetryListener {
        private final SplashActivity activity;
        /**
         * Null until getConfig succeeds; it is written in onSuccess and read only in stage four.
         */
        private JSONObject config;

        SplashTaskRunner(SplashActivity activity) {
            this.activity = activity;
        }

        private void post(int stage) {
            // runOnUiThread runs the stage at once on the main thread and otherwise queues it
            // there, so callbacks from any thread end up on the UI thread.
            activity.runOnUiThread(new SplashDispatchRunnable(this, stage));
        }

        /** Root check: a rooted device gets the blocking root dialog and goes no further. */
        public static void runStageOne(SplashTaskRunner runner) {
            if (runner.activity.isFinishing()) return;
            // No later stage is posted for a rooted device, so the app stays on the splash under
            // the dialog.
            if (RootDetectionHelper.isDeviceRooted(runner.activity)) {
                Log.e(TAG, "Rooted device, the app stops here");
                RootDialog.show(runner.activity);
                return;
            }
            runner.post(1);
        }

        /** Network check: without a connection the dialog's Retry runs this stage again. */
        public static void runStageTwo(SplashTaskRunner runner) {
            if (runner.activity.isFinishing()) return;
            if (!NetworkConnectivityHelper.isConnected(runner.activity)) {
                // The runner is itself the retry listener, so Retry comes back through onRetry.
                NoInternetDialog.show(runner.activity, runner);
                return;
            }
            runner.post(2);
        }

        /**
         * Config: the first call of a process asks for the full config (no hash), as AppConfig
         * keeps only the hash on disk and the values it stands for in memory.
         */
        public static void runStageThree(SplashTaskRunner runner) {
            if (runner.activity.isFinishing()) return;
            // The answer arrives at this runner's onSuccess or onError, and both move on to
            // routing.
            ApiService.getInstance(runner.activity).getConfig(BuildConfig.VERSION_CODE, null, runner);
        }

        /**
         * Applies the config, if it came, and opens the next screen: login without a session, the
         * lock screen for a saved MPIN not yet entered in this process, the MPIN screen for a
         * session without a saved MPIN, and home otherwise.
         */
        public static void runStageFour(SplashTaskRunner runner) {
            SplashActivity activity = runner.activity;
            if (activity.isFinishing()) return;
            // Without a config, as after onError, nothing is applied and routing uses whatever
            // AppConfig already holds.
            if (runner.config != null) {
                AppConfig.getInstance(activity).applyConfigData(runner.config);
            }
            AuthManager authManager = AuthManager.getInstance(activity);
            Class<?> next;
            // Order matters: the session is checked before MPIN state, and MPIN set-up before the
            // unlock check, so a user with no saved MPIN never reaches the lock screen.
            if (!authManager.isSessionValid()) {
                next = LoginActivity.class;
            } else if (!authManager.isMpinEnabled()) {
                next = MPinActivity.class;
            } else if (!AppConfig.getInstance(activity).isMpinUnlocked()) {
                next = MpinLockActivity.class;
            } else {
                next = HomeActivity.class;
            }
            activity.startActivity(new Intent(activity, next));
            // Finishing the splash removes it from the back stack, so back from the next screen
            // does not return here.
            activity.finish();
        }

        @Override
        public void onSuccess(JSONObject response) {
            config = response;
            post(3);
        }

        /** A config that cannot be had does not hold up the start; the next screens ask again. */
        @Override
        public void onError(String error) {
            Log.w(TAG, "Config not loaded: " + error);
            post(3);
        }

        @Override
        public void onRetry() {
            // Index 1 is the one the root check posts on success, so Retry repeats the network
            // check but not the root check.
            post(1);
        }
    }
}
