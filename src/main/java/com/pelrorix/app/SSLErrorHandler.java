/*
 * Holds two static readers of a Volley failure. One walks the exception's cause chain looking for
 * a TLS or certificate failure. The other picks the most useful text for the user, preferring what
 * the server sent over client-side descriptions.
 */
package com.pelrorix.app;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLException;

/** Reads Volley errors: whether TLS failed, and the text to show for one. */
public final class SSLErrorHandler {
    private SSLErrorHandler() {
    }

    public static boolean isSSLError(VolleyError error) {
        // Follows getCause down the chain, so an SSLException wrapped inside Volley's own error
        // types still counts.
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof SSLException || t instanceof CertificateException) {
                return true;
            }
        }
        return false;
    }

    /**
     * The server's own text ("msg", "message" or "error" of a JSON body, else the body itself),
     * a fixed text for a timeout or a missing connection, else Volley's message; null when there
     * is none.
     */
    public static String extractErrorMessage(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null && response.data.length > 0) {
            // The body is decoded as UTF-8 whatever charset the response headers name.
            String body = new String(response.data, StandardCharsets.UTF_8);
            try {
                JSONObject json = new JSONObject(body);
                for (String key : new String[]{"msg", "message", "error"}) {
                    // An empty value counts as absent, so {"msg":"","error":"Bad pin"} yields "Bad
                    // pin".
                    String text = json.optString(key, "");
                    if (!text.isEmpty()) {
                        return text;
                    }
                }
            } catch (Exception notJson) {
                // A body that is not a JSON object, such as an HTML error page or a JSON array, is
                // returned as it is. A JSON object with none of the three keys falls through to
                // the checks below instead.
                return body;
            }
        }
        if (error instanceof TimeoutError) {
            return "Request timed out. Please try again.";
        }
        if (error instanceof NoConnectionError) {
            return "Unable to reach the server. Please check your internet connection.";
        }
        return error.getMessage();
    }
}
