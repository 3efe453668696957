/*
 * Builds one screen on the App Inventor runtime under Kawa Scheme: a card of labels and spacers, a
 * bar row near the bottom and a Clock, plus handlers that turn Clock ticks into staged progress
 * text. The constructor creates ModuleMethod handles, and $define calls run(). When the REPL flag
 * is set, run() registers globals, form properties, components and events directly with the
 * runtime; otherwise it queues them on four lists. $define then drains those lists in a fixed
 * order: form properties, component creation, globals, component properties, and each component's
 * Initialize. After that, dispatchEvent routes delegated events to handlers bound as
 * "Component$Event", so Initialize starts Clock1 and Clock1$Timer advances the counters
 * g$Switching and g$statusbar one stage per tick.
 */
package com.cynetro.matkaniotron.HR_Matka;

import android.os.Bundle;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.NiotronCardView;
import com.google.appinventor.components.runtime.Spacer;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.StopBlocksExecution;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * Extends Form for the screen behaviour and implements Runnable. The no-argument run() is the
 * Runnable side, and $define calls it to do the screen's top-level setup.
 */
public class BIdding_Success_Screen extends Form implements Runnable {
    /**
     * Holds the live screen instance. run() resets it to null and $define sets it to this once
     * run() has finished.
     */
    public static BIdding_Success_Screen BIdding_Success_Screen;
    /**
     * Zero-argument procedure handles, assigned in the constructor. Because they are static, every
     * new instance replaces them. For each component there is a *ReplInit handle, passed to the
     * runtime when the REPL flag is set, and an *Init handle, queued for $define otherwise.
     */
    public static ModuleMethod nullValueInit = null;
    public static ModuleMethod procedureReplInit = null;
    public static ModuleMethod procedureLambda = null;
    public static ModuleMethod procedureInit = null;
    public static ModuleMethod statusbarVarInit = null;
    public static ModuleMethod switchingVarInit = null;
    public static ModuleMethod formPropertiesInit = null;
    public static ModuleMethod spacer6ReplInit = null;
    public static ModuleMethod spacer6Init = null;
    public static ModuleMethod cardView1ReplInit = null;
    public static ModuleMethod cardView1Init = null;
    public static ModuleMethod spacer1ReplInit = null;
    public static ModuleMethod spacer1Init = null;
    public static ModuleMethod label1ReplInit = null;
    public static ModuleMethod label1Init = null;
    public static ModuleMethod label2ReplInit = null;
    public static ModuleMethod label2Init = null;
    public static ModuleMethod spacer3ReplInit = null;
    public static ModuleMethod spacer3Init = null;
    public static ModuleMethod label3ReplInit = null;
    public static ModuleMethod label3Init = null;
    public static ModuleMethod spacer4ReplInit = null;
    public static ModuleMethod spacer4Init = null;
    public static ModuleMethod label4ReplInit = null;
    public static ModuleMethod label4Init = null;
    public static ModuleMethod label5ReplInit = null;
    public static ModuleMethod label5Init = null;
    public static ModuleMethod label6ReplInit = null;
    public static ModuleMethod label6Init = null;
    public static ModuleMethod spacer2ReplInit = null;
    public static ModuleMethod spacer2Init = null;
    public static ModuleMethod label8ReplInit = null;
    public static ModuleMethod label8Init = null;
    public static ModuleMethod spacer5ReplInit = null;
    public static ModuleMethod spacer5Init = null;
    public static ModuleMethod statusbarReplInit = null;
    public static ModuleMethod statusbarInit = null;
    public static ModuleMethod spacer7ReplInit = null;
    public static ModuleMethod spacer7Init = null;
    public static ModuleMethod label7ReplInit = null;
    public static ModuleMethod label7Init = null;
    public static ModuleMethod clock1ReplInit = null;
    public static ModuleMethod clock1Init = null;
    /**
     * Interned symbols naming runtime procedures, component properties, events and components.
     * Symbols compare by identity, so lookups such as the one for Clock1$Timer depend on these
     * exact spellings.
     */
    public static final SimpleSymbol SYM_LOOKUP_HANDLER;
    public static final SimpleSymbol SYM_DISPATCH_GENERIC_EVENT;
    public static final SimpleSymbol SYM_DISPATCH_EVENT;
    public static final SimpleSymbol SYM_SEND_ERROR;
    public static final SimpleSymbol SYM_ADD_TO_FORM_DO_AFTER_CREATION;
    public static final SimpleSymbol SYM_ADD_TO_GLOBAL_VARS;
    public static final SimpleSymbol SYM_ADD_TO_COMPONENTS;
    public static final SimpleSymbol SYM_ADD_TO_EVENTS;
    public static final SimpleSymbol SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT;
    public static final SimpleSymbol SYM_IS_BOUND_IN_FORM_ENVIRONMENT;
    public static final SimpleSymbol SYM_LOOKUP_IN_FORM_ENVIRONMENT;
    public static final SimpleSymbol SYM_ADD_TO_FORM_ENVIRONMENT;
    public static final SimpleSymbol SYM_ANDROID_LOG_FORM;
    public static final SimpleSymbol SYM_GET_SIMPLE_NAME;
    public static final SimpleSymbol SYM_TIMER;
    public static final SimpleSymbol SYM_CLOCK1_TIMER;
    public static final SimpleSymbol SYM_TEXT_TYPE;
    /**
     * Type lists passed to callYailPrimitive and callComponentMethod, with one entry per argument.
     * For example, TYPES_JOIN_REQUEST holds three "text" entries because the Request join in
     * Clock1$Timer passes three pieces. Each pair also carries a file name and a position.
     */
    public static final PairWithPosition TYPES_JOIN_REQUEST;
    public static final PairWithPosition TYPES_SWITCHING_IS_0;
    public static final PairWithPosition TYPES_JOIN_DATE_TIME;
    public static final PairWithPosition TYPES_FORMAT_TIME;
    public static final PairWithPosition TYPES_FORMAT_DATE;
    public static final PairWithPosition TYPES_SWITCHING_IS_1;
    public static final PairWithPosition TYPES_JOIN_MARKET;
    public static final PairWithPosition TYPES_SWITCHING_IS_2;
    public static final PairWithPosition TYPES_JOIN_POINTS;
    public static final PairWithPosition TYPES_SWITCHING_IS_3;
    public static final PairWithPosition TYPES_JOIN_HISTORY;
    /**
     * Stored into g$Switching by the last stage. No branch in Clock1$Timer tests for 5, so the
     * stage chain stops there.
     */
    public static final IntNum NUM_5;
    public static final PairWithPosition TYPES_SWITCHING_IS_4;
    public static final IntNum NUM_4;
    /**
     * Background colour that Clock1$Timer gives Statusbar when it shows the success text.
     */
    public static final IntNum STATUSBAR_BACKGROUND_COLOR;
    public static final SimpleSymbol SYM_BACKGROUND_COLOR;
    public static final PairWithPosition TYPES_STATUSBAR_IS_2;
    public static final PairWithPosition TYPES_OPEN_SCREEN;
    public static final PairWithPosition TYPES_STATUSBAR_IS_3;
    /**
     * Class names handed to addToComponents or addComponentWithinRepl. $define passes the name to
     * Invoke.make, so each must name a class whose constructor takes the container component.
     */
    public static final FString CLOCK1_CLASS;
    public static final SimpleSymbol SYM_TIMER_ALWAYS_FIRES;
    public static final FString CLOCK1_REPL_CLASS;
    public static final FString LABEL7_CLASS;
    public static final IntNum LABEL7_COLOR;
    public static final SimpleSymbol SYM_FONT_TYPEFACE;
    public static final SimpleSymbol SYM_LABEL7;
    public static final FString LABEL7_REPL_CLASS;
    public static final FString SPACER7_CLASS;
    public static final IntNum SPACER7_WIDTH;
    public static final IntNum SPACER7_HEIGHT;
    public static final SimpleSymbol SYM_SPACER7;
    public static final FString SPACER7_REPL_CLASS;
    public static final FString STATUSBAR_CLASS;
    public static final IntNum STATUSBAR_HEIGHT;
    public static final SimpleSymbol SYM_STATUSBAR;
    public static final FString STATUSBAR_REPL_CLASS;
    public static final FString SPACER5_CLASS;
    public static final SimpleSymbol SYM_SPACER5;
    public static final FString SPACER5_REPL_CLASS;
    public static final FString LABEL8_CLASS;
    public static final SimpleSymbol SYM_LABEL8;
    public static final FString LABEL8_REPL_CLASS;
    public static final FString SPACER2_CLASS;
    public static final IntNum SPACER2_HEIGHT;
    public static final SimpleSymbol SYM_SPACER2;
    public static final FString SPACER2_REPL_CLASS;
    public static final FString LABEL6_CLASS;
    public static final IntNum LABEL6_WIDTH;
    public static final SimpleSymbol SYM_VISIBLE;
    public static final SimpleSymbol SYM_LABEL6;
    public static final FString LABEL6_REPL_CLASS;
    public static final FString LABEL5_CLASS;
    public static final IntNum LABEL5_WIDTH;
    public static final IntNum LABEL5_FONT_SIZE;
    public static final FString LABEL5_REPL_CLASS;
    public static final FString LABEL4_CLASS;
    public static final IntNum LABEL4_WIDTH;
    public static final SimpleSymbol SYM_LABEL4;
    public static final FString LABEL4_REPL_CLASS;
    public static final FString SPACER4_CLASS;
    public static final IntNum SPACER4_HEIGHT;
    public static final SimpleSymbol SYM_SPACER4;
    public static final FString SPACER4_REPL_CLASS;
    public static final FString LABEL3_CLASS;
    public static final IntNum LABEL3_WIDTH;
    public static final IntNum NUM_2;
    public static final SimpleSymbol SYM_TEXT_ALIGNMENT;
    public static final IntNum LABEL3_FONT_SIZE;
    public static final SimpleSymbol SYM_LABEL3;
    public static final FString LABEL3_REPL_CLASS;
    public static final FString SPACER3_CLASS;
    public static final IntNum SPACER3_HEIGHT;
    public static final SimpleSymbol SYM_SPACER3;
    public static final FString SPACER3_REPL_CLASS;
    public static final FString LABEL2_CLASS;
    public static final IntNum LABEL2_FONT_SIZE;
    public static final SimpleSymbol SYM_FONT_SIZE;
    public static final SimpleSymbol SYM_LABEL2;
    public static final FString LABEL2_REPL_CLASS;
    public static final FString LABEL1_CLASS;
    public static final IntNum LABEL1_TEXT_COLOR;
    public static final SimpleSymbol SYM_TEXT_COLOR;
    public static final SimpleSymbol SYM_LABEL1;
    public static final FString LABEL1_REPL_CLASS;
    public static final FString SPACER1_CLASS;
    public static final IntNum SPACER1_HEIGHT;
    public static final SimpleSymbol SYM_SPACER1;
    public static final FString SPACER1_REPL_CLASS;
    public static final FString CARD_VIEW1_CLASS;
    public static final IntNum CARD_VIEW1_WIDTH;
    public static final SimpleSymbol SYM_WIDTH;
    public static final IntNum CARD_VIEW1_RIPPLE_COLOR;
    public static final SimpleSymbol SYM_RIPPLE_COLOR;
    public static final IntNum CARD_VIEW1_RADIUS;
    public static final SimpleSymbol SYM_RADIUS;
    public static final SimpleSymbol SYM_COMPAT_PADDING;
    public static final SimpleSymbol SYM_CARD_VIEW1;
    public static final FString CARD_VIEW1_REPL_CLASS;
    public static final FString SPACER6_CLASS;
    public static final SimpleSymbol SYM_HEIH_PADDING;
    public static final SimpleSymbol SYM_HEIH_MARGIN;
    public static final IntNum FILL_PARENT;
    public static final SimpleSymbol SYM_HEIGHT;
    public static final SimpleSymbol SYM_SPACER6;
    public static final FString SPACER6_REPL_CLASS;
    public static final SimpleSymbol SYM_INITIALIZE;
    public static final SimpleSymbol SYM_SCREEN_INITIALIZE;
    public static final PairWithPosition TYPES_JOIN_FETCHING;
    public static final PairWithPosition TYPES_FORMAT_DATE_TIME;
    public static final SimpleSymbol SYM_NOW;
    public static final SimpleSymbol SYM_FORMAT_DATE_TIME;
    public static final SimpleSymbol SYM_TEXT;
    public static final SimpleSymbol SYM_LABEL5;
    public static final SimpleSymbol SYM_TIMER_ENABLED;
    public static final SimpleSymbol SYM_CLOCK1;
    public static final SimpleSymbol SYM_TITLE_VISIBLE;
    public static final SimpleSymbol SYM_TITLE;
    public static final SimpleSymbol SYM_THEME;
    public static final IntNum STATUS_BAR_COLOR;
    public static final SimpleSymbol SYM_STATUS_BAR_COLOR;
    public static final SimpleSymbol SYM_SIZING;
    public static final SimpleSymbol SYM_SHOW_OPTIONS_MENU;
    public static final SimpleSymbol SYM_SHOW_NAVIGATION_BAR;
    public static final SimpleSymbol SYM_SHOW_LISTS_AS_JSON;
    public static final SimpleSymbol SYM_SHOW_ABOUT_IN_MENU;
    public static final SimpleSymbol SYM_SCREEN_ORIENTATION;
    public static final IntNum PRIMARY_COLOR;
    public static final SimpleSymbol SYM_PRIMARY_COLOR;
    public static final SimpleSymbol SYM_BACKGROUND_IMAGE;
    public static final SimpleSymbol SYM_APP_NAME;
    public static final SimpleSymbol SYM_ALIGN_VERTICAL;
    public static final IntNum NUM_3;
    public static final SimpleSymbol SYM_ALIGN_HORIZONTAL;
    public static final SimpleSymbol SYM_BOOLEAN_TYPE;
    public static final SimpleSymbol SYM_ACTION_BAR;
    public static final SimpleSymbol SYM_NUMBER_TYPE;
    public static final IntNum ACCENT_COLOR;
    public static final SimpleSymbol SYM_ACCENT_COLOR;
    public static final IntNum NUM_0;
    public static final SimpleSymbol SYM_G_SWITCHING;
    public static final IntNum NUM_1;
    public static final SimpleSymbol SYM_G_STATUSBAR;
    public static final SimpleSymbol SYM_P_PROCEDURE;
    public static final SimpleSymbol SYM_NULL_VALUE;
    public static final SimpleSymbol SYM_GET_MESSAGE;
    public static final SimpleSymbol SYM_SCREEN_NAME;
    /**
     * Debug flag for the form; run() starts it at FALSE.
     */
    public Boolean $Stdebug$Mnform$St;
    public NiotronCardView Card_View1;
    public Clock Clock1;
    public Label Label1;
    public Label Label2;
    public Label Label3;
    public Label Label4;
    public Label Label5;
    public Label Label6;
    public Label Label7;
    public Label Label8;
    public Spacer Spacer1;
    public Spacer Spacer2;
    public Spacer Spacer3;
    public Spacer Spacer4;
    public Spacer Spacer5;
    public Spacer Spacer6;
    public Spacer Spacer7;
    public HorizontalArrangement Statusbar;
    /**
     * Pending component entries of the form (container symbol, class name, field symbol, property
     * init). They are newest first because each add prepends, and $define reverses them so that
     * containers are created before their children.
     */
    public LList components$Mnto$Mncreate;
    /**
     * Pending (component . event) pairs, which $define registers with EventDispatcher for
     * delegation to this screen.
     */
    public LList events$Mnto$Mnregister;
    /**
     * Promises for the form's own property settings, queued by run() and forced in queue order by
     * $define.
     */
    public LList form$Mndo$Mnafter$Mncreation;
    /**
     * Maps component names, the screen name and handler names such as Clock1$Timer to their
     * values. run() and $define fill it; dispatchEvent and lookupHandler read it.
     */
    public Environment form$Mnenvironment;
    public Symbol form$Mnname$Mnsymbol;
    /**
     * Separate environment for global variable values, named after the screen with a
     * "-global-vars" suffix.
     */
    public Environment global$Mnvar$Mnenvironment;
    /**
     * Pending (name init) entries for global variables. $define calls each init and stores the
     * result in the global variable environment.
     */
    public LList global$Mnvars$Mnto$Mncreate;
    /**
     * Procedure handles for this instance's own methods. The constructor builds each one with the
     * shared frame, a method number and an arity code.
     */
    public final ModuleMethod get$Mnsimple$Mnname;
    public final ModuleMethod onCreate;
    public final ModuleMethod android$Mnlog$Mnform;
    public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
    public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnevents;
    public final ModuleMethod add$Mnto$Mncomponents;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
    public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
    public final ModuleMethod send$Mnerror;
    public final ModuleMethod process$Mnexception;
    public final ModuleMethod dispatchEvent;
    public final ModuleMethod dispatchGenericEvent;
    public final ModuleMethod lookup$Mnhandler;
    public final ModuleMethod $define;
    public final ModuleMethod BIdding_Success_Screen$Initialize;
    public final ModuleMethod Clock1$Timer;

