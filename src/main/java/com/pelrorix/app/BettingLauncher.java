/*
 * Maps a PanelType to its activity and starts it with the market_name and game_type extras that
 * the game screens read, with game_type always set to "main".
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a betting panel's screen for a main market.
 */
public final class BettingLauncher {

    private BettingLauncher() {
    }

    /** Starts the panel's screen with the market name and game type "main", as the panel list does. */
    public static void launch(Context context, BettingPanels.PanelType panelType, String marketName) {
        Class<?> screen;
        switch (panelType) {
            case ALL_IN_ONE:
                screen = AllInOneActivity.class;
                break;
            case JODI_DIGIT_BOX:
                screen = JodiDigitBoxActivity.class;
                break;
            case SINGLE_DIGIT_BOX:
                screen = SingleDigitBoxActivity.class;
                break;
            // SINGLE_PANA_BOX, and any other constant not listed above, falls to the default and
            // opens SinglePanaBoxActivity.
            default:
                screen = SinglePanaBoxActivity.class;
                break;
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra("market_name", marketName);
        intent.putExtra("game_type", "main");
        context.startActivity(intent);
    }
}
