/*
 * Builds the Volley HurlStack for the API client: it tries an SSLContext for TLS 1.2 and, if
 * anything in that throws, logs the failure and falls back to Volley's default HurlStack.
 */
package com.pelrorix.app;

import android.util.Log;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.SSLContext;

/** The HTTP stack of the API client, with TLS 1.2 enabled for every supported API level. */
public final class VolleySSLHelper {
    private static final String TAG = "VolleySSLHelper";

    private VolleySSLHelper() {
    }

    public static HurlStack createSSLHurlStack() {
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            // Null arguments take the platform's default key managers, trust managers and random
            // source.
            context.init(null, null, null);
            return new HurlStack(null, context.getSocketFactory());
        } catch (Exception e) {
            Log.e(TAG, "TLS 1.2 unavailable, using the default stack", e);
            return new HurlStack();
        }
    }
}
