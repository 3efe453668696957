// Stand-in for App Inventor's StopBlocksExecution (not App Inventor itself): thrown to end an event
// handler quietly.
package com.google.appinventor.components.runtime.errors;

public class StopBlocksExecution extends RuntimeException {
}
