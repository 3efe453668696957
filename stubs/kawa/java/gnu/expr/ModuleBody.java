// Stand-in for Kawa's gnu.expr.ModuleBody (not Kawa itself): a module whose procedures are
// ModuleMethods numbered by selector. A call first goes to matchN, which checks the arguments and
// leaves them in the CallContext (0 = accepted), then to applyN with them. The defaults here
// accept any call the method's argument count allows and run it through applyN(ModuleMethod,
// Object[]); a module overrides the ones it handles.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

public abstract class ModuleBody {
    /** matchN result for an argument count the method does not take. */
    static final int MATCH_WRONG_COUNT = 0xfff10000;
    /** matchN result for a wrong argument type, or-ed with the argument's position. */
    static final int MATCH_WRONG_TYPE = 0xfff40000;

    public int match0(ModuleMethod method, CallContext context) {
        return accept(method, context, 0);
    }

    public int match1(ModuleMethod method, Object arg1, CallContext context) {
        context.value1 = arg1;
        return accept(method, context, 1);
    }

    public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context) {
        context.value1 = arg1;
        context.value2 = arg2;
        return accept(method, context, 2);
    }

    public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context) {
        context.value1 = arg1;
        context.value2 = arg2;
        context.value3 = arg3;
        context.value4 = arg4;
        return accept(method, context, 4);
    }

    public Object apply0(ModuleMethod method) throws Throwable {
        return applyN(method, new Object[0]);
    }

    public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
        return applyN(method, new Object[] {arg1});
    }

    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        return applyN(method, new Object[] {arg1, arg2});
    }

    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        return applyN(method, new Object[] {arg1, arg2, arg3, arg4});
    }

    public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
        throw new UnsupportedOperationException(method + " has no body for " + args.length + " arguments");
    }

    /** Ends a module run: puts the saved consumer back and rethrows what the run threw. */
    public static void runCleanup(CallContext context, Throwable error, Consumer saved) {
        // With no error, Kawa's version first runs the context until it is done, which this stub
        // skips. A checked error is wrapped in a plain RuntimeException here rather than in Kawa's
        // WrappedException.
        context.consumer = saved;
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error != null) {
            throw new RuntimeException(error);
        }
    }

    private static int accept(ModuleMethod method, CallContext context, int count) {
        if (!method.takes(count)) {
            return MATCH_WRONG_COUNT;
        }
        context.proc = method;
        context.pc = count;
        return 0;
    }
}
