/*
 * Holds only the PanelType enum, which BettingLauncher switches on to choose a screen; the private
 * constructor keeps the class from being instantiated.
 */
package com.pelrorix.app;

/**
 * The betting panels that can be opened directly, without going through a market's panel list.
 */
public final class BettingPanels {

    private BettingPanels() {
    }

    public enum PanelType {
        ALL_IN_ONE,
        JODI_DIGIT_BOX,
        SINGLE_DIGIT_BOX,
        SINGLE_PANA_BOX
    }
}
