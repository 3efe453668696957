// Stand-in for App Inventor's DesignerComponent annotation (not App Inventor itself): how an
// extension shows in the App Inventor designer. Only the elements the extensions here use.
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

public @interface DesignerComponent {
    int version();

    ComponentCategory category();

    boolean nonVisible();

    String iconName();

    String description();
}
