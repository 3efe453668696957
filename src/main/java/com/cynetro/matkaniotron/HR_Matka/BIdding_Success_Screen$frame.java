/*
 * Routes calls from runtime procedure objects to one screen instance, choosing the action by the
 * ModuleMethod's selector number and by the number of arguments in the call. Each arity has a
 * matchN method and an applyN method. matchN checks argument types and stores the arguments in the
 * CallContext. applyN casts them and runs the action, so a selector must be handled by both
 * methods of one arity. Every selector taking one to four arguments forwards to a method on the
 * screen field. The zero-argument selectors either call the screen, return fixed values, or set
 * component design properties through runtime.setAndCoerceProperty$Ex. Unlisted selectors go to
 * the ModuleBody superclass.
 */
package com.cynetro.matkaniotron.HR_Matka;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;
import com.google.youngandroid.runtime;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Holds no state except the screen reference. Each selector number stands for one procedure, and
 * the number's meaning depends on arity: selector 5 appears in both the one-argument and
 * two-argument paths. Adding or renumbering a selector means changing the matchN and applyN of the
 * same arity together. If only one side is changed, the call is rejected or answered by the
 * superclass instead of reaching the screen.
 */
public class BIdding_Success_Screen$frame extends ModuleBody {
  /**
   * Stays null until assigned. Every branch that goes through this.screen throws
   * NullPointerException before then. Only the apply0 property setters and the cases that return
   * a fixed value run without it.
   */
  public BIdding_Success_Screen screen;
  
  /**
   * Accepts four-argument calls for selectors 10, 15 and 16 and defers every other selector to the
   * superclass. On success it fills value1 to value4, stores the method in proc, sets pc and
   * returns 0. On a failed type check it returns a negative code that rises by one per argument
   * position, so -786431 marks the first argument and -786428 the fourth. Arguments checked before
   * the failing one stay written into the CallContext even though the call is rejected.
   */
  public int match4(ModuleMethod moduleMethod, Object object, Object object2, Object object3, Object object4, CallContext callContext) {
    switch (moduleMethod.selector) {
      // Selector 10 checks no types, because apply4 hands all four arguments to addToComponents as
      // plain objects. Any value, null included, is accepted here.
      case 10:
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.value3 = object3;
        callContext.value4 = object4;
        callContext.proc = moduleMethod;
        // pc records how many arguments were stored: 4 here, and 2, 1 and 0 in the other matchN
        // methods.
        callContext.pc = 4;
        return 0;
      // Selector 16 checks the component and the event name, as apply4 casts them. The flag and
      // the arguments are stored as is; apply4 casts the arguments.
      case 16:
        if (!(object instanceof Component))
          return -786431; 
        callContext.value1 = object;
        if (!(object2 instanceof String))
          return -786430; 
        callContext.value2 = object2;
        callContext.value3 = object3;
        callContext.value4 = object4;
        callContext.proc = moduleMethod;
        callContext.pc = 4;
        return 0;
      // Selector 15 breaks out of the switch and runs the shared checks that follow it, instead of
      // checking inline like selector 16.
      case 15:
        break;
      default:
        return super.match4(moduleMethod, object, object2, object3, object4, callContext);
    } 
    // Shared body for selector 15, reached by the break above. Unlike selector 16, it checks all
    // four arguments: a component, two names and the argument array.
    if (!(object instanceof Component))
      return -786431; 
    callContext.value1 = object;
    if (!(object2 instanceof String))
      return -786430; 
    callContext.value2 = object2;
    if (!(object3 instanceof String))
      return -786429; 
    callContext.value3 = object3;
    if (!(object4 instanceof Object[]))
      return -786428; 
    callContext.value4 = object4;
    callContext.proc = moduleMethod;
    callContext.pc = 4;
    return 0;
  }
  