    static {
        // Symbols used only inside the type lists below: InstantInTime types a Clock time value
        // and any types an unconstrained argument.
        SimpleSymbol instantInTime = (SimpleSymbol) Symbol.valueOf("InstantInTime");
        SimpleSymbol any = (SimpleSymbol) Symbol.valueOf("any");
        SYM_LOOKUP_HANDLER = (SimpleSymbol) Symbol.valueOf("lookup-handler");
        SYM_DISPATCH_GENERIC_EVENT = (SimpleSymbol) Symbol.valueOf("dispatchGenericEvent");
        SYM_DISPATCH_EVENT = (SimpleSymbol) Symbol.valueOf("dispatchEvent");
        SYM_SEND_ERROR = (SimpleSymbol) Symbol.valueOf("send-error");
        SYM_ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol) Symbol.valueOf("add-to-form-do-after-creation");
        SYM_ADD_TO_GLOBAL_VARS = (SimpleSymbol) Symbol.valueOf("add-to-global-vars");
        SYM_ADD_TO_COMPONENTS = (SimpleSymbol) Symbol.valueOf("add-to-components");
        SYM_ADD_TO_EVENTS = (SimpleSymbol) Symbol.valueOf("add-to-events");
        SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) Symbol.valueOf("add-to-global-var-environment");
        SYM_IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol) Symbol.valueOf("is-bound-in-form-environment");
        SYM_LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol) Symbol.valueOf("lookup-in-form-environment");
        SYM_ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol) Symbol.valueOf("add-to-form-environment");
        SYM_ANDROID_LOG_FORM = (SimpleSymbol) Symbol.valueOf("android-log-form");
        SYM_GET_SIMPLE_NAME = (SimpleSymbol) Symbol.valueOf("get-simple-name");
        SYM_TIMER = (SimpleSymbol) Symbol.valueOf("Timer");
        SYM_CLOCK1_TIMER = (SimpleSymbol) Symbol.valueOf("Clock1$Timer");
        SYM_TEXT_TYPE = (SimpleSymbol) Symbol.valueOf("text");
        // LList.Empty terminates every type list built below.
        LList empty = LList.Empty;
        TYPES_JOIN_REQUEST = PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1121232), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1121227), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1121221);
        TYPES_SWITCHING_IS_0 = PairWithPosition.make(any, PairWithPosition.make(any, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120971), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120966);
        TYPES_JOIN_DATE_TIME = PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120860), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120855), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120850), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120845), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120840), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120835), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120829);
        // Type list for FormatDateTime: an instant followed by a text pattern. The date, time and
        // date-time variants have the same shape.
        TYPES_FORMAT_TIME = PairWithPosition.make(instantInTime, PairWithPosition.make(SYM_TEXT_TYPE, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120814), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120799);
        TYPES_FORMAT_DATE = PairWithPosition.make(instantInTime, PairWithPosition.make(SYM_TEXT_TYPE, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120632), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120617);
        TYPES_SWITCHING_IS_1 = PairWithPosition.make(any, PairWithPosition.make(any, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120243), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120238);
        TYPES_JOIN_MARKET = PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120132), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120127), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120122), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120117), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1120111);
        TYPES_SWITCHING_IS_2 = PairWithPosition.make(any, PairWithPosition.make(any, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119839), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119834);
        TYPES_JOIN_POINTS = PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119728), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119723), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119718), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119713), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119708), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119702);
        TYPES_SWITCHING_IS_3 = PairWithPosition.make(any, PairWithPosition.make(any, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119423), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119418);
        TYPES_JOIN_HISTORY = PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119288), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119283), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119278), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1119272);
        NUM_5 = IntNum.make(5);
        TYPES_SWITCHING_IS_4 = PairWithPosition.make(any, PairWithPosition.make(any, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1118972), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1118967);
        NUM_4 = IntNum.make(4);
        STATUSBAR_BACKGROUND_COLOR = IntNum.make(-16751104);
        SYM_BACKGROUND_COLOR = (SimpleSymbol) Symbol.valueOf("BackgroundColor");
        TYPES_STATUSBAR_IS_2 = PairWithPosition.make(any, PairWithPosition.make(any, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1118641), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1118636);
        TYPES_OPEN_SCREEN = PairWithPosition.make(SYM_TEXT_TYPE, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1118522);
        TYPES_STATUSBAR_IS_3 = PairWithPosition.make(any, PairWithPosition.make(any, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1118301), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 1118296);
        CLOCK1_CLASS = new FString("com.google.appinventor.components.runtime.Clock");
        SYM_TIMER_ALWAYS_FIRES = (SimpleSymbol) Symbol.valueOf("TimerAlwaysFires");
        CLOCK1_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Clock");
        LABEL7_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        LABEL7_COLOR = IntNum.make(new int[]{-1, 0});
        SYM_FONT_TYPEFACE = (SimpleSymbol) Symbol.valueOf("FontTypeface");
        SYM_LABEL7 = (SimpleSymbol) Symbol.valueOf("Label7");
        LABEL7_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        SPACER7_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        SPACER7_WIDTH = IntNum.make(-1002);
        SPACER7_HEIGHT = IntNum.make(-1002);
        SYM_SPACER7 = (SimpleSymbol) Symbol.valueOf("Spacer7");
        SPACER7_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        STATUSBAR_CLASS = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
        STATUSBAR_HEIGHT = IntNum.make(50);
        SYM_STATUSBAR = (SimpleSymbol) Symbol.valueOf("Statusbar");
        STATUSBAR_REPL_CLASS = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
        SPACER5_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        SYM_SPACER5 = (SimpleSymbol) Symbol.valueOf("Spacer5");
        SPACER5_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        LABEL8_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        SYM_LABEL8 = (SimpleSymbol) Symbol.valueOf("Label8");
        LABEL8_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        SPACER2_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        SPACER2_HEIGHT = IntNum.make(-1002);
        SYM_SPACER2 = (SimpleSymbol) Symbol.valueOf("Spacer2");
        SPACER2_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        LABEL6_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        LABEL6_WIDTH = IntNum.make(-1060);
        SYM_VISIBLE = (SimpleSymbol) Symbol.valueOf("Visible");
        SYM_LABEL6 = (SimpleSymbol) Symbol.valueOf("Label6");
        LABEL6_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        LABEL5_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        LABEL5_WIDTH = IntNum.make(-1060);
        LABEL5_FONT_SIZE = IntNum.make(14);
        LABEL5_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        LABEL4_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        LABEL4_WIDTH = IntNum.make(-1060);
        SYM_LABEL4 = (SimpleSymbol) Symbol.valueOf("Label4");
        LABEL4_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        SPACER4_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        SPACER4_HEIGHT = IntNum.make(-1004);
        SYM_SPACER4 = (SimpleSymbol) Symbol.valueOf("Spacer4");
        SPACER4_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        LABEL3_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        LABEL3_WIDTH = IntNum.make(-1060);
        NUM_2 = IntNum.make(2);
        SYM_TEXT_ALIGNMENT = (SimpleSymbol) Symbol.valueOf("TextAlignment");
        LABEL3_FONT_SIZE = IntNum.make(12);
        SYM_LABEL3 = (SimpleSymbol) Symbol.valueOf("Label3");
        LABEL3_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        SPACER3_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        SPACER3_HEIGHT = IntNum.make(-1002);
        SYM_SPACER3 = (SimpleSymbol) Symbol.valueOf("Spacer3");
        SPACER3_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        LABEL2_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        LABEL2_FONT_SIZE = IntNum.make(80);
        SYM_FONT_SIZE = (SimpleSymbol) Symbol.valueOf("FontSize");
        SYM_LABEL2 = (SimpleSymbol) Symbol.valueOf("Label2");
        LABEL2_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        LABEL1_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        LABEL1_TEXT_COLOR = IntNum.make(new int[]{-10077769, 0});
        SYM_TEXT_COLOR = (SimpleSymbol) Symbol.valueOf("TextColor");
        SYM_LABEL1 = (SimpleSymbol) Symbol.valueOf("Label1");
        LABEL1_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
        SPACER1_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        SPACER1_HEIGHT = IntNum.make(-1003);
        SYM_SPACER1 = (SimpleSymbol) Symbol.valueOf("Spacer1");
        SPACER1_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        CARD_VIEW1_CLASS = new FString("com.google.appinventor.components.runtime.NiotronCardView");
        CARD_VIEW1_WIDTH = IntNum.make(-1080);
        SYM_WIDTH = (SimpleSymbol) Symbol.valueOf("Width");
        CARD_VIEW1_RIPPLE_COLOR = IntNum.make(16777215);
        SYM_RIPPLE_COLOR = (SimpleSymbol) Symbol.valueOf("RippleColor");
        CARD_VIEW1_RADIUS = IntNum.make(15);
        SYM_RADIUS = (SimpleSymbol) Symbol.valueOf("Radius");
        SYM_COMPAT_PADDING = (SimpleSymbol) Symbol.valueOf("CompatPadding");
        SYM_CARD_VIEW1 = (SimpleSymbol) Symbol.valueOf("Card_View1");
        CARD_VIEW1_REPL_CLASS = new FString("com.google.appinventor.components.runtime.NiotronCardView");
        SPACER6_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        SYM_HEIH_PADDING = (SimpleSymbol) Symbol.valueOf("HeihPadding");
        SYM_HEIH_MARGIN = (SimpleSymbol) Symbol.valueOf("HeihMargin");
        FILL_PARENT = IntNum.make(-2);
        SYM_HEIGHT = (SimpleSymbol) Symbol.valueOf("Height");
        SYM_SPACER6 = (SimpleSymbol) Symbol.valueOf("Spacer6");
        SPACER6_REPL_CLASS = new FString("com.google.appinventor.components.runtime.Spacer");
        // Initialize names the event. The handler symbol built from it is the screen name, "$" and
        // the event name, which is the form dispatchEvent looks up.
        SYM_INITIALIZE = (SimpleSymbol) Symbol.valueOf("Initialize");
        SYM_SCREEN_INITIALIZE = (SimpleSymbol) Symbol.valueOf("BIdding_Success_Screen$Initialize");
        TYPES_JOIN_FETCHING = PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, PairWithPosition.make(SYM_TEXT_TYPE, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 135545), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 135540), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 135534);
        TYPES_FORMAT_DATE_TIME = PairWithPosition.make(instantInTime, PairWithPosition.make(SYM_TEXT_TYPE, empty, "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 135524), "/tmp/1747819640451_0.528013751721008-0/youngandroidproject/../src/com/cynetro/matkaniotron/HR_Matka/BIdding_Success_Screen.yail", 135509);
        SYM_NOW = (SimpleSymbol) Symbol.valueOf("Now");
        SYM_FORMAT_DATE_TIME = (SimpleSymbol) Symbol.valueOf("FormatDateTime");
        SYM_TEXT = (SimpleSymbol) Symbol.valueOf("Text");
        SYM_LABEL5 = (SimpleSymbol) Symbol.valueOf("Label5");
        SYM_TIMER_ENABLED = (SimpleSymbol) Symbol.valueOf("TimerEnabled");
        SYM_CLOCK1 = (SimpleSymbol) Symbol.valueOf("Clock1");
        SYM_TITLE_VISIBLE = (SimpleSymbol) Symbol.valueOf("TitleVisible");
        SYM_TITLE = (SimpleSymbol) Symbol.valueOf("Title");
        SYM_THEME = (SimpleSymbol) Symbol.valueOf("Theme");
        STATUS_BAR_COLOR = IntNum.make(new int[]{-10453621, 0});
        SYM_STATUS_BAR_COLOR = (SimpleSymbol) Symbol.valueOf("StatusBarColor");
        SYM_SIZING = (SimpleSymbol) Symbol.valueOf("Sizing");
        SYM_SHOW_OPTIONS_MENU = (SimpleSymbol) Symbol.valueOf("ShowOptionsMenu");
        SYM_SHOW_NAVIGATION_BAR = (SimpleSymbol) Symbol.valueOf("ShowNavigationBar");
        SYM_SHOW_LISTS_AS_JSON = (SimpleSymbol) Symbol.valueOf("ShowListsAsJson");
        SYM_SHOW_ABOUT_IN_MENU = (SimpleSymbol) Symbol.valueOf("ShowAboutInMenu");
        SYM_SCREEN_ORIENTATION = (SimpleSymbol) Symbol.valueOf("ScreenOrientation");
        PRIMARY_COLOR = IntNum.make(new int[]{-16777216, 0});
        SYM_PRIMARY_COLOR = (SimpleSymbol) Symbol.valueOf("PrimaryColor");
        SYM_BACKGROUND_IMAGE = (SimpleSymbol) Symbol.valueOf("BackgroundImage");
        SYM_APP_NAME = (SimpleSymbol) Symbol.valueOf("AppName");
        SYM_ALIGN_VERTICAL = (SimpleSymbol) Symbol.valueOf("AlignVertical");
        NUM_3 = IntNum.make(3);
        SYM_ALIGN_HORIZONTAL = (SimpleSymbol) Symbol.valueOf("AlignHorizontal");
        SYM_BOOLEAN_TYPE = (SimpleSymbol) Symbol.valueOf("boolean");
        SYM_ACTION_BAR = (SimpleSymbol) Symbol.valueOf("ActionBar");
        SYM_NUMBER_TYPE = (SimpleSymbol) Symbol.valueOf("number");
        ACCENT_COLOR = IntNum.make(new int[]{-16777216, 0});
        SYM_ACCENT_COLOR = (SimpleSymbol) Symbol.valueOf("AccentColor");
        NUM_0 = IntNum.make(0);
        // Names of the two counters that Clock1$Timer reads and writes, and of the global holding
        // the procedure it calls at the 100% stage.
        SYM_G_SWITCHING = (SimpleSymbol) Symbol.valueOf("g$Switching");
        NUM_1 = IntNum.make(1);
        SYM_G_STATUSBAR = (SimpleSymbol) Symbol.valueOf("g$statusbar");
        SYM_P_PROCEDURE = (SimpleSymbol) Symbol.valueOf("p$procedure");
        SYM_NULL_VALUE = (SimpleSymbol) Symbol.valueOf("*the-null-value*");
        SYM_GET_MESSAGE = (SimpleSymbol) Symbol.valueOf("getMessage");
        SYM_SCREEN_NAME = (SimpleSymbol) Symbol.valueOf("BIdding_Success_Screen");
    }

    /**
     * Does the screen's top-level work. It creates both environments and empties the pending
     * lists, then handles each global, the form properties, each component and each event in
     * declaration order. When the REPL flag is set, each item is registered live with the runtime
     * and the result is written to the consumer; otherwise it is queued for $define.
     */
    public final void run(CallContext context) throws Throwable {
        Consumer consumer = context.consumer;
        // Runs the shared runtime module body before this screen reads or writes any runtime
        // field.
        Runnable runtimeModule = runtime.$instance;
        runtimeModule.run();
        $Stdebug$Mnform$St = Boolean.FALSE;
        // The form environment takes the screen's name, "BIdding_Success_Screen".
        form$Mnenvironment = Environment.make(misc.symbol$To$String(SYM_SCREEN_NAME));
        // Globals get their own environment, named "BIdding_Success_Screen-global-vars", kept
        // apart from the component and handler bindings. A null result of the append would be
        // passed on as a null name.
        FString globalEnvironmentName = strings.stringAppend(misc.symbol$To$String(SYM_SCREEN_NAME), "-global-vars");
        global$Mnvar$Mnenvironment = Environment.make(globalEnvironmentName == null ? null : globalEnvironmentName.toString());
        // Stays null until $define has finished calling run() and assigns this.
        BIdding_Success_Screen = null;
        form$Mnname$Mnsymbol = SYM_SCREEN_NAME;
        // All four pending lists restart empty, so a repeated run() does not replay entries queued
        // by an earlier one.
        LList empty = LList.Empty;
        events$Mnto$Mnregister = empty;
        components$Mnto$Mncreate = empty;
        global$Mnvars$Mnto$Mncreate = empty;
        form$Mndo$Mnafter$Mncreation = empty;
        runtimeModule.run();
        // In the REPL everything is registered at once; otherwise it is queued for $define.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // In REPL mode the procedure global is bound at once using its REPL init handle.
            // Otherwise a (name init) entry waits until $define applies the init and stores its
            // result.
            Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(SYM_P_PROCEDURE, procedureReplInit), consumer);
        } else {
            addToGlobalVars(SYM_P_PROCEDURE, procedureInit);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // In REPL mode g$statusbar starts at 1 and g$Switching at 0, which are the values
            // Clock1$Timer's first stage expects.
            Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(SYM_G_STATUSBAR, NUM_1), consumer);
        } else {
            addToGlobalVars(SYM_G_STATUSBAR, statusbarVarInit);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(SYM_G_SWITCHING, NUM_0), consumer);
        } else {
            addToGlobalVars(SYM_G_SWITCHING, switchingVarInit);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Form-level properties, each coerced to the type given as the last argument:
            // alignment 3 both ways, portrait orientation, responsive sizing and a hidden title.
            // Only the final call's result is written to the consumer.
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_ACCENT_COLOR, ACCENT_COLOR, SYM_NUMBER_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_ACTION_BAR, Boolean.TRUE, SYM_BOOLEAN_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_ALIGN_HORIZONTAL, NUM_3, SYM_NUMBER_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_ALIGN_VERTICAL, NUM_3, SYM_NUMBER_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_APP_NAME, "newproject", SYM_TEXT_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_BACKGROUND_IMAGE, "gradient(3).png", SYM_TEXT_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_PRIMARY_COLOR, PRIMARY_COLOR, SYM_NUMBER_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_SCREEN_ORIENTATION, "portrait", SYM_TEXT_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_SHOW_ABOUT_IN_MENU, Boolean.FALSE, SYM_BOOLEAN_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_SHOW_LISTS_AS_JSON, Boolean.TRUE, SYM_BOOLEAN_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_SHOW_NAVIGATION_BAR, Boolean.FALSE, SYM_BOOLEAN_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_SHOW_OPTIONS_MENU, Boolean.FALSE, SYM_BOOLEAN_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_SIZING, "Responsive", SYM_TEXT_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_STATUS_BAR_COLOR, STATUS_BAR_COLOR, SYM_NUMBER_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_THEME, "Theme.MaterialComponents", SYM_TEXT_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_TITLE, "BIdding_Success_Screen", SYM_TEXT_TYPE);
            Values.writeValues(runtime.setAndCoerceProperty$Ex(SYM_SCREEN_NAME, SYM_TITLE_VISIBLE, Boolean.FALSE, SYM_BOOLEAN_TYPE), consumer);
        } else {
            // Outside the REPL the same settings are wrapped in a Promise around
            // formPropertiesInit. They therefore run only when $define forces the after-creation
            // list, which happens before any component is created.
            addToFormDoAfterCreation(new Promise(formPropertiesInit));
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Binds the Initialize handler under BIdding_Success_Screen$Initialize. dispatchEvent
            // reaches it by joining the screen name and "Initialize" with "$".
            runtime.addToCurrentFormEnvironment(SYM_SCREEN_INITIALIZE, BIdding_Success_Screen$Initialize);
        } else {
            addToFormEnvironment(SYM_SCREEN_INITIALIZE, BIdding_Success_Screen$Initialize);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // REPL mode registers delegation for the screen's Initialize event at once, using the
            // runtime's current form as the handler.
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "BIdding_Success_Screen", "Initialize");
        } else {
            // The (screen . Initialize) pair makes $define register delegation for this event
            // later.
            addToEvents(SYM_SCREEN_NAME, SYM_INITIALIZE);
        }
        // Each component field is cleared before its entry is registered or queued. $define fills
        // the field through SlotSet after it constructs the component.
        Spacer6 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Spacer6 and Card_View1 sit directly in the screen. The entries after them, through
            // Spacer2, name Card_View1 as their container. Card_View1 must be queued first so that
            // $define's container lookup finds it when creating them.
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN_NAME, SPACER6_REPL_CLASS, SYM_SPACER6, spacer6ReplInit), consumer);
        } else {
            addToComponents(SYM_SCREEN_NAME, SPACER6_CLASS, SYM_SPACER6, spacer6Init);
        }
        Card_View1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN_NAME, CARD_VIEW1_REPL_CLASS, SYM_CARD_VIEW1, cardView1ReplInit), consumer);
        } else {
            addToComponents(SYM_SCREEN_NAME, CARD_VIEW1_CLASS, SYM_CARD_VIEW1, cardView1Init);
        }
        Spacer1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Card_View1's children are queued in this order, and $define keeps that order when it
            // creates them.
            Values.writeValues(runtime.addComponentWithinRepl(SYM_CARD_VIEW1, SPACER1_REPL_CLASS, SYM_SPACER1, spacer1ReplInit), consumer);
        } else {
            addToComponents(SYM_CARD_VIEW1, SPACER1_CLASS, SYM_SPACER1, spacer1Init);
        }
        Label1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_CARD_VIEW1, LABEL1_REPL_CLASS, SYM_LABEL1, label1ReplInit), consumer);
        } else {
            addToComponents(SYM_CARD_VIEW1, LABEL1_CLASS, SYM_LABEL1, label1Init);
        }
        Label2 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_CARD_VIEW1, LABEL2_REPL_CLASS, SYM_LABEL2, label2ReplInit), consumer);
        } else {
            addToComponents(SYM_CARD_VIEW1, LABEL2_CLASS, SYM_LABEL2, label2Init);
        }
        Spacer3 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_CARD_VIEW1, SPACER3_REPL_CLASS, SYM_SPACER3, spacer3ReplInit), consumer);
        } else {
            addToComponents(SYM_CARD_VIEW1, SPACER3_CLASS, SYM_SPACER3, spacer3Init);
        }
        Label3 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_CARD_VIEW1, LABEL3_REPL_CLASS, SYM_LABEL3, label3ReplInit), consumer);
        } else {
            addToComponents(SYM_CARD_VIEW1, LABEL3_CLASS, SYM_LABEL3, label3Init);
        }
        Spacer4 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_CARD_VIEW1, SPACER4_REPL_CLASS, SYM_SPACER4, spacer4ReplInit), consumer);
        } else {
            addToComponents(SYM_CARD_VIEW1, SPACER4_CLASS, SYM_SPACER4, spacer4Init);
        }
        Label4 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_CARD_VIEW1, LABEL4_REPL_CLASS, SYM_LABEL4, label4ReplInit), consumer);
        } else {
            addToComponents(SYM_CARD_VIEW1, LABEL4_CLASS, SYM_LABEL4, label4Init);
        }
        Label5 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_CARD_VIEW1, LABEL5_REPL_CLASS, SYM_LABEL5, label5ReplInit), consumer);
        } else {
            addToComponents(SYM_CARD_VIEW1, LABEL5_CLASS, SYM_LABEL5, label5Init);
        }
        Label6 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_CARD_VIEW1, LABEL6_REPL_CLASS, SYM_LABEL6, label6ReplInit), consumer);
        } else {
            addToComponents(SYM_CARD_VIEW1, LABEL6_CLASS, SYM_LABEL6, label6Init);
        }
        Spacer2 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_CARD_VIEW1, SPACER2_REPL_CLASS, SYM_SPACER2, spacer2ReplInit), consumer);
        } else {
            addToComponents(SYM_CARD_VIEW1, SPACER2_CLASS, SYM_SPACER2, spacer2Init);
        }
        Label8 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Label8, Spacer5 and Statusbar go back to the screen as their container.
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN_NAME, LABEL8_REPL_CLASS, SYM_LABEL8, label8ReplInit), consumer);
        } else {
            addToComponents(SYM_SCREEN_NAME, LABEL8_CLASS, SYM_LABEL8, label8Init);
        }
        Spacer5 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN_NAME, SPACER5_REPL_CLASS, SYM_SPACER5, spacer5ReplInit), consumer);
        } else {
            addToComponents(SYM_SCREEN_NAME, SPACER5_CLASS, SYM_SPACER5, spacer5Init);
        }
        Statusbar = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN_NAME, STATUSBAR_REPL_CLASS, SYM_STATUSBAR, statusbarReplInit), consumer);
        } else {
            addToComponents(SYM_SCREEN_NAME, STATUSBAR_CLASS, SYM_STATUSBAR, statusbarInit);
        }
        Spacer7 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Spacer7 and Label7 live inside Statusbar, which Clock1$Timer shows, recolours and
            // hides; Label7 carries the success text.
            Values.writeValues(runtime.addComponentWithinRepl(SYM_STATUSBAR, SPACER7_REPL_CLASS, SYM_SPACER7, spacer7ReplInit), consumer);
        } else {
            addToComponents(SYM_STATUSBAR, SPACER7_CLASS, SYM_SPACER7, spacer7Init);
        }
        Label7 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_STATUSBAR, LABEL7_REPL_CLASS, SYM_LABEL7, label7ReplInit), consumer);
        } else {
            addToComponents(SYM_STATUSBAR, LABEL7_CLASS, SYM_LABEL7, label7Init);
        }
        Clock1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Clock1 is attached to the screen. Its Timer event drives every staged update in
            // Clock1$Timer.
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN_NAME, CLOCK1_REPL_CLASS, SYM_CLOCK1, clock1ReplInit), consumer);
        } else {
            addToComponents(SYM_SCREEN_NAME, CLOCK1_CLASS, SYM_CLOCK1, clock1Init);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Binds the tick handler under Clock1$Timer, the name that
            // EventDispatcher.makeFullEventName builds from "Clock1" and "Timer".
            runtime.addToCurrentFormEnvironment(SYM_CLOCK1_TIMER, Clock1$Timer);
        } else {
            addToFormEnvironment(SYM_CLOCK1_TIMER, Clock1$Timer);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // REPL mode registers Timer delegation for Clock1 immediately, just as it does for
            // Initialize.
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Clock1", "Timer");
        } else {
            addToEvents(SYM_CLOCK1, SYM_TIMER);
        }
        // initRuntime runs last, after every item has been registered or queued.
        runtime.initRuntime();
    }

    /**
     * Handler for the screen's Initialize event: starts Clock1's timer and writes the first
     * progress line into Label5, which later ticks extend.
     */
    public Object BIdding_Success_Screen$Initialize() throws Throwable {
        // Makes this screen the runtime's current form before the calls below address components
        // by symbol.
        runtime.setThisForm();
        // Turning the timer on here is what starts the ticks that drive Clock1$Timer.
        runtime.setAndCoerceProperty$Ex(SYM_CLOCK1, SYM_TIMER_ENABLED, Boolean.TRUE, SYM_BOOLEAN_TYPE);
        LList empty = LList.Empty;
        // FormatDateTime receives (Now, pattern). The pattern gives month/day/year, then 12-hour
        // time with seconds and an AM/PM marker.
        Pair formatArgs = LList.list2(runtime.callComponentMethod(SYM_CLOCK1, SYM_NOW, empty, empty), "MM/dd/yyyy hh:mm:ss a");
        // Label5 becomes "Fetching Biddings", a newline, and that timestamp. Later ticks append to
        // this text instead of replacing it.
        Object text = runtime.callYailPrimitive(strings.string$Mnappend, LList.list3("Fetching Biddings", "\n", runtime.callComponentMethod(SYM_CLOCK1, SYM_FORMAT_DATE_TIME, formatArgs, TYPES_FORMAT_DATE_TIME)), TYPES_JOIN_FETCHING, "join");
        return runtime.setAndCoerceProperty$Ex(SYM_LABEL5, SYM_TEXT, text, SYM_TEXT_TYPE);
    }

    /**
     * Tick handler that advances two counters. g$Switching steps from 0 to 5, each time updating
     * the percentage in Label2 and appending a stage message to Label5. g$statusbar then steps
     * through 2, 3 and back to 1. Starting from Switching 0 and statusbar 1, ticks one to five
     * show 60%, 70%, 80%, 90% and 100%; the fifth also sets statusbar to 2 and calls p$procedure.
     * Tick six shows Statusbar with "Bidding Success....", and tick seven hides it and opens
     * "panel". Later ticks match no branch and return Values.empty.
     */
    public Object Clock1$Timer() throws Throwable {
        runtime.setThisForm();
        // yail-equal is fetched once and reused for every comparison below. Each comparison passes
        // an "any any" type list, so values of any type may be compared.
        ModuleMethod yailEqual = runtime.yail$Mnequal$Qu;
        // An unbound g$statusbar falls back to the runtime's null value.
        Object statusbarValue = runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_G_STATUSBAR, runtime.$Stthe$Mnnull$Mnvalue$St);
        // The 3 check runs before the 2 check. So when the 2 branch sets 3, the 3 branch does not
        // also fire on the same tick, and the bar stays visible for a full tick.
        if (runtime.callYailPrimitive(yailEqual, LList.list2(statusbarValue, NUM_3), TYPES_STATUSBAR_IS_3, "=") != Boolean.FALSE) {
            runtime.addGlobalVarToCurrentFormEnvironment(SYM_G_STATUSBAR, NUM_1);
            runtime.setAndCoerceProperty$Ex(SYM_STATUSBAR, SYM_VISIBLE, Boolean.FALSE, SYM_BOOLEAN_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_LABEL7, SYM_TEXT, "", SYM_TEXT_TYPE);
            // Opens the screen named "panel" after resetting the counter to 1. No branch tests for
            // 1, so later ticks leave the bar unchanged.
            runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("panel"), TYPES_OPEN_SCREEN, "open another screen");
        }
        // Read again because the branch above may have just changed g$statusbar.
        statusbarValue = runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_G_STATUSBAR, runtime.$Stthe$Mnnull$Mnvalue$St);
        if (runtime.callYailPrimitive(yailEqual, LList.list2(statusbarValue, NUM_2), TYPES_STATUSBAR_IS_2, "=") != Boolean.FALSE) {
            runtime.addGlobalVarToCurrentFormEnvironment(SYM_G_STATUSBAR, NUM_3);
            runtime.setAndCoerceProperty$Ex(SYM_STATUSBAR, SYM_VISIBLE, Boolean.TRUE, SYM_BOOLEAN_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_STATUSBAR, SYM_BACKGROUND_COLOR, STATUSBAR_BACKGROUND_COLOR, SYM_NUMBER_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_LABEL7, SYM_TEXT, "Bidding Success....", SYM_TEXT_TYPE);
        }
        // g$Switching moves the progress text on by one stage per tick.
        Object switchingValue = runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_G_SWITCHING, runtime.$Stthe$Mnnull$Mnvalue$St);
        // Stages are tested from 4 down to 0, and each sets the next value. A value written in one
        // branch is therefore never tested again later in the same tick. Testing upward would run
        // every stage within a single tick.
        if (runtime.callYailPrimitive(yailEqual, LList.list2(switchingValue, NUM_4), TYPES_SWITCHING_IS_4, "=") != Boolean.FALSE) {
            // Setting g$statusbar to 2 takes effect on the next tick, because this tick's status
            // checks have already run.
            runtime.addGlobalVarToCurrentFormEnvironment(SYM_G_STATUSBAR, NUM_2);
            runtime.addGlobalVarToCurrentFormEnvironment(SYM_G_SWITCHING, NUM_5);
            runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_TEXT, "100%", SYM_TEXT_TYPE);
            // Label5 already ends in a newline from the 90% stage, so "History Updated" starts a
            // fresh line. The four pieces match the four entries of TYPES_JOIN_HISTORY.
            runtime.setAndCoerceProperty$Ex(SYM_LABEL5, SYM_TEXT, runtime.callYailPrimitive(strings.string$Mnappend, LList.list4(runtime.get$Mnproperty.apply2(SYM_LABEL5, SYM_TEXT), "History Updated", "\n", "Data Submitted Successfully"), TYPES_JOIN_HISTORY, "join"), SYM_TEXT_TYPE);
            // Calls the procedure stored in the global p$procedure, with no arguments.
            Scheme.applyToArgs.apply1(runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_P_PROCEDURE, runtime.$Stthe$Mnnull$Mnvalue$St));
        }
        if (runtime.callYailPrimitive(yailEqual, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_G_SWITCHING, runtime.$Stthe$Mnnull$Mnvalue$St), NUM_3), TYPES_SWITCHING_IS_3, "=") != Boolean.FALSE) {
            runtime.addGlobalVarToCurrentFormEnvironment(SYM_G_SWITCHING, NUM_4);
            runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_TEXT, "90%", SYM_TEXT_TYPE);
            // chain4 and chain1 append in place and return the new last pair, so parts grows to
            // six pieces: the old text, "Points Updated", "\n", "Wallet balance", "\nUpdating" and
            // "\n". That matches the six entries of TYPES_JOIN_POINTS.
            Pair parts = LList.list1(runtime.get$Mnproperty.apply2(SYM_LABEL5, SYM_TEXT));
            LList.chain1(LList.chain4(parts, "Points Updated", "\n", "Wallet balance", "\nUpdating"), "\n");
            runtime.setAndCoerceProperty$Ex(SYM_LABEL5, SYM_TEXT, runtime.callYailPrimitive(strings.string$Mnappend, parts, TYPES_JOIN_POINTS, "join"), SYM_TEXT_TYPE);
        }
        if (runtime.callYailPrimitive(yailEqual, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_G_SWITCHING, runtime.$Stthe$Mnnull$Mnvalue$St), NUM_2), TYPES_SWITCHING_IS_2, "=") != Boolean.FALSE) {
            runtime.addGlobalVarToCurrentFormEnvironment(SYM_G_SWITCHING, NUM_3);
            runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_TEXT, "80%", SYM_TEXT_TYPE);
            Pair parts = LList.list1(runtime.get$Mnproperty.apply2(SYM_LABEL5, SYM_TEXT));
            // parts grows in place to five pieces: the old text, "Market Details Fetched", "\n",
            // "Market Exist" and "\n".
            LList.chain4(parts, "Market Details Fetched", "\n", "Market Exist", "\n");
            runtime.setAndCoerceProperty$Ex(SYM_LABEL5, SYM_TEXT, runtime.callYailPrimitive(strings.string$Mnappend, parts, TYPES_JOIN_MARKET, "join"), SYM_TEXT_TYPE);
        }
        if (runtime.callYailPrimitive(yailEqual, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_G_SWITCHING, runtime.$Stthe$Mnnull$Mnvalue$St), NUM_1), TYPES_SWITCHING_IS_1, "=") != Boolean.FALSE) {
            runtime.addGlobalVarToCurrentFormEnvironment(SYM_G_SWITCHING, NUM_2);
            runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_TEXT, "70%", SYM_TEXT_TYPE);
            Pair parts = LList.list1(runtime.get$Mnproperty.apply2(SYM_LABEL5, SYM_TEXT));
            LList empty = LList.Empty;
            // Now is read once for the date pattern and again for the time pattern. The result is
            // seven pieces: the old text, "Date : ", the date, "\n", "Time : ", the time and "\n".
            Pair dateArgs = LList.list2(runtime.callComponentMethod(SYM_CLOCK1, SYM_NOW, empty, empty), "MM/dd/yyyy");
            LList.chain1(LList.chain1(LList.chain4(parts, "Date : ", runtime.callComponentMethod(SYM_CLOCK1, SYM_FORMAT_DATE_TIME, dateArgs, TYPES_FORMAT_DATE), "\n", "Time : "), runtime.callComponentMethod(SYM_CLOCK1, SYM_FORMAT_DATE_TIME, LList.list2(runtime.callComponentMethod(SYM_CLOCK1, SYM_NOW, empty, empty), "hh:mm:ss a"), TYPES_FORMAT_TIME)), "\n");
            runtime.setAndCoerceProperty$Ex(SYM_LABEL5, SYM_TEXT, runtime.callYailPrimitive(strings.string$Mnappend, parts, TYPES_JOIN_DATE_TIME, "join"), SYM_TEXT_TYPE);
        }
        // Stage 0 is tested last. Its branch returns the result of setting Label5, which ends the
        // handler for this tick.
        if (runtime.callYailPrimitive(yailEqual, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_G_SWITCHING, runtime.$Stthe$Mnnull$Mnvalue$St), NUM_0), TYPES_SWITCHING_IS_0, "=") != Boolean.FALSE) {
            runtime.addGlobalVarToCurrentFormEnvironment(SYM_G_SWITCHING, NUM_1);
            runtime.setAndCoerceProperty$Ex(SYM_LABEL2, SYM_TEXT, "60%", SYM_TEXT_TYPE);
            // Joins three pieces: the old text, a newline and "Request Connected \n".
            return runtime.setAndCoerceProperty$Ex(SYM_LABEL5, SYM_TEXT, runtime.callYailPrimitive(strings.string$Mnappend, LList.list3(runtime.get$Mnproperty.apply2(SYM_LABEL5, SYM_TEXT), "\n", "Request Connected \n"), TYPES_JOIN_REQUEST, "join"), SYM_TEXT_TYPE);
        }
        // Returned whenever g$Switching is not 0 at the last check, including every tick after the
        // 100% stage.
        return Values.empty;
    }

    /**
     * Supplies the class part of generic handler names in dispatchGenericEvent; for a Clock
     * component it returns "Clock".
     */
    public String getSimpleName(Object component) {
        return component.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so the setting is already in place while the base Form's
        // creation runs.
        AppInventorCompatActivity.setClassicModeFromYail(false);
        super.onCreate(bundle);
    }

    /**
     * Binds or rebinds a symbol in the form environment; a later put with the same symbol replaces
     * the earlier value. The formatted message goes to androidLogForm first.
     */
    public void addToFormEnvironment(Symbol symbol, Object value) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.form$Mnenvironment, value));
        this.form$Mnenvironment.put(symbol, value);
    }

    /**
     * Returns defaultValue when the environment is null or the symbol is unbound, so callers can
     * pass a default that they test for.
     */
    public Object lookupInFormEnvironment(Symbol symbol, Object defaultValue) {
        if (this.form$Mnenvironment != null && this.form$Mnenvironment.isBound(symbol)) {
            return this.form$Mnenvironment.get(symbol);
        }
        return defaultValue;
    }

    /**
     * Unlike lookupInFormEnvironment this does not test for a null environment, so it expects
     * run() to have created the environment already.
     */
    public boolean isBoundInFormEnvironment(Symbol symbol) {
        return this.form$Mnenvironment.isBound(symbol);
    }

    /**
     * Stores a global's already computed initial value; $define passes it the result of calling
     * that global's init procedure.
     */
    public void addToGlobalVarEnvironment(Symbol symbol, Object value) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.global$Mnvar$Mnenvironment, value));
        this.global$Mnvar$Mnenvironment.put(symbol, value);
    }

    /**
     * Prepends a (component . event) pair, such as (Clock1 . Timer). $define walks the list
     * without reversing it, so registration happens newest first.
     */
    public void addToEvents(Object componentName, Object eventName) {
        this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
    }

    /**
     * Prepends a four-element entry. $define reads the container with car, the class with cadr,
     * the field with caddr and the property init with cadddr.
     */
    public void addToComponents(Object containerName, Object className, Object fieldName, Object propertiesInit) {
        this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, className, fieldName, propertiesInit), this.components$Mnto$Mncreate);
    }

    /**
     * Prepends a (name init) entry. run() adds p$procedure, g$statusbar and g$Switching, and
     * $define then adds *the-null-value*, giving a list headed by *the-null-value*. Reversing it
     * creates p$procedure first and *the-null-value* last.
     */
    public void addToGlobalVars(Object name, Object init) {
        this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(name, init), this.global$Mnvars$Mnto$Mncreate);
    }

    /**
     * Prepends a promise; $define reverses the list, so promises are forced in the order they were
     * added.
     */
    public void addToFormDoAfterCreation(Object promise) {
        this.form$Mndo$Mnafter$Mncreation = lists.cons(promise, this.form$Mndo$Mnafter$Mncreation);
    }

    public void sendError(Object message) {
        // Forwards the message text to RetValManager.sendError, passing null when the message is
        // null.
        RetValManager.sendError(message == null ? null : message.toString());
    }

    /**
     * Reads the error's message by calling getMessage through a named-part lookup, so any object
     * with that method works. It then shows a RuntimeErrorAlert on this screen. The title is the
     * YailRuntimeError's error type or "Runtime Error", and the button label is "End Application".
     */
    public void processException(Object error) {
        try {
            Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(error, SYM_GET_MESSAGE));
            RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), error instanceof YailRuntimeError ? ((YailRuntimeError) error).getErrorType() : "Runtime Error", "End Application");
        } catch (Throwable undeclared) {
            // Any throwable raised while building or showing the alert leaves unchanged through
            // rethrow$.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Receives events delegated to this screen and runs the matching handler from the form
     * environment. It returns true only when that handler completes normally.
     */
    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        // Component names are converted to symbols because the form environment is keyed by
        // symbol.
        SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
        boolean handled = false;
        if (isBoundInFormEnvironment(componentSymbol)) {
            // Identity check: the handler runs only when the bound object is the very component
            // that fired the event. Otherwise handled stays false.
            if (lookupInFormEnvironment(componentSymbol) == component) {
                // lookupHandler builds "Clock1$Timer" from "Clock1" and "Timer". The handler it
                // finds receives the event arguments as a Scheme list.
                Object handler = lookupHandler(componentName, eventName);
                try {
                    Scheme.apply.apply2(handler, LList.makeList(args, 0));
                    // Set only when the handler returns normally. Stopping block execution, or any
                    // exception caught below, leaves it false.
                    handled = true;
                } catch (StopBlocksExecution unused) {
                } catch (PermissionException e) {
                    e.printStackTrace();
                    // Only a PermissionNeeded event raised by the screen itself goes to
                    // processException. Any other permission failure is reported through
                    // PermissionDenied, together with the permission the exception names.
                    if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
                        processException(e);
                    } else {
                        PermissionDenied(component, eventName, e.getPermissionNeeded());
                    }
                } catch (Throwable th) {
                    // Any other failure is logged, its stack trace is printed and it is shown
                    // through processException, so it does not propagate out of dispatch.
                    androidLogForm(th.getMessage());
                    th.printStackTrace();
                    processException(th);
                }
            }
            return handled;
        }
        // For a name not bound in the form environment, delegation for that component and event is
        // withdrawn and false is returned.
        EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
        return false;
    }

    @Override
    public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
        // Generic handlers are looked up as any$<class>$<event>, so a Clock firing Timer looks for
        // any$Clock$Timer. run() binds no any$ names itself, so unless one is added later the
        // lookup yields FALSE and nothing is called.
        SimpleSymbol handlerSymbol = misc.string$To$Symbol(strings.stringAppend("any$", getSimpleName(component), "$", eventName));
        Object handler = lookupInFormEnvironment(handlerSymbol);
        if (handler != Boolean.FALSE) {
            try {
                // The handler receives the component, then whether the event was not already
                // handled, then the event arguments.
                Scheme.apply.apply2(handler, lists.cons(component, lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
            } catch (StopBlocksExecution unused) {
            } catch (PermissionException e) {
                e.printStackTrace();
                if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
                    processException(e);
                } else {
                    PermissionDenied(component, eventName, e.getPermissionNeeded());
                }
            } catch (Throwable th) {
                androidLogForm(th.getMessage());
                th.printStackTrace();
                processException(th);
            }
        }
    }

    /**
     * Joins the component and event names into the full event name and looks it up, returning
     * FALSE when it is unbound. Null names are passed on as null.
     */
    public Object lookupHandler(Object componentName, Object eventName) {
        return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName != null ? eventName.toString() : null)));
    }

    /**
     * Builds the screen from the lists filled by run(). After run() it records this instance,
     * binds the screen name to itself and registers each queued event. It then forces the form
     * property promises, creates every component, initialises globals, applies component
     * properties and calls each component's Initialize, in that order.
     */
    @Override
    public void $define() {
        try {
            // Makes Scheme the default language before any of the screen's own code runs.
            Language.setDefaults(Scheme.getInstance());
            try {
                // A failure in run() is logged and shown, but $define still carries on with
                // whatever was queued before the failure.
                run();
            } catch (Exception e) {
                androidLogForm(e.getMessage());
                processException(e);
            }
            BIdding_Success_Screen = this;
            // Binding the screen name to this lets top-level components, whose container symbol is
            // the screen name, find their container during creation.
            addToFormEnvironment(SYM_SCREEN_NAME, this);
            Pair eventPair;
            // Each pending (component . event) pair is registered for delegation, so that
            // dispatchEvent receives those events.
            for (Object events = this.events$Mnto$Mnregister; events != LList.Empty; events = eventPair.getCdr()) {
                try {
                    eventPair = (Pair) events;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "arg0", -2, events);
                }
                Object event = eventPair.getCar();
                Object componentName = lists.car.apply1(event);
                String eventName = null;
                String componentNameString = componentName == null ? null : componentName.toString();
                Object eventNameObject = lists.cdr.apply1(event);
                if (eventNameObject != null) {
                    eventName = eventNameObject.toString();
                }
                EventDispatcher.registerEventForDelegation(this, componentNameString, eventName);
            }
            try {
                // Reversing restores run()'s order, so Card_View1 is created before Spacer1 and
                // Statusbar before Label7. This reversed list is walked three times below.
                Object components = lists.reverse(this.components$Mnto$Mncreate);
                // Added only now, so it ends up at the head of the pending list and is created
                // last once the list is reversed.
                addToGlobalVars(SYM_NULL_VALUE, nullValueInit);
                Pair afterCreationPair;
                // Form property promises are forced in queue order, before any component exists.
                for (Object afterCreation = lists.reverse(this.form$Mndo$Mnafter$Mncreation); afterCreation != LList.Empty; afterCreation = afterCreationPair.getCdr()) {
                    try {
                        afterCreationPair = (Pair) afterCreation;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, afterCreation);
                    }
                    misc.force(afterCreationPair.getCar());
                }
                // Create each component inside its container and bind it to its field.
                Pair createPair;
                for (Object pending = components; pending != LList.Empty; pending = createPair.getCdr()) {
                    try {
                        createPair = (Pair) pending;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, pending);
                    }
                    Object componentInfo = createPair.getCar();
                    Object fieldName = lists.caddr.apply1(componentInfo);
                    lists.cadddr.apply1(componentInfo);
                    Object className = lists.cadr.apply1(componentInfo);
                    Object containerName = lists.car.apply1(componentInfo);
                    Symbol containerSymbol;
                    try {
                        containerSymbol = (Symbol) containerName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
                    }
                    // The container must already be bound: either the screen itself or a component
                    // created earlier in this same loop.
                    Object container = lookupInFormEnvironment(containerSymbol);
                    // Invoke.make constructs the named class with the container as its single
                    // constructor argument.
                    Object created = Invoke.make.apply2(className, container);
                    // The new component is stored in the Java field of the same name, for example
                    // Clock1. It is then bound in the form environment, so that symbol-based calls
                    // and dispatchEvent's identity check find it.
                    SlotSet.set$Mnfield$Ex.apply3(this, fieldName, created);
                    Symbol fieldSymbol;
                    try {
                        fieldSymbol = (Symbol) fieldName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-form-environment", 0, fieldName);
                    }
                    addToFormEnvironment(fieldSymbol, created);
                }
                Pair globalPair;
                // Globals are initialised only after every component exists. Each init is called
                // with no arguments, and its result is stored under the global's name.
                for (Object globals = lists.reverse(this.global$Mnvars$Mnto$Mncreate); globals != LList.Empty; globals = globalPair.getCdr()) {
                    try {
                        globalPair = (Pair) globals;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, globals);
                    }
                    Object globalInfo = globalPair.getCar();
                    Object varName = lists.car.apply1(globalInfo);
                    Object varInit = lists.cadr.apply1(globalInfo);
                    Symbol varSymbol;
                    try {
                        varSymbol = (Symbol) varName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-global-var-environment", 0, varName);
                    }
                    addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(varInit));
                }
                Pair propertiesPair;
                // Property init procedures run in a second pass, once every component exists; an
                // entry whose init is FALSE is skipped.
                for (Object pending = components; pending != LList.Empty; pending = propertiesPair.getCdr()) {
                    try {
                        propertiesPair = (Pair) pending;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, pending);
                    }
                    Object componentInfo = propertiesPair.getCar();
                    lists.caddr.apply1(componentInfo);
                    Object propertiesInit = lists.cadddr.apply1(componentInfo);
                    if (propertiesInit != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(propertiesInit);
                    }
                }
                Pair initializePair;
                // Third pass: each component is read back from its field and passed to
                // callInitialize, in creation order.
                for (; components != LList.Empty; components = initializePair.getCdr()) {
                    try {
                        initializePair = (Pair) components;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, components);
                    }
                    Object componentInfo = initializePair.getCar();
                    Object fieldName = lists.caddr.apply1(componentInfo);
                    lists.cadddr.apply1(componentInfo);
                    callInitialize(SlotGet.field.apply2(this, fieldName));
                }
                return;
            } catch (YailRuntimeError e) {
                // A YailRuntimeError from any of these passes is shown through processException,
                // and the passes after it are skipped.
                processException(e);
            }
        } catch (Throwable undeclared) {
            // Any other throwable is rethrown as is through rethrow$, without wrapping.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Concatenates the names of the given symbols into one new symbol; the symbols Clock1 and
     * Timer give the symbol Clock1Timer. Any argument that is not a symbol raises WrongType naming
     * symbol->string.
     */
    public static SimpleSymbol lambda1symbolAppend$V(Object[] symbols) throws Throwable {
        Object rest = LList.makeList(symbols, 0);
        LList names = LList.Empty;
        while (rest != LList.Empty) {
            Pair pair;
            try {
                pair = (Pair) rest;
            } catch (ClassCastException e) {
                throw new WrongType(e, "arg0", -2, rest);
            }
            rest = pair.getCdr();
            Object car = pair.getCar();
            Symbol symbol;
            try {
                symbol = (Symbol) car;
            } catch (ClassCastException e) {
                throw new WrongType(e, "symbol->string", 1, car);
            }
            // Names are collected in reverse by prepending, and reverseInPlace restores argument
            // order before string-append runs.
            names = Pair.make(misc.symbol$To$String(symbol), names);
        }
        Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
        CharSequence sequence;
        try {
            sequence = (CharSequence) joined;
        } catch (ClassCastException e) {
            // Raised if the joined value is not a CharSequence, before the conversion back to a
            // symbol.
            throw new WrongType(e, "string->symbol", 1, joined);
        }
        return misc.string$To$Symbol(sequence);
    }

    public BIdding_Success_Screen() {
        // Registers this module with ModuleInfo before any method handle is built.
        ModuleInfo.register(this);
        // Every handle shares this frame, which holds the screen. A handle's number tells the
        // frame which body to run when the handle is applied, so the numbers must stay distinct.
        BIdding_Success_Screen$frame frame = new BIdding_Success_Screen$frame();
        frame.screen = this;
        // The last argument packs the arity as the minimum count plus 4096 times the maximum. So
        // 4097 means exactly one argument, 8194 exactly two, 8193 one or two, 16388 exactly four,
        // and 0 none.
        get$Mnsimple$Mnname = new ModuleMethod(frame, 1, SYM_GET_SIMPLE_NAME, 4097);
        onCreate = new ModuleMethod(frame, 2, "onCreate", 4097);
        android$Mnlog$Mnform = new ModuleMethod(frame, 3, SYM_ANDROID_LOG_FORM, 4097);
        add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 4, SYM_ADD_TO_FORM_ENVIRONMENT, 8194);
        // Accepts one or two arguments, matching the two overloads of lookupInFormEnvironment.
        lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, SYM_LOOKUP_IN_FORM_ENVIRONMENT, 8193);
        is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 7, SYM_IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
        add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 8, SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
        add$Mnto$Mnevents = new ModuleMethod(frame, 9, SYM_ADD_TO_EVENTS, 8194);
        add$Mnto$Mncomponents = new ModuleMethod(frame, 10, SYM_ADD_TO_COMPONENTS, 16388);
        add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 11, SYM_ADD_TO_GLOBAL_VARS, 8194);
        add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 12, SYM_ADD_TO_FORM_DO_AFTER_CREATION, 4097);
        send$Mnerror = new ModuleMethod(frame, 13, SYM_SEND_ERROR, 4097);
        process$Mnexception = new ModuleMethod(frame, 14, "process-exception", 4097);
        dispatchEvent = new ModuleMethod(frame, 15, SYM_DISPATCH_EVENT, 16388);
        dispatchGenericEvent = new ModuleMethod(frame, 16, SYM_DISPATCH_GENERIC_EVENT, 16388);
        lookup$Mnhandler = new ModuleMethod(frame, 17, SYM_LOOKUP_HANDLER, 8194);
        // Unnamed zero-argument handles back the init procedures queued by run(), while the named
        // Initialize and Clock1$Timer handles are bound in the form environment under their
        // symbols.
        nullValueInit = new ModuleMethod(frame, 18, null, 0);
        nullValueInit.setProperty("source-location", "/tmp/runtime11206065163908729500.scm:634");
        $define = new ModuleMethod(frame, 19, "$define", 0);
        procedureReplInit = new ModuleMethod(frame, 20, null, 0);
        procedureLambda = new ModuleMethod(frame, 21, null, 0);
        procedureInit = new ModuleMethod(frame, 22, null, 0);
        statusbarVarInit = new ModuleMethod(frame, 23, null, 0);
        switchingVarInit = new ModuleMethod(frame, 24, null, 0);
        formPropertiesInit = new ModuleMethod(frame, 25, null, 0);
        BIdding_Success_Screen$Initialize = new ModuleMethod(frame, 26, SYM_SCREEN_INITIALIZE, 0);
        spacer6ReplInit = new ModuleMethod(frame, 27, null, 0);
        spacer6Init = new ModuleMethod(frame, 28, null, 0);
        cardView1ReplInit = new ModuleMethod(frame, 29, null, 0);
        cardView1Init = new ModuleMethod(frame, 30, null, 0);
        spacer1ReplInit = new ModuleMethod(frame, 31, null, 0);
        spacer1Init = new ModuleMethod(frame, 32, null, 0);
        label1ReplInit = new ModuleMethod(frame, 33, null, 0);
        label1Init = new ModuleMethod(frame, 34, null, 0);
        label2ReplInit = new ModuleMethod(frame, 35, null, 0);
        label2Init = new ModuleMethod(frame, 36, null, 0);
        spacer3ReplInit = new ModuleMethod(frame, 37, null, 0);
        spacer3Init = new ModuleMethod(frame, 38, null, 0);
        label3ReplInit = new ModuleMethod(frame, 39, null, 0);
        label3Init = new ModuleMethod(frame, 40, null, 0);
        spacer4ReplInit = new ModuleMethod(frame, 41, null, 0);
        spacer4Init = new ModuleMethod(frame, 42, null, 0);
        label4ReplInit = new ModuleMethod(frame, 43, null, 0);
        label4Init = new ModuleMethod(frame, 44, null, 0);
        label5ReplInit = new ModuleMethod(frame, 45, null, 0);
        label5Init = new ModuleMethod(frame, 46, null, 0);
        label6ReplInit = new ModuleMethod(frame, 47, null, 0);
        label6Init = new ModuleMethod(frame, 48, null, 0);
        spacer2ReplInit = new ModuleMethod(frame, 49, null, 0);
        spacer2Init = new ModuleMethod(frame, 50, null, 0);
        label8ReplInit = new ModuleMethod(frame, 51, null, 0);
        label8Init = new ModuleMethod(frame, 52, null, 0);
        spacer5ReplInit = new ModuleMethod(frame, 53, null, 0);
        spacer5Init = new ModuleMethod(frame, 54, null, 0);
        statusbarReplInit = new ModuleMethod(frame, 55, null, 0);
        statusbarInit = new ModuleMethod(frame, 56, null, 0);
        spacer7ReplInit = new ModuleMethod(frame, 57, null, 0);
        spacer7Init = new ModuleMethod(frame, 58, null, 0);
        label7ReplInit = new ModuleMethod(frame, 59, null, 0);
        label7Init = new ModuleMethod(frame, 60, null, 0);
        clock1ReplInit = new ModuleMethod(frame, 61, null, 0);
        clock1Init = new ModuleMethod(frame, 62, null, 0);
        // Its symbol matches the name that run() binds and that dispatchEvent looks up for
        // Clock1's Timer event.
        Clock1$Timer = new ModuleMethod(frame, 63, SYM_CLOCK1_TIMER, 0);
    }

    /**
     * Logging hook that receives the diagnostic messages built by the environment methods and the
     * error paths; its body is empty, so calling it has no effect.
     */
    public void androidLogForm(Object message) {
    }

    /**
     * One-argument form that uses FALSE as the default. dispatchGenericEvent tests the result
     * against FALSE, and dispatchEvent compares it with the firing component.
     */
    public Object lookupInFormEnvironment(Symbol symbol) {
        return lookupInFormEnvironment(symbol, Boolean.FALSE);
    }

    /**
     * Runnable entry called by $define. It swaps the call context's consumer for a VoidConsumer,
     * so values written by run(CallContext) are discarded. It then passes the saved consumer and
     * any caught error to ModuleBody.runCleanup, which restores the consumer and passes the error
     * on.
     */
    @Override
    public void run() {
        CallContext context = CallContext.getInstance();
        Consumer consumer = context.consumer;
        context.consumer = VoidConsumer.instance;
        Throwable error;
        try {
            run(context);
            error = null;
        } catch (Throwable th) {
            error = th;
        }
        ModuleBody.runCleanup(context, error, consumer);
    }

    /**
     * Throws any Throwable without declaring it: the unchecked cast to T lets checked exceptions
     * through. The RuntimeException return type lets callers write throw rethrow$(e), so the
     * compiler sees that path end; the method itself never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
