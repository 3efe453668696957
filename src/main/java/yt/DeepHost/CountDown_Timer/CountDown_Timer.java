/*
 * Runs a countdown for an App Inventor app and reports it through events. CountDownTimer checks a
 * millisecond count and stores it, startTimer runs an Android CountDownTimer that ticks about once
 * a second, and each change of the remaining time goes through updateCountDownText, which fires
 * CountDown_Show with a formatted string. pauseTimer stops the ticking and keeps the remaining
 * time, while resetTimer restores the full length. onStop saves the state to shared preferences
 * and onStart restores it, taking off the time that passed meanwhile; both fire CountDown_Error
 * instead when the device's automatic time setting is off.
 */
package yt.DeepHost.CountDown_Timer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

import java.util.Locale;

@SimpleObject(external = true)
@DesignerComponent(version = 2,
    category = ComponentCategory.EXTENSION,
    nonVisible = true,
    iconName = "aiwebres/icon.png",
    description = "<p>CountDown Timer Extension <br><br> <a href = \"https://www.youtube.com/c/ExampleChannel\" target = \"_blank\">Youtube Channel Link</a> </a></p>")


public final class CountDown_Timer extends AndroidNonvisibleComponent implements Component {

    public static final int VERSION = 1;
    public final Activity activity;

    /**
     * Full length of the countdown in milliseconds, set by setTime and the value resetTimer goes
     * back to.
     */
    public long totalTimeMillis;
    public CountDownTimer countDownTimer;
    public final ComponentContainer componentContainer;

    /**
     * Milliseconds still to run; updated on every tick and kept when paused, so startTimer resumes
     * from it.
     */
    public long mTimeLeftInMillis;
    public boolean mTimerRunning;

    /**
     * Wall-clock time in milliseconds when the current run ends, saved by onStop so onStart can
     * work out how much time passed.
     */
    public long endTimeMillis;


    public CountDown_Timer(ComponentContainer container) {
        super(container.$form());
        this.componentContainer = container;
        this.activity = container.$context();
    }

    @SimpleEvent(description = "ExampleDev - CountDown Timer Extension")
    public void CountDown_Show(String Time) {
        EventDispatcher.dispatchEvent(this, "CountDown_Show", Time);
    }

    @SimpleEvent(description = "ExampleDev - CountDown Timer Extension")
    public void CountDown_Finish() {
        EventDispatcher.dispatchEvent(this, "CountDown_Finish");
    }

    @SimpleEvent(description = "ExampleDev - CountDown Timer Extension")
    public void CountDown_Error() {
        EventDispatcher.dispatchEvent(this, "CountDown_Error");
    }

    @SimpleFunction
    public boolean TimerRunning() {
       return mTimerRunning;
    }



    @SimpleFunction
    public void CountDownTimer(String time) {

        // A running countdown is stopped first, even if the new input is then refused.
        if (mTimerRunning) {
            pauseTimer();
        }


        // An empty string is refused, and so is text that is not a number, zero or less.
        if (time.length() == 0) {
            Toast.makeText(activity,"Field can't be empty", Toast.LENGTH_SHORT).show();
        } else {

            long millisInput;
            try {
                millisInput = Long.parseLong(time);
            } catch (NumberFormatException e) {
                // Text that is not a whole number, including one too large for a long, becomes 0
                // so the check below refuses it with the same message.
                millisInput = 0;
            }
            if (millisInput <= 0) {
                Toast.makeText(activity,"Please enter a positive number", Toast.LENGTH_SHORT).show();

                return;
            } else {
                // The value is taken as milliseconds, so "90000" is 90 seconds and shows as 01:30;
                // ticking waits for startTimer.
                setTime(millisInput);

            }
        }

    }
    public void setTime(long milliseconds) {
        totalTimeMillis = milliseconds;
        resetTimer();
    }


    @SimpleFunction
    public void startTimer() {

        // Cancelling the previous CountDownTimer keeps two of them from ticking at once.
        if (mTimerRunning) {
            pauseTimer();
        }


        endTimeMillis = System.currentTimeMillis() + mTimeLeftInMillis;

        countDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // The remaining time is set to exactly 0, so the last display reads 00:00 before
                // CountDown_Finish fires.
                mTimerRunning = false;
                mTimeLeftInMillis = 0;
                updateCountDownText();
                CountDown_Finish();
            }
        }.start();

        mTimerRunning = true;
    }
    @SimpleFunction

    public void pauseTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            mTimerRunning = false;
        }
    }

    @SimpleFunction
    public  void resetTimer() {
        if (mTimerRunning) {
            pauseTimer();
        }
        // Ticking is not restarted here; startTimer must be called to run from the full length
        // again.
        mTimeLeftInMillis = totalTimeMillis;
        updateCountDownText();

    }

    public void updateCountDownText() {
        // Milliseconds are cut to whole seconds and split: 3725000 ms is 3725 s, giving 1 hour, 2
        // minutes and 5 seconds, shown as 1:02:05, while 90000 ms has 0 hours and shows as 01:30.
        long totalSeconds = mTimeLeftInMillis / 1000;
        int hours = (int) totalSeconds / 3600;
        int minutes = (int) ((totalSeconds % 3600) / 60);
        int seconds = (int) totalSeconds % 60;

        String timeLeftFormatted;
        if (hours > 0) {
            // Hours are available, display as H:MM:SS
            timeLeftFormatted = String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            // Hours are not available, display as MM:SS
            timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }

        CountDown_Show(timeLeftFormatted);
    }

    @SimpleFunction
    public void onStop() {

        // The restored remaining time is worked out from the wall clock, so state is saved only
        // while the device sets its time automatically.
        if (isTimeAutomatic(activity)) {

            SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("startTimeInMillis", totalTimeMillis);
            editor.putLong("millisLeft", mTimeLeftInMillis);
            // The running flag is saved as it stood before the cancel below, which lets onStart
            // resume the countdown.
            editor.putBoolean("timerRunning", mTimerRunning);
            editor.putLong("endTime", endTimeMillis);
            editor.apply();

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }else{
            CountDown_Error();
        }

    }


    @SimpleFunction
    public void onStart() {
        // Restoring is posted 100 ms later on the calling thread's looper instead of running at
        // once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isTimeAutomatic(activity)) {

                    SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    // With nothing saved, the length falls back to 600000 ms (10 minutes), the
                    // remaining time to that length, and the timer to not running.
                    totalTimeMillis = prefs.getLong("startTimeInMillis", 600000);
                    mTimeLeftInMillis = prefs.getLong("millisLeft", totalTimeMillis);
                    mTimerRunning = prefs.getBoolean("timerRunning", false);

                    updateCountDownText();

                    if (mTimerRunning) {
                        endTimeMillis = prefs.getLong("endTime", 0);
                        // For a running timer the time left is the saved end minus now; an end
                        // 30000 ms from now gives 30000 ms, so time spent stopped is counted.
                        mTimeLeftInMillis = endTimeMillis - System.currentTimeMillis();

                        // If the end has already passed, the display is set to 00:00 without
                        // firing CountDown_Finish.
                        if (mTimeLeftInMillis < 0) {
                            mTimeLeftInMillis = 0;
                            mTimerRunning = false;
                            updateCountDownText();
                        } else {
                            startTimer();
                        }

                    }
                }else{
                    CountDown_Error();
                }
            }
        }, 100);
    }


    public boolean isTimeAutomatic(Context context) {
        // A missing setting reads as 0 and so counts as not automatic.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

}
