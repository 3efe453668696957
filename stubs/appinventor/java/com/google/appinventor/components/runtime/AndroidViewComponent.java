// Stand-in for App Inventor's AndroidViewComponent (not App Inventor itself): a component shown as
// an Android view inside its container, with the size, visibility, margin and padding properties
// the screen here sets. Sizes: -1 automatic, -2 fill parent (a share of the free space along its
// arrangement), -1000 - p for p percent of the screen, other values in dp. Margin and padding:
// "left,top,right,bottom" in dp.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class AndroidViewComponent implements Component {
    protected final ComponentContainer container;

    protected AndroidViewComponent(ComponentContainer container) {
        this.container = container;
    }

    public abstract View getView();

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return $form();
    }

    /** The screen's activity; with $form, what an arrangement gives as a ComponentContainer. */
    public Activity $context() {
        return container.$context();
    }

    public Form $form() {
        return container.$form();
    }

    public void Width(int width) {
        setSize(width, true);
    }

    public void Height(int height) {
        setSize(height, false);
    }

    public void Visible(boolean visible) {
        getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void HeihMargin(String sides) {
        int[] margin = sides(sides);
        layoutParams().setMargins(margin[0], margin[1], margin[2], margin[3]);
        getView().requestLayout();
    }

    public void HeihPadding(String sides) {
        int[] padding = sides(sides);
        getView().setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    /** Adds a child's view to a container's layout, sized to its content until set. */
    static void addTo(LinearLayout layout, AndroidViewComponent child) {
        layout.addView(child.getView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Gravity for App Inventor's AlignHorizontal: 1 left, 2 right, 3 center. */
    static int horizontalGravity(int align) {
        return align == 2 ? Gravity.END : align == 3 ? Gravity.CENTER_HORIZONTAL : Gravity.START;
    }

    /** Gravity for App Inventor's AlignVertical: 1 top, 2 center, 3 bottom. */
    static int verticalGravity(int align) {
        return align == 2 ? Gravity.CENTER_VERTICAL : align == 3 ? Gravity.BOTTOM : Gravity.TOP;
    }

    private LinearLayout.LayoutParams layoutParams() {
        return (LinearLayout.LayoutParams) getView().getLayoutParams();
    }

    /**
     * Fill parent along the direction of the arrangement that holds the component shares the free
     * space with the other fill-parent components there (size 0, weight 1); across it, it fills
     * the arrangement. Any size along that direction sets the weight.
     */
    private void setSize(int value, boolean width) {
        LinearLayout.LayoutParams params = layoutParams();
        boolean along = ((LinearLayout) getView().getParent()).getOrientation()
                == (width ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (along) {
            params.weight = value == -2 ? 1 : 0;
        }
        int size = along && value == -2 ? 0 : size(value, width);
        if (width) {
            params.width = size;
        } else {
            params.height = size;
        }
        getView().requestLayout();
    }

    private int size(int value, boolean width) {
        DisplayMetrics metrics = getView().getResources().getDisplayMetrics();
        if (value == -1) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (value == -2) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (value <= -1000) {
            return (width ? metrics.widthPixels : metrics.heightPixels) * (-1000 - value) / 100;
        }
        return Math.round(value * metrics.density);
    }

    private int[] sides(String sides) {
        String[] parts = sides.split(",");
        float density = getView().getResources().getDisplayMetrics().density;
        int[] values = new int[4];
        for (int i = 0; i < 4; i++) {
            values[i] = Math.round(Float.parseFloat(parts[i].trim()) * density);
        }
        return values;
    }
}
