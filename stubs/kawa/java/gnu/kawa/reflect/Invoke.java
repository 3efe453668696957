// Stand-in for Kawa's gnu.kawa.reflect.Invoke (not Kawa itself): make builds an object of a class
// given by name; invokeMethod calls a public method by name. Both pick the member by argument
// count and types through Java reflection.
package gnu.kawa.reflect;

import gnu.mapping.ProcedureN;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class Invoke {
    /** (make class-name arg...) */
    public static final ProcedureN make = new ProcedureN(args -> {
        Class<?> type = Class.forName(args[0].toString());
        Object[] values = Arrays.copyOfRange(args, 1, args.length);
        for (Constructor<?> constructor : type.getConstructors()) {
            if (fits(constructor.getParameterTypes(), values)) {
                try {
                    return constructor.newInstance(values);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + " has no constructor for " + values.length + " arguments");
    });

    public static Object invokeMethod(Object target, String name, Object[] args) throws Throwable {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && fits(method.getParameterTypes(), args)) {
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }

    private static boolean fits(Class<?>[] types, Object[] values) {
        if (types.length != values.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (values[i] != null && !types[i].isPrimitive() && !types[i].isInstance(values[i])) {
                return false;
            }
        }
        return true;
    }
}