  /**
   * Runs the four-argument selectors that match4 accepted. Each cast sits in its own try block, so
   * a ClassCastException becomes a WrongType. That WrongType carries the procedure name, the
   * argument position from 1 to 4 and the offending value, so the error points at the exact
   * argument. A null argument passes every cast here, because casting null never throws in Java.
   */
  public Object apply4(ModuleMethod moduleMethod, Object object, Object object2, Object object3, Object object4) throws Throwable {
    Component component;
    String name;
    Object[] args;
    switch (moduleMethod.selector) {
      case 10:
        // The result of addToComponents is not used; the caller gets the empty Values result.
        this.screen.addToComponents(object, object2, object3, object4);
        return Values.empty;
      // Selector 16 casts only arguments 1, 2 and 4. The third argument is never cast and is
      // reduced to a boolean below.
      case 16:
        try {
          component = (Component)object;
        } catch (ClassCastException classCastException) {
          throw new WrongType(classCastException, "dispatchGenericEvent", 1, object);
        } 
        try {
          name = (String)object2;
        } catch (ClassCastException classCastException) {
          throw new WrongType(classCastException, "dispatchGenericEvent", 2, object2);
        } 
        try {
          args = (Object[])object4;
        } catch (ClassCastException classCastException) {
          throw new WrongType(classCastException, "dispatchGenericEvent", 4, object4);
        } 
        // The flag is computed by reference comparison with Boolean.FALSE, so only that exact
        // object gives false. Null, the string "false", or a Boolean made with new Boolean(false)
        // all give true. Callers that want false must pass Boolean.FALSE itself.
        this.screen.dispatchGenericEvent(component, name, (object3 != Boolean.FALSE), args);
        return Values.empty;
      case 15:
        break;
      default:
        return super.apply4(moduleMethod, object, object2, object3, object4);
    } 
    // Selector 15 path. All four arguments are cast, and unlike selector 16 the third becomes a
    // String event name. These casts mirror the instanceof checks after the switch in match4, so
    // the two must change together.
    try {
      component = (Component)object;
    } catch (ClassCastException classCastException) {
      throw new WrongType(classCastException, "dispatchEvent", 1, object);
    } 
    try {
      name = (String)object2;
    } catch (ClassCastException classCastException) {
      throw new WrongType(classCastException, "dispatchEvent", 2, object2);
    } 
    String eventName;
    try {
      eventName = (String)object3;
    } catch (ClassCastException classCastException) {
      throw new WrongType(classCastException, "dispatchEvent", 3, object3);
    } 
    try {
      args = (Object[])object4;
    } catch (ClassCastException classCastException) {
      throw new WrongType(classCastException, "dispatchEvent", 4, object4);
    } 
    // dispatchEvent returns a primitive boolean, which is handed back as one of the shared Boolean
    // constants. Callers can therefore compare the result with Boolean.FALSE by reference, as this
    // class itself does for selector 16.
    if (this.screen.dispatchEvent(component, name, eventName, args)) {
      return Boolean.TRUE;
    } 
    return Boolean.FALSE;
  }
  
  /**
   * Accepts two-argument calls for selectors 17, 11, 9, 8, 5 and 4. Only 8, 5 and 4 check a type,
   * and only of the first argument, which must be a Symbol because apply2 casts it. The second
   * argument is never checked, so any value including null is stored. A null first argument fails
   * instanceof and returns -786431.
   */
  public int match2(ModuleMethod moduleMethod, Object object, Object object2, CallContext callContext) {
    switch (moduleMethod.selector) {
      // Selectors 17, 11 and 9 accept both arguments unchecked, since apply2 passes them to the
      // screen as plain objects.
      case 17:
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      case 8:
        if (!(object instanceof Symbol))
          return -786431; 
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      case 11:
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      case 9:
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      // Selector 5 is also handled by match1 with one argument. The argument count alone decides
      // which lookupInFormEnvironment form apply runs: the two-argument one here or the
      // one-argument one in apply1.
      case 5:
        if (!(object instanceof Symbol))
          return -786431; 
        callContext.value1 = object;
        callContext.value2 = object2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      // Selector 4 falls through to the shared Symbol check after the switch, the same check
      // selectors 8 and 5 make inline.
      case 4:
        break;
      default:
        return super.match2(moduleMethod, object, object2, callContext);
    } 
    if (!(object instanceof Symbol))
      return -786431; 
    callContext.value1 = object;
    callContext.value2 = object2;
    callContext.proc = moduleMethod;
    callContext.pc = 2;
    return 0;
  }
  
