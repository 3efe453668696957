// Stand-in for Kawa's gnu.mapping.Symbol (not Kawa itself): interned names, so one name always
// gives the same symbol object.
package gnu.mapping;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Symbol {
    private static final Map<String, SimpleSymbol> TABLE = new ConcurrentHashMap<>();

    private final String name;

    Symbol(String name) {
        this.name = name;
    }

    /** The symbol named name, made on first use. */
    public static Symbol valueOf(String name) {
        return TABLE.computeIfAbsent(name, SimpleSymbol::new);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
