// Stand-in for App Inventor's AndroidNonvisibleComponent (not App Inventor itself): a component
// with no view, such as a clock or an extension.
package com.google.appinventor.components.runtime;

public abstract class AndroidNonvisibleComponent implements Component {
    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return form;
    }
}
