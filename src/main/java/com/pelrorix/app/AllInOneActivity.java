/*
 * A bet screen that takes one number of any of the three shapes and bets on that number alone.
 */
package com.pelrorix.app;

import java.util.Collections;
import java.util.List;

/** All in one: any single bid, told by its shape: an ank (1 digit), a jodi (2) or a pana (3). */
public class AllInOneActivity extends GameBetActivity {

    public AllInOneActivity() {
        super("All In One", "Ank, jodi or pana");
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        // Only the first field is checked and bet; the second is ignored, and the method returns
        // null when the first fits none of the three shapes.
        boolean valid = BetNumbers.isAnk(first) || BetNumbers.isJodi(first) || BetNumbers.isPana(first);
        return valid ? Collections.singletonList(first) : null;
    }
}
