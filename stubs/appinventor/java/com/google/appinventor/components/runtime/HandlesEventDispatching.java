// Stand-in for App Inventor's HandlesEventDispatching (not App Inventor itself): the screen that
// runs the event handlers of its components.
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
    /** Runs the handler of componentName's eventName if component is that component; true if run. */
    boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

    /** Runs a handler written for every component of component's kind. */
    void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args);
}
