// Stand-in for App Inventor's AppInventorCompatActivity (not App Inventor itself): the AppCompat
// activity under every screen, with the app-wide classic (pre-theme) look switch that screens set.
package com.google.appinventor.components.runtime;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AppInventorCompatActivity extends AppCompatActivity {
    private static boolean classicMode;

    /**
     * Only stores the flag, which nothing here reads, unlike App Inventor.
     */
    public static void setClassicModeFromYail(boolean classic) {
        classicMode = classic;
    }
}
