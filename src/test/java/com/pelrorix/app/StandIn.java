/*
 * Test setup support for the other test classes. server() starts one ApiStubServer per JVM and
 * resets it on every call, then newProcess() clears the app's singletons so the next getInstance
 * builds them against that server. logIn and call go through ApiService and run the main looper
 * until a callback sets Reply.done, which is how tests wait for the app's network replies.
 * server() must be called before logIn in each test, so the session is made on the reset server
 * and kept by a freshly built AuthManager.
 */
package com.pelrorix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.pelrorix.stub.ApiStubServer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

/**
 * Test support: one stand-in API server for the test JVM, started again from its seed data for
 * each test, the app's BASE_URL setting pointed at it, an unrooted test device, fresh app singletons per test, and waiting for an API reply.
 */
final class StandIn {
    /**
     * Credentials of the user in the server's seed data, used by logIn.
     */
    static final String MOBILE = "9876543210";
    static final String PASSWORD = "demo1234";
    private static ApiStubServer server;

    private StandIn() {
    }

    /** Starts the server once, points the app at it and resets what the app keeps between tests. */
    static synchronized ApiStubServer server() {
        if (server == null) {
            // Port 0 lets the system pick a free port; baseUrl reports where the server ended up,
            // and that value is set as the system property.
            server = ApiStubServer.start(0);
            System.setProperty("pelrorix.api.base_url", server.baseUrl());
        }
        // The server is reset on every call, so each test starts from the seed data even though
        // the server stays up.
        server.reset();
        // The tags are set on every call because Robolectric resets shadow state between tests.
        ShadowBuild.setTags("release-keys");
        newProcess();
        return server;
    }

    /** Drops the app's singletons as a new process would start without them; preferences stay. */
    static void newProcess() {
        try {
            // requestQueue is read from the old ApiService before that object's instance field is
            // cleared.
            Field queue = ApiService.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            for (Class<?> type : new Class<?>[]{ApiService.class, AuthManager.class, AppConfig.class, CredentialManager.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                // old is null before the first getInstance; the instanceof check is then false and
                // only the null assignment happens.
                Object old = instance.get(null);
                if (old instanceof ApiService) {
                    // Cancelled requests deliver nothing, so no answer of the last test reaches this one.
                    ((RequestQueue) queue.get(old)).cancelAll(request -> true);
                    ((RequestQueue) queue.get(old)).stop();
                }
                // With the static field cleared, the next getInstance builds a new object.
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Logs the stand-in's user in through ApiService and keeps the session as LoginActivity does
     * (AuthManager and the "user_session" preferences), for tests that start behind the login.
     */
    static String logIn(Context context) {
        Reply reply = call(cb -> ApiService.getInstance(context).login(MOBILE, PASSWORD, "test-device", "Robolectric", cb));
        // A failed login stops the test with the error message the callback received.
        if (reply.success == null) {
            throw new AssertionError("login failed: " + reply.error);
        }
        String token = reply.success.optString("api_token");
        // commit, not apply, so the preferences are written before any screen reads them.
        context.getSharedPreferences("user_session", Context.MODE_PRIVATE).edit()
                .putString("session_token", token)
                .putString("user_name", reply.success.optString("name"))
                .putString("user_mobile", MOBILE)
                .commit();
        AuthManager auth = AuthManager.getInstance(context);
        auth.saveLoginState(token, MOBILE, reply.success.optString("name"));
        auth.saveUserId(reply.success.optString("user_id"));
        return token;
    }

    /** What one API call handed to its callback. */
    static final class Reply implements ApiService.ApiCallback {
        JSONObject success;
        String error;
        /**
         * Either callback sets done, so a null success with done set means onError ran.
         */
        boolean done;

        @Override
        public void onSuccess(JSONObject response) {
            success = response;
            done = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            done = true;
        }
    }

    /** Runs the call and lets the main looper run until its callback has been called. */
    static Reply call(Consumer<ApiService.ApiCallback> request) {
        Reply reply = new Reply();
        request.accept(reply);
        // call blocks until a callback has run, or fails after the 15-second limit in idleUntil.
        idleUntil(() -> reply.done);
        return reply;
    }

    static void idleUntil(java.util.function.BooleanSupplier condition) {
        // The deadline uses wall-clock time, separate from the looper's paused clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // The main looper's clock moves on with the wait, so the app's delayed steps run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            try {
                // A real sleep gives the server and the request threads, which run outside the
                // main looper, time to answer.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends without checking the condition
                // again.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
