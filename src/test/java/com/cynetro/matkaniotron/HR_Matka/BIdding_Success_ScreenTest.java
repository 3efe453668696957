/*
 * Drives BIdding_Success_Screen under Robolectric by advancing the main looper one second at a
 * time. After each clock tick it checks the progress label, the log label and the status bar, and
 * finally it calls the screen's dispatch procedures directly. The step counts assume each idled
 * second fires the screen's timer once.
 */
package com.cynetro.matkaniotron.HR_Matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import gnu.mapping.Values;

@RunWith(RobolectricTestRunner.class)
public class BIdding_Success_ScreenTest {

    @Test
    public void clockTicksStepTheBiddingToSuccessThenAskForPanel() {
        BIdding_Success_Screen screen = Robolectric.buildActivity(BIdding_Success_Screen.class).setup().get();
        // Before any tick, the log label holds "Fetching Biddings" followed by a 12-hour
        // timestamp, and progress starts at 50%.
        assertTrue(screen.Label5.Text().matches("Fetching Biddings\n\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M"));
        assertEquals("50%", screen.Label2.Text());
        tick();
        // A height above zero shows the card has been laid out once the first tick has run. That
        // tick's percentage is not asserted.
        assertTrue(screen.Card_View1.getView().getHeight() > 0);

        // The next four ticks each raise progress by ten, from 70% to 100%. By then the log label
        // has gained the connection line and the full list of steps.
        String[] percents = {"70%", "80%", "90%", "100%"};
        for (String percent : percents) {
            tick();
            assertEquals(percent, screen.Label2.Text());
        }
        assertTrue(screen.Label5.Text().contains("Request Connected \nDate : "));
        assertTrue(screen.Label5.Text().endsWith("Market Exist\nPoints Updated\nWallet balance\nUpdating\n"
                + "History Updated\nData Submitted Successfully"));

        tick();
        assertEquals(View.VISIBLE, screen.Statusbar.getView().getVisibility());
        assertEquals("Bidding Success....", screen.Label7.Text());

        // The last tick hides the status bar and tries to open a screen named panel. The toast
        // reports error 902, and neither an activity nor a dialog follows.
        tick();
        assertEquals(View.GONE, screen.Statusbar.getView().getVisibility());
        assertEquals("Error 902: Screen not found: panel", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theFramesDispatchProceduresTakeTheComponentTheNamesAndTheArguments() throws Throwable {
        BIdding_Success_Screen screen = Robolectric.buildActivity(BIdding_Success_Screen.class).setup().get();
        String before = screen.Label5.Text();
        // applyN takes the component, its name, the event name and an argument array. A TRUE
        // result together with a changed log label shows that the Timer event was handled.
        assertEquals(Boolean.TRUE, screen.dispatchEvent.applyN(new Object[]{screen.Clock1, "Clock1", "Timer", new Object[0]}));
        assertNotEquals(before, screen.Label5.Text());
        // The generic variant takes the component, the event name, a Boolean flag and the
        // arguments, and it returns Values.empty.
        assertEquals(Values.empty, screen.dispatchGenericEvent.applyN(new Object[]{screen.Clock1, "Timer", Boolean.FALSE, new Object[0]}));
    }

    /**
     * Idling the main looper for one second runs whatever the clock posted within that interval.
     */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
