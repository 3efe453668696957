/*
 * Turns the left and right inputs into the jodi list GameBetActivity bids on, or returns null to
 * refuse the entry. The constructor sets the fields the base class reads: a second-input rule,
 * input length 1 and the fixed session "CLOSE".
 */
package com.pelrorix.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Digit based jodi: a left digit bids on the ten jodis it starts, a right digit on the ten it
 * ends; with both, on all of those.
 */
public class DigitBaseJodiActivity extends GameBetActivity {

    public DigitBaseJodiActivity() {
        super("Digit Base Jodi", "Left digit");
        secondRule = "Right digit";
        inputLength = 1;
        fixedSession = "CLOSE";
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        boolean left = BetNumbers.isAnk(first), right = BetNumbers.isAnk(second);
        // Each input is empty or one digit, and at least one holds a digit.
        if ((!left && !first.isEmpty()) || (!right && !second.isEmpty()) || (!left && !right)) return null;
        List<String> out = new ArrayList<>();
        for (int d = 0; d <= 9; d++) {
            // String plus int concatenates, e.g. "3" + 7 gives "37"; on the right, 7 + "3" gives
            // "73".
            if (left) out.add(first + d);
            if (right && !out.contains(d + second)) out.add(d + second);
        }
        return out;
    }

    /** With a left digit, only a wrong right digit refuses the entry. */
    @Override
    protected boolean firstValid(String first) {
        return BetNumbers.isAnk(first);
    }
}
