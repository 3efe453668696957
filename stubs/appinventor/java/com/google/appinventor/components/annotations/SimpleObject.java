// Stand-in for App Inventor's SimpleObject annotation (not App Inventor itself): marks a component
// class; external = true for an extension.
package com.google.appinventor.components.annotations;

public @interface SimpleObject {
    boolean external();
}
