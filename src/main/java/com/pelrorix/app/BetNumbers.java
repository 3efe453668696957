/*
 * Stateless string helpers that check and generate bid numbers. The generators rest on allPanas,
 * which lists every pana once, and on cut, which maps a digit to the one five away. Families and
 * sangams are built by combining these, with LinkedHashSet removing duplicates while keeping
 * first-seen order. No state is shared, so screens may call any method in any order.
 */
package com.pelrorix.app;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The bid numbers of the game screens: ank (one digit), jodi (two digits) and pana (three digits
 * in ascending order, 0 counting as 10, e.g. 128, 190, 550, 000), and the sets some games build
 * from one entry.
 */
public final class BetNumbers {

    private BetNumbers() {
    }

    public static boolean isAnk(String s) {
        // String.matches needs the whole string to match, so "12" or " 1" fail here.
        return s != null && s.matches("\\d");
    }

    public static boolean isJodi(String s) {
        return s != null && s.matches("\\d{2}");
    }

    /** Rank of a digit in pana order: 1..9, then 0 as 10. */
    private static int rank(char d) {
        // With 0 ranked 10, "190" passes (1 ≤ 9 ≤ 10) while "019" fails (10 > 1).
        return d == '0' ? 10 : d - '0';
    }

    public static boolean isPana(String s) {
        return s != null && s.matches("\\d{3}")
                && rank(s.charAt(0)) <= rank(s.charAt(1)) && rank(s.charAt(1)) <= rank(s.charAt(2));
    }

    /** "SP", "DP" or "TP" for a pana with three, two or one distinct digits; null for no pana. */
    public static String panaKind(String s) {
        if (!isPana(s)) return null;
        // Counts distinct characters: 128 gives 3 (SP), 550 gives 2 (DP) and 000 gives 1 (TP).
        long distinct = s.chars().distinct().count();
        return distinct == 3 ? "SP" : distinct == 2 ? "DP" : "TP";
    }

    /** The three digits put in pana order, e.g. "821" gives "128" and "009" gives "900". */
    public static String toPana(char a, char b, char c) {
        char[] d = {a, b, c};
        java.util.Arrays.sort(d);
        // Plain sorting puts 0 first; in pana order it comes last.
        StringBuilder sb = new StringBuilder();
        // Nonzero digits keep their sorted order and every 0 is moved to the end. Sorted 0,0,9
        // appends "9", then the loop below pads it to "900".
        for (char x : d) if (x != '0') sb.append(x);
        while (sb.length() < 3) sb.append('0');
        return sb.toString();
    }

    /** Every pana, SP, DP and TP (220), in ascending pana order. */
    public static List<String> allPanas() {
        List<String> out = new ArrayList<>();
        String order = "1234567890";
        // Taking i ≤ j ≤ k over the string 1234567890 yields exactly ascending pana order.
        // Choosing 3 of 10 digits with repetition gives C(12,3) = 220 entries.
        for (int i = 0; i < 10; i++)
            for (int j = i; j < 10; j++)
                for (int k = j; k < 10; k++)
                    out.add("" + order.charAt(i) + order.charAt(j) + order.charAt(k));
        return out;
    }

    /** The "cut" of a digit: the digit 5 away, 1 and 6, 2 and 7 ... 0 and 5. */
    public static char cut(char d) {
        // (d + 5) mod 10 keeps the result a digit and makes cut its own inverse: 7 gives 12 mod 10
        // = 2, and 2 gives 7.
        return (char) ('0' + (d - '0' + 5) % 10);
    }

    /** Jodi family: the jodi with either or both digits cut, and those reversed (up to 8). */
    public static List<String> jodiFamily(String jodi) {
        Set<String> out = new LinkedHashSet<>();
        // Only the first two characters are read, and a shorter string throws
        // StringIndexOutOfBoundsException.
        char a = jodi.charAt(0), b = jodi.charAt(1);
        // Four digit pairs, each in two orders: 12 gives 12, 21, 17, 71, 62, 26, 67, 76. Repeats
        // collapse, so 11 gives only 11, 16, 61, 66.
        for (char x : new char[]{a, cut(a)})
            for (char y : new char[]{b, cut(b)}) {
                out.add("" + x + y);
                out.add("" + y + x);
            }
        return new ArrayList<>(out);
    }

