// Stand-in for Kawa's gnu.mapping.WrongType (not Kawa itself): an argument of the wrong type.
package gnu.mapping;

public class WrongType extends RuntimeException {
    public WrongType(Throwable cause, String procedure, int argument, Object value) {
        super("argument " + argument + " to " + procedure + " has the wrong type: "
                + (value == null ? "null" : value.getClass().getName()), cause);
    }
}
