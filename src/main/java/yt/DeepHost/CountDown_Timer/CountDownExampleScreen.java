/*
 * Wires one CountDown_Timer and one Label into a Form: $define builds both and registers the
 * timer's two events for delegation. dispatchEvent then routes every delegated event from that
 * timer into the label's text.
 */
package yt.DeepHost.CountDown_Timer;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;

/**
 * Example of the CountDown_Timer extension in a screen on the App Inventor stand-in runtime
 * (stubs/appinventor): Label1 shows the time left on each CountDown_Show and "Finished" on
 * CountDown_Finish. Blocks would call CountDown_Timer1.CountDownTimer("60000"), startTimer,
 * pauseTimer and resetTimer.
 */
public class CountDownExampleScreen extends Form {
    public CountDown_Timer CountDown_Timer1;
    public Label Label1;

    @Override
    public void $define() {
        Label1 = new Label(this);
        CountDown_Timer1 = new CountDown_Timer(this);
        // The label and timer must already exist when the events are registered, because
        // dispatchEvent reads both fields as soon as an event arrives.
        EventDispatcher.registerEventForDelegation(this, "CountDown_Timer1", "CountDown_Show");
        EventDispatcher.registerEventForDelegation(this, "CountDown_Timer1", "CountDown_Finish");
    }

    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        // Identity comparison works because the field holds the exact instance built in $define.
        // Returning false marks the event as not handled here.
        if (component != CountDown_Timer1) {
            return false;
        }
        // Any event name other than CountDown_Show is treated as the finish. For CountDown_Show,
        // args[0] is cast to String, so it must carry the time left as text.
        Label1.Text(eventName.equals("CountDown_Show") ? (String) args[0] : "Finished");
        return true;
    }
}
