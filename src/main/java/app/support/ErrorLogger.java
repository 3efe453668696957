/*
 * Static helpers that write one debug or error log line from a prefix and a value.
 */
package app.support;

import android.util.Log;

/**
 * Logging helpers that join a prefix and a value into one line.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(StringBuilder prefix, Object value, String tag) {
        // Appends to the caller's builder, so a reused builder keeps the earlier values.
        Log.d(tag, prefix.append(value).toString());
    }

    public static void logDebugMessage(String prefix, Object value, String tag) {
        // String concatenation prints a null value as "null".
        Log.d(tag, prefix + value);
    }

    public static void logError(String prefix, Object error, String tag) {
        Log.e(tag, prefix + error);
    }

    public static void logErrorMessage(String prefix, Object message, String tag) {
        Log.e(tag, prefix + message);
    }
}
