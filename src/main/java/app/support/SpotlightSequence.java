/*
 * A Builder collects the container, the targets, the colour and the fade time. start adds a
 * full-size DimView to the container, and show changes which target that view draws and hosts.
 * Only one target is active at a time: endCurrent always runs before the next target is set up, so
 * listeners get onEnded for the old target before onStarted for the new one.
 */
package app.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Dims a container (the window's decor view) and lights one target at a time through a hole of the
 * target's shape, with that target's overlay view on top. The dimmed layer takes every touch, so
 * only the overlay's own buttons respond while the sequence is shown.
 */
public final class SpotlightSequence {
    public final ViewGroup container;
    public final SpotlightTarget[] targets;
    public final long duration;
    /** Index of the target on screen; -1 before start and after finish. */
    public int currentIndex = -1;

    private final DimView dimView;

    private SpotlightSequence(Builder builder) {
        this.container = builder.container;
        // A null target list becomes an empty array, so show and endCurrent can index it without
        // null checks.
        this.targets = builder.targets != null ? builder.targets : new SpotlightTarget[0];
        this.duration = builder.duration;
        this.dimView = new DimView(builder.activity, builder.backgroundColor);
    }

    /** Adds the dimmed layer, fading it in over duration, and shows the first target. */
    public void start() {
        // MATCH_PARENT makes the dim layer cover the whole container, and that is how it catches
        // every touch.
        container.addView(dimView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Alpha is set to 0 first, so the fade starts from invisible instead of flashing in at
        // full strength.
        dimView.setAlpha(0f);
        dimView.animate().alpha(1f).setDuration(duration).start();
        // With an empty target list, show(0) returns at once and the screen is dimmed with no
        // hole.
        show(0);
    }

    /** Leaves the current target and shows the one at index; an index out of range does nothing. */
    public void show(int index) {
        if (index < 0 || index >= targets.length) return;
        // Showing the current index again ends it and starts it over: the overlay is removed and
        // added back, and the listener gets onEnded, then onStarted.
        endCurrent();
        currentIndex = index;
        SpotlightTarget target = targets[index];
        dimView.target = target;
        if (target.overlay != null) {
            dimView.addView(target.overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        dimView.invalidate();
        if (target.listener != null) target.listener.onStarted();
    }

    /** Leaves the current target and fades the dimmed layer out over duration, then removes it. */
    public void finish() {
        endCurrent();
        // Set to -1 so that a later show or finish finds no current target and does not end it
        // twice.
        currentIndex = -1;
        dimView.animate().alpha(0f).setDuration(duration)
                .withEndAction(() -> container.removeView(dimView)).start();
    }

    private void endCurrent() {
        if (currentIndex < 0 || currentIndex >= targets.length) return;
        SpotlightTarget target = targets[currentIndex];
        if (target.overlay != null) dimView.removeView(target.overlay);
        dimView.target = null;
        if (target.listener != null) target.listener.onEnded();
    }

    /** The dimmed layer: background colour with the current target's shape cleared out of it. */
    @SuppressLint("ViewConstructor")
    private static final class DimView extends FrameLayout {
        private final int backgroundColor;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        SpotlightTarget target;

        DimView(Context context, int backgroundColor) {
            super(context);
            this.backgroundColor = backgroundColor;
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // FrameLayout skips onDraw by default; without this call the dim colour and the hole
            // would never be drawn.
            setWillNotDraw(false);
            // Drawn into its own layer so that CLEAR leaves transparent pixels, not black ones.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Being clickable makes the layer consume touches, so views beneath it in the
            // container get none.
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The full colour is painted on every draw first, and then the shape is cleared out of
            // it, leaving a hole over the target.
            canvas.drawColor(backgroundColor);
            // A target with no shape or no anchor leaves the screen fully dimmed.
            if (target != null && target.shape != null && target.anchor != null) {
                target.shape.draw(canvas, target.anchor, clearPaint);
            }
        }
    }

    /**
     * The fields are public and only targets has a setter, so container, backgroundColor and
     * duration are assigned directly; an unset duration of 0 makes both fades immediate.
     */
    public static final class Builder {
        public final Activity activity;
        public SpotlightTarget[] targets;
        public int backgroundColor;
        public long duration;
        public ViewGroup container;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(SpotlightTarget[] targets) {
            this.targets = targets;
            return this;
        }

        /** container must be set before build. */
        public SpotlightSequence build() {
            return new SpotlightSequence(this);
        }
    }
}
