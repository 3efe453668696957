// Stand-in for App Inventor's EventDispatcher (not App Inventor itself): keeps, per screen, which
// component names have a handler for which event, and hands a fired event to the screen once for
// each of them, then to the screen's handlers for any component of that kind.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class EventDispatcher {
    private static final Map<HandlesEventDispatching, Map<String, Set<String>>> REGISTERED = new WeakHashMap<>();

    private EventDispatcher() {
    }

    public static void registerEventForDelegation(HandlesEventDispatching screen, String componentName, String eventName) {
        REGISTERED.computeIfAbsent(screen, s -> new HashMap<>())
                .computeIfAbsent(eventName, e -> new LinkedHashSet<>()).add(componentName);
    }

    public static void unregisterEventForDelegation(HandlesEventDispatching screen, String componentName, String eventName) {
        Set<String> names = REGISTERED.getOrDefault(screen, new HashMap<>()).get(eventName);
        if (names != null) {
            names.remove(componentName);
        }
    }

    /** Fires component's eventName with args; true if a handler ran. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        HandlesEventDispatching screen = component.getDispatchDelegate();
        Set<String> names = REGISTERED.getOrDefault(screen, new HashMap<>()).get(eventName);
        boolean handled = false;
        if (names != null) {
            for (String componentName : new ArrayList<>(names)) {
                handled |= screen.dispatchEvent(component, componentName, eventName, args);
            }
        }
        screen.dispatchGenericEvent(component, eventName, !handled, args);
        return handled;
    }

    public static String makeFullEventName(String componentName, String eventName) {
        return componentName + "$" + eventName;
    }
}
