/*
 * Static helpers that write a log line and then build a value the caller needs, or join text into
 * strings and views. Several take a StringBuilder and append to it, so the caller's builder keeps
 * the added text and grows if it is reused.
 */
package app.support;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelrorix.app.ApiService;

import org.json.JSONObject;

/**
 * Small logging and text helpers shared by the API client and the screens.
 */
public final class DebugLog {
    private DebugLog() {
    }

    /** Logs the line and returns an empty request body to fill. */
    public static JSONObject logAndCreateJson(String tag, String message) {
        Log.d(tag, message);
        return new JSONObject();
    }

    /** Logs the line and returns a builder that starts with prefix. */
    public static StringBuilder logAndStartBuilder(String tag, String message, String prefix) {
        Log.d(tag, message);
        return new StringBuilder(prefix);
    }

    /**
     * Does the same as logAndStartBuilder under another name.
     */
    public static StringBuilder joinLog(String tag, String message, String prefix) {
        return logAndStartBuilder(tag, message, prefix);
    }

    /**
     * Writes two error lines: the message under tag, then prefix and error joined under errorTag.
     */
    public static void logSequence(String tag, String message, String prefix, String error, String errorTag) {
        Log.e(tag, message);
        Log.e(errorTag, prefix + error);
    }

    public static void logJson(JSONObject json, StringBuilder prefix, String tag) {
        // JSONObject's toString puts the object's JSON text after the prefix.
        Log.d(tag, prefix.append(json).toString());
    }

    public static void logException(Exception e, StringBuilder prefix, String tag) {
        // The exception is passed as the throwable, so its stack trace goes out with the line.
        Log.e(tag, prefix.append(e.getMessage()).toString(), e);
    }

    public static void logVolleyError(VolleyError error, StringBuilder prefix, String tag) {
        Log.e(tag, prefix.append(error.getMessage()).toString(), error);
    }

    /** Hands the error to the callback as the prefix followed by Volley's message. */
    public static void reportError(VolleyError error, StringBuilder prefix, ApiService.ApiCallback callback) {
        // Only the callback's onError is called; nothing is logged here.
        callback.onError(prefix.append(error.getMessage()).toString());
    }

    /** The first length characters of text from start, then the suffix, after what the builder holds. */
    public static String truncate(String text, int length, int start, StringBuilder builder, String suffix) {
        // Math.min stops at the end of text: for text "abcdef" and start 1, length 10 appends
        // "bcdef" and length 3 appends "bcd", and the suffix follows.
        return builder.append(text, start, Math.min(text.length(), start + length)).append(suffix).toString();
    }

    public static String textOf(EditText editText) {
        // Trimmed, so input made only of spaces comes back empty.
        return editText.getText().toString().trim();
    }

    public static String buildEmail(String name, String domain) {
        // Plain concatenation; any separator must already be part of name or domain.
        return name + domain;
    }

    public static void setHeaderText(StringBuilder prefix, String name, String suffix, TextView view) {
        view.setText(prefix.append(name).append(suffix).toString());
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from parent's context, while root and attachToRoot decide where the
        // view goes, so root need not be parent.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
