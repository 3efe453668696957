// Stand-in for Kawa's kawa.lib.misc (not Kawa itself): force and the symbol/string conversions.
package kawa.lib;

import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import kawa.lang.Promise;

public class misc {
    public static Object force(Object value) throws Throwable {
        return value instanceof Promise ? ((Promise) value).force() : value;
    }

    public static String symbol$To$String(Symbol symbol) {
        return symbol.getName();
    }

    public static SimpleSymbol string$To$Symbol(CharSequence name) {
        return (SimpleSymbol) Symbol.valueOf(name.toString());
    }
}
