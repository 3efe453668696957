/*
 * Routes Kawa procedure calls for the Screen1 form to their bodies, keyed by each ModuleMethod's
 * selector number. For each argument count a matchN method checks the arguments, stores them and
 * the method in the CallContext, and returns 0 or a negative code for the first bad argument; the
 * applyN method with the same count then runs the body for that selector. Many bodies forward to
 * instance methods of the screen field, such as environment helpers, event dispatch and event
 * handlers. Others are inlined and use static component, property and symbol fields of Screen1
 * through the App Inventor runtime: they set designer properties, read a stored configuration
 * dictionary, build and post a form-encoded web request, and pick one field out of a decoded JSON
 * response. The screen field must be set before any selector that forwards to it is called.
 */
package com.cynetro.matkaniotron.HR_Matka;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;
import com.google.youngandroid.runtime;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.mapping.CallContext;
import gnu.mapping.ProcedureN;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * Dispatcher for every compiled procedure of the form. Each ModuleMethod carries a selector
 * number, and every applyN/matchN pair switches on that number. Any selector a method does not
 * handle goes to the ModuleBody superclass, which reports it as an unknown procedure for that
 * argument count. The match and apply methods for one arity must agree on which selectors they
 * accept. If a selector appears in match2 but not in apply2, the call would pass matching and then
 * fail in the superclass apply.
 */
public class Screen1$frame extends ModuleBody {
  /**
   * Form instance that the forwarding cases call into, for example addToComponents, dispatchEvent
   * and the event-handler methods. Inlined bodies do not use it; they read static fields such as
   * Screen1.screenInstance and the component references. If it is left null, every forwarding
   * selector throws a NullPointerException when applied.
   */
  public Screen1 screen;

