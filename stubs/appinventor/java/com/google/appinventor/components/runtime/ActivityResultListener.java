// Stand-in for App Inventor's ActivityResultListener (not App Inventor itself): gets the result of
// an activity a component started through Form.registerForActivityResult.
package com.google.appinventor.components.runtime;

import android.content.Intent;

public interface ActivityResultListener {
    void resultReturned(int requestCode, int resultCode, Intent data);
}
