// Stand-in for Kawa's gnu.mapping.SimpleSymbol (not Kawa itself): a symbol with no namespace.
package gnu.mapping;

public class SimpleSymbol extends Symbol {
    SimpleSymbol(String name) {
        super(name);
    }
}
