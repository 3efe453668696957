// Stand-in for Kawa's gnu.mapping.Values (not Kawa itself): only the empty result and writing a
// result to a consumer.
package gnu.mapping;

import gnu.lists.Consumer;

public class Values {
    /** The result of a call that returns nothing. */
    public static final Values empty = new Values();

    private Values() {
    }

    public static void writeValues(Object value, Consumer out) {
        if (value != empty) {
            out.writeObject(value);
        }
    }
}