  /**
   * Runs the two-argument selectors. Selectors 17 and 5 return the screen's result unchanged.
   * Selectors 11, 9, 8 and 4 call the screen only for its effect and return the empty Values
   * result. Symbol casts that fail become a WrongType that names the procedure and marks argument
   * 1.
   */
  public Object apply2(ModuleMethod moduleMethod, Object object, Object object2) throws Throwable {
    Symbol symbol;
    switch (moduleMethod.selector) {
      case 17:
        // Whatever lookupHandler returns, null included, goes straight back to the caller with no
        // wrapping.
        return this.screen.lookupHandler(object, object2);
      case 11:
        this.screen.addToGlobalVars(object, object2);
        return Values.empty;
      case 9:
        this.screen.addToEvents(object, object2);
        return Values.empty;
      case 8:
        try {
          symbol = (Symbol)object;
        } catch (ClassCastException classCastException) {
          throw new WrongType(classCastException, "add-to-global-var-environment", 1, object);
        } 
        // The second argument is passed through uncast, so the global environment can receive any
        // value.
        this.screen.addToGlobalVarEnvironment(symbol, object2);
        return Values.empty;
      case 5:
        try {
          symbol = (Symbol)object;
        } catch (ClassCastException classCastException) {
          throw new WrongType(classCastException, "lookup-in-form-environment", 1, object);
        } 
        // Two-argument lookup: the Symbol is cast and the second argument goes to the screen as it
        // is.
        return this.screen.lookupInFormEnvironment(symbol, object2);
      case 4:
        break;
      default:
        return super.apply2(moduleMethod, object, object2);
    } 
    // Selector 4 path. The Symbol cast here matches the instanceof check after the switch in
    // match2; if either one is changed, the other must follow.
    try {
      symbol = (Symbol)object;
    } catch (ClassCastException classCastException) {
      throw new WrongType(classCastException, "add-to-form-environment", 1, object);
    } 
    this.screen.addToFormEnvironment(symbol, object2);
    return Values.empty;
  }
  
