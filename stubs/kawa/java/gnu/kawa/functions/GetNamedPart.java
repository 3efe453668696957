// Stand-in for Kawa's gnu.kawa.functions.GetNamedPart (not Kawa itself): (obj:name) gives a
// procedure that calls obj's public method of that name.
package gnu.kawa.functions;

import gnu.kawa.reflect.Invoke;
import gnu.mapping.ProcedureN;

public class GetNamedPart {
    public static final ProcedureN getNamedPart = new ProcedureN(
            part -> new ProcedureN(args -> Invoke.invokeMethod(part[0], part[1].toString(), args)));
}
