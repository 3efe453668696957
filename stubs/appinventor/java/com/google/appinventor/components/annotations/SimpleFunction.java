// Stand-in for App Inventor's SimpleFunction annotation (not App Inventor itself): marks a method
// block.
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {
}
