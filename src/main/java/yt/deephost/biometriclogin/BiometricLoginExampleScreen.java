/*
 * Sets up a BiometricLogin with a title and description, registers its three events, and then
 * starts the device check at once. dispatchEvent turns each event into one status line on Label1.
 * onCheckAuthenticate answers the check, and the success or failure events answer a later
 * authentication request.
 */
package yt.deephost.biometriclogin;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;

/**
 * Example of the BiometricLogin extension in a screen on the App Inventor stand-in runtime
 * (stubs/appinventor): the screen checks whether the device can authenticate, and Label1 shows
 * that status and then the outcome of BiometricLogin1.authentication().
 */
public class BiometricLoginExampleScreen extends Form {
    public BiometricLogin BiometricLogin1;
    public Label Label1;

    @Override
    public void $define() {
        Label1 = new Label(this);
        BiometricLogin1 = new BiometricLogin(this);
        BiometricLogin1.Title("Sign in");
        BiometricLogin1.Description("Touch the sensor to sign in");
        // The events are registered before CheckCanAuthenticate starts, so its onCheckAuthenticate
        // result already has a delegate when it fires.
        for (String event : new String[] {"onCheckAuthenticate", "onAuthenticationSuccess", "onAuthenticationFailed"}) {
            EventDispatcher.registerEventForDelegation(this, "BiometricLogin1", event);
        }
        BiometricLogin1.CheckCanAuthenticate();
    }

    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        if (component != BiometricLogin1) {
            return false;
        }
        switch (eventName) {
            case "onCheckAuthenticate":
                // args[0] is the raw canAuthenticate code and is unboxed for the comparison with
                // BIOMETRIC_SUCCESS(). Any other code, for example 11, shows as "Unavailable: 11".
                Label1.Text((Integer) args[0] == BiometricLogin1.BIOMETRIC_SUCCESS() ? "Ready" : "Unavailable: " + args[0]);
                break;
            case "onAuthenticationSuccess":
                Label1.Text("Signed in");
                break;
            // The default branch covers onAuthenticationFailed, the only other event registered
            // for this component.
            default:
                Label1.Text("Not recognised");
        }
        return true;
    }
}
