/*
 * Builds crossing bets: every ordered pair of the distinct digits typed, each digit also paired
 * with itself, so n digits give n×n jodis (123 gives 9). When distinctDigits gives null,
 * numbersFor returns null.
 */
package com.pelrorix.app;

import java.util.ArrayList;
import java.util.List;

/** Crossing: the digits entered are crossed with each other into jodis (12 gives 11, 12, 21, 22). */
public class CrossingActivity extends GameBetActivity {

    public CrossingActivity() {
        super("Crossing", "Digits to cross, e.g. 123");
        inputLength = 10;
        fixedSession = "CLOSE";
    }

    @Override
    protected List<String> numbersFor(String first, String second) {
        List<Character> digits = BetNumbers.distinctDigits(first);
        if (digits == null) return null;
        List<String> out = new ArrayList<>();
        for (char a : digits)
            for (char b : digits) out.add("" + a + b);
        return out;
    }
}