  /**
   * Accepts one-argument calls for selectors 1, 2, 3, 5, 7, 12, 13 and 14. Selectors 2 and 14
   * require a BIdding_Success_Screen instance and selectors 5 and 7 require a Symbol. The rest
   * store any value. Because instanceof is false for null, a null argument is rejected by the four
   * checked selectors with -786431 but accepted by the others.
   */
  public int match1(ModuleMethod moduleMethod, Object object, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 14:
        if (!(object instanceof BIdding_Success_Screen))
          return -786431; 
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      case 13:
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      case 12:
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      // Selectors 7 and 5 need a Symbol because apply1 casts the argument to Symbol before calling
      // the form environment.
      case 7:
        if (!(object instanceof Symbol))
          return -786431; 
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      case 5:
        if (!(object instanceof Symbol))
          return -786431; 
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      case 3:
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      case 2:
        if (!(object instanceof BIdding_Success_Screen))
          return -786431; 
        callContext.value1 = object;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      // Selector 1 takes any value and reaches the shared store after the switch, the same as the
      // unchecked cases above.
      case 1:
        break;
      default:
        return super.match1(moduleMethod, object, callContext);
    } 
    callContext.value1 = object;
    callContext.proc = moduleMethod;
    callContext.pc = 1;
    return 0;
  }
  
  /**
   * Runs the one-argument selectors. Selector 7 turns the screen's boolean answer into
   * Boolean.TRUE or Boolean.FALSE. Selectors 5 and 1 return the screen's result. Selectors 14, 13,
   * 12, 3 and 2 call the screen for its effect and return the empty Values result. Every path
   * reads this.screen, so none of them can run before that field is set.
   */
  public Object apply1(ModuleMethod moduleMethod, Object object) throws Throwable {
    Bundle bundle;
    Symbol symbol;
    switch (moduleMethod.selector) {
      case 14:
        this.screen.processException(object);
        return Values.empty;
      case 13:
        this.screen.sendError(object);
        return Values.empty;
      case 12:
        this.screen.addToFormDoAfterCreation(object);
        return Values.empty;
      case 7:
        // A failed Symbol cast becomes a WrongType naming the environment check and marking
        // argument 1.
        try {
          symbol = (Symbol)object;
        } catch (ClassCastException classCastException) {
          throw new WrongType(classCastException, "is-bound-in-form-environment", 1, object);
        } 
        if (this.screen.isBoundInFormEnvironment(symbol)) {
          return Boolean.TRUE;
        } else {
          return Boolean.FALSE;
        } 
      // One-argument lookup. The same selector number with two arguments reaches the two-argument
      // form in apply2.
      case 5:
        try {
          symbol = (Symbol)object;
        } catch (ClassCastException classCastException) {
          throw new WrongType(classCastException, "lookup-in-form-environment", 1, object);
        } 
        return this.screen.lookupInFormEnvironment(symbol);
      case 3:
        this.screen.androidLogForm(object);
        return Values.empty;
      case 2:
        // The argument is cast to an Android Bundle. Casting null succeeds in Java, so a null
        // argument reaches onCreate as a null Bundle rather than raising WrongType.
        try {
          bundle = (Bundle)object;
        } catch (ClassCastException classCastException) {
          throw new WrongType(classCastException, "onCreate", 1, object);
        } 
        this.screen.onCreate(bundle);
        return Values.empty;
      case 1:
        break;
      default:
        return super.apply1(moduleMethod, object);
    } 
    // Selector 1 path: returns getSimpleName for the given object straight from the screen, with
    // no cast, since match1 accepted any value.
    return this.screen.getSimpleName(object);
  }
  
  /**
   * Accepts zero-argument calls for every selector from 18 to 63 and defers all other numbers to
   * the superclass. With no arguments to check, each accepted case only stores the method in proc,
   * sets pc to 0 and returns 0. This method never rejects a listed selector.
   */
  public int match0(ModuleMethod moduleMethod, CallContext paramCallContext) {
    switch (moduleMethod.selector) {
      // Every case from 63 down to 19 does the same thing as the shared code after the switch. A
      // new zero-argument selector in apply0 also needs a case here; otherwise match0 hands it to
      // the superclass and apply0 is not reached through this path.
      case 63:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 62:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 61:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 60:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 59:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 58:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 57:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 56:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 55:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 54:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 53:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 52:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 51:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 50:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 49:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 48:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 47:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 46:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 45:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 44:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 43:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 42:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 41:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 40:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 39:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 38:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 37:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 36:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 35:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 34:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 33:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 32:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 31:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 30:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 29:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 28:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 27:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 26:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 25:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 24:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 23:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 22:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 21:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 20:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      case 19:
        paramCallContext.proc = moduleMethod;
        paramCallContext.pc = 0;
        return 0;
      // Selector 18 breaks to the shared store after the switch, with the same effect as the
      // listed cases.
      case 18:
        break;
      default:
        return super.match0(moduleMethod, paramCallContext);
    } 
    paramCallContext.proc = moduleMethod;
    paramCallContext.pc = 0;
    return 0;
  }
  
  /**
   * Runs the zero-argument selectors. From 27 to 62, selectors come in adjacent pairs with
   * identical bodies, and each pair configures one component by name. Each body sets properties
   * one at a time with runtime.setAndCoerceProperty$Ex, passing the component symbol, the property
   * symbol, the value and a type symbol used for coercion. The body returns only the result of its
   * last call. A property change must be made in both bodies of a pair to keep them equal.
   */
  public Object apply0(ModuleMethod moduleMethod) throws Throwable {
    switch (moduleMethod.selector) {
      case 63:
        // Selector 63 needs the screen field and returns the result of its Clock1$Timer method
        // unchanged.
        return this.screen.Clock1$Timer();
      case 62: {
        // Both Clock1 flags are set to false, the always-fires flag first and then the enabled
        // flag. The selector returns the result of setting the enabled flag.
        SimpleSymbol component = BIdding_Success_Screen.SYM_CLOCK1;
        SimpleSymbol booleanType = BIdding_Success_Screen.SYM_BOOLEAN_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TIMER_ALWAYS_FIRES, Boolean.FALSE, booleanType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TIMER_ENABLED, Boolean.FALSE, booleanType);
      }
      // Same body as selector 62. A change to Clock1's setup has to be made in both places.
      case 61: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_CLOCK1;
        SimpleSymbol booleanType = BIdding_Success_Screen.SYM_BOOLEAN_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TIMER_ALWAYS_FIRES, Boolean.FALSE, booleanType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TIMER_ENABLED, Boolean.FALSE, booleanType);
      }
      case 60: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL7;
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        // The typeface is given as a font file name string and coerced with the text type, like
        // margin and padding.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_TYPEFACE, "cro.ttf", textType);
        // Margin and padding take a four-number comma string, here "0,0,0,0". The same pair of
        // strings recurs for every component in this method.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        // The colour is passed as a number constant from the screen class with the number type,
        // unlike the three text-typed properties before it.
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT_COLOR, BIdding_Success_Screen.LABEL7_COLOR, BIdding_Success_Screen.SYM_NUMBER_TYPE);
      }
      case 59: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL7;
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_TYPEFACE, "cro.ttf", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT_COLOR, BIdding_Success_Screen.LABEL7_COLOR, BIdding_Success_Screen.SYM_NUMBER_TYPE);
      }
      case 58: {
        // Spacer7 sets height, margin, padding and width in that order. None of the calls depends
        // on another, and only the width call's result is returned.
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER7;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.SPACER7_HEIGHT, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.SPACER7_WIDTH, numberType);
      }
      case 57: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER7;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.SPACER7_HEIGHT, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.SPACER7_WIDTH, numberType);
      }
      case 56: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_STATUSBAR;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        // NUM_2 is shared with the text alignment of Label3 under selectors 40
        // and 39. Changing the constant moves both.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_ALIGN_VERTICAL, BIdding_Success_Screen.NUM_2, numberType);
        // STATUSBAR_HEIGHT is set here and in selector 55 with the number type, between the
        // vertical alignment and the zero margin and padding.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.STATUSBAR_HEIGHT, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        // FILL_PARENT is shared. It sets this width and also the heights of Spacer5 and
        // Spacer6, so changing it resizes all three.
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.FILL_PARENT, numberType);
      }
      case 55: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_STATUSBAR;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_ALIGN_VERTICAL, BIdding_Success_Screen.NUM_2, numberType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.STATUSBAR_HEIGHT, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.FILL_PARENT, numberType);
      }
      case 54: {
        // Spacer5 is set up the same way as Spacer6 under selectors 27 and 28: height FILL_PARENT,
        // then zero margin and padding. The padding call's result is returned.
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER5;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.FILL_PARENT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 53: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER5;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.FILL_PARENT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 52: {
        // Label8 gets zero margin and padding and its text, and then Visible false. Each call sets
        // a separate property, so the order does not affect the final state, only which result is
        // returned.
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL8;
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Text for Label8", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_VISIBLE, Boolean.FALSE, BIdding_Success_Screen.SYM_BOOLEAN_TYPE);
      }
      case 51: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL8;
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Text for Label8", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_VISIBLE, Boolean.FALSE, BIdding_Success_Screen.SYM_BOOLEAN_TYPE);
      }
      case 50: {
        // Spacer2 follows the spacer pattern: one height constant of its own, then zero margin and
        // padding.
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER2;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.SPACER2_HEIGHT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 49: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER2;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.SPACER2_HEIGHT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 48: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL6;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        // LABEL5_FONT_SIZE is also used by Label5, so both labels change size together.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_SIZE, BIdding_Success_Screen.LABEL5_FONT_SIZE, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        // Label6 is hidden like Label8. Its width comes from its own LABEL6_WIDTH constant, while
        // its font size is shared with Label5.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Bidding details", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_VISIBLE, Boolean.FALSE, BIdding_Success_Screen.SYM_BOOLEAN_TYPE);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.LABEL6_WIDTH, numberType);
      }
      case 47: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL6;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_SIZE, BIdding_Success_Screen.LABEL5_FONT_SIZE, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Bidding details", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_VISIBLE, Boolean.FALSE, BIdding_Success_Screen.SYM_BOOLEAN_TYPE);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.LABEL6_WIDTH, numberType);
      }
      case 46: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL5;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_SIZE, BIdding_Success_Screen.LABEL5_FONT_SIZE, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        // The text contains a newline escape, so the label text spans two lines.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Market Name\nBidding Details", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.LABEL5_WIDTH, numberType);
      }
      case 45: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL5;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_SIZE, BIdding_Success_Screen.LABEL5_FONT_SIZE, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Market Name\nBidding Details", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.LABEL5_WIDTH, numberType);
      }
      case 44: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL4;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        // LABEL3_FONT_SIZE is shared with Label3.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_SIZE, BIdding_Success_Screen.LABEL3_FONT_SIZE, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        // Label4's width comes from LABEL4_WIDTH; its font size comes from the constant shared
        // with Label3.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Sending Web Request", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.LABEL4_WIDTH, numberType);
      }
      case 43: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL4;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_SIZE, BIdding_Success_Screen.LABEL3_FONT_SIZE, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Sending Web Request", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.LABEL4_WIDTH, numberType);
      }
      case 42: {
        // Spacer4 follows the same pattern as Spacer1, Spacer2 and Spacer3: a height constant of
        // its own, then zero margin and padding.
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER4;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.SPACER4_HEIGHT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 41: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER4;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.SPACER4_HEIGHT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 40: {
        // Label3 is the one label here that sets a text alignment. It also sets its font size,
        // zero margin and padding, its initial text string and its width from LABEL3_WIDTH.
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL3;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_SIZE, BIdding_Success_Screen.LABEL3_FONT_SIZE, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Waiting Time : 24", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT_ALIGNMENT, BIdding_Success_Screen.NUM_2, numberType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.LABEL3_WIDTH, numberType);
      }
      case 39: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL3;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_SIZE, BIdding_Success_Screen.LABEL3_FONT_SIZE, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Waiting Time : 24", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT_ALIGNMENT, BIdding_Success_Screen.NUM_2, numberType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.LABEL3_WIDTH, numberType);
      }
      case 38: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER3;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.SPACER3_HEIGHT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 37: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER3;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.SPACER3_HEIGHT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 36: {
        // Label2 sets a font size from LABEL2_FONT_SIZE and its text, but no width property,
        // unlike Label3 to Label6.
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL2;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_SIZE, BIdding_Success_Screen.LABEL2_FONT_SIZE, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "50%", textType);
      }
      case 35: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL2;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_FONT_SIZE, BIdding_Success_Screen.LABEL2_FONT_SIZE, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "50%", textType);
      }
      case 34: {
        // Label1 sets no font size or width, only zero margin and padding, its text and a text
        // colour.
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL1;
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Bidding Submitting Don't Press Back", textType);
        // The warning colour is its own static IntNum, separate from the one used by Label7.
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT_COLOR, BIdding_Success_Screen.LABEL1_TEXT_COLOR, BIdding_Success_Screen.SYM_NUMBER_TYPE);
      }
      case 33: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_LABEL1;
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT, "Bidding Submitting Don't Press Back", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TEXT_COLOR, BIdding_Success_Screen.LABEL1_TEXT_COLOR, BIdding_Success_Screen.SYM_NUMBER_TYPE);
      }
      case 32: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER1;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.SPACER1_HEIGHT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 31: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER1;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.SPACER1_HEIGHT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 30: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_CARD_VIEW1;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        // NUM_3 is the same constant the screen uses for both its horizontal and
        // vertical alignment under selector 25.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_ALIGN_HORIZONTAL, BIdding_Success_Screen.NUM_3, numberType);
        // The compat-padding flag is CardView1's only boolean property, set to true with the
        // boolean type.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_COMPAT_PADDING, Boolean.TRUE, BIdding_Success_Screen.SYM_BOOLEAN_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        // Radius and ripple colour come from CardView1's own constants and are coerced as numbers,
        // as is the width in the last call.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_RADIUS, BIdding_Success_Screen.CARD_VIEW1_RADIUS, numberType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_RIPPLE_COLOR, BIdding_Success_Screen.CARD_VIEW1_RIPPLE_COLOR, numberType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.CARD_VIEW1_WIDTH, numberType);
      }
      case 29: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_CARD_VIEW1;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_ALIGN_HORIZONTAL, BIdding_Success_Screen.NUM_3, numberType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_COMPAT_PADDING, Boolean.TRUE, BIdding_Success_Screen.SYM_BOOLEAN_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_RADIUS, BIdding_Success_Screen.CARD_VIEW1_RADIUS, numberType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_RIPPLE_COLOR, BIdding_Success_Screen.CARD_VIEW1_RIPPLE_COLOR, numberType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_WIDTH, BIdding_Success_Screen.CARD_VIEW1_WIDTH, numberType);
      }
      case 28: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER6;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.FILL_PARENT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 27: {
        SimpleSymbol component = BIdding_Success_Screen.SYM_SPACER6;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIGHT, BIdding_Success_Screen.FILL_PARENT, BIdding_Success_Screen.SYM_NUMBER_TYPE);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_MARGIN, "0,0,0,0", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_HEIH_PADDING, "0,0,0,0", textType);
      }
      case 26:
        // Selector 26 runs the screen's Initialize method and returns its result, so it needs the
        // screen field to be set.
        return this.screen.BIdding_Success_Screen$Initialize();
      case 25: {
        // Screen-level properties.
        SimpleSymbol component = BIdding_Success_Screen.SYM_SCREEN_NAME;
        SimpleSymbol numberType = BIdding_Success_Screen.SYM_NUMBER_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_ACCENT_COLOR, BIdding_Success_Screen.ACCENT_COLOR, numberType);
        SimpleSymbol booleanType = BIdding_Success_Screen.SYM_BOOLEAN_TYPE;
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_ACTION_BAR, Boolean.TRUE, booleanType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_ALIGN_HORIZONTAL, BIdding_Success_Screen.NUM_3, numberType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_ALIGN_VERTICAL, BIdding_Success_Screen.NUM_3, numberType);
        SimpleSymbol textType = BIdding_Success_Screen.SYM_TEXT_TYPE;
        // The app name and background image are plain strings coerced as text; the image is given
        // by its asset file name.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_APP_NAME, "newproject", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_BACKGROUND_IMAGE, "gradient(3).png", textType);
        // The primary, accent and status bar colours each come from a separate constant on the
        // screen class, all coerced as numbers.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_PRIMARY_COLOR, BIdding_Success_Screen.PRIMARY_COLOR, numberType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_SCREEN_ORIENTATION, "portrait", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_SHOW_ABOUT_IN_MENU, Boolean.FALSE, booleanType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_SHOW_LISTS_AS_JSON, Boolean.TRUE, booleanType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_SHOW_NAVIGATION_BAR, Boolean.FALSE, booleanType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_SHOW_OPTIONS_MENU, Boolean.FALSE, booleanType);
        // Sizing, orientation and theme are given as text values, while the menu, navigation bar
        // and list-display settings are booleans.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_SIZING, "Responsive", textType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_STATUS_BAR_COLOR, BIdding_Success_Screen.STATUS_BAR_COLOR, numberType);
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_THEME, "Theme.MaterialComponents", textType);
        // The title text is set here and then hidden by the last call, so the value returned is
        // the result of setting TitleVisible to false.
        runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TITLE, "BIdding_Success_Screen", textType);
        return runtime.setAndCoerceProperty$Ex(component, BIdding_Success_Screen.SYM_TITLE_VISIBLE, Boolean.FALSE, booleanType);
      }
      case 24:
        // Selectors 24 and 23 return number constants from the screen class without reading the
        // screen field, so they work before it is set.
        return BIdding_Success_Screen.NUM_0;
      case 23:
        return BIdding_Success_Screen.NUM_1;
      case 22:
        // Returns the static procedureLambda field itself, not the result of calling it.
        return BIdding_Success_Screen.procedureLambda;
      case 21:
        // This selector always returns Boolean.FALSE, and so does selector 20.
        return Boolean.FALSE;
      case 20:
        return Boolean.FALSE;
      case 19:
        // Selector 19 calls $define on the screen. It discards anything that call returns and
        // gives back the empty Values result.
        this.screen.$define();
        return Values.empty;
      case 18:
        break;
      default:
        // Any selector without a case here, including 1 to 17, which belong to the other arities,
        // goes to the superclass's apply0.
        return super.apply0(moduleMethod);
    } 
    // Body for selector 18. It always returns null, so a caller must handle a null result.
    return null;
  }
}
