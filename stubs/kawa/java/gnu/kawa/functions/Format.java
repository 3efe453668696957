// Stand-in for Kawa's gnu.kawa.functions.Format (not Kawa itself): Lisp-style formatting with the
// ~A directive only (the argument's display form).
package gnu.kawa.functions;

public class Format {
    public static String formatToString(int column, String format, Object... args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == '~' && i + 1 < format.length() && Character.toUpperCase(format.charAt(i + 1)) == 'A') {
                out.append(args[next++]);
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
