/*
 * Keeps a full-screen loading overlay that is inflated once into the activity's content view and
 * left hidden, then shows, updates or hides it from any thread by running work through
 * runOnUiThread. showLoading posts showOverlay, which sets the message, toggles the progress line,
 * loads an animated drawable with Glide, sets the background and makes the overlay visible.
 * updateProgress, updateMessage and dismissOverlay post runnables from app.support that are built
 * with this overlay. The visible flag gates updates and dismissal. release detaches the view and
 * clears activity and overlayView, after which showLoading and dismissOverlay return early.
 */
package com.pelrorix.app;

import app.support.CaseRunnable;
import app.support.ProgressOverlayRunnable;
import app.support.ProgressTextRunnable;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ProgressOverlay {

    /**
     * Set to null by release; showLoading and dismissOverlay check it and do nothing afterwards.
     */
    public Activity activity;
    public View overlayView;
    public TextView messageView, progressView;
    public ImageView gifView;
    /**
     * Becomes true only when showOverlay runs on the UI thread, but showLoading and the update
     * methods read it on the caller's thread.
     */
    public boolean visible = false;

    public ProgressOverlay(Activity activity) {
        this.activity = activity;
        inflateOverlay();
    }

    /**
     * These public static methods take the overlay as an argument and forward to private members,
     * so code outside the class can reach those members.
     */
    public static void dispatchBlurredBackground(ProgressOverlay overlay, Bitmap bitmap) {
        overlay.setBlurredBackground(bitmap);
    }

    public static void dispatchProgressText(ProgressOverlay overlay, String percentText) {
        overlay.setProgressOnly(percentText);
    }

    public static void dispatchTranslucentColor(ProgressOverlay overlay) {
        overlay.applyTranslucentColor();
    }

    public static void dispatchHide(ProgressOverlay overlay) {
        overlay.hideViewNow();
    }

    public static void dispatchDarkColor(ProgressOverlay overlay) {
        overlay.applyDarkColor();
    }

    public static void dispatchMessageText(ProgressOverlay overlay, String message) {
        overlay.setMessageOnly(message);
    }

    private void inflateOverlay() {
        // Inflating with a null parent drops the root element's layout attributes; addView below
        // then attaches the view to the activity's content view.
        overlayView = activity.getLayoutInflater().inflate(R.layout.loading_overlay, null);
        gifView = overlayView.findViewById(R.id.loading_gif);
        messageView = overlayView.findViewById(R.id.loading_text);
        progressView = overlayView.findViewById(R.id.loading_progress_text);

        ViewGroup root = activity.findViewById(android.R.id.content);
        // Added as the last child, so it draws above the existing content; showOverlay also calls
        // bringToFront to cover any views added later.
        root.addView(overlayView);

        // Starts hidden, and in this class only showOverlay sets it to VISIBLE.
        overlayView.setVisibility(View.GONE);
    }

    private void blurActivityBackground() {
        try {
            View rootView = activity.findViewById(android.R.id.content);
            Bitmap screenshot = captureView(rootView);
            if (screenshot != null) {
                // 25 is the highest radius ScriptIntrinsicBlur accepts.
                Bitmap blurred = blurBitmap(screenshot, 25f);
                activity.runOnUiThread(new CaseRunnable(25, this, blurred));
            }
        } catch (Exception e) {
            // Any failure falls back to a plain background, including a view of zero size, which
            // makes Bitmap.createBitmap throw.
            applyFallbackBackground();
        }
    }
    private void applyFallbackBackground() {
        try {
            // runOnUiThread runs the runnable at once when it is called on the UI thread, so in
            // that case the catch can see errors from the runnable itself; from other threads it
            // only posts the runnable.
            activity.runOnUiThread(new ProgressOverlayRunnable(this, 1));
        } catch (Exception e) {
            activity.runOnUiThread(new ProgressOverlayRunnable(this, 2));
        }
    }

    private Bitmap captureView(View view) {
        // Draws the view at its current size into an ARGB_8888 bitmap at 4 bytes per pixel, e.g.
        // 1080 by 2340 takes about 10 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private Bitmap blurBitmap(Bitmap bitmap, float radius) {
        try {
            // On any exception the original, unblurred bitmap is returned, so the caller always
            // receives a bitmap.
            RenderScript rs = RenderScript.create(activity);

            Allocation input = Allocation.createFromBitmap(rs, bitmap);
            Allocation output = Allocation.createTyped(rs, input.getType());

            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setRadius(radius);
            blur.setInput(input);
            blur.forEach(output);

            // The result matches the input's size and config so that copyTo can fill it.
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            output.copyTo(result);

            rs.destroy();
            return result;
        } catch (Exception e) {
            return bitmap;
        }
    }

    private void hideViewNow() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        visible = false;
    }

    public void dismissOverlay() {
        // visible is cleared even when nothing can be hidden, so a later isVisible returns false.
        if (!visible || activity == null || overlayView == null) {
            visible = false;
            return;
        }

        // visible is not changed here, so it stays true until the posted runnable runs.
        activity.runOnUiThread(new ProgressOverlayRunnable(this, 0));
    }
    public void release() {
        // Removes a view from the hierarchy, so this must run on the UI thread.
        if (overlayView != null && overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        // After this, showLoading returns at once, and updates and a show still queued do nothing.
        overlayView = null;
        activity = null;
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public void showLoadingMessage(String message) {
        showLoading(message, false);
    }

    public void showSubmittingBid() {
        showLoading("Submitting Bid...", false);
    }

    public void showLoading(String message, boolean showProgressText) {
        // After release both fields are null and the call does nothing.
        if (activity == null || overlayView == null) return;

        // runOnUiThread keeps the order of calls, so the hide happens before the new show whether
        // each runs at once on the UI thread or is posted.
        if (visible) {
            dismissOverlay();
        }

        activity.runOnUiThread(() -> showOverlay(message, showProgressText));
    }
    private void showOverlay(String message, boolean showProgressText) {
        // Checked again because release may run between the post and the run.
        if (overlayView == null) return;
        if (messageView != null) {
            messageView.setText(message);
        }

        if (progressView != null) {
            progressView.setVisibility(showProgressText ? View.VISIBLE : View.GONE);
        }

        if (gifView != null) {
            // Glide ties the load to the activity's lifecycle, so the load stops when the activity
            // is destroyed.
            Glide.with(activity)
                    .load(R.drawable.loading_gif)
                    .into(gifView);
        }

        // This method always runs on the UI thread, so runOnUiThread inside
        // applyFallbackBackground runs the background runnable at once, before the overlay becomes
        // visible.
        applyFallbackBackground();

        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
            overlayView.bringToFront();
        }

        visible = true;
    }
    public void updateProgress(String percentText) {
        // Ignored while hidden, so a percentage sent before showOverlay has run on the UI thread
        // is dropped.
        if (!visible) return;

        activity.runOnUiThread(new ProgressTextRunnable(this, percentText, 0));
    }
    public void updateMessage(String message) {
        if (!visible) return;

        activity.runOnUiThread(new ProgressTextRunnable(this, message, 1));
    }
    private void setBlurredBackground(Bitmap blurredBitmap) {
        BitmapDrawable bgDrawable = new BitmapDrawable(activity.getResources(), blurredBitmap);
        overlayView.setBackground(bgDrawable);
    }
    /**
     * Both colour setters replace any bitmap background set by setBlurredBackground.
     */
    private void applyDarkColor() {
        overlayView.setBackgroundColor(Color.parseColor("#E7050000"));
    }
    private void applyTranslucentColor() {
        overlayView.setBackgroundColor(0xE0000000);
    }

    private void setMessageOnly(String message) {
        messageView.setText(message);
    }

    private void setProgressOnly(String percentText) {
        progressView.setText(percentText);
        // Shows the progress line even if showLoading hid it, so the first updateProgress makes it
        // visible.
        progressView.setVisibility(View.VISIBLE);
    }
}
