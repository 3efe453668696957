// Stand-in for Kawa's gnu.expr.ModuleMethod (not Kawa itself): procedure number `selector` of a
// ModuleBody. numArgs packs the argument count as max * 4096 + min, max -1 for any number.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

import java.util.HashMap;
import java.util.Map;

public class ModuleMethod extends Procedure {
    public final ModuleBody module;
    public final int selector;
    private final Object name;
    private final int numArgs;
    private final Map<String, Object> properties = new HashMap<>();

    public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
        this.module = module;
        this.selector = selector;
        this.name = name;
        this.numArgs = numArgs;
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    boolean takes(int count) {
        int min = numArgs & 0xfff;
        int max = numArgs >> 12;
        return count >= min && (max < 0 || count <= max);
    }

    @Override
    public Object apply0() throws Throwable {
        check(module.match0(this, CallContext.getInstance()));
        return module.apply0(this);
    }

    @Override
    public Object apply1(Object arg1) throws Throwable {
        CallContext context = CallContext.getInstance();
        check(module.match1(this, arg1, context), arg1);
        return module.apply1(this, context.value1);
    }

    @Override
    public Object apply2(Object arg1, Object arg2) throws Throwable {
        CallContext context = CallContext.getInstance();
        check(module.match2(this, arg1, arg2, context), arg1, arg2);
        return module.apply2(this, context.value1, context.value2);
    }

    @Override
    public Object applyN(Object[] args) throws Throwable {
        switch (args.length) {
            case 0:
                return apply0();
            case 1:
                return apply1(args[0]);
            case 2:
                return apply2(args[0], args[1]);
            case 4: {
                CallContext context = CallContext.getInstance();
                check(module.match4(this, args[0], args[1], args[2], args[3], context), args);
                return module.apply4(this, context.value1, context.value2, context.value3, context.value4);
            }
            default:
                // For three arguments, or five and more, no match method of the module runs, so
                // only the count is checked. Kawa's ModuleMethod lets the module check every call.
                if (!takes(args.length)) {
                    check(ModuleBody.MATCH_WRONG_COUNT, args);
                }
                return module.applyN(this, args);
        }
    }

    private void check(int match, Object... args) {
        if (match == 0) {
            return;
        }
        if ((match & 0xffff0000) == ModuleBody.MATCH_WRONG_TYPE) {
            int position = match & 0xffff;
            throw new WrongType(null, toString(), position, args[position - 1]);
        }
        // Kawa reports a wrong argument count with its WrongArguments exception rather than a
        // plain IllegalArgumentException.
        throw new IllegalArgumentException("wrong number of arguments (" + args.length + ") to " + this);
    }

    @Override
    public String toString() {
        return name == null ? "lambda#" + selector : name.toString();
    }
}
