// Stand-in for App Inventor's YailRuntimeError (not App Inventor itself): an error in a screen's
// blocks, with the kind of error shown as the alert title.
package com.google.appinventor.components.runtime.errors;

public class YailRuntimeError extends RuntimeException {
    private final String errorType;

    public YailRuntimeError(String message, String errorType) {
        super(message);
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
