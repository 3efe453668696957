// Stand-in for App Inventor's RetValManager (not App Inventor itself): App Inventor hands errors to
// its live-testing companion here; the stand-in has no companion and logs them.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {
    public static void sendError(String message) {
        Log.e("RetValManager", String.valueOf(message));
    }
}