    /** Panel family: the pana with any of its digits cut, each put in pana order (up to 8). */
    public static List<String> panaFamily(String pana) {
        Set<String> out = new LinkedHashSet<>();
        // Each of the 8 masks picks which positions to cut, with bit 0 as the first digit. toPana
        // re-sorts every result into a valid pana; for example, 128 with only its first digit cut
        // is 628, stored as 268.
        for (int mask = 0; mask < 8; mask++) {
            // A fresh copy for each mask, since the loop below overwrites the cut positions.
            char[] d = pana.toCharArray();
            for (int i = 0; i < 3; i++) if ((mask & (1 << i)) != 0) d[i] = cut(d[i]);
            out.add(toPana(d[0], d[1], d[2]));
        }
        return new ArrayList<>(out);
    }

    /** Every pana holding the given digits (a repeated digit must appear as often). */
    public static List<String> panasHolding(String digits) {
        List<String> out = new ArrayList<>();
        for (String pana : allPanas()) {
            StringBuilder rest = new StringBuilder(pana);
            boolean all = true;
            for (char d : digits.toCharArray()) {
                // Each matched digit is deleted from the remaining copy, so "55" matches 550 but
                // not 500. Empty digits match all 220 panas.
                int at = rest.indexOf(String.valueOf(d));
                if (at < 0) { all = false; break; }
                rest.deleteCharAt(at);
            }
            if (all) out.add(pana);
        }
        return out;
    }

    /** The distinct digits of s in the order entered, or null when s is empty or holds a non-digit. */
    public static List<Character> distinctDigits(String s) {
        // The + in the pattern requires at least one digit, so "" is refused as well as null.
        if (s == null || !s.matches("\\d+")) return null;
        Set<Character> out = new LinkedHashSet<>();
        for (char c : s.toCharArray()) out.add(c);
        return new ArrayList<>(out);
    }

    /**
     * Every pana of the given kind ("SP", "DP" or "TP") made only of the digits entered, each
     * usable more than once (box and motor games: 1234 gives SP 123, 124, 134, 234); null when
     * digits is empty or holds a non-digit.
     */
    public static List<String> panasOf(String kind, String digits) {
        List<Character> set = distinctDigits(digits);
        if (set == null) return null;
        List<String> out = new ArrayList<>();
        for (String pana : allPanas())
            if (kind.equals(panaKind(pana)) && pana.chars().allMatch(c -> set.contains((char) c))) out.add(pana);
        return out;
    }

    /**
     * Sangam bids: the open part and the close part (an ank or a pana each) joined by a dash, as
     * 123-456 (full), 6-456 (open ank, close pana) or 123-6 (open pana, close ank). With family,
     * every part stands for its family: an ank with its cut, a pana with its panaFamily.
     */
    public static List<String> sangams(String open, String close, boolean family) {
        List<String> out = new ArrayList<>();
        // Without family each side is a one-element list, giving the single bid open-close. With
        // family it is the cross product, open entries outermost; 1-128 gives 2 × 8 = 16 bids.
        for (String o : family ? partFamily(open) : java.util.Collections.singletonList(open))
            for (String c : family ? partFamily(close) : java.util.Collections.singletonList(close))
                out.add(o + "-" + c);
        return out;
    }

    private static List<String> partFamily(String part) {
        // Anything that is not a single digit is treated as a pana, so callers must pass a valid
        // ank or pana.
        return isAnk(part) ? java.util.Arrays.asList(part, String.valueOf(cut(part.charAt(0)))) : panaFamily(part);
    }
}
