// Stand-in for App Inventor's com.google.youngandroid.runtime (not App Inventor itself): the
// members a compiled App Inventor screen calls to reach the current screen (*this-form*), its
// components (by name, in the screen's form$Mnenvironment) and its globals (in its
// global$Mnvar$Mnenvironment), to set and read component properties, to call component methods
// and to call the blocks' primitives with their arguments coerced to the block's types. There is
// no live-testing companion, so *this-is-the-repl* stays false.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import kawa.standard.Scheme;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;

public class runtime extends ModuleBody implements Runnable {
    public static final runtime $instance = new runtime();
    public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    public static Object $Stthis$Mnform$St;
    public static Object $Stthe$Mnnull$Mnvalue$St;
    public static final ModuleMethod yail$Mnequal$Qu = new ModuleMethod($instance, 1, Symbol.valueOf("yail-equal?"), 8194);
    public static final ModuleMethod open$Mnanother$Mnscreen = new ModuleMethod($instance, 2, Symbol.valueOf("open-another-screen"), 4097);
    public static final ModuleMethod get$Mnproperty = new ModuleMethod($instance, 3, Symbol.valueOf("get-property"), 8194);

    @Override
    public void run() {
        $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
        $Stthe$Mnnull$Mnvalue$St = null;
    }

    public static void setThisForm() {
        $Stthis$Mnform$St = Form.getActiveForm();
    }

    public static void initRuntime() {
        setThisForm();
    }

    @Override
    public Object apply1(ModuleMethod method, Object arg) throws Throwable {
        if (method.selector == 2) {
            ((Form) $Stthis$Mnform$St).switchForm(arg.toString());
            return Values.empty;
        }
        return super.apply1(method, arg);
    }

    @Override
    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        switch (method.selector) {
            case 1:
                // Only two Number objects are compared by value here. App Inventor's yail-equal?
                // also turns numeric text into numbers, so "1" equals 1 there but not here.
                return arg1 instanceof Number && arg2 instanceof Number
                        ? ((Number) arg1).doubleValue() == ((Number) arg2).doubleValue()
                        : IsEqual.apply(arg1, arg2);
            case 3:
                Object component = lookupComponent(arg1);
                return invoke(component, method(component, arg2.toString(), 0));
            default:
                return super.apply2(method, arg1, arg2);
        }
    }

    public static Object setAndCoerceProperty$Ex(Object component, Symbol property, Object value, Symbol type) throws Throwable {
        Object target = lookupComponent(component);
        invoke(target, method(target, property.getName(), 1), coerce(value, type));
        return Values.empty;
    }

    public static Object callComponentMethod(Symbol component, Symbol name, LList args, LList types) throws Throwable {
        Object target = lookupComponent(component);
        Object[] values = coerce(args, types);
        Method method = method(target, name.getName(), values.length);
        Object result = invoke(target, method, values);
        return method.getReturnType() == void.class ? Values.empty : result;
    }

    public static Object callYailPrimitive(Object primitive, LList args, Object types, String name) throws Throwable {
        return ((Procedure) primitive).applyN(coerce(args, (LList) types));
    }

    public static Object lookupGlobalVarInCurrentFormEnvironment(Symbol name, Object otherwise) throws Throwable {
        Environment globals = environment("global$Mnvar$Mnenvironment");
        return globals.isBound(name) ? globals.get(name) : otherwise;
    }

    public static Object addGlobalVarToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
        environment("global$Mnvar$Mnenvironment").put(name, value);
        return Values.empty;
    }

    public static Object addToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
        environment("form$Mnenvironment").put(name, value);
        return Values.empty;
    }

    /** Makes a component at once (the companion's way), binds it and sets its properties. */
    public static Object addComponentWithinRepl(Symbol container, Object type, Symbol name, Object properties) throws Throwable {
        Object component = Invoke.make.apply2(type, lookupComponent(container));
        SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, name, component);
        addToCurrentFormEnvironment(name, component);
        if (properties != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(properties);
        }
        return Values.empty;
    }

    private static Environment environment(String field) throws Throwable {
        return (Environment) SlotGet.field.apply2($Stthis$Mnform$St, field);
    }

    private static Object lookupComponent(Object component) throws Throwable {
        if (!(component instanceof Symbol)) {
            return component;
        }
        Environment components = environment("form$Mnenvironment");
        if (!components.isBound((Symbol) component)) {
            throw new YailRuntimeError("Component does not exist: " + component, "Error");
        }
        return components.get((Symbol) component);
    }

    /** A block argument as the block's type: text, number, boolean, InstantInTime or any. */
    private static Object coerce(Object value, Symbol type) {
        // A value that cannot take the type throws NumberFormatException or ClassCastException
        // here. App Inventor's runtime turns a failed coercion into a runtime error about bad
        // arguments to the block.
        switch (type.getName()) {
            case "text":
                return String.valueOf(value);
            case "number":
                return value instanceof Number ? value : Double.valueOf(value.toString());
            case "boolean":
                return (Boolean) value;
            case "InstantInTime":
                return (Calendar) value;
            default:
                return value;
        }
    }

    private static Object[] coerce(LList args, LList types) {
        Object[] values = args.toArray();
        Object[] typeArray = types.toArray();
        for (int i = 0; i < values.length; i++) {
            values[i] = coerce(values[i], (Symbol) typeArray[i]);
        }
        return values;
    }

    private static Method method(Object target, String name, int argCount) throws NoSuchMethodException {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new NoSuchMethodException(target.getClass().getSimpleName() + "." + name + " with " + argCount + " arguments");
    }

    /** Calls method with the values turned into its parameter types. */
    private static Object invoke(Object target, Method method, Object... values) throws Throwable {
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            Class<?> type = types[i];
            args[i] = type == int.class ? ((Number) value).intValue()
                    : type == float.class ? ((Number) value).floatValue()
                    : type == double.class ? ((Number) value).doubleValue()
                    : type == long.class ? ((Number) value).longValue()
                    : type == String.class ? value.toString()
                    : value;
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
