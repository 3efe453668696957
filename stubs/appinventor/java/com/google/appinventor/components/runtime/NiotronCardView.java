// Stand-in for the NiotronCardView component the screen here uses (not its real code): an
// androidx CardView holding a vertical column of components.
package com.google.appinventor.components.runtime;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

public final class NiotronCardView extends AndroidViewComponent implements ComponentContainer {
    private final CardView card;
    private final LinearLayout column;

    public NiotronCardView(ComponentContainer container) {
        super(container);
        card = new CardView(container.$context());
        column = new LinearLayout(container.$context());
        column.setOrientation(LinearLayout.VERTICAL);
        card.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.$add(this);
    }

    @Override
    public View getView() {
        return card;
    }

    @Override
    public void $add(AndroidViewComponent component) {
        addTo(column, component);
    }

    public void AlignHorizontal(int align) {
        column.setGravity(horizontalGravity(align));
    }

    public void CompatPadding(boolean compatPadding) {
        card.setUseCompatPadding(compatPadding);
    }

    /** Corner radius in dp. */
    public void Radius(float radius) {
        card.setRadius(radius * card.getResources().getDisplayMetrics().density);
    }

    public void RippleColor(int argb) {
        card.setForeground(new RippleDrawable(ColorStateList.valueOf(argb), null, null));
    }
}