  /**
   * Runs four-argument procedures after match4 has accepted them. Selectors 11, 16 and 17 are
   * runtime helpers on the form. Selectors 50 and 155 are event handlers that receive the four
   * event parameters unchanged. The value returned becomes the Scheme result: Values.empty for
   * helpers with no result, a Boolean for dispatchEvent, and whatever the handler returns for
   * events.
   */
  @Override // gnu.expr.ModuleBody
  public Object apply4(ModuleMethod moduleMethod, Object obj, Object obj2, Object obj3, Object obj4) throws Throwable {
        // Every branch returns, so no case falls through into the next; a new case must also end
        // in a return.
        switch (moduleMethod.selector) {
            // Registers a component with the form; all four values are passed on without type
            // checks, matching match4, which accepts anything for this selector.
            case 11:
                this.screen.addToComponents(obj, obj2, obj3, obj4);
                return Values.empty;
            // Selector 16 casts each argument to the Java type that dispatchEvent declares. The
            // casts normally succeed because match4 has already checked the same types. The catch
            // blocks turn a ClassCastException into a Kawa WrongType that names the Scheme
            // procedure and the 1-based argument position. That covers a caller that skips match4.
            case 16: {
                Screen1 screen1 = this.screen;
                Component component;
                try {
                    component = (Component) obj;
                } catch (ClassCastException e) {
                    // The argument index passed here (1 to 4) is the same index that match4
                    // encodes in its negative return code for the same argument.
                    throw new WrongType(e, "dispatchEvent", 1, obj);
                }
                String str;
                try {
                    str = (String) obj2;
                } catch (ClassCastException e2) {
                    throw new WrongType(e2, "dispatchEvent", 2, obj2);
                }
                String str2;
                try {
                    str2 = (String) obj3;
                } catch (ClassCastException e3) {
                    throw new WrongType(e3, "dispatchEvent", 3, obj3);
                }
                Object[] objArr;
                try {
                    objArr = (Object[]) obj4;
                } catch (ClassCastException e4) {
                    throw new WrongType(e4, "dispatchEvent", 4, obj4);
                }
                // Converts the primitive boolean from dispatchEvent into the shared Boolean
                // constants so Scheme code sees #t or #f rather than a fresh object.
                if (screen1.dispatchEvent(component, str, str2, objArr)) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
            // Selector 17 forwards a generic event. Argument 1 must be a Component and argument 2
            // a String. Argument 3 is not type-checked but turned into a boolean by Scheme truth
            // rules. Argument 4 must be an Object[].
            case 17: {
                Screen1 screen12 = this.screen;
                Component component2;
                try {
                    component2 = (Component) obj;
                } catch (ClassCastException e7) {
                    throw new WrongType(e7, "dispatchGenericEvent", 1, obj);
                }
                String str4;
                try {
                    str4 = (String) obj2;
                } catch (ClassCastException e6) {
                    throw new WrongType(e6, "dispatchGenericEvent", 2, obj2);
                }
                // Only the Boolean.FALSE object counts as false; any other value, including null,
                // the number 0 or the empty string, gives true. For example obj3 = Boolean.FALSE
                // yields z2 = false, while obj3 = "no" yields z2 = true.
                boolean z2 = false;
                Boolean bool = Boolean.FALSE;
                // The test is by identity, not equals(), so a separately allocated Boolean(false)
                // would also count as true here; the runtime normally passes the shared constant.
                if (obj3 != bool) {
                    z2 = true;
                }
                Object[] objArr;
                try {
                    objArr = (Object[]) obj4;
                } catch (ClassCastException e5) {
                    throw new WrongType(e5, "dispatchGenericEvent", 4, obj4);
                }
                // dispatchGenericEvent has no useful result, so the case returns Values.empty, the
                // Kawa "no values" marker, rather than null.
                screen12.dispatchGenericEvent(component2, str4, z2, objArr);
                return Values.empty;
            }
            // Form error event handler; the four values are the raw event parameters and match4
            // stores them without checks.
            case 50:
                return this.screen.Screen1$ErrorOccurred(obj, obj2, obj3, obj4);
            // Web response event handler for Web1; like selector 50 it takes four unchecked values
            // and returns the handler's own result.
            case 155:
                return this.screen.Web1$GotText(obj, obj2, obj3, obj4);
            // Unknown four-argument selectors are left to ModuleBody, which treats them as an
            // error for this arity.
            default:
                return super.apply4(moduleMethod, obj, obj2, obj3, obj4);
        }
    }

    /**
     * First phase of a four-argument call. It validates the arguments for the selector, then fills
     * value1 to value4, sets proc to this method and pc to the argument count 4, and returns 0 so
     * the CallContext can run apply4. A negative return means no match; for this class it is a
     * fixed base plus the 1-based position of the rejected argument.
     */
    @Override // gnu.expr.ModuleBody
  public int match4(ModuleMethod moduleMethod, Object obj, Object obj2, Object obj3, Object obj4, CallContext callContext) {
        switch (moduleMethod.selector) {
            // Selector 11 performs no type checks, so any four values match.
            case 11:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.value3 = obj3;
                callContext.value4 = obj4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            // Type checks run in argument order and stop at the first failure. Worked codes: a
            // non-Component first argument returns -786431, a non-String second -786430, a
            // non-String third -786429, and a non-array fourth -786428, one more for each
            // position.
            case 16:
                if (!(obj instanceof Component)) {
                    return -786431;
                }
                // Each value is stored only after its own check passes. A failed match can
                // therefore leave earlier slots filled, but proc and pc are only set once every
                // check has passed.
                callContext.value1 = obj;
                if (!(obj2 instanceof String)) {
                    return -786430;
                }
                callContext.value2 = obj2;
                if (!(obj3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = obj3;
                if (!(obj4 instanceof Object[])) {
                    return -786428;
                }
                callContext.value4 = obj4;
                callContext.proc = moduleMethod;
                // pc records how many values were stored; it must match the arity so the
                // CallContext picks apply4.
                callContext.pc = 4;
                return 0;
            // Only the first two arguments are checked. The third is left unchecked because apply4
            // reads it as a truth value, and the fourth is cast in apply4, where a non-array
            // raises WrongType at position 4 rather than failing here.
            case 17:
                if (!(obj instanceof Component)) {
                    return -786431;
                }
                callContext.value1 = obj;
                if (!(obj2 instanceof String)) {
                    return -786430;
                }
                callContext.value2 = obj2;
                callContext.value3 = obj3;
                callContext.value4 = obj4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            // Event-handler selectors 50 and 155 accept any four values; the handlers do their own
            // checks.
            case 50:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.value3 = obj3;
                callContext.value4 = obj4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 155:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.value3 = obj3;
                callContext.value4 = obj4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            // Selectors not listed fall back to the superclass, which reports them as not matching
            // four arguments.
            default:
                return super.match4(moduleMethod, obj, obj2, obj3, obj4, callContext);
        }
    }

    /**
     * Only selector 159, the download progress event with three parameters, has a three-argument
     * body; every other selector is passed to the superclass.
     */
    @Override // gnu.expr.ModuleBody
  public Object apply3(ModuleMethod moduleMethod, Object obj, Object obj2, Object obj3) throws Throwable {
        if (moduleMethod.selector != 159) {
            return super.apply3(moduleMethod, obj, obj2, obj3);
        }
        // The three event values go to the handler unchanged, with no checks here or in match3.
        return this.screen.Custom_Download1$OnProgress(obj, obj2, obj3);
    }

    /**
     * Counterpart of apply3. It accepts any three values for selector 159, stores them in value1
     * to value3, sets pc to 3 and returns 0.
     */
    @Override // gnu.expr.ModuleBody
  public int match3(ModuleMethod moduleMethod, Object obj, Object obj2, Object obj3, CallContext callContext) {
        if (moduleMethod.selector != 159) {
            return super.match3(moduleMethod, obj, obj2, obj3, callContext);
        }
        callContext.value1 = obj;
        callContext.value2 = obj2;
        callContext.value3 = obj3;
        callContext.proc = moduleMethod;
        callContext.pc = 3;
        return 0;
    }

  /**
   * Runs two-argument procedures. These are form-environment helpers (5, 6, 9), registration
   * helpers (10, 12), handler lookup (18), a download event (156), and inlined bodies that toggle
   * panels (22, 23), read a field from a response (33, 34) or send a request (43, 44). An argument
   * that is an instance of Package is treated by the inlined bodies as an unbound variable. For
   * such an argument they signal a runtime error naming the variable instead of using the value.
   */
  @Override // gnu.expr.ModuleBody
  public Object apply2(ModuleMethod moduleMethod, Object obj, Object obj2) throws Throwable {
        switch (moduleMethod.selector) {
            // Binds a symbol in the form environment; only the first argument must be a Symbol,
            // and the value may be anything.
            case 5: {
                Symbol symbol;
                try {
                    symbol = (Symbol) obj;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-form-environment", 1, obj);
                }
                this.screen.addToFormEnvironment(symbol, obj2);
                return Values.empty;
            }
            // Two-argument form of lookup-in-form-environment. The second argument is passed as
            // the value to use when the symbol is not bound; apply1 handles the one-argument form
            // under the same selector.
            case 6: {
                Symbol symbol;
                try {
                    symbol = (Symbol) obj;
                } catch (ClassCastException e2) {
                    throw new WrongType(e2, "lookup-in-form-environment", 1, obj);
                }
                return this.screen.lookupInFormEnvironment(symbol, obj2);
            }
            // Defines a global variable in the form's global environment; the key must again be a
            // Symbol, checked in match2 and cast here.
            case 9: {
                Symbol symbol;
                try {
                    symbol = (Symbol) obj;
                } catch (ClassCastException e3) {
                    throw new WrongType(e3, "add-to-global-var-environment", 1, obj);
                }
                this.screen.addToGlobalVarEnvironment(symbol, obj2);
                return Values.empty;
            }
            // Selectors 10 and 12 record an event registration and a global variable definition.
            // They pass both values through without casts and return no result.
            case 10:
                this.screen.addToEvents(obj, obj2);
                return Values.empty;
            case 12:
                this.screen.addToGlobalVars(obj, obj2);
                return Values.empty;
            // Returns whatever handler the form finds for the two values; this dispatcher adds
            // nothing to the lookup.
            case 18:
                return this.screen.lookupHandler(obj, obj2);
            // Download event handler called with two event parameters.
            case 156:
                return this.screen.Custom_Download1$OnDownload(obj, obj2);
            // Sets two panels' Visible properties from the two arguments: the first goes to
            // mainPanel and the second to overlayPanel. Each value is coerced to a boolean by
            // setAndCoerceProperty$Ex, so the property setter receives a boolean. The local copy
            // of screenInstance is not read afterwards.
            case 22: {
                Screen1 screen1 = Screen1.screenInstance;
                // A Package value stands for an unbound variable. Instead of using it, the code
                // raises a runtime error whose message names the variable held in
                // mainVisibleVariableSymbol. Any other value is used as given.
                Object mainVisible = obj instanceof Package
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.mainVisibleVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj;
                // mainPanel is updated before the second argument is even checked. If the second
                // argument is unbound, the error is raised after the first panel has already
                // changed, so the two panels can end up out of step.
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.visibleProperty, mainVisible, Screen1.booleanType);
                Object overlayVisible = obj2 instanceof Package
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.overlayVisibleVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj2;
                // The result of the second setter becomes the procedure's result, so callers get
                // whatever setAndCoerceProperty$Ex returns for the overlay panel.
                return runtime.setAndCoerceProperty$Ex(Screen1.overlayPanel, Screen1.visibleProperty, overlayVisible, Screen1.booleanType);
            }
            // Selector 23 has the same body as selector 22: first argument to mainPanel, second to
            // overlayPanel. A change to one should be copied to the other so both procedures stay
            // identical.
            case 23: {
                Screen1 screen2 = Screen1.screenInstance;
                Object mainVisible = obj instanceof Package
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.mainVisibleVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj;
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.visibleProperty, mainVisible, Screen1.booleanType);
                Object overlayVisible = obj2 instanceof Package
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.overlayVisibleVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj2;
                return runtime.setAndCoerceProperty$Ex(Screen1.overlayPanel, Screen1.visibleProperty, overlayVisible, Screen1.booleanType);
            }
            // Reads one field from the first record of a JSON response. The first argument is the
            // response text and the second is the field key. The response is decoded by the web
            // component, and "data" is looked up with "not found" as its default. When that list
            // is empty the result is "not found". Otherwise the item at Screen1.firstItemIndex is
            // selected and the key is looked up in it, also with "not found" as default.
            case 33: {
                Screen1 screen4 = Screen1.screenInstance;
                // The unbound test is computed once and reused by both decode calls below, so both
                // raise the same error if the response argument is unbound.
                boolean responseUnbound = obj instanceof Package;
                // Each runtime call carries a position object (the *Pos fields) that the runtime
                // uses for error reports; they do not change the result.
                Object decoded = runtime.callComponentMethod(Screen1.webComponent, Screen1.jsonDecodeMethod,
                        LList.list1(responseUnbound
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.responseVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj),
                        Screen1.firstLookupDecodePos);
                // an empty "data" list means there is nothing to look up
                if (runtime.callYailPrimitive(runtime.yail$Mnlist$Mnempty$Qu,
                        LList.list1(runtime.callYailPrimitive(runtime.yail$Mndictionary$Mnlookup,
                        LList.list3("data", decoded, "not found"), Screen1.firstLookupDataPos, "dictionary lookup")),
                        Screen1.firstLookupEmptyCheckPos, "is list empty?") != Boolean.FALSE) {
                    // Early return that keeps the list-item selection below from running on an
                    // empty list. For example, a response whose "data" is an empty JSON array
                    // gives the string "not found" here.
                    return "not found";
                }
                // The response is decoded a second time rather than reusing decoded. The nesting
                // runs from the inside out: decode, look up "data", select the item at
                // firstItemIndex, then look up the key in that item. For example, with key "name"
                // and a first record {"name":"x"}, the result is "x". If the record lacks the key,
                // the result is "not found".
                return runtime.callYailPrimitive(runtime.yail$Mndictionary$Mnlookup,
                        LList.list3(obj2 instanceof Package
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.fieldKeyVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj2,
                        runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem,
                        LList.list2(runtime.callYailPrimitive(runtime.yail$Mndictionary$Mnlookup,
                        LList.list3("data",
                        runtime.callComponentMethod(Screen1.webComponent, Screen1.jsonDecodeMethod,
                        LList.list1(responseUnbound
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.responseVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj),
                        Screen1.firstLookupDecodeAgainPos), "not found"), Screen1.firstLookupDataAgainPos,
                        "dictionary lookup"), Screen1.firstItemIndex), Screen1.firstLookupSelectPos,
                        "select list item"), "not found"), Screen1.firstLookupKeyPos, "dictionary lookup");
            }
            // Selector 34 repeats selector 33 step for step and differs only in the position
            // objects it passes for error reports. Both take (response text, field key) and return
            // either the field value or "not found".
            case 34: {
                Screen1 screen5 = Screen1.screenInstance;
                boolean responseUnbound = obj instanceof Package;
                Object decoded = runtime.callComponentMethod(Screen1.webComponent, Screen1.jsonDecodeMethod,
                        LList.list1(responseUnbound
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.responseVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj),
                        Screen1.secondLookupDecodePos);
                // an empty "data" list means there is nothing to look up
                if (runtime.callYailPrimitive(runtime.yail$Mnlist$Mnempty$Qu,
                        LList.list1(runtime.callYailPrimitive(runtime.yail$Mndictionary$Mnlookup,
                        LList.list3("data", decoded, "not found"), Screen1.secondLookupDataPos, "dictionary lookup")),
                        Screen1.secondLookupEmptyCheckPos, "is list empty?") != Boolean.FALSE) {
                    return "not found";
                }
                // Same nested lookup as selector 33: decode again, take "data", pick the item at
                // firstItemIndex, then look up the key given as the second argument.
                return runtime.callYailPrimitive(runtime.yail$Mndictionary$Mnlookup,
                        LList.list3(obj2 instanceof Package
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.fieldKeyVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj2,
                        runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem,
                        LList.list2(runtime.callYailPrimitive(runtime.yail$Mndictionary$Mnlookup,
                        LList.list3("data",
                        runtime.callComponentMethod(Screen1.webComponent, Screen1.jsonDecodeMethod,
                        LList.list1(responseUnbound
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.responseVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj),
                        Screen1.secondLookupDecodeAgainPos), "not found"), Screen1.secondLookupDataAgainPos,
                        "dictionary lookup"), Screen1.firstItemIndex), Screen1.secondLookupSelectPos,
                        "select list item"), "not found"), Screen1.secondLookupKeyPos, "dictionary lookup");
            }
            // Sends a form-encoded POST through the web component. The first argument is the value
            // to send and the second a role. Steps in order: build the URL from a configured base
            // plus a path, set Url, set RequestHeaders, build two name/encoded-value pairs, turn
            // them into request data, then call PostText. The reply arrives through the web
            // component's events rather than through this return value.
            case 43: {
                Screen1 screen6 = Screen1.screenInstance;
                // applyToArgs invokes a procedure value. Below, it calls the procedure stored in
                // the global variable named by configGetterVariable with one argument. That is how
                // configured values such as the base URL are read.
                ProcedureN applyToArgs = Scheme.applyToArgs;
                // Looks up the configuration getter in the form's global environment, with the
                // runtime's null value as default, and calls it with the text produced by the
                // runtime text primitive. The result is the base URL string.
                Object baseUrl = applyToArgs.apply2(
                        runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.firstRequestBaseKeyPos, "deobfuscate text"));
                // pathText and pathPosition are set by the role test below and used together when
                // the path is appended.
                Pair pathText;
                PairWithPosition pathPosition;
                // Compares the role argument with "admin" using YAIL equality. The result is
                // Boolean.FALSE when they differ, and anything else counts as equal. An unbound
                // role raises the usual runtime error before the comparison.
                if (runtime.callYailPrimitive(runtime.yail$Mnequal$Qu,
                        LList.list2(obj2 instanceof Package
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.roleVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj2, "admin"),
                        Screen1.firstRequestAdminCheckPos, "=") != Boolean.FALSE) {
                    // Admin branch. It passes the same text list as the other branch but a
                    // different position object, so the two branches differ only in how an error
                    // in this step would be reported.
                    pathText = LList.list2("", "antynk");
                    pathPosition = Screen1.firstRequestAdminPathPos;
                } else {
                    pathText = LList.list2("", "antynk");
                    pathPosition = Screen1.firstRequestUserPathPos;
                }
                // Joins the base URL and the path text with string-append, so the request URL is
                // simply base followed by path with no separator added.
                Object url = runtime.callYailPrimitive(strings.string$Mnappend,
                        LList.list2(baseUrl, runtime.callYailPrimitive(runtime.text$Mndeobfuscate, pathText, pathPosition,
                        "deobfuscate text")), Screen1.firstRequestUrlJoinPos, "join");
                // Url must be set before PostText, which sends to the component's current Url;
                // setting it afterwards would post to whatever URL was set before.
                runtime.setAndCoerceProperty$Ex(Screen1.webComponent, Screen1.urlProperty, url, Screen1.textType);
                // Headers are a list of [name, value] lists; here there is a single pair declaring
                // an application/x-www-form-urlencoded body, which matches the form data built
                // below.
                Object headers = runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist,
                        LList.list1(runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist,
                        LList.list2("Content-Type", "application/x-www-form-urlencoded"),
                        Screen1.firstRequestHeaderPairPos, "make a list")), Screen1.firstRequestHeaderListPos, "make a list");
                // The header list is coerced to the list type as it is stored, and is in place
                // before the post.
                runtime.setAndCoerceProperty$Ex(Screen1.webComponent, Screen1.requestHeadersProperty, headers, Screen1.listType);
                // Name of the first form field, produced by the runtime text primitive.
                Object fieldName = runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.firstRequestFieldNamePos, "deobfuscate text");
                // Three arguments for the encoder's method, each a configuration value fetched
                // through the getter with its own key. The encoder combines them to form the first
                // field's value.
                Pair fieldArgs = LList.list3(
                        applyToArgs.apply2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.firstRequestEncodeArg1Pos, "deobfuscate text")),
                        applyToArgs.apply2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.firstRequestEncodeArg2Pos, "deobfuscate text")),
                        applyToArgs.apply2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.firstRequestEncodeArg3Pos, "deobfuscate text")));
                // Request data is a list of two [name, value] lists. The first pair is fieldName
                // with the encoder's output for fieldArgs. The second is a second field name with
                // the encoder's output for the caller's value plus two more configuration values.
                // An unbound value argument raises a runtime error while this list is being built,
                // before any request is sent.
                Pair requestData = LList.list1(runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist,
                        LList.list2(runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist,
                        LList.list2(fieldName,
                        runtime.callComponentMethod(Screen1.encoderComponent, Screen1.encodeMethod, fieldArgs,
                        Screen1.firstRequestEncodeCallPos)), Screen1.firstRequestFieldPairPos, "make a list"),
                        runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist,
                        LList.list2(runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.firstRequestValueNamePos, "deobfuscate text"),
                        runtime.callComponentMethod(Screen1.encoderComponent, Screen1.encodeMethod,
                        LList.list3(obj instanceof Package
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.valueVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj,
                        applyToArgs.apply2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.firstRequestValueArg2Pos, "deobfuscate text")),
                        applyToArgs.apply2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.firstRequestValueArg3Pos, "deobfuscate text"))),
                        Screen1.firstRequestValueEncodePos)), Screen1.firstRequestValuePairPos, "make a list")),
                        Screen1.firstRequestDataListPos, "make a list"));
                // The web component's BuildRequestData turns the list of pairs into one request
                // body string, which is wrapped as PostText's single argument.
                Pair postArgs = LList.list1(runtime.callComponentMethod(Screen1.webComponent,
                        Screen1.buildRequestDataMethod, requestData, Screen1.firstRequestBuildDataPos));
                // PostText sends that body to the Url with the headers set above. Its return value
                // is this procedure's result; the server reply is not returned here.
                return runtime.callComponentMethod(Screen1.webComponent, Screen1.postTextMethod, postArgs,
                        Screen1.firstRequestPostPos);
            }
            // Selector 44 builds and posts the same request as selector 43, again with the value
            // first and the role second; only the error-report positions differ. Changes to the
            // request shape should be made in both.
            case 44: {
                Screen1 screen7 = Screen1.screenInstance;
                ProcedureN applyToArgs = Scheme.applyToArgs;
                Object baseUrl = applyToArgs.apply2(
                        runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.secondRequestBaseKeyPos, "deobfuscate text"));
                Pair pathText;
                PairWithPosition pathPosition;
                // Same "admin" test as selector 43. An unbound role signals a runtime error;
                // otherwise equality picks the admin or the user path branch.
                if (runtime.callYailPrimitive(runtime.yail$Mnequal$Qu,
                        LList.list2(obj2 instanceof Package
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.roleVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj2, "admin"),
                        Screen1.secondRequestAdminCheckPos, "=") != Boolean.FALSE) {
                    pathText = LList.list2("", "antynk");
                    pathPosition = Screen1.secondRequestAdminPathPos;
                } else {
                    pathText = LList.list2("", "antynk");
                    pathPosition = Screen1.secondRequestUserPathPos;
                }
                // The URL is the configured base joined with the chosen path text, then stored as
                // the web component's Url before the headers and the post.
                Object url = runtime.callYailPrimitive(strings.string$Mnappend,
                        LList.list2(baseUrl, runtime.callYailPrimitive(runtime.text$Mndeobfuscate, pathText, pathPosition,
                        "deobfuscate text")), Screen1.secondRequestUrlJoinPos, "join");
                runtime.setAndCoerceProperty$Ex(Screen1.webComponent, Screen1.urlProperty, url, Screen1.textType);
                Object headers = runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist,
                        LList.list1(runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist,
                        LList.list2("Content-Type", "application/x-www-form-urlencoded"),
                        Screen1.secondRequestHeaderPairPos, "make a list")), Screen1.secondRequestHeaderListPos, "make a list");
                runtime.setAndCoerceProperty$Ex(Screen1.webComponent, Screen1.requestHeadersProperty, headers, Screen1.listType);
                Object fieldName = runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.secondRequestFieldNamePos, "deobfuscate text");
                Pair fieldArgs = LList.list3(
                        applyToArgs.apply2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.secondRequestEncodeArg1Pos, "deobfuscate text")),
                        applyToArgs.apply2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.secondRequestEncodeArg2Pos, "deobfuscate text")),
                        applyToArgs.apply2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.secondRequestEncodeArg3Pos, "deobfuscate text")));
                Pair requestData = LList.list1(runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist,
                        LList.list2(runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist,
                        LList.list2(fieldName,
                        runtime.callComponentMethod(Screen1.encoderComponent, Screen1.encodeMethod, fieldArgs,
                        Screen1.secondRequestEncodeCallPos)), Screen1.secondRequestFieldPairPos, "make a list"),
                        runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist,
                        LList.list2(runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.secondRequestValueNamePos, "deobfuscate text"),
                        runtime.callComponentMethod(Screen1.encoderComponent, Screen1.encodeMethod,
                        LList.list3(obj instanceof Package
                        ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                        runtime.getDisplayRepresentation(Screen1.valueVariableSymbol),
                        " is not bound in the current context"), "Unbound Variable") : obj,
                        applyToArgs.apply2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.secondRequestValueArg2Pos, "deobfuscate text")),
                        applyToArgs.apply2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.configGetterVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St),
                        runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""),
                        Screen1.secondRequestValueArg3Pos, "deobfuscate text"))),
                        Screen1.secondRequestValueEncodePos)), Screen1.secondRequestValuePairPos, "make a list")),
                        Screen1.secondRequestDataListPos, "make a list"));
                // The request body is built from the two pairs and posted to the Url just set.
                Pair postArgs = LList.list1(runtime.callComponentMethod(Screen1.webComponent,
                        Screen1.buildRequestDataMethod, requestData, Screen1.secondRequestBuildDataPos));
                return runtime.callComponentMethod(Screen1.webComponent, Screen1.postTextMethod, postArgs,
                        Screen1.secondRequestPostPos);
            }
            // Any two-argument selector not listed goes to the superclass.
            default:
                return super.apply2(moduleMethod, obj, obj2);
        }
    }

    /**
     * Validates two-argument calls. Only the environment helpers 5, 6 and 9 check a type: the
     * first argument must be a Symbol, or the code -786431 marks argument 1 as wrong. Every other
     * listed selector accepts any two values; bad values show up later as runtime errors inside
     * the body.
     */
    @Override // gnu.expr.ModuleBody
  public int match2(ModuleMethod moduleMethod, Object obj, Object obj2, CallContext callContext) {
        switch (moduleMethod.selector) {
            // A non-Symbol key is rejected here, so the cast in apply2 normally cannot fail.
            case 5:
                if (!(obj instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 6:
                if (!(obj instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 9:
                if (!(obj instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            // Selectors 10, 12, 18, 156 and the inlined bodies all store both values unchecked
            // with pc set to 2.
            case 10:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 12:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 18:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 156:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            // The inlined bodies (22, 23, 33, 34, 43, 44) do their own unbound-variable checks on
            // each argument when they run, so matching always succeeds for them.
            case 22:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 23:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 33:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 34:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 43:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 44:
                callContext.value1 = obj;
                callContext.value2 = obj2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            // Unlisted selectors are delegated so the superclass can report a wrong argument count
            // or an unknown procedure.
            default:
                return super.match2(moduleMethod, obj, obj2, callContext);
        }
    }

    /**
     * Runs one-argument procedures with an if/else chain followed by a switch for the remaining
     * event handlers. Covered are form helpers (2 to 15), the inlined configuration readers 27 and
     * 28, and event handlers 154, 157, 158, 166 and 167. A result-less helper returns
     * Values.empty, and a predicate returns one of the shared Boolean constants.
     */
    @Override // gnu.expr.ModuleBody
  public Object apply1(ModuleMethod moduleMethod, Object obj) throws Throwable {
        // The selector is read once and compared in sequence. Selector 6 here is the one-argument
        // lookup, distinct from its two-argument form in apply2.
        int i = moduleMethod.selector;
        if (i == 2) {
            return this.screen.getSimpleName(obj);
        }
        // Selector 3 casts its argument to an Android Bundle before passing it to the form's
        // onCreate, and reports a WrongType for argument 1 if the cast fails.
        if (i == 3) {
            Bundle bundle;
            try {
                bundle = (Bundle) obj;
            } catch (ClassCastException e) {
                throw new WrongType(e, "onCreate", 1, obj);
            }
            this.screen.onCreate(bundle);
            return Values.empty;
        } else if (i == 4) {
            // Selectors 4, 13, 14 and 15 forward the value unchanged: a log call, a deferred
            // after-creation action, an error report and exception processing. None of them
            // returns a result.
            this.screen.androidLogForm(obj);
            return Values.empty;
        } else if (i == 6) {
            Symbol symbol;
            try {
                symbol = (Symbol) obj;
            } catch (ClassCastException e2) {
                throw new WrongType(e2, "lookup-in-form-environment", 1, obj);
            }
            // One-argument lookup; unlike the two-argument form, it supplies no default value for
            // an unbound symbol.
            return this.screen.lookupInFormEnvironment(symbol);
        } else if (i == 8) {
            Symbol symbol;
            try {
                symbol = (Symbol) obj;
            } catch (ClassCastException e3) {
                throw new WrongType(e3, "is-bound-in-form-environment", 1, obj);
            }
            // isBoundInFormEnvironment returns a primitive boolean, which is mapped to the shared
            // Boolean constants for Scheme.
            return this.screen.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
        } else if (i == 13) {
            this.screen.addToFormDoAfterCreation(obj);
            return Values.empty;
        } else if (i == 14) {
            this.screen.sendError(obj);
            return Values.empty;
        } else if (i == 15) {
            this.screen.processException(obj);
            return Values.empty;
        } else if (i == 27) {
            // Reads one setting from stored configuration. The storage component's getValue is
            // called for the tag "app_config", and the argument is looked up as a key in the
            // returned dictionary, with "not found" as default. For example, a stored dictionary
            // {"url":"u"} and the argument "url" give "u", while an absent key gives "not found".
            // An unbound argument raises a runtime error first.
            Screen1 screen1 = Screen1.screenInstance;
            Object obj3 = obj instanceof Package
                    ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                    runtime.getDisplayRepresentation(Screen1.configKeyVariableSymbol),
                    " is not bound in the current context"), "Unbound Variable") : obj;
            // The dictionary is fetched from storage on every call rather than cached, so a value
            // saved to "app_config" is seen by the next lookup.
            return runtime.callYailPrimitive(runtime.yail$Mndictionary$Mnlookup,
                    LList.list3(obj3,
                    runtime.callComponentMethod(Screen1.storageComponent, Screen1.getValueMethod,
                    LList.list1("app_config"), Screen1.firstConfigGetPos), "not found"),
                    Screen1.firstConfigLookupPos, "dictionary lookup");
        } else if (i == 28) {
            // Selector 28 is the same configuration lookup as selector 27, with only different
            // error-report positions; keep the two in step.
            Screen1 screen12 = Screen1.screenInstance;
            Object obj5 = obj instanceof Package
                    ? runtime.signalRuntimeError(strings.stringAppend("The variable ",
                    runtime.getDisplayRepresentation(Screen1.configKeyVariableSymbol),
                    " is not bound in the current context"), "Unbound Variable") : obj;
            return runtime.callYailPrimitive(runtime.yail$Mndictionary$Mnlookup,
                    LList.list3(obj5,
                    runtime.callComponentMethod(Screen1.storageComponent, Screen1.getValueMethod,
                    LList.list1("app_config"), Screen1.secondConfigGetPos), "not found"),
                    Screen1.secondConfigLookupPos, "dictionary lookup");
        } else if (i == 166) {
            // Event handler for the key-protection component's decoded response; the value is
            // passed through and the handler's result returned.
            return this.screen.ApiKeyProtection1$onDecodeResponse(obj);
        } else {
            if (i == 167) {
                // Event handler for the update installer's permission result.
                return this.screen.AppUpdateInstaller1$onPermission(obj);
            }
            // Java matches switch cases by value, not by order, so cases 157 and 158 are still
            // reached although they come after default. Only selectors other than 154, 157 and 158
            // reach the superclass.
            switch (i) {
                case 154:
                    return this.screen.Notifier1$AfterChoosing(obj);
                default:
                    return super.apply1(moduleMethod, obj);
                case 157:
                    return this.screen.Custom_Download1$OnDownloadComplete(obj);
                case 158:
                    return this.screen.Custom_Download1$OnError(obj);
            }
        }
    }

    /**
     * Validates one-argument calls. Selectors 3 and 15 require a Screen1 instance, and 6 and 8
     * require a Symbol; a failure returns -786431 for argument 1. All other listed selectors
     * accept any value. On success value1, proc and pc = 1 are set and 0 is returned.
     */
    @Override // gnu.expr.ModuleBody
  public int match1(ModuleMethod moduleMethod, Object obj, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 2:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            // For selector 3 the accepted value must be a Screen1 instance; anything else is
            // rejected before apply1 runs.
            case 3:
                if (!(obj instanceof Screen1)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 4:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            // Symbol checks for the one-argument lookup and the bound test match the casts in
            // apply1, so those casts normally succeed.
            case 6:
                if (!(obj instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 8:
                if (!(obj instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 13:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 14:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            // Selector 15 also admits only a Screen1 instance as its single value.
            case 15:
                if (!(obj instanceof Screen1)) {
                    return -786431;
                }
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            // Configuration readers and event handlers take any single value; unbound values are
            // caught inside the bodies.
            case 27:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 28:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 154:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 157:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 158:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 166:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 167:
                callContext.value1 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            // Unlisted selectors go to the superclass for one argument.
            default:
                return super.match1(moduleMethod, obj, callContext);
        }
    }

    /**
     * Runs zero-argument procedures. These return variable initial values and constants, call
     * Screen1's static lambdaForSelectorN helpers, fire form and component event handlers, apply
     * designer property settings for each component, and evaluate timer conditions. Each property
     * case sets every listed property in order and returns the last setter's result. Most
     * components have two selectors with identical bodies.
     */
    @Override // gnu.expr.ModuleBody
  public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        // Shared TRUE constant used by many property cases for boolean properties such as
        // HTMLFormat, Clickable and ShadowEnabled.
        Boolean bool = Boolean.TRUE;
        switch (moduleMethod.selector) {
            // Selectors 19, 21, 25 and 26 return fixed initial values, null or the empty string;
            // the screenInstance read in each case is kept only in a local.
            case 19:
                Screen1 screen1 = Screen1.screenInstance;
                return null;
            case 20:
                // Runs the form's $define, the step that builds the form's components and
                // definitions. It returns no result.
                this.screen.$define();
                return Values.empty;
            case 21:
                Screen1 screen12 = Screen1.screenInstance;
                return "";
            case 24:
                // Bodies for these selectors live in static helpers on Screen1; this class only
                // routes to them, so their logic is changed there.
                return Screen1.lambdaForSelector24();
            case 25:
                Screen1 screen13 = Screen1.screenInstance;
                return "";
            case 26:
                Screen1 screen14 = Screen1.screenInstance;
                return "";
            case 29:
                return Screen1.lambdaForSelector29();
            case 30:
                return Screen1.lambdaForSelector30();
            case 31:
                Screen1 screen15 = Screen1.screenInstance;
                // Constant text value returned by selector 31.
                return "HR Matka";
            case 32:
                // Selectors 32, 35 to 39, 42 and 45 return shared static constants from Screen1
                // instead of allocating new values, so callers receive the same objects each time.
                return Screen1.defaultNumber;
            case 35:
                return Screen1.firstGlobalDefault;
            case 36:
                return Screen1.firstItemIndex;
            case 37:
                return Screen1.defaultNumber;
            case 38:
                return Screen1.horizontalCenter;
            case 39:
                return Screen1.defaultNumber;
            case 40:
                return Screen1.lambdaForSelector40();
            case 41:
                return Screen1.lambdaForSelector41();
            case 42:
                return Screen1.secondGlobalDefault;
            case 45:
                return Screen1.thirdGlobalDefault;
            case 46:
                return Screen1.lambdaForSelector46();
            case 47:
                // Form event handlers: selector 47 back button, 48 resume, 49 initialize. Each
                // returns the handler's own result.
                return this.screen.Screen1$BackPressed();
            case 48:
                return this.screen.Screen1$OnResume();
            case 49:
                return this.screen.Screen1$Initialize();
            case 51:
                return Screen1.lambdaForSelector51();
            case 52:
                return Screen1.lambdaForSelector52();
            case 53:
                return Screen1.lambdaForSelector53();
            case 54:
                return Screen1.lambdaForSelector54();
            case 55:
                return Screen1.lambdaForSelector55();
            case 56:
                return Screen1.lambdaForSelector56();
            case 57:
                return Screen1.lambdaForSelector57();
            case 58:
                return Screen1.lambdaForSelector58();
            case 59:
                return Screen1.lambdaForSelector59();
            case 60:
                return Screen1.lambdaForSelector60();
            case 61:
                return Screen1.lambdaForSelector61();
            case 62:
                return Screen1.lambdaForSelector62();
            case 63:
                return Screen1.lambdaForSelector63();
            case 64:
                return Screen1.lambdaForSelector64();
            case 65:
                return Screen1.lambdaForSelector65();
            case 66:
                return Screen1.lambdaForSelector66();
            case 67:
                return Screen1.lambdaForSelector67();
            case 68:
                return Screen1.lambdaForSelector68();
            case 69:
                return Screen1.lambdaForSelector69();
            case 70:
                return Screen1.lambdaForSelector70();
            case 71:
                return Screen1.lambdaForSelector71();
            // Designer settings for the header arrangement: centered vertically, fill-parent
            // height and width, zero margins, and padding of "2,2,2,2". Width is set last and its
            // result is returned.
            case 72:
                runtime.setAndCoerceProperty$Ex(Screen1.headerArrangement, Screen1.alignVerticalProperty, Screen1.centerAlignment, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.headerArrangement, Screen1.heightProperty, Screen1.fillParent, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.headerArrangement, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.headerArrangement, Screen1.paddingProperty, "2,2,2,2", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.headerArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            // MPIN text box settings: background color, empty-message and hint text, font size,
            // input mode and centered input. Selectors 73 and 74 carry the same sequence, so an
            // edit to one must be repeated in the other.
            case 73:
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.backgroundColorProperty, Screen1.mpinBackgroundColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.emptyMessageProperty, "MPIN is empity", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.fontSizeProperty, Screen1.defaultFontSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.hintProperty, "Enter Mpin", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.inputModeProperty, Screen1.mpinInputMode, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.inputAlignmentProperty, Screen1.centerAlignment, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 74:
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.backgroundColorProperty, Screen1.mpinBackgroundColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.emptyMessageProperty, "MPIN is empity", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.fontSizeProperty, Screen1.defaultFontSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.hintProperty, "Enter Mpin", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.inputModeProperty, Screen1.mpinInputMode, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.inputAlignmentProperty, Screen1.centerAlignment, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.mpinTextBox, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            // MPIN card settings: centered, clickable, small elevation and a fixed width, and
            // hidden at start because Visible is set to FALSE. Other code has to make it visible.
            // Selector 76 repeats this.
            case 75:
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.alignHorizontalProperty, Screen1.horizontalCenter, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.clickableProperty, Boolean.TRUE, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.elevationProperty, Screen1.smallSize, Screen1.numberType);
                Boolean bool2 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.visibleProperty, bool2, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.widthProperty, Screen1.mpinCardWidth, Screen1.numberType);
            case 76:
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.alignHorizontalProperty, Screen1.horizontalCenter, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.clickableProperty, Boolean.TRUE, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.elevationProperty, Screen1.smallSize, Screen1.numberType);
                Boolean bool3 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.visibleProperty, bool3, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.mpinCard, Screen1.widthProperty, Screen1.mpinCardWidth, Screen1.numberType);
            case 77:
                // Spacer heights come from Screen1 size constants, and margins and padding are
                // given as "left,top,right,bottom" text. Selectors 77 and 78 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.mpinSpacer, Screen1.heightProperty, Screen1.mpinSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.mpinSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 78:
                runtime.setAndCoerceProperty$Ex(Screen1.mpinSpacer, Screen1.heightProperty, Screen1.mpinSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mpinSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.mpinSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 79:
                // Message label: HTML formatting on, font typeface text, zero margins and padding.
                // 79 and 80 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.messageLabel, Screen1.htmlFormatProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.messageLabel, Screen1.fontTypefaceProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.messageLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.messageLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 80:
                runtime.setAndCoerceProperty$Ex(Screen1.messageLabel, Screen1.htmlFormatProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.messageLabel, Screen1.fontTypefaceProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.messageLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.messageLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 81:
                // Status label has the same style as the message label, but its Text is also reset
                // to the empty string, so it shows nothing until other code sets it.
                runtime.setAndCoerceProperty$Ex(Screen1.statusLabel, Screen1.htmlFormatProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.statusLabel, Screen1.fontTypefaceProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.statusLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.statusLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.statusLabel, Screen1.textProperty, "", Screen1.textType);
            case 82:
                runtime.setAndCoerceProperty$Ex(Screen1.statusLabel, Screen1.htmlFormatProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.statusLabel, Screen1.fontTypefaceProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.statusLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.statusLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.statusLabel, Screen1.textProperty, "", Screen1.textType);
            case 83:
                // Spacer sizing for the login area; selectors 83 and 84 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.loginSpacer, Screen1.heightProperty, Screen1.loginSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.loginSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.loginSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 84:
                runtime.setAndCoerceProperty$Ex(Screen1.loginSpacer, Screen1.heightProperty, Screen1.loginSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.loginSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.loginSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 85:
                // Button-row spacer: fixed height from buttonRowSpacerHeight and fill-parent
                // width, so it stretches across the row.
                runtime.setAndCoerceProperty$Ex(Screen1.buttonRowSpacer, Screen1.heightProperty, Screen1.buttonRowSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.buttonRowSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.buttonRowSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.buttonRowSpacer, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 86:
                runtime.setAndCoerceProperty$Ex(Screen1.buttonRowSpacer, Screen1.heightProperty, Screen1.buttonRowSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.buttonRowSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.buttonRowSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.buttonRowSpacer, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 87:
                // Forget spacer reuses the smallSize constant for its height; 87 and 88 are
                // identical.
                runtime.setAndCoerceProperty$Ex(Screen1.forgetSpacer, Screen1.heightProperty, Screen1.smallSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.forgetSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 88:
                runtime.setAndCoerceProperty$Ex(Screen1.forgetSpacer, Screen1.heightProperty, Screen1.smallSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.forgetSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 89:
                // Login button style: colors, shape, the label "LOGIN" and a fixed width. It
                // starts hidden with Visible set to FALSE. The shape value reuses the
                // firstItemIndex constant. Selector 90 repeats this.
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.backgroundColorProperty, Screen1.loginButtonColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.buttonShapeProperty, Screen1.firstItemIndex, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.textProperty, "LOGIN", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.textColorProperty, Screen1.loginButtonTextColor, Screen1.numberType);
                Boolean bool4 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.visibleProperty, bool4, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.widthProperty, Screen1.loginButtonWidth, Screen1.numberType);
            case 90:
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.backgroundColorProperty, Screen1.loginButtonColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.buttonShapeProperty, Screen1.firstItemIndex, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.textProperty, "LOGIN", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.textColorProperty, Screen1.loginButtonTextColor, Screen1.numberType);
                Boolean bool5 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.visibleProperty, bool5, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.loginButton, Screen1.widthProperty, Screen1.loginButtonWidth, Screen1.numberType);
            case 91:
                // Spacer below the login button; 91 and 92 carry the same height constant.
                runtime.setAndCoerceProperty$Ex(Screen1.belowLoginSpacer, Screen1.heightProperty, Screen1.belowLoginSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.belowLoginSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.belowLoginSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 92:
                runtime.setAndCoerceProperty$Ex(Screen1.belowLoginSpacer, Screen1.heightProperty, Screen1.belowLoginSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.belowLoginSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.belowLoginSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 93:
                // "Forget mpin ?" label: font size, typeface "1", alignment from firstItemIndex
                // and a text color. It starts hidden, and Visible is the last property set, so its
                // result is returned.
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.fontSizeProperty, Screen1.forgetMpinFontSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.fontTypefaceProperty, "1", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.textProperty, "Forget mpin ?", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.labelAlignmentProperty, Screen1.firstItemIndex, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.textColorProperty, Screen1.forgetMpinTextColor, Screen1.numberType);
                Boolean bool6 = Boolean.FALSE;
                return runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.visibleProperty, bool6, Screen1.booleanType);
            case 94:
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.fontSizeProperty, Screen1.forgetMpinFontSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.fontTypefaceProperty, "1", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.textProperty, "Forget mpin ?", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.labelAlignmentProperty, Screen1.firstItemIndex, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.textColorProperty, Screen1.forgetMpinTextColor, Screen1.numberType);
                Boolean bool7 = Boolean.FALSE;
                return runtime.setAndCoerceProperty$Ex(Screen1.forgetMpinLabel, Screen1.visibleProperty, bool7, Screen1.booleanType);
            case 95:
                // Fingerprint arrangement: centered, background color, clickable, and a fixed
                // width from fingerprintArrangementWidth. 95 and 96 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.alignHorizontalProperty, Screen1.horizontalCenter, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.backgroundColorProperty, Screen1.fingerprintBackgroundColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.clickableProperty, Boolean.TRUE, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.widthProperty, Screen1.fingerprintArrangementWidth, Screen1.numberType);
            case 96:
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.alignHorizontalProperty, Screen1.horizontalCenter, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.backgroundColorProperty, Screen1.fingerprintBackgroundColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.clickableProperty, Boolean.TRUE, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fingerprintArrangement, Screen1.widthProperty, Screen1.fingerprintArrangementWidth, Screen1.numberType);
            case 97:
                // Fingerprint label with HTML formatting and the default font size; it uses
                // Boolean.TRUE directly, the same value as bool.
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintLabel, Screen1.htmlFormatProperty, Boolean.TRUE, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintLabel, Screen1.fontSizeProperty, Screen1.defaultFontSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintLabel, Screen1.fontTypefaceProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fingerprintLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 98:
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintLabel, Screen1.htmlFormatProperty, Boolean.TRUE, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintLabel, Screen1.fontSizeProperty, Screen1.defaultFontSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintLabel, Screen1.fontTypefaceProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fingerprintLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 99:
                // Fingerprint spacer height; 99 and 100 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintSpacer, Screen1.heightProperty, Screen1.fingerprintSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fingerprintSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 100:
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintSpacer, Screen1.heightProperty, Screen1.fingerprintSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fingerprintSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 101:
                // Fingerprint card: all four corner radii take cardCornerRadius, with a stroke and
                // shadow. The same FALSE constant turns off full clickability and also hides the
                // card at the end, so the card starts invisible. Selector 102 repeats this.
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.backgroundColorProperty, Screen1.fingerprintCardColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.topLeftRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.topRightRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.bottomLeftRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.bottomRightRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                Boolean bool8 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.fullClickableProperty, bool8, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.strokeWidthProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.shadowEnabledProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.elevationProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.strokeColorProperty, Screen1.fingerprintStrokeColor, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.visibleProperty, bool8, Screen1.booleanType);
            case 102:
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.backgroundColorProperty, Screen1.fingerprintCardColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.topLeftRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.topRightRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.bottomLeftRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.bottomRightRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                Boolean bool9 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.fullClickableProperty, bool9, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.strokeWidthProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.shadowEnabledProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.elevationProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.strokeColorProperty, Screen1.fingerprintStrokeColor, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fingerprintCard, Screen1.visibleProperty, bool9, Screen1.booleanType);
            case 103:
                // Click handler for the fingerprint access button; the body is on Screen1.
                return this.screen.fingerprintAccess_btn$Click();
            case 104:
                // Icon label: typeface "4" and the text "fingerprint", with a size and color from
                // Screen1 constants. Selectors 104 and 105 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.fontSizeProperty, Screen1.fingerprintIconSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.fontTypefaceProperty, "4", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.textProperty, "fingerprint", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.textColorProperty, Screen1.fingerprintIconColor, Screen1.numberType);
            case 105:
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.fontSizeProperty, Screen1.fingerprintIconSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.fontTypefaceProperty, "4", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.textProperty, "fingerprint", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fingerprintIconLabel, Screen1.textColorProperty, Screen1.fingerprintIconColor, Screen1.numberType);
            case 106:
                // Footer spacer height; 106 and 107 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.footerSpacer, Screen1.heightProperty, Screen1.footerSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.footerSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.footerSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 107:
                runtime.setAndCoerceProperty$Ex(Screen1.footerSpacer, Screen1.heightProperty, Screen1.footerSpacerHeight, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.footerSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.footerSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
            case 108:
                // Info label with placeholder text, hidden at start; 108 and 109 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.infoLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.infoLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.infoLabel, Screen1.textProperty, "Text for Label19", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.infoLabel, Screen1.labelAlignmentProperty, Screen1.firstItemIndex, Screen1.numberType);
                Boolean bool10 = Boolean.FALSE;
                return runtime.setAndCoerceProperty$Ex(Screen1.infoLabel, Screen1.visibleProperty, bool10, Screen1.booleanType);
            case 109:
                runtime.setAndCoerceProperty$Ex(Screen1.infoLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.infoLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.infoLabel, Screen1.textProperty, "Text for Label19", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.infoLabel, Screen1.labelAlignmentProperty, Screen1.firstItemIndex, Screen1.numberType);
                Boolean bool11 = Boolean.FALSE;
                return runtime.setAndCoerceProperty$Ex(Screen1.infoLabel, Screen1.visibleProperty, bool11, Screen1.booleanType);
            case 110:
                // Update arrangement: centered both ways, fill-parent in both directions and
                // hidden at start. The update panel therefore stays out of view until other code
                // shows it. Selector 111 repeats this.
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.alignHorizontalProperty, Screen1.horizontalCenter, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.alignVerticalProperty, Screen1.centerAlignment, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.heightProperty, Screen1.fillParent, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                Boolean bool12 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.visibleProperty, bool12, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 111:
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.alignHorizontalProperty, Screen1.horizontalCenter, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.alignVerticalProperty, Screen1.centerAlignment, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.heightProperty, Screen1.fillParent, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                Boolean bool13 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.visibleProperty, bool13, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 112:
                // Logo image: zero margins and padding, with its picture taken from the asset
                // "ar_logo.jpg". 112 and 113 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.logoImage, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.logoImage, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.logoImage, Screen1.pictureProperty, "ar_logo.jpg", Screen1.textType);
            case 113:
                runtime.setAndCoerceProperty$Ex(Screen1.logoImage, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.logoImage, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.logoImage, Screen1.pictureProperty, "ar_logo.jpg", Screen1.textType);
            case 114:
                // Main panel: centered, colored and fill-parent, and hidden at start. Selectors 22
                // and 23 later set its Visible property from their first argument. Selector 115
                // repeats this.
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.alignHorizontalProperty, Screen1.horizontalCenter, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.alignVerticalProperty, Screen1.centerAlignment, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.backgroundColorProperty, Screen1.mainPanelColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.heightProperty, Screen1.fillParent, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                Boolean bool14 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.visibleProperty, bool14, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 115:
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.alignHorizontalProperty, Screen1.horizontalCenter, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.alignVerticalProperty, Screen1.centerAlignment, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.backgroundColorProperty, Screen1.mainPanelColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.heightProperty, Screen1.fillParent, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                Boolean bool15 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.visibleProperty, bool15, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.mainPanel, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 116:
                // Update card: clickable, rounded with cardCornerRadius on every corner, with a
                // stroke width and a fixed width. The elevation also reuses cardCornerRadius. 116
                // and 117 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.clickableProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.topLeftRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.topRightRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.bottomLeftRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.bottomRightRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.strokeWidthProperty, Screen1.updateCardStrokeWidth, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.elevationProperty, Screen1.cardCornerRadius, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.widthProperty, Screen1.updateCardWidth, Screen1.numberType);
            case 117:
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.clickableProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.topLeftRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.topRightRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.bottomLeftRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.bottomRightRadiusProperty, Screen1.cardCornerRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.strokeWidthProperty, Screen1.updateCardStrokeWidth, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.elevationProperty, Screen1.cardCornerRadius, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateCard, Screen1.widthProperty, Screen1.updateCardWidth, Screen1.numberType);
            case 118:
                // Update content arrangement: fill-parent size and a bottom margin of 10 in
                // "left,top,right,bottom" order. 118 and 119 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.updateContentArrangement, Screen1.heightProperty, Screen1.fillParent, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateContentArrangement, Screen1.marginsProperty, "0,0,0,10", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateContentArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateContentArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 119:
                runtime.setAndCoerceProperty$Ex(Screen1.updateContentArrangement, Screen1.heightProperty, Screen1.fillParent, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateContentArrangement, Screen1.marginsProperty, "0,0,0,10", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateContentArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateContentArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 120:
                // Update text arrangement only sets spacing and fill-parent width; 120 and 121 are
                // identical.
                runtime.setAndCoerceProperty$Ex(Screen1.updateTextArrangement, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateTextArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateTextArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 121:
                runtime.setAndCoerceProperty$Ex(Screen1.updateTextArrangement, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateTextArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateTextArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 122:
                // Update card frame: clickable, with corners and stroke width all set from
                // defaultNumber, small elevation and a stroke color. 122 and 123 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.clickableProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.topLeftRadiusProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.topRightRadiusProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.bottomLeftRadiusProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.bottomRightRadiusProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.strokeWidthProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.elevationProperty, Screen1.smallSize, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.strokeColorProperty, Screen1.updateFrameStrokeColor, Screen1.numberType);
            case 123:
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.clickableProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.topLeftRadiusProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.topRightRadiusProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.bottomLeftRadiusProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.bottomRightRadiusProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.strokeWidthProperty, Screen1.defaultNumber, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.elevationProperty, Screen1.smallSize, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateCardFrame, Screen1.strokeColorProperty, Screen1.updateFrameStrokeColor, Screen1.numberType);
            case 124:
                // Update spacer uses updateSpacerSize for both height and width, so it is square.
                runtime.setAndCoerceProperty$Ex(Screen1.updateSpacer, Screen1.heightProperty, Screen1.updateSpacerSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateSpacer, Screen1.widthProperty, Screen1.updateSpacerSize, Screen1.numberType);
            case 125:
                runtime.setAndCoerceProperty$Ex(Screen1.updateSpacer, Screen1.heightProperty, Screen1.updateSpacerSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateSpacer, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateSpacer, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateSpacer, Screen1.widthProperty, Screen1.updateSpacerSize, Screen1.numberType);
            case 126:
                // Update message arrangement with a left margin of 15; 126 and 127 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.updateMessageArrangement, Screen1.marginsProperty, "15,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateMessageArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateMessageArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 127:
                runtime.setAndCoerceProperty$Ex(Screen1.updateMessageArrangement, Screen1.marginsProperty, "15,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateMessageArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateMessageArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 128:
                // Label that shows "....... App Updated !" in updatedTextColor, with a bottom
                // margin of 10.
                runtime.setAndCoerceProperty$Ex(Screen1.updatedLabel, Screen1.fontSizeProperty, Screen1.defaultFontSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updatedLabel, Screen1.marginsProperty, "0,0,0,10", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updatedLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updatedLabel, Screen1.textProperty, "....... App Updated !", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updatedLabel, Screen1.textColorProperty, Screen1.updatedTextColor, Screen1.numberType);
            case 129:
                runtime.setAndCoerceProperty$Ex(Screen1.updatedLabel, Screen1.fontSizeProperty, Screen1.defaultFontSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updatedLabel, Screen1.marginsProperty, "0,0,0,10", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updatedLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updatedLabel, Screen1.textProperty, "....... App Updated !", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updatedLabel, Screen1.textColorProperty, Screen1.updatedTextColor, Screen1.numberType);
            case 130:
                // Quote label: fixed text, font size and color, and fill-parent width so the text
                // wraps across the screen. 130 and 131 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.fontSizeProperty, Screen1.quoteFontSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.textProperty, "A lot of money will show your character, and a lot of money can kill you. ", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.textColorProperty, Screen1.quoteTextColor, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 131:
                runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.fontSizeProperty, Screen1.quoteFontSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.textProperty, "A lot of money will show your character, and a lot of money can kill you. ", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.textColorProperty, Screen1.quoteTextColor, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.quoteLabel, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 132:
                // Download arrangement starts hidden; the download progress views inside it are
                // configured by selectors 134 to 139.
                runtime.setAndCoerceProperty$Ex(Screen1.downloadArrangement, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.downloadArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                Boolean bool16 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.downloadArrangement, Screen1.visibleProperty, bool16, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.downloadArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 133:
                runtime.setAndCoerceProperty$Ex(Screen1.downloadArrangement, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.downloadArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                Boolean bool17 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.downloadArrangement, Screen1.visibleProperty, bool17, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.downloadArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 134:
                // File name label: its margins text is the empty string and its initial text is
                // "file name". 134 and 135 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.fileNameLabel, Screen1.marginsProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fileNameLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fileNameLabel, Screen1.textProperty, "file name", Screen1.textType);
            case 135:
                runtime.setAndCoerceProperty$Ex(Screen1.fileNameLabel, Screen1.marginsProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.fileNameLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.fileNameLabel, Screen1.textProperty, "file name", Screen1.textType);
            case 136:
                // Download progress bar: progress color and fill-parent width.
                runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressBar, Screen1.marginsProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressBar, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressBar, Screen1.progressColorProperty, Screen1.progressColor, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressBar, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 137:
                runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressBar, Screen1.marginsProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressBar, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressBar, Screen1.progressColorProperty, Screen1.progressColor, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressBar, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 138:
                // Progress label with margins "8,0,5,5" and placeholder text; 138 and 139 are
                // identical.
                runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressLabel, Screen1.marginsProperty, "8,0,5,5", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressLabel, Screen1.textProperty, "download progress", Screen1.textType);
            case 139:
                runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressLabel, Screen1.marginsProperty, "8,0,5,5", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressLabel, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.downloadProgressLabel, Screen1.textProperty, "download progress", Screen1.textType);
            case 140:
                // Button row for the update panel, centered both ways with small right and bottom
                // margins.
                runtime.setAndCoerceProperty$Ex(Screen1.updateButtonsArrangement, Screen1.alignHorizontalProperty, Screen1.centerAlignment, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateButtonsArrangement, Screen1.alignVerticalProperty, Screen1.centerAlignment, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateButtonsArrangement, Screen1.marginsProperty, "0,0,2,2", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateButtonsArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateButtonsArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 141:
                runtime.setAndCoerceProperty$Ex(Screen1.updateButtonsArrangement, Screen1.alignHorizontalProperty, Screen1.centerAlignment, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateButtonsArrangement, Screen1.alignVerticalProperty, Screen1.centerAlignment, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateButtonsArrangement, Screen1.marginsProperty, "0,0,2,2", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateButtonsArrangement, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateButtonsArrangement, Screen1.widthProperty, Screen1.fillParent, Screen1.numberType);
            case 142:
                // "Update Now" card: buttonCardRadius on the top-left and bottom-right corners and
                // smallSize on the other two, with shadow and elevation. Content padding reuses
                // firstItemIndex. Selector 143 repeats this.
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.backgroundColorProperty, Screen1.updateNowCardColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.clickableProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.topLeftRadiusProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.topRightRadiusProperty, Screen1.smallSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.bottomLeftRadiusProperty, Screen1.smallSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.bottomRightRadiusProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.shadowEnabledProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.elevationProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.shadowColorProperty, Screen1.updateNowShadowColor, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.contentPaddingProperty, Screen1.firstItemIndex, Screen1.numberType);
            case 143:
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.backgroundColorProperty, Screen1.updateNowCardColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.clickableProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.topLeftRadiusProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.topRightRadiusProperty, Screen1.smallSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.bottomLeftRadiusProperty, Screen1.smallSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.bottomRightRadiusProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.shadowEnabledProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.elevationProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.shadowColorProperty, Screen1.updateNowShadowColor, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateNowCard, Screen1.contentPaddingProperty, Screen1.firstItemIndex, Screen1.numberType);
            case 144:
                // Click handler for the update-now button.
                return this.screen.update_now_btn$Click();
            case 145:
                // "Update Now" button text and zero spacing; 145 and 146 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowButton, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowButton, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateNowButton, Screen1.textProperty, "Update Now", Screen1.textType);
            case 146:
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowButton, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.updateNowButton, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.updateNowButton, Screen1.textProperty, "Update Now", Screen1.textType);
            case 147:
                // Abort card uses the same corner pattern as the update-now card but its own
                // colors, and its margins text is the empty string. 147 and 148 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.backgroundColorProperty, Screen1.abortCardColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.clickableProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.topLeftRadiusProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.topRightRadiusProperty, Screen1.smallSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.bottomLeftRadiusProperty, Screen1.smallSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.bottomRightRadiusProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.shadowEnabledProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.marginsProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.elevationProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.shadowColorProperty, Screen1.abortShadowColor, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.contentPaddingProperty, Screen1.firstItemIndex, Screen1.numberType);
            case 148:
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.backgroundColorProperty, Screen1.abortCardColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.clickableProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.topLeftRadiusProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.topRightRadiusProperty, Screen1.smallSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.bottomLeftRadiusProperty, Screen1.smallSize, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.bottomRightRadiusProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.shadowEnabledProperty, bool, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.marginsProperty, "", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.elevationProperty, Screen1.buttonCardRadius, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.shadowColorProperty, Screen1.abortShadowColor, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.abortCard, Screen1.contentPaddingProperty, Screen1.firstItemIndex, Screen1.numberType);
            case 149:
                // Click handler for the update abort button.
                return this.screen.update_abort_btn$Click();
            case 150:
                // "Abort" button text and zero spacing.
                runtime.setAndCoerceProperty$Ex(Screen1.abortButton, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortButton, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.abortButton, Screen1.textProperty, "Abort", Screen1.textType);
            case 151:
                runtime.setAndCoerceProperty$Ex(Screen1.abortButton, Screen1.marginsProperty, "0,0,0,0", Screen1.textType);
                runtime.setAndCoerceProperty$Ex(Screen1.abortButton, Screen1.paddingProperty, "0,0,0,0", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.abortButton, Screen1.textProperty, "Abort", Screen1.textType);
            case 152:
                // Notifier colors and its length setting, taken from Screen1 constants; 152 and
                // 153 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.notifierComponent, Screen1.backgroundColorProperty, Screen1.notifierBackgroundColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.notifierComponent, Screen1.notifierLengthProperty, Screen1.defaultNumber, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.notifierComponent, Screen1.textColorProperty, Screen1.notifierTextColor, Screen1.numberType);
            case 153:
                runtime.setAndCoerceProperty$Ex(Screen1.notifierComponent, Screen1.backgroundColorProperty, Screen1.notifierBackgroundColor, Screen1.numberType);
                runtime.setAndCoerceProperty$Ex(Screen1.notifierComponent, Screen1.notifierLengthProperty, Screen1.defaultNumber, Screen1.numberType);
                return runtime.setAndCoerceProperty$Ex(Screen1.notifierComponent, Screen1.textColorProperty, Screen1.notifierTextColor, Screen1.numberType);
            case 160:
                // Sets the activity starter's Action to the Android VIEW intent action, so a later
                // start opens whatever data URI it is given. 160 and 161 are identical.
                return runtime.setAndCoerceProperty$Ex(Screen1.activityStarter, Screen1.actionProperty, "android.intent.action.VIEW", Screen1.textType);
            case 161:
                return runtime.setAndCoerceProperty$Ex(Screen1.activityStarter, Screen1.actionProperty, "android.intent.action.VIEW", Screen1.textType);
            case 162:
                // GIF viewer asset "loading_gif.gif"; 162 and 163 are identical.
                return runtime.setAndCoerceProperty$Ex(Screen1.loadingGifViewer, Screen1.gifAssetProperty, "loading_gif.gif", Screen1.textType);
            case 163:
                return runtime.setAndCoerceProperty$Ex(Screen1.loadingGifViewer, Screen1.gifAssetProperty, "loading_gif.gif", Screen1.textType);
            case 164:
                // Sets the key-protection component's two text properties in order and returns the
                // second setter's result. 164 and 165 are identical.
                runtime.setAndCoerceProperty$Ex(Screen1.keyProtector, Screen1.apiKeyProperty, "", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.keyProtector, Screen1.apiSecretProperty, "", Screen1.textType);
            case 165:
                runtime.setAndCoerceProperty$Ex(Screen1.keyProtector, Screen1.apiKeyProperty, "", Screen1.textType);
                return runtime.setAndCoerceProperty$Ex(Screen1.keyProtector, Screen1.apiSecretProperty, "", Screen1.textType);
            case 168:
                Boolean bool18 = Boolean.FALSE;
                // Clock2 settings: TimerAlwaysFires off, TimerEnabled off and a TimerInterval from
                // clock2Interval, so this timer does not tick until other code enables it.
                runtime.setAndCoerceProperty$Ex(Screen1.clock2Component, Screen1.timerAlwaysFiresProperty, bool18, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.clock2Component, Screen1.timerEnabledProperty, bool18, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.clock2Component, Screen1.timerIntervalProperty, Screen1.clock2Interval, Screen1.numberType);
            case 169:
                Boolean bool19 = Boolean.FALSE;
                runtime.setAndCoerceProperty$Ex(Screen1.clock2Component, Screen1.timerAlwaysFiresProperty, bool19, Screen1.booleanType);
                runtime.setAndCoerceProperty$Ex(Screen1.clock2Component, Screen1.timerEnabledProperty, bool19, Screen1.booleanType);
                return runtime.setAndCoerceProperty$Ex(Screen1.clock2Component, Screen1.timerIntervalProperty, Screen1.clock2Interval, Screen1.numberType);
            case 170:
                Screen1 screen16 = Screen1.screenInstance;
                // Timer condition: YAIL equality between the global timer count, or the null value
                // if unbound, and timerCountLimit. It returns Boolean.FALSE until the count equals
                // the limit.
                return runtime.callYailPrimitive(runtime.yail$Mnequal$Qu,
                        LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.timerCountVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St), Screen1.timerCountLimit), Screen1.timerCountComparePos, "=");
            case 171:
                Screen1 screen17 = Screen1.screenInstance;
                // Second condition: compares the global timer state with the constant in
                // horizontalCenter and returns the YAIL equality result.
                return runtime.callYailPrimitive(runtime.yail$Mnequal$Qu,
                        LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.timerStateVariable,
                        runtime.$Stthe$Mnnull$Mnvalue$St), Screen1.horizontalCenter), Screen1.timerStateComparePos, "=");
            case 172:
                // Clock2 tick handler on Screen1.
                return this.screen.Clock2$Timer();
            case 173:
                // Clock3 only has its interval set here; 173 and 174 are identical.
                return runtime.setAndCoerceProperty$Ex(Screen1.clock3Component, Screen1.timerIntervalProperty, Screen1.clock3Interval, Screen1.numberType);
            case 174:
                return runtime.setAndCoerceProperty$Ex(Screen1.clock3Component, Screen1.timerIntervalProperty, Screen1.clock3Interval, Screen1.numberType);
            case 175:
                // Clock3 tick handler on Screen1.
                return this.screen.Clock3$Timer();
            default:
                // Unlisted zero-argument selectors go to the superclass.
                return super.apply0(moduleMethod);
        }
    }

    /**
     * Every selector listed here is accepted with no arguments: proc is set, pc is 0 and 0 is
     * returned. A selector added to apply0 must also be added to this list. Otherwise the call is
     * matched by the superclass and never reaches the new body.
     */
    @Override // gnu.expr.ModuleBody
  public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 19:
            case 20:
            case 21:
            case 24:
            case 25:
            case 26:
            case 29:
            case 30:
            case 31:
            case 32:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 137:
            case 138:
            case 139:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
                // With no values to check, matching cannot fail for these selectors; only the
                // method and the zero count are recorded.
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }
}
