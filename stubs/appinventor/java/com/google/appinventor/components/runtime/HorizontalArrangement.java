// Stand-in for App Inventor's HorizontalArrangement (not App Inventor itself): a horizontal
// LinearLayout that holds other components.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.LinearLayout;

public final class HorizontalArrangement extends AndroidViewComponent implements ComponentContainer {
    private final LinearLayout layout;

    public HorizontalArrangement(ComponentContainer container) {
        super(container);
        layout = new LinearLayout(container.$context());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        container.$add(this);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void $add(AndroidViewComponent component) {
        addTo(layout, component);
    }

    public void AlignVertical(int align) {
        // Values outside 1 to 3 give top here, whereas App Inventor reports them as an error.
        layout.setGravity(verticalGravity(align));
    }

    public void BackgroundColor(int argb) {
        layout.setBackgroundColor(argb);
    }
}
