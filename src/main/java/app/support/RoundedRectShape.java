/*
 * Draws a rounded rectangle centred on a point, using a paint the caller chooses;
 * SpotlightSequence passes a clearing paint to cut the lit hole.
 */
package app.support;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The lit area of a spotlight: a rounded rectangle of the given size, centred on the target's
 * anchor. Sizes are in pixels.
 */
public final class RoundedRectShape {
    public final float height;
    public final float width;
    public final float cornerRadius;

    /** Height comes before width. */
    public RoundedRectShape(float height, float width, float cornerRadius) {
        this.height = height;
        this.width = width;
        this.cornerRadius = cornerRadius;
    }

    public void draw(Canvas canvas, PointF anchor, Paint paint) {
        // Half the size goes each way from the anchor: anchor (140, 220) with width 80 and height
        // 40 gives left 100, top 200, right 180 and bottom 240.
        RectF rect = new RectF(anchor.x - width / 2f, anchor.y - height / 2f,
                anchor.x + width / 2f, anchor.y + height / 2f);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
