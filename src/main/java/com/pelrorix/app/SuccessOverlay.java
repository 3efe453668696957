/*
 * Keeps a full-screen success overlay that is inflated once into the activity's content view and
 * left hidden, and shows it with a message and an animated drawable. showSuccessIfIdle posts the
 * show to the UI thread only while nothing is visible, and showSuccess then schedules a follow-up
 * runnable after 3 seconds on a main-thread Handler. showSuccessThenNavigate also passes a
 * runnable to EdgeToEdgeHelper.runWhenReady and posts another one after 2.5 seconds. release
 * removes everything pending on the handler and clears the view and activity, so a show still
 * queued does nothing.
 */
package com.pelrorix.app;

import app.support.CaseTextRunnable;
import app.support.SuccessOverlayRunnable;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class SuccessOverlay {

    public Activity activity;
    public View overlayView;
    public TextView messageView;
    public ImageView gifView;
    public boolean visible = false;
    /**
     * Bound to the main looper, so delayed steps run on the UI thread whichever thread built the
     * overlay.
     */
    public final Handler handler;

    public SuccessOverlay(Activity activity) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        inflateOverlay();
    }

    public static void dispatchFinish(SuccessOverlay overlay) {
        overlay.finishActivity();
    }

    public static void dispatchShowSuccess(SuccessOverlay overlay, String message) {
        overlay.showSuccess(message);
    }

    public static void dispatchScheduledDismiss(SuccessOverlay overlay) {
        overlay.scheduleDismiss();
    }

    public static void dispatchHide(SuccessOverlay overlay) {
        overlay.hideView();
    }

    public static void dispatchNavigate(SuccessOverlay overlay) {
        overlay.navigateAfterSuccess();
    }

    private void inflateOverlay() {
        overlayView = activity.getLayoutInflater().inflate(R.layout.success_overlay, null);
        gifView = overlayView.findViewById(R.id.success_gif);
        messageView = overlayView.findViewById(R.id.success_text);

        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(overlayView);

        overlayView.setVisibility(View.GONE);
    }
    
    public void showBidSubmitted() {
        showSuccessIfIdle("Bid Submitted Successfully!");
    }

    public void showSuccessIfIdle(String message) {
        // Checked on the caller's thread; visible is set only later, when showSuccess runs on the
        // UI thread.
        if (visible) return;

        activity.runOnUiThread(new CaseTextRunnable(3, this, message));
    }

    public void showSuccessThenNavigate(String message) {
        showSuccessIfIdle(message);
        // Any exception from runWhenReady is swallowed, so the delayed runnable below is still
        // posted.
        try {
            EdgeToEdgeHelper.runWhenReady(activity, new SuccessOverlayRunnable(this, 0));
        } catch (Exception ignored) {}
        // 2500 ms is shorter than the 3000 ms that showSuccess uses, so when the show runs at once
        // this runnable runs first.
        handler.postDelayed(new SuccessOverlayRunnable(this, 1), 2500);
    }

    private void showSuccess(String message) {
        // A step still queued when release() ran finds no overlay and does nothing.
        if (overlayView == null) return;
        messageView.setText(message);

        // Glide ties the load to the activity's lifecycle.
        Glide.with(activity)
                .load(R.drawable.success_gif)
                .into(gifView);

        overlayView.setBackgroundColor(Color.parseColor("#E0000000"));
        overlayView.setVisibility(View.VISIBLE);
        // Set only here, on the UI thread, and cleared by hideView.
        visible = true;

        // Each show posts its own 3000 ms runnable; release removes any that are still pending.
        handler.postDelayed(new SuccessOverlayRunnable(this, 3), 3000);
    }

    private void scheduleDismiss() {
        // Goes through dismissIfShown, so nothing is posted when the overlay is already hidden.
        dismissIfShown();
    }

    private void hideView() {
        if (overlayView != null) overlayView.setVisibility(View.GONE);
        visible = false;
    }

    private void navigateAfterSuccess() {
        EdgeToEdgeHelper.navigate(activity);
    }

    private void finishActivity() {
        // Skips finish after release, when activity is null, or when the activity is already
        // finishing, so repeated calls do nothing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void dismissIfShown() {
        if (!visible) return;
        activity.runOnUiThread(new SuccessOverlayRunnable(this, 2));
    }

    public boolean isVisible() {
        return visible;
    }

    public void release() {
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the delayed steps posted by showSuccess and showSuccessThenNavigate.
            handler.removeCallbacksAndMessages(null);
        }
        if (overlayView != null && overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        overlayView = null;
        activity = null;
    }
}
