/*
 * Wraps a biometric prompt for an App Inventor app. authentication starts BiometricActivity for a
 * result, carrying the title and description set beforehand through Title and Description, and the
 * answer comes back to a BiometricResultListener built with this component;
 * onAuthenticationSuccess and onAuthenticationFailed raise the matching events.
 * CheckCanAuthenticate hands this component to a CheckAuthenticateRunnable after one second, and
 * onCheckAuthenticate passes a status on to blocks.
 */
package yt.deephost.biometriclogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;

import yt.deephost.biometriclogin.libs.biometric.BiometricActivity;
import yt.deephost.biometriclogin.libs.BiometricResultListener;
import yt.deephost.biometriclogin.libs.CheckAuthenticateRunnable;
import yt.deephost.biometriclogin.libs.LoginDialog;

public class BiometricLogin extends AndroidNonvisibleComponent {
    public String titleText = "";
    public String descriptionText = "";
    public ComponentContainer componentContainer;
    public BiometricLogin self = this;
    public final Activity activity;
    /**
     * True when the component runs in a ReplForm, where authentication shows a toast instead of
     * launching the biometric screen.
     */
    public boolean liveTesting;
    public int requestCode;
    public BiometricLogin(ComponentContainer container) {
        super(container.$form());
        this.componentContainer = container;
        this.activity = container.$context();
        if (container.$form() instanceof ReplForm) {
            liveTesting = true;
        }

    }

    public void CheckCanAuthenticate() {
        Handler handler = new Handler(Looper.myLooper());
        // The runnable is given this component and runs about 1000 ms later on the calling
        // thread's looper.
        handler.postDelayed(new CheckAuthenticateRunnable(this), 1000);
    }
    public void Title(String title) {
        this.titleText = title;
    }
    public void Description(String description) {
        this.descriptionText = description;
    }
    public final void showLoginDialog(){
        if(activity != null){
            // The dialog is given the live-testing flag along with the activity.
            new LoginDialog("Biometric Login",activity,liveTesting);
        }
    }

    public void authentication() {

        // The result listener is registered on the first call only, and its code kept for the
        // next ones.
        if (requestCode == 0) {
            requestCode = componentContainer.$form().registerForActivityResult(new BiometricResultListener(this));
        }
         try {
            if (liveTesting) {
                Toast.makeText(activity,"Live Testing Not Support",Toast.LENGTH_SHORT).show();
            } else {
                 // Title and description are empty strings when Title and Description were never
                 // called.
                 Intent intent = new Intent(componentContainer.$context(), BiometricActivity.class);
                 intent.putExtra("title", titleText);
                 intent.putExtra("description", descriptionText);
                 componentContainer.$form().startActivityForResult(intent, requestCode);
             }
        }catch (Exception e){
             // A failure to launch is shown as a toast with the exception's message instead of
             // being thrown to blocks.
             Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
         }
         // This runs after every attempt, whether the activity was started, skipped for live
         // testing or failed.
         showLoginDialog();
    }
    public void onAuthenticationSuccess() {
        EventDispatcher.dispatchEvent(this, "onAuthenticationSuccess");
    }

    public void onAuthenticationFailed() {
        EventDispatcher.dispatchEvent(this, "onAuthenticationFailed");
    }

    public void onCheckAuthenticate(final int Status) {
        EventDispatcher.dispatchEvent(this, "onCheckAuthenticate", Status);
    }
    /**
     * Each of these returns a constant, for example 0 here and -2 for BIOMETRIC_ERROR_UNSUPPORTED,
     * so blocks can compare a status against named values.
     */
    public int BIOMETRIC_SUCCESS() {
        return 0;
    }

    public int BIOMETRIC_ERROR_HW_UNAVAILABLE() {
        return 1;
    }

    public int BIOMETRIC_ERROR_NONE_ENROLLED() {
        return 11;
    }

    public int BIOMETRIC_ERROR_NO_HARDWARE() {
        return 12;
    }

    public int BIOMETRIC_ERROR_UNSUPPORTED() {
        return -2;
    }
    public int BIOMETRIC_STATUS_UNKNOWN() {
        return -1;
    }

    public int BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED() {
        return 15;
    }


}
