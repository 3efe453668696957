/*
 * Drives CountDown_Timer through CountDownExampleScreen in one test: it calls the timer's methods
 * directly, moves the main looper's clock by set amounts and reads Label1, then checks the toasts
 * for bad input.
 */
package yt.DeepHost.CountDown_Timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDown_TimerTest {

    @Test
    public void countsDownPausesResumesResetsAndRejectsEmptyZeroOrText() {
        CountDownExampleScreen screen = Robolectric.buildActivity(CountDownExampleScreen.class).setup().get();
        CountDown_Timer timer = screen.CountDown_Timer1;

        // With 5000 ms the label shows 00:05 before the start. Two seconds later it shows 00:03,
        // three paused seconds change nothing, one more second gives 00:02, and the last 2000 ms
        // reach Finished.
        timer.CountDownTimer("5000");
        assertEquals("00:05", screen.Label1.Text());
        timer.startTimer();
        idle(2000);
        assertEquals("00:03", screen.Label1.Text());

        timer.pauseTimer();
        idle(3000);
        assertEquals("00:03", screen.Label1.Text());
        timer.startTimer();
        idle(1000);
        assertEquals("00:02", screen.Label1.Text());
        idle(2000);
        assertEquals("Finished", screen.Label1.Text());

        timer.resetTimer();
        assertEquals("00:05", screen.Label1.Text());

        timer.CountDownTimer("");
        assertEquals("Field can't be empty", ShadowToast.getTextOfLatestToast());
        timer.CountDownTimer("0");
        assertEquals("Please enter a positive number", ShadowToast.getTextOfLatestToast());
        // Clears the toast from "0", which has the same text, so the next assert passes only if
        // "ten" shows its own toast.
        ShadowToast.reset();
        timer.CountDownTimer("ten");
        assertEquals("Please enter a positive number", ShadowToast.getTextOfLatestToast());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
