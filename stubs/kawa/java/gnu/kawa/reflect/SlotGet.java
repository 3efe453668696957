// Stand-in for Kawa's gnu.kawa.reflect.SlotGet (not Kawa itself): (field obj name) reads obj's
// public field of that name.
package gnu.kawa.reflect;

import gnu.mapping.ProcedureN;

public class SlotGet {
    public static final ProcedureN field = new ProcedureN(
            args -> args[0].getClass().getField(args[1].toString()).get(args[0]));
}
