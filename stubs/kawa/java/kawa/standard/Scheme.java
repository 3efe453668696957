// Stand-in for Kawa's kawa.standard.Scheme (not Kawa itself): the Scheme language with apply and
// the procedure call.
package kawa.standard;

import gnu.expr.Language;
import gnu.lists.LList;
import gnu.mapping.Procedure;
import gnu.mapping.ProcedureN;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Scheme extends Language {
    private static final Scheme instance = new Scheme();

    /** (apply proc arg... list): calls proc with the args, then the items of the final list. */
    public static final ProcedureN apply = new ProcedureN(args -> {
        List<Object> spread = new ArrayList<>(Arrays.asList(args).subList(1, args.length - 1));
        spread.addAll(Arrays.asList(((LList) args[args.length - 1]).toArray()));
        return ((Procedure) args[0]).applyN(spread.toArray());
    });

    /** (proc arg...): calls its first argument with the rest. */
    public static final ProcedureN applyToArgs = new ProcedureN(
            args -> ((Procedure) args[0]).applyN(Arrays.copyOfRange(args, 1, args.length)));

    public static Scheme getInstance() {
        return instance;
    }
}
