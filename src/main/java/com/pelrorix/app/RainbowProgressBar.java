/*
 * Draws a horizontal bar whose left part is filled with a two-color linear gradient in proportion
 * to progress over max, with a flat-colored track to its right. All three constructors route
 * through loadAttributes, which creates both paints and lets XML attributes override the field
 * defaults. The setters update a field and call invalidate so onDraw runs again, and onDraw reads
 * the public fields at draw time. onMeasure sizes the view to the bar height plus vertical
 * padding.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A simple progress bar view that draws a horizontal gradient line based on progress.
 */
public class RainbowProgressBar extends View {

    public Paint progressPaint;
    public Paint backgroundPaint;

    /**
     * Only setProgress clamps this to 0..max; a value read from XML or assigned directly is stored
     * as is, and onDraw clamps the ratio instead.
     */
    public int progress = 0; // 0..max
    public int max = 100;

    public int startColor = Color.GREEN;
    public int endColor = Color.BLUE;

    public int backgroundColor = 0xFFE0E0E0;
    /**
     * Also sets the measured height; from XML it comes through getDimension, so dp values arrive
     * already converted to pixels.
     */
    public float barHeight = 6f; // in px
    public float cornerRadius = 0f; // in px

    public RainbowProgressBar(Context context) {
        super(context);
        loadAttributes(null);
    }

    public RainbowProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public RainbowProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (attrs != null) {
            // The TypedArray is recycled in the finally block, so it is released even if a read
            // throws.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RainbowProgressBar);
            try {
                progress = typedArray.getInt(R.styleable.RainbowProgressBar_rainbowProgress, 0);
                max = typedArray.getInt(R.styleable.RainbowProgressBar_rainbowMax, 100);
                startColor = typedArray.getColor(R.styleable.RainbowProgressBar_rainbowStartColor, Color.GREEN);
                endColor = typedArray.getColor(R.styleable.RainbowProgressBar_rainbowEndColor, Color.BLUE);
                backgroundColor = typedArray.getColor(R.styleable.RainbowProgressBar_rainbowBackgroundColor, 0xFFE0E0E0);
                barHeight = typedArray.getDimension(R.styleable.RainbowProgressBar_rainbowBarHeight, 6f);
                cornerRadius = typedArray.getDimension(R.styleable.RainbowProgressBar_rainbowCornerRadius, 0f);
            } finally {
                typedArray.recycle();
            }
        }

        // backgroundPaint takes backgroundColor only here, so assigning the field later does not
        // change the drawn track color.
        backgroundPaint.setColor(backgroundColor);
    }

    public void setProgress(int value) {
        // Clamped against the current max: with max 100, setProgress(150) stores 100 and
        // setProgress(-5) stores 0. A later setMax does not re-clamp progress.
        progress = Math.max(0, Math.min(value, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int value) {
        // Zero or negative input falls back to 100, so setMax(0) gives max 100.
        max = value > 0 ? value : 100;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = barHeight;
        float top = getPaddingTop();
        float left = getPaddingLeft();

        // Calculate progress width
        float progressRatio = 0f;
        if (max > 0) {
            // Example: progress 30 and max 120 give 0.25; with a content width of 400 px,
            // progressWidth is 100.
            progressRatio = (float) progress / (float) max;
        }
        // Keeps the fill inside the track when progress is outside 0..max, as it can be after XML
        // loading or setMax.
        progressRatio = Math.max(0f, Math.min(1f, progressRatio));

        float progressWidth = progressRatio * width;

        // Draw only background after progress if progress < 100%
        if (progressWidth < width) {
            // The track starts where the fill ends rather than under it, so the two rounded rects
            // sit side by side.
            float bgLeft = left + progressWidth;
            float bgRight = left + width;
            canvas.drawRoundRect(new RectF(bgLeft, top, bgRight, top + height), cornerRadius, cornerRadius, backgroundPaint);
        }

        // Draw progress (gradient)
        if (progressWidth > 0) {
            float right = left + progressWidth;
            RectF progressRect = new RectF(left, top, right, top + height);

            // The gradient spans only the filled width, so the whole start-to-end color range is
            // squeezed into the filled part; CLAMP holds the end colors beyond it.
            LinearGradient gradient = new LinearGradient(left, top, right, top, startColor, endColor, Shader.TileMode.CLAMP);
            progressPaint.setShader(gradient);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefer fixed height based on barHeight + padding
        int desiredHeight = (int) barHeight + getPaddingTop() + getPaddingBottom();
        // The height spec is ignored, and the width takes the spec's size in every mode; barHeight
        // is truncated, so 6.7 px plus padding of 4 and 4 gives 14.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, desiredHeight);
    }
}
