// Stand-in for the Spacer component the screen here uses (not its real code): an empty view that
// takes up the size it is given.
package com.google.appinventor.components.runtime;

import android.view.View;

public final class Spacer extends AndroidViewComponent {
    private final View view;

    public Spacer(ComponentContainer container) {
        super(container);
        view = new View(container.$context());
        container.$add(this);
    }

    @Override
    public View getView() {
        return view;
    }
}
