// Stand-in for App Inventor's ReplForm (not App Inventor itself): the screen of App Inventor's
// live-testing companion. The stand-in has no companion; components test for this class.
package com.google.appinventor.components.runtime;

public abstract class ReplForm extends Form {
}
