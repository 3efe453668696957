/*
 * Static helpers with no state of their own. apply installs an insets listener on the screen's
 * root view, and the wallet helpers read the balance from AppConfig. The delayed helpers post a
 * Runnable that checks isFinishing only when it is about to run. navigate reuses a home screen
 * already in the task rather than stacking a new one.
 */
package com.pelrorix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Locale;

/**
 * Window and screen helpers shared by the screens: drawing edge to edge, the wallet text, and the
 * way home after a finished action.
 */
public final class EdgeToEdgeHelper {

    /** How long after scheduleRefresh the refresh runs. */
    private static final long REFRESH_DELAY_MS = 1000L;
    /** How long runWhenReady lets the window show its content first. */
    private static final long SHOWN_DELAY_MS = 2000L;

    private EdgeToEdgeHelper() {
    }

    /**
     * Lets the window draw behind the status and navigation bars and pads the screen's root view
     * (the content view's first child) by the bars' insets on top of its own padding, so nothing
     * is hidden under them. Call after setContentView.
     */
    public static void apply(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content != null ? content.getChildAt(0) : null;
        if (root == null) return;
        // The root's own padding is captured once, before any insets arrive, so every pass adds
        // the bars to the original values. With top 8 and a 24 status bar, each pass gives 32, not
        // 56 on the second pass.
        final int left = root.getPaddingLeft();
        final int top = root.getPaddingTop();
        final int right = root.getPaddingRight();
        final int bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            // The insets are returned unchanged, so they still reach the root's children.
            return insets;
        });
        // Asks for an insets pass now, so a listener set after the window's first pass is called
        // without waiting for another change.
        ViewCompat.requestApplyInsets(root);
    }

    /** Same as apply. */
    public static void enableEdgeToEdge(Activity activity) {
        apply(activity);
    }

    /**
     * "₹" and the amount rounded to whole rupees (HALF_UP), e.g. "1234.6" gives "₹1235". Null,
     * blank, zero and negative amounts give "₹0". Text that is not a number throws
     * NumberFormatException.
     */
    public static String formatCurrency(String amount) {
        if (amount == null || amount.trim().isEmpty()) return "₹0";
        double value = Double.parseDouble(amount.trim());
        // This test also turns NaN, which parseDouble accepts from "NaN", into "₹0".
        if (!(value > 0)) return "₹0";
        // Locale.US keeps ASCII digits with no grouping, whatever the device locale.
        return "₹" + String.format(Locale.US, "%.0f", value);
    }

    /** Shows the wallet balance held in AppConfig in view; an unreadable balance shows "₹0". */
    public static void bindWalletText(TextView view, Activity activity) {
        if (view == null || activity == null) return;
        try {
            view.setText(formatCurrency(AppConfig.getInstance(activity).getWallet()));
        } catch (NumberFormatException e) {
            view.setText("₹0");
        }
    }

    /**
     * Runs refresh once on the main thread, REFRESH_DELAY_MS from now, unless the activity is
     * finishing by then. Used to show a balance that a request in flight updates.
     */
    public static void scheduleRefresh(Activity activity, Runnable refresh) {
        // A new Handler on the main looper, so this can be called from any thread; isFinishing is
        // checked when the delay ends, not now.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!activity.isFinishing()) refresh.run();
        }, REFRESH_DELAY_MS);
    }

    /**
     * Runs action on the main thread once what the window shows now has been on screen for
     * SHOWN_DELAY_MS (e.g. a success overlay), unless the activity is finishing by then.
     */
    public static void runWhenReady(Activity activity, Runnable action) {
        // Posted to the decor view, so the action runs on the UI thread.
        activity.getWindow().getDecorView().postDelayed(() -> {
            if (!activity.isFinishing()) action.run();
        }, SHOWN_DELAY_MS);
    }

    /**
     * Goes back to the home screen, closing every screen above it, and finishes activity.
     */
    public static void navigate(Activity activity) {
        // A null or already finishing activity is ignored, so a late second call starts nothing.
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(activity, HomeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, a HomeActivity already in the task is reused: the screens
        // above it close and it gets the intent in onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Also finishes the caller, in case no HomeActivity was below it for CLEAR_TOP to clear
        // it.
        activity.finish();
    }
}
