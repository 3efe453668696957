/*
 * Holds one spotlight step as unchangeable data, with a mutable Builder whose setAnchor measures a
 * view that has been laid out.
 */
package app.support;

import android.graphics.PointF;
import android.view.View;

/**
 * One step of a SpotlightSequence: where to light (anchor, the centre of the target view in window
 * coordinates), the lit shape, the view shown over the dimmed screen, and an optional listener.
 */
public final class SpotlightTarget {
    public final PointF anchor;
    public final RoundedRectShape shape;
    /** Extra drawing around the shape; no caller sets one and the sequence draws only the shape. */
    public final Object effect;
    /**
     * Added over the dim layer while this step is shown and removed when the step ends.
     */
    public final View overlay;
    public final TargetListener listener;

    public SpotlightTarget(PointF anchor, RoundedRectShape shape, Object effect, View overlay, TargetListener listener) {
        this.anchor = anchor;
        this.shape = shape;
        this.effect = effect;
        this.overlay = overlay;
        this.listener = listener;
    }

    public static final class Builder {
        /**
         * Starts at (0, 0), so a builder that never calls setAnchor centres the hole on the
         * window's top-left corner.
         */
        public PointF anchor = new PointF();
        public RoundedRectShape shape;
        public Object effect;
        public View overlay;
        public TargetListener listener;

        /**
         * Anchors on the centre of the view as it is laid out now, so call it after layout.
         */
        public Builder setAnchor(View view) {
            int[] location = new int[2];
            // getLocationInWindow gives the view's top-left corner in window coordinates, the same
            // frame the decor-view container draws in.
            view.getLocationInWindow(location);
            // Half the size is added to the corner: a view at (100, 200) that is 80 by 40 gives an
            // anchor of (140, 220).
            anchor = new PointF(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
            return this;
        }
    }
}
