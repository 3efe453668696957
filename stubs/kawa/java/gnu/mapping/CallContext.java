// Stand-in for Kawa's gnu.mapping.CallContext (not Kawa itself): the per-thread place where a
// module's matchN methods leave the checked arguments for the call, and where output goes.
package gnu.mapping;

import gnu.lists.Consumer;
import gnu.lists.VoidConsumer;

public class CallContext {
    private static final ThreadLocal<CallContext> CURRENT = ThreadLocal.withInitial(CallContext::new);

    public Consumer consumer = VoidConsumer.instance;
    public Object value1;
    public Object value2;
    public Object value3;
    public Object value4;
    public Procedure proc;
    public int pc;

    public static CallContext getInstance() {
        return CURRENT.get();
    }
}
