// Stand-in for App Inventor's ComponentCategory (not App Inventor itself): the designer palette
// group; the extensions here use only EXTENSION.
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
