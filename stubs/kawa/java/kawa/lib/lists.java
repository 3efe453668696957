// Stand-in for Kawa's kawa.lib.lists (not Kawa itself): the list procedures the App Inventor screen
// calls.
package kawa.lib;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.ProcedureN;

public class lists {
    public static final ProcedureN car = new ProcedureN(args -> nth(args[0], 0));
    public static final ProcedureN cdr = new ProcedureN(args -> ((Pair) args[0]).getCdr());
    public static final ProcedureN cadr = new ProcedureN(args -> nth(args[0], 1));
    public static final ProcedureN caddr = new ProcedureN(args -> nth(args[0], 2));
    public static final ProcedureN cadddr = new ProcedureN(args -> nth(args[0], 3));

    public static Pair cons(Object car, Object cdr) {
        return Pair.make(car, cdr);
    }

    /** A new list with the items of list in reverse order. */
    public static LList reverse(Object list) {
        LList reversed = LList.Empty;
        for (Object rest = list; rest instanceof Pair; rest = ((Pair) rest).getCdr()) {
            reversed = cons(((Pair) rest).getCar(), reversed);
        }
        return reversed;
    }

    private static Object nth(Object list, int index) {
        for (int i = 0; i < index; i++) {
            list = ((Pair) list).getCdr();
        }
        return ((Pair) list).getCar();
    }
}
