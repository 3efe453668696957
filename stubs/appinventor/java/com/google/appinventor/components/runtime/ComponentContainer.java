// Stand-in for App Inventor's ComponentContainer (not App Inventor itself): the screen or
// arrangement a component is made in.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public interface ComponentContainer {
    Activity $context();

    Form $form();

    /** Puts a new visible component's view into this container. */
    void $add(AndroidViewComponent component);
}
