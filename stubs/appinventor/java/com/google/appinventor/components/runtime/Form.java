// Stand-in for App Inventor's Form (not App Inventor itself): the activity under every screen.
// On create it lays out a vertical column, runs the screen's $define (which makes the components,
// globals and event handlers) and fires the screen's Initialize event. It gives components the
// results of activities they start, opens other screens by name, reports errors, and has the
// screen properties the screen here sets.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.youngandroid.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class Form extends AppInventorCompatActivity
        implements Component, ComponentContainer, HandlesEventDispatching {
    /** ErrorOccurred number for a screen name with no screen. */
    private static final int ERROR_SCREEN_NOT_FOUND = 902;

    private static Form activeForm;

    private final Map<Integer, ActivityResultListener> resultListeners = new HashMap<>();
    private LinearLayout column;
    private int alignHorizontal = 1;
    private int alignVertical = 1;
    private boolean actionBar = true;
    private boolean titleVisible = true;
    private String appName;
    private String theme;
    private String sizing;
    private int accentColor;
    private boolean showAboutInMenu;
    private boolean showListsAsJson;
    private boolean showNavigationBar;
    private boolean showOptionsMenu;

    public static Form getActiveForm() {
        return activeForm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeForm = this;
        column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        setContentView(column);
        runtime.setThisForm();
        $define();
        EventDispatcher.dispatchEvent(this, "Initialize");
    }

    @Override
    protected void onResume() {
        super.onResume();
        activeForm = this;
    }

    /** Makes the screen's components, globals and event handlers. */
    public abstract void $define();

    /** Runs a component's Initialize method, if it has one. */
    public void callInitialize(Object component) throws Throwable {
        try {
            component.getClass().getMethod("Initialize").invoke(component);
        } catch (NoSuchMethodException none) {
            // nothing to initialize
        }
    }

    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    @Override
    public void $add(AndroidViewComponent component) {
        AndroidViewComponent.addTo(column, component);
    }

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return this;
    }

    /** No handlers for every component of a kind unless a screen has them. */
    @Override
    public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
    }

    public void PermissionDenied(Component component, String functionName, String permissionName) {
        EventDispatcher.dispatchEvent(this, "PermissionDenied", component, functionName, permissionName);
    }

    /** Fires ErrorOccurred; with no handler for it, shows the error as a toast. */
    private void dispatchErrorOccurredEvent(Component component, String functionName, int errorNumber, String message) {
        if (!EventDispatcher.dispatchEvent(this, "ErrorOccurred", component, functionName, errorNumber, message)) {
            Toast.makeText(this, "Error " + errorNumber + ": " + message, Toast.LENGTH_LONG).show();
        }
    }

    /** Opens the screen of that name in this screen's package. */
    public void switchForm(String screenName) {
        Class<?> screen;
        try {
            screen = Class.forName(getClass().getPackage().getName() + "." + screenName);
        } catch (ClassNotFoundException e) {
            dispatchErrorOccurredEvent(this, "open another screen", ERROR_SCREEN_NOT_FOUND, "Screen not found: " + screenName);
            return;
        }
        startActivity(new Intent(this, screen));
    }

    /** The request code to start an activity with so that listener gets its result. */
    public int registerForActivityResult(ActivityResultListener listener) {
        int requestCode = resultListeners.size() + 1;
        resultListeners.put(requestCode, listener);
        return requestCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            listener.resultReturned(requestCode, resultCode, data);
        }
    }

    public void AccentColor(int argb) {
        accentColor = argb;
    }

    public void ActionBar(boolean shown) {
        actionBar = shown;
        showBar();
    }

    public void AlignHorizontal(int align) {
        alignHorizontal = align;
        align();
    }

    public void AlignVertical(int align) {
        alignVertical = align;
        align();
    }

    public void AppName(String name) {
        appName = name;
    }

    /** An image among the app's assets; an image that is not packaged leaves the background. */
    public void BackgroundImage(String asset) {
        // Only the app's assets are read here, while App Inventor's Form also loads a background
        // image from a file path or a URL.
        try (InputStream image = getAssets().open(asset)) {
            column.setBackground(new BitmapDrawable(getResources(), image));
        } catch (IOException notPackaged) {
            // keep the plain background
        }
    }

    public void PrimaryColor(int argb) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setBackgroundDrawable(new ColorDrawable(argb));
        }
    }

    /**
     * Only "portrait" and "landscape" are mapped here, and every other value, such as "sensor" or
     * "user", gives an unspecified orientation; App Inventor's Form maps those to their Android
     * orientations as well.
     */
    public void ScreenOrientation(String orientation) {
        setRequestedOrientation("portrait".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : "landscape".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void ShowAboutInMenu(boolean shown) {
        showAboutInMenu = shown;
    }

    /**
     * This stub only stores the flag, and nothing here reads it. In App Inventor the flag makes
     * lists show as JSON-style text rather than in the parenthesised form.
     */
    public void ShowListsAsJson(boolean json) {
        showListsAsJson = json;
    }

    public void ShowNavigationBar(boolean shown) {
        showNavigationBar = shown;
    }

    public void ShowOptionsMenu(boolean shown) {
        showOptionsMenu = shown;
    }

    /**
     * This stub only stores the value. App Inventor's Form uses it to choose between fixed and
     * responsive sizing of the screen.
     */
    public void Sizing(String sizing) {
        this.sizing = sizing;
    }

    public void StatusBarColor(int argb) {
        getWindow().setStatusBarColor(argb);
    }

    /**
     * This stub only stores the name. App Inventor's Form applies the chosen theme to the screen.
     */
    public void Theme(String theme) {
        this.theme = theme;
    }

    public void Title(String title) {
        setTitle(title);
    }

    public void TitleVisible(boolean visible) {
        titleVisible = visible;
        showBar();
    }

    private void align() {
        column.setGravity(AndroidViewComponent.horizontalGravity(alignHorizontal) | AndroidViewComponent.verticalGravity(alignVertical));
    }

    private void showBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null && actionBar && titleVisible) {
            bar.show();
        } else if (bar != null) {
            bar.hide();
        }
    }
}
