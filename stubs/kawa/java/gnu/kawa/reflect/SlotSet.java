// Stand-in for Kawa's gnu.kawa.reflect.SlotSet (not Kawa itself): (set-field! obj name value)
// sets obj's public field of that name.
package gnu.kawa.reflect;

import gnu.mapping.ProcedureN;
import gnu.mapping.Values;

public class SlotSet {
    public static final ProcedureN set$Mnfield$Ex = new ProcedureN(args -> {
        args[0].getClass().getField(args[1].toString()).set(args[0], args[2]);
        return Values.empty;
    });
}
