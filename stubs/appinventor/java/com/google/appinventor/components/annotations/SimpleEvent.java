// Stand-in for App Inventor's SimpleEvent annotation (not App Inventor itself): marks an event block.
package com.google.appinventor.components.annotations;

public @interface SimpleEvent {
    String description();
}
