// Stand-in for App Inventor's Component (not App Inventor itself): a part of a screen that fires
// events through the screen it belongs to.
package com.google.appinventor.components.runtime;

public interface Component {
    HandlesEventDispatching getDispatchDelegate();
}
