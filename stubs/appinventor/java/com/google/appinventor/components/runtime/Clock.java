// Stand-in for App Inventor's Clock (not App Inventor itself): a timer that fires Timer every
// second on the main thread while enabled, until its screen is destroyed, and the date/time
// methods the screen here calls.
package com.google.appinventor.components.runtime;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The interval is fixed at 1000 ms with no TimerInterval setter, unlike App Inventor's Clock,
 * where the TimerInterval property changes it.
 */
public final class Clock extends AndroidNonvisibleComponent implements Runnable {
    /** Milliseconds between ticks: App Inventor's default TimerInterval. */
    private static final int INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean alwaysFires = true;

    public Clock(ComponentContainer container) {
        super(container.$form());
    }

    public void TimerEnabled(boolean enabled) {
        handler.removeCallbacks(this);
        if (enabled) {
            handler.postDelayed(this, INTERVAL);
        }
    }

    /** Whether ticks fire while the screen is not in front. */
    public void TimerAlwaysFires(boolean alwaysFires) {
        this.alwaysFires = alwaysFires;
    }

    public Calendar Now() {
        return Calendar.getInstance();
    }

    public String FormatDateTime(Calendar instant, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(instant.getTime());
    }

    @Override
    public void run() {
        Lifecycle.State state = form.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        handler.postDelayed(this, INTERVAL);
        if (alwaysFires || state.isAtLeast(Lifecycle.State.RESUMED)) {
            EventDispatcher.dispatchEvent(this, "Timer");
        }
    }
}
