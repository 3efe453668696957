/*
 * Sends each backend call as a JSON POST through one shared Volley request queue owned by a
 * process-wide singleton, and reports the outcome through ApiCallback. Most public methods first
 * run checkNetworkAndShowDialog, which can end the call early with onError and a dialog. They then
 * build a JSONObject body, target BASE_URL plus an endpoint name, attach listeners that log and
 * forward the result, and often override getHeaders to carry the session in X-Session-Token before
 * adding the request to the queue. A few success paths go through wrapWithSessionCheck, which can
 * divert auth and security replies away from the caller, and static helpers derive the domain and
 * host root from BASE_URL. Callers must obtain the object through getInstance before calling any
 * endpoint.
 */
package com.pelrorix.app;

import com.android.volley.AuthFailureError;
import app.support.CrashHandler;
import app.support.DebugLog;
import app.support.ErrorLogger;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.toolbox.Volley;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The private constructor and getInstance keep one object per process. Every public endpoint
 * method returns as soon as its request is queued. Volley's default delivery runs the listeners,
 * and so ApiCallback, on the main thread, which lets listeners here open dialogs and touch
 * AppConfig directly.
 */
public class ApiService {
    private static final String TAG = "ApiService";
    private static final String BASE_URL = System.getProperty("pelrorix.api.base_url", "https://api.example/api2/");
    /**
     * Created lazily by getInstance and never cleared, so the first Context passed in fixes the
     * application context and the queue for the life of the process.
     */
    private static ApiService instance;
    /**
     * One Volley queue shared by every request. Volley.newRequestQueue in the constructor starts
     * it, so each request begins as soon as it is added.
     */
    private RequestQueue requestQueue;
    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep an Activity alive. It is used for the root and connectivity checks and for the
     * AuthManager and AppConfig lookups.
     */
    private Context context;
    
    // Logging tags for the jackpot and starline endpoints
    private static final String TAG_JACKPOT = "JackpotAPI";
    /**
     * TAG_JACKPOT is used only by fetchJackpot and TAG_STARLINE only by getStarline; every other
     * method logs under TAG.
     */
    private static final String TAG_STARLINE = "StarlineAPI";
    
    private static final String ENCRYPTED_WHATSAPP_NUMBER = CrashHandler.getEncodedWhatsAppNumber();
    
    /**
     * Result channel for every endpoint method. In the listeners here a request usually ends in
     * one of the two methods. In a few diverted cases it ends in neither: the auth and security
     * branches of wrapWithSessionCheck, and a 404 in registerFCMToken. Callers must not assume a
     * call always arrives. Only checkNetworkAndShowDialog tests the callback for null; every other
     * path calls it directly, so pass a non-null callback.
     */
    public interface ApiCallback {
        void onSuccess(JSONObject response);
        void onError(String error);
    }
    
    /**
     * Reached only through getInstance. Stores the application context of whatever Context is
     * given and builds the shared queue on it.
     */
    private ApiService(Context context) {
        this.context = context.getApplicationContext();
        // All traffic goes through the HTTP stack returned by VolleySSLHelper.createSSLHurlStack,
        // so the TLS setup for every endpoint comes from that one call.
        this.requestQueue = Volley.newRequestQueue(this.context, VolleySSLHelper.createSSLHurlStack());
        Log.d(TAG, "ApiService initialized with SSL support for API 24+");
    }
    
    /**
     * synchronized makes the null check and the creation atomic, so two threads calling at once
     * still get the same object. After the first call the context argument is ignored.
     */
    public static synchronized ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService(context);
        }
        return instance;
    }
    
    /**
     * Check network connectivity and root status before making API call
     * Returns true if network is available and device is not rooted, false otherwise
     * Shows appropriate dialog if any check fails
     */
    private boolean checkNetworkAndShowDialog(ApiCallback callback) {
        // Gate run at the top of nearly every endpoint method. The root check comes first, so on a
        // rooted device the root dialog is shown and the call fails even when the network is also
        // down; the connectivity check runs only otherwise. A false return means the caller must
        // stop at once, because onError has already been delivered.
        if (RootDetectionHelper.isDeviceRooted(context)) {
            Log.e(TAG, "✗✗✗ SECURITY THREAT DETECTED (Root/Hacking Apps) - API call blocked ✗✗✗");
            
            // Show root dialog
            Activity activity = getCurrentActivity();
            // With a current Activity, the dialog is queued onto its UI thread, since this check
            // can run on any thread. Without one, a task is posted to the main looper and the
            // Activity is looked up again when that task runs. If there is still none, no dialog
            // appears but the call is still refused.
            if (activity != null) {
                activity.runOnUiThread(() -> RootDialog.show(activity));
            } else {
                // Post to main thread if no activity available
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    try {
                        Activity fallbackActivity = getCurrentActivity();
                        if (fallbackActivity != null) {
                            RootDialog.show(fallbackActivity);
                        }
                    } catch (Exception e) {
                        DebugLog.logException(e, new StringBuilder("Error showing root dialog: "), TAG);
                    }
                });
            }
            
            // The dialog is only posted, while onError is delivered right away, so the error can
            // reach the caller before the dialog is on screen.
            if (callback != null) {
                callback.onError("Security threat detected. App cannot proceed.");
            }
            return false;
        }
        
        // Reached only after the root check passes. Whether the device counts as connected is
        // decided entirely by NetworkConnectivityHelper.isConnected.
        if (!NetworkConnectivityHelper.isConnected(context)) {
            Log.e(TAG, "✗✗✗ NO INTERNET CONNECTION - API call blocked ✗✗✗");
            
            // Show no internet dialog
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // The retry listener only logs. Nothing here re-sends the blocked request, so a
                // screen that wants a retry must call the endpoint method again itself.
                activity.runOnUiThread(() -> NoInternetDialog.show(activity, new NoInternetDialog.RetryListener() {
                    @Override
                    public void onRetry() {
                        Log.d(TAG, "User clicked retry in no internet dialog");
                    }
                }));
            } else {
                // Post to main thread if no activity available
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    try {
                        Activity fallbackActivity = getCurrentActivity();
                        if (fallbackActivity != null) {
                            // The fallback path uses the one-argument overload, so this dialog
                            // carries no retry listener.
                            NoInternetDialog.show(fallbackActivity);
                        }
                    } catch (Exception e) {
                        DebugLog.logException(e, new StringBuilder("Error showing no internet dialog: "), TAG);
                    }
                });
            }
            
            if (callback != null) {
                callback.onError("No internet connection. Please check your network settings.");
            }
            return false;
        }
        
        // True only when the device is not flagged as rooted and a connection is reported.
        return true;
    }

    /**
     * Extracts the field name from server errors like:
     *  - Field 'xyz' doesn't have a default value
     *  - Field `xyz` doesn't have a default value
     */
    private String extractMissingFieldName(String message) {
        // Returns the column name from a database error text, or null for null, empty or
        // non-matching input. Only the error listener of updateWithdrawDetails calls it, and only
        // after a cheap contains check.
        if (message == null || message.isEmpty()) return null;
        try {
            // Matching ignores case. The name may be wrapped in single quotes or backticks in any
            // mix and must be word characters only. Example: "SQLSTATE: Field 'upi' doesn't have a
            // default value" yields "upi"; a name containing a hyphen does not match, and null is
            // returned.
            Pattern p = Pattern.compile("Field\\s+['`](\\w+)['`]\\s+doesn't\\s+have\\s+a\\s+default\\s+value", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(message);
            // find searches anywhere in the text and stops at the first match, so a message naming
            // several fields reports only the first.
            if (m.find()) {
                return m.group(1);
            }
        } catch (Exception e) {
            Log.w(TAG, "Error extracting field name from error message", e);
        }
        return null;
    }
    
    
    /**
     * Extract domain name from BASE_URL
     * Example: https://api.example/api2/ -> api.example
     */
    public static String getBaseDomain() {
        try {
            String baseUrl = BASE_URL;
            // Remove protocol (https://)
            String domain = baseUrl.substring(baseUrl.indexOf("://") + 3);
            // Remove path (/api2/)
            if (domain.contains("/")) {
                domain = domain.substring(0, domain.indexOf("/"));
            }
            return domain;
        } catch (Exception e) {
            Log.e(TAG, "Error extracting domain from BASE_URL", e);
            return "api.example"; // Fallback
        }
    }

    /**
     * Get the API base URL, including the /api2/ path
     */
    public static String getBaseUrl() {
        // Returns BASE_URL unchanged, trailing slash included, so callers can append an endpoint
        // name directly.
        return BASE_URL;
    }
    
    /**
     * Get the host root: BASE_URL without the trailing slash and the /api2 path
     * Example: https://api.example
     */
    public static String getHostRoot() {
        try {
            String root = BASE_URL.substring(0, BASE_URL.length() - 1);
            if (root.toLowerCase().endsWith("/api2")) {
                return root.substring(0, root.length() - 5);
            }
            return root;
        } catch (Exception e) {
            return BASE_URL;
        }
    }
    
    /**
     * Handle API error response
     * @param error VolleyError from API
     * @param defaultMessage Default message if error can't be parsed
     * @return Error message to show
     */
    private String handleApiError(VolleyError error, String defaultMessage) {
        // Used by login, getGameRules and getDepositInfo. A null error yields the default, or a
        // generic text when the default is also null.
        if (error == null) {
            return defaultMessage != null ? defaultMessage : "Network error occurred";
        }
        
        // Check for SSL/TLS specific errors
        if (SSLErrorHandler.isSSLError(error)) {
            DebugLog.logVolleyError(error, new StringBuilder("SSL/TLS error detected: "), TAG);
            return "Connection security error. Please check your internet connection and try again.";
        }
        
        // Message extraction is left to SSLErrorHandler.extractErrorMessage. Only its null result
        // falls back to defaultMessage, which may itself be null.
        String errorMessage = SSLErrorHandler.extractErrorMessage(error);
        
        if (errorMessage != null) {
            return errorMessage;
        }
        
        return defaultMessage;
    }

    /**
     * Copy of a request body with the given keys masked, for logging.
     */
    private static String maskForLog(JSONObject body, String... keys) {
        // Builds the log copy by re-parsing the body's JSON text, so masking never touches the
        // object that is sent. Only keys already present are replaced; missing keys are not added.
        // Example: {"mobile":"9","otp":"1234"} with "otp" logs {"mobile":"9","otp":"****"}. A
        // parse failure logs "{}".
        try {
            JSONObject masked = new JSONObject(body.toString());
            for (String key : keys) {
                if (masked.has(key)) {
                    masked.put(key, "****");
                }
            }
            return masked.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Wrap the callback in a success listener that checks the response for an
     * expired session before passing it on.
     */
    private Response.Listener<JSONObject> wrapWithSessionCheck(ApiCallback callback) {
        // Used as the success listener by getHomeData, getHomeDataWithWallet and getStarline only.
        // It joins msg, error and message, lower-cased with Locale.ROOT so matching does not
        // depend on the device language. It checks substrings in a fixed order: auth words first,
        // then root, hack or security. Either match ends handling without calling the callback at
        // all.
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        // optString with a default of "" means absent fields add nothing. Three
                        // empty fields join to two spaces, which trim reduces to empty, so both
                        // keyword checks are skipped.
                        String msg = response.optString("msg", "");
                        String err = response.optString("error", "");
                        String message = response.optString("message", "");

                        String combined = (msg + " " + err + " " + message).toLowerCase(Locale.ROOT);
                        if (!combined.trim().isEmpty()) {
                            // Matching is by substring on the joined text, so any field containing
                            // "Unauthorized access" or "please login again" triggers this branch.
                            // Example: {"msg":"Please login again"} gives "please login again  ",
                            // which contains "login again". AuthErrorHandler runs, or a forced
                            // logout when no Activity is current, and the caller hears nothing.
                            if (combined.contains("unauthenticated") || combined.contains("unauthorized") || combined.contains("login again")) {
                                Activity activity = getCurrentActivity();
                                if (activity != null) {
                                    AuthErrorHandler.handleSystemSecurityPauseOrDelete(activity, combined);
                                } else {
                                    // If we can't show dialog, at least clear auth
                                    AuthManager.getInstance(context).forceLogout(combined);
                                }
                                return; // don't pass to callback to avoid cascading errors
                            }
                            // Checked only when no auth word matched. The test is a plain
                            // substring, so any text containing "security", "hack" or "root"
                            // anywhere shows the root dialog and skips the callback. With no
                            // current Activity, nothing is shown and the callback is still
                            // skipped.
                            if (combined.contains("root") || combined.contains("hack") || combined.contains("security")) {
                                Activity activity = getCurrentActivity();
                                if (activity != null) {
                                    RootDialog.show(activity);
                                }
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                        // ignore parsing errors, defer to callback
                    }
                }
                // Reached when no keyword matched or parsing threw; a null response is also
                // forwarded as is.
                callback.onSuccess(response);
            }
        };
    }
    
    /**
     * Returns whatever MyApplication reports as current, or null when the application object is
     * missing or the lookup throws. Callers must handle null, and the result can differ between
     * two calls.
     */
    private Activity getCurrentActivity() {
        try {
            MyApplication app = MyApplication.getInstance();
            if (app != null) {
                return app.getCurrentActivity();
            }
        } catch (Exception e) {
            DebugLog.logException(e, new StringBuilder("Error getting current activity: "), TAG);
        }
        
        return null;
    }
    
    /**
     * Sends credentials with default Volley headers and no session token. The response goes to
     * onSuccess without the session check, so the caller must read any failure fields itself.
     * Transport failures are turned into text by handleApiError, with "Login failed" as the
     * fallback.
     */
    public void login(String mobile, String password, String deviceId, String deviceInfo, ApiCallback callback) {
        // Check network and root before proceeding
        if (!checkNetworkAndShowDialog(callback)) {
            return; // Network/root check failed, callback already called
        }
        
        String endpoint = "login";
        JSONObject requestBody = new JSONObject();
        try {
            // Android's org.json removes a key when put is given a null value. A null mobile,
            // password, deviceId or deviceInfo is therefore left out of the body rather than sent
            // as JSON null.
            requestBody.put("mobile", mobile);
            requestBody.put("password", password);
            requestBody.put("deviceid", deviceId);
            requestBody.put("device_info", deviceInfo);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating login JSON body", e);
            callback.onError("Error creating login request");
            return;
        }
        
        // No separator is added, so BASE_URL's trailing slash is what makes this BASE_URL/login.
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Login Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Login Error: "), TAG);
                    String errorMessage = handleApiError(error, "Login failed");
                    callback.onError(errorMessage);
                }
            }
        );
        
        // add only queues the request; this method returns immediately, and the callback fires
        // later from a listener.
        requestQueue.add(request);
    }
    
    /**
     * Same body shape as login plus name, email and referral_code. Errors are passed to
     * DebugLog.reportError with a prefix and the callback, not to handleApiError.
     */
    public void register(String name, String email, String mobile, String password, String referralCode, String deviceId, String deviceInfo, ApiCallback callback) {
        // Check network and root before proceeding
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        String endpoint = "register";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("name", name);
            requestBody.put("email", email);
            requestBody.put("mobile", mobile);
            requestBody.put("password", password);
            // referral_code follows the same null rule: a null code is omitted, while an empty
            // string is sent as "".
            requestBody.put("referral_code", referralCode);
            requestBody.put("deviceid", deviceId);
            requestBody.put("device_info", deviceInfo);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating register JSON body", e);
            callback.onError("Error creating register request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Register Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Register Error: "), TAG);
                    // The prefix and the callback go to DebugLog.reportError; this listener never
                    // calls the callback itself. Most endpoint methods below end their error
                    // listeners the same way.
                    DebugLog.reportError(error, new StringBuilder("Registration failed: "), callback);
                }
            }
        );
        
        requestQueue.add(request);
    }
    
    /**
     * Send OTP to mobile number
     * @param mobile Mobile number
     * @param type OTP type
     * @param callback Callback for success/error
     */
    public void sendOtp(String mobile, String type, ApiCallback callback) {
        // The type string is passed through unchecked for the server to interpret.
        // sendWithdrawDetailsOtp reuses this endpoint with a fixed type, and sendForgotOtp uses a
        // separate endpoint.
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        String endpoint = "sendOTP";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("mobile", mobile);
            requestBody.put("type", type);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating sendOTP JSON body", e);
            callback.onError("Error creating sendOTP request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("SendOTP Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("SendOTP Error: "), TAG);
                    DebugLog.reportError(error, new StringBuilder("Send OTP failed: "), callback);
                }
            }
        );
        
        requestQueue.add(request);
    }

    /**
     * Send OTP for withdraw details update flow.
     * Uses the same OTP API as other screens, but with type=update_bank.
     */
    public void sendWithdrawDetailsOtp(String mobile, ApiCallback callback) {
        // Same sendOTP endpoint as sendOtp, with the type fixed to "update_bank". The body object
        // is the one returned by DebugLog.logAndCreateJson, which is also handed the URL line to
        // log; fields are put into that object.
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        String endpoint = "sendOTP";
        String url = BASE_URL + endpoint;
        JSONObject body = DebugLog.logAndCreateJson(TAG, "sendWithdrawDetailsOTP URL: " + url);
        try {
            body.put("mobile", mobile);
            body.put("type", "update_bank");
        } catch (JSONException e) {
            Log.e(TAG, "Error creating sendWithdrawDetailsOTP JSON body", e);
            callback.onError("Error creating sendOTP request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("sendWithdrawDetailsOTP Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("sendWithdrawDetailsOTP Error: "), TAG);
                    DebugLog.reportError(error, new StringBuilder("Send OTP failed: "), callback);
                }
            }
        );
        requestQueue.add(request);
    }
    
    /**
     * Verify OTP
     * @param mobile Mobile number
     * @param otp OTP code
     * @param type OTP type
     * @param callback Callback for success/error
     */
    public void verifyOtp(String mobile, String otp, String type, ApiCallback callback) {
        // Posts mobile, otp and type to verifyOTP. No session header is sent, and the whole
        // response, including any failure flag, is handed to onSuccess.
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        String endpoint = "verifyOTP";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("mobile", mobile);
            requestBody.put("otp", otp);
            requestBody.put("type", type);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating verifyOTP JSON body", e);
            callback.onError("Error creating verifyOTP request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("VerifyOTP Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("VerifyOTP Error: "), TAG);
                    DebugLog.reportError(error, new StringBuilder("Verify OTP failed: "), callback);
                }
            }
        );
        
        requestQueue.add(request);
    }
    
    /**
     * Verify payment status using order_id
     * POST {BASE_URL}payment/callback/imb?order_id={order_id}
     * @param session Session token
     * @param orderId Order ID
     * @param callback Callback for success/error
     */
    public void verifyImbPayment(String session, String orderId, ApiCallback callback) {
        // The order id is used twice: appended to the query string and placed in the body. The
        // session also goes both in the body and in the X-Session-Token header. The id is appended
        // without URL encoding, so it must already be URL-safe.
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        // order_id is sent both in the URL and in the body
        String url = BASE_URL + "payment/callback/imb?order_id=" + orderId;
        Log.d(TAG, "Verify IMB Payment URL: " + url);
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            requestBody.put("order_id", orderId);
            Log.d(TAG, "IMB Payment Verification Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating IMB verification JSON body", e);
            callback.onError("Error creating request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("IMB Payment Verification Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("IMB Payment Verification Error: "), TAG);
                    // Only Volley's own message is used; the response body is ignored, and a null
                    // message becomes "Verification failed".
                    String errorMessage = error.getMessage() != null ? error.getMessage() : "Verification failed";
                    callback.onError(errorMessage);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Overriding getHeaders replaces Volley's default empty header map, so these three
                // are the only extra headers sent. The token is read from the captured session
                // argument each time the map is built.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Send forgot password OTP
     * @param mobile Mobile number
     * @param callback Callback for success/error
     */
    public void sendForgotOtp(String mobile, ApiCallback callback) {
        // Posts only the mobile number to forgotOTP. The error path logs everything it can
        // (status, headers, body, cause) and builds its own message instead of using
        // DebugLog.reportError.
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        String endpoint = "forgotOTP";
        String url = BASE_URL + endpoint;
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Send Forgot OTP API URL: " + url);
        try {
            requestBody.put("mobile", mobile);
            Log.d(TAG, "Send Forgot OTP Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating forgotOTP JSON body", e);
            callback.onError("Error creating forgotOTP request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Send Forgot OTP Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "=== SEND FORGOT OTP API ERROR ===");
                    Log.e(TAG, "Error Message: " + (error.getMessage() != null ? error.getMessage() : "null"));
                    NetworkResponse networkResponse = error.networkResponse;
                    Log.e(TAG, "Error Class: " + error.getClass().getName());
                    Log.e(TAG, "Mobile Number: " + mobile);
                    Log.e(TAG, "API URL: " + url);
                    
                    // networkResponse is null when no HTTP response arrived, as on a timeout or
                    // with no connection, so the body is read only inside this check.
                    if (networkResponse != null) {
                        Log.e(TAG, "Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Network Response Headers: " + networkResponse.headers);
                        Log.e(TAG, "Network Response Data: " + new String(networkResponse.data));
                        Log.e(TAG, "Network Response Data Length: " + networkResponse.data.length);
                    } else {
                        Log.e(TAG, "Network Response: null (No network response available)");
                    }
                    
                    if (error.getCause() != null) {
                        Log.e(TAG, "Error Cause: " + error.getCause().getMessage());
                        Log.e(TAG, "Error Cause Stack Trace:", error.getCause());
                    }
                    
                    Log.e(TAG, "Full Error Stack Trace:", error);
                    Log.e(TAG, "==================================");
                    
                    // Falls back when Volley gives no message, which is common when no response
                    // arrived. Example: a TimeoutError with a null message yields "Send forgot OTP
                    // failed: Network error occurred".
                    String errorMessage = error.getMessage();
                    if (errorMessage == null || errorMessage.isEmpty()) {
                        errorMessage = "Network error occurred";
                    }
                    callback.onError("Send forgot OTP failed: " + errorMessage);
                }
            }
        );
        
        requestQueue.add(request);
    }
    
    /**
     * Verify forgot password OTP
     * @param mobile Mobile number
     * @param otp OTP code
     * @param callback Callback for success/error
     */
    public void verifyForgotOtp(String mobile, String otp, ApiCallback callback) {
        // Forgot-password step after sendForgotOtp. The otp key is added only when non-empty, so a
        // null or empty OTP sends the mobile number alone. The log line masks otp through
        // maskForLog.
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        String endpoint = "verifyForgotOTP";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Verify Forgot OTP API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("mobile", mobile);
            if (otp != null && !otp.isEmpty()) {
                requestBody.put("otp", otp);
            }
            Log.d(TAG, "Verify Forgot OTP Request Body: " + maskForLog(requestBody, "otp"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating verifyForgotOTP JSON body", e);
            callback.onError("Error creating verifyForgotOTP request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logJson(response, new StringBuilder("Verify Forgot OTP Response: "), TAG);
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVolleyError(error, new StringBuilder("Verify Forgot OTP Error: "), TAG);
                
                // Log network response details if available
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e(TAG, "Verify Forgot OTP Network Response Code: " + networkResponse.statusCode);
                    Log.e(TAG, "Verify Forgot OTP Network Response Data: " + new String(networkResponse.data));
                }
                
                DebugLog.reportError(error, new StringBuilder("Verify forgot OTP failed: "), callback);
            }
        });
        requestQueue.add(request);
    }
    
    /**
     * Update password using forgot password flow
     * @param password New password
     * @param session Session token
     * @param otp OTP code (optional)
     * @param callback Callback for success/error
     */
    public void updatePassword(String password, String session, String otp, ApiCallback callback) {
        // Posts the new password with the session in the body only; unlike most session calls,
        // getHeaders here sends no X-Session-Token. otp is optional and skipped when empty, and
        // both password and otp are masked in the log.
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }
        
        String endpoint = "updatePassword";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Update Password API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("password", password);
            requestBody.put("session", session);
            if (otp != null && !otp.isEmpty()) {
                requestBody.put("otp", otp);
            }
            Log.d(TAG, "Update Password Request Body: " + maskForLog(requestBody, "password", "otp"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating updatePassword JSON body", e);
            callback.onError("Error creating updatePassword request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logJson(response, new StringBuilder("Update Password Response: "), TAG);
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVolleyError(error, new StringBuilder("Update Password Error: "), TAG);
                
                // Log network response details if available
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e(TAG, "Update Password Network Response Code: " + networkResponse.statusCode);
                    Log.e(TAG, "Update Password Network Response Data: " + new String(networkResponse.data));
                }
                
                DebugLog.reportError(error, new StringBuilder("Update password failed: "), callback);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Only content headers: the session travels solely as the body field above.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Home data
     * @param session Session token
     * @param callback Callback for success/error
     */
    public void getHomeData(String session, ApiCallback callback) {
        // Minimal home call: session in the body, default headers, and a success listener from
        // wrapWithSessionCheck. An auth or security message in the response is therefore handled
        // there and never reaches the caller.
        if (!checkNetworkAndShowDialog(callback)) return;
        String endpoint = "home";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating home JSON body", e);
            callback.onError("Error creating home request");
            return;
        }
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody, wrapWithSessionCheck(callback), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVolleyError(error, new StringBuilder("Home Error: "), TAG);
                DebugLog.reportError(error, new StringBuilder("Home data failed: "), callback);
            }
        });
        requestQueue.add(request);
    }
    
    /**
     * Get Home data with notification count, wallet and MPIN
     * POST {BASE_URL}home
     * @param session Session token
     * @param mpin MPIN (optional, falls back to the saved MPIN)
     * @param newNotification New notification count
     * @param wallet Wallet balance
     * @param callback Callback for success/error response
     */
    public void getHomeDataWithWallet(String session, String mpin, int newNotification, double wallet, ApiCallback callback) {
        // Richer variant of getHomeData. It adds new_notification and wallet, fills mpin from the
        // caller or the saved value, masks mpin in the log, and sends the session in
        // X-Session-Token as well as in the body. Success also goes through wrapWithSessionCheck.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "home";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Home API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("new_notification", newNotification);
            // wallet is a double. org.json rejects NaN or infinite values with a JSONException,
            // which lands in the catch below and ends the call with onError before anything is
            // sent.
            requestBody.put("wallet", wallet);
            
            // MPIN: if empty, try the MPIN saved in AuthManager
            String finalMpin = mpin;
            // An explicit non-empty mpin always wins. Otherwise the saved one is used, and any
            // exception from AuthManager is swallowed so the request still goes out. Example: mpin
            // "" with saved "1234" sends "1234"; when both are empty, no mpin key is sent.
            if (finalMpin == null || finalMpin.isEmpty()) {
                try {
                    String savedMpin = AuthManager.getInstance(context).getSavedMpin();
                    if (savedMpin != null && !savedMpin.isEmpty()) {
                        finalMpin = savedMpin;
                    }
                } catch (Exception ignored) {
                }
            }
            if (finalMpin != null && !finalMpin.isEmpty()) {
                requestBody.put("mpin", finalMpin);
            }
            
            Log.d(TAG, "Home Request Body: " + maskForLog(requestBody, "mpin"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating home JSON body", e);
            callback.onError("Error creating home request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            wrapWithSessionCheck(callback),
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Home Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Home Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Home Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Home data failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Home2 data
     * @param session Session token
     * @param mpin MPIN (optional)
     * @param hash Hash for Direct UPI (optional)
     * @param callback Callback for success/error response
     */
    public void getHome2Data(String session, String mpin, String hash, ApiCallback callback) {
        // Like getHomeDataWithWallet but on home2, with new_notification fixed at 0, no wallet,
        // and a hash added only when non-empty. Its success listener does not use
        // wrapWithSessionCheck, so auth messages reach the caller as ordinary responses.
        if (!checkNetworkAndShowDialog(callback)) return;
        String endpoint = "home2";
        
        // The session is logged only after passing through DebugLog.truncate. logAndStartBuilder
        // also receives the URL line, and its builder is extended for this one log call.
        Log.d(TAG, DebugLog.logAndStartBuilder(TAG, "Home2 API URL: " + BASE_URL + endpoint, "Session Token: ").append(session != null ? DebugLog.truncate(session, 10, 0, new StringBuilder(), "...") : "null").toString());
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            requestBody.put("new_notification", 0);
            
            // MPIN: if empty, try to auto-load from AuthManager saved MPIN (if user set it)
            String finalMpin = mpin;
            if (finalMpin == null || finalMpin.isEmpty()) {
                try {
                    AuthManager authManager = AuthManager.getInstance(context);
                    String savedMpin = authManager.getSavedMpin();
                    if (savedMpin != null && !savedMpin.isEmpty()) {
                        finalMpin = savedMpin;
                    }
                } catch (Exception ignored) {
                }
            }
            if (finalMpin != null && !finalMpin.isEmpty()) {
                requestBody.put("mpin", finalMpin);
            }
            if (hash != null && !hash.isEmpty()) {
                requestBody.put("hash", hash);
            }
            
            Log.d(TAG, "Home2 Request Body: " + maskForLog(requestBody, "mpin"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON body", e);
            callback.onError("Error creating request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Home2 Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Home2 Volley Error: " + error.getMessage());
                    Log.e(TAG, "Home2 Error Details: " + error.toString());
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Home2 Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Home2 Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Home2 data failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The header token and the body session come from the same argument, so both carry
                // identical values.
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                Log.d(TAG, "Home2 Headers: " + headers.toString());
                return headers;
            }
        };
        
        Log.d(TAG, "Adding Home2 request to queue");
        requestQueue.add(request);
    }
    
    /**
     * Get Referral Code
     * @param session Session token
     * @param callback Callback for success/error response
     */
    public void getReferral(String session, ApiCallback callback) {
        // Posts only the session to getReferral, with the token also in the header. Errors are
        // logged with their status and body, then handed to DebugLog.reportError.
        if (!checkNetworkAndShowDialog(callback)) return;
        String endpoint = "getReferral";
        
        Log.d(TAG, DebugLog.logAndStartBuilder(TAG, "Referral API URL: " + BASE_URL + endpoint, "Session Token: ").append(session != null ? DebugLog.truncate(session, 10, 0, new StringBuilder(), "...") : "null").toString());
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            Log.d(TAG, "Referral Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON body", e);
            callback.onError("Error creating request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Referral Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Referral Volley Error: " + error.getMessage());
                    Log.e(TAG, "Referral Error Details: " + error.toString());
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Referral Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Referral Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Referral code failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                Log.d(TAG, "Referral Headers: " + headers.toString());
                return headers;
            }
        };
        
        Log.d(TAG, "Adding Referral request to queue");
        requestQueue.add(request);
    }
    
    /**
     * Get Main Game Rules
     * POST {BASE_URL}game-rules
     * @param session Session token
     * @param callback Callback for success/error
     */
    public void getGameRules(String session, ApiCallback callback) {
        // No custom headers: the session goes in the body only. Errors are converted by
        // handleApiError with a game-rules fallback, logged through ErrorLogger, and passed to
        // onError.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "game-rules";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Game Rules API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            Log.d(TAG, "Game Rules Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating game rules JSON body", e);
            callback.onError("Error creating game rules request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logJson(response, new StringBuilder("Game Rules Response: "), TAG);
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = handleApiError(error, "Error loading game rules");
                ErrorLogger.logErrorMessage("Game Rules API Error: ", errorMessage, TAG);
                callback.onError(errorMessage);
            }
        });
        requestQueue.add(request);
    }
    
    /**
     * Get Deposit Info
     * POST {BASE_URL}deposit-info
     * @param session Session token
     * @param user User ID
     * @param callback Callback for success/error response
     */
    public void getDepositInfo(String session, int user, ApiCallback callback) {
        // user is an int and is sent as a JSON number. Header and error handling match
        // getGameRules.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "deposit-info";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Deposit Info API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            Log.d(TAG, "Deposit Info Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating deposit info JSON body", e);
            callback.onError("Error creating deposit info request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logJson(response, new StringBuilder("Deposit Info Response: "), TAG);
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = handleApiError(error, "Error loading deposit info");
                ErrorLogger.logErrorMessage("Deposit Info API Error: ", errorMessage, TAG);
                callback.onError(errorMessage);
            }
        });
        requestQueue.add(request);
    }
    
    /**
     * Update MPIN to Server via the home endpoint
     * @param session Session token
     * @param mpin New MPIN value
     * @param newNotification New notification count (defaults to "0")
     * @param callback Callback for success/error
     */
    public void updateMPIN(String session, String mpin, String newNotification, ApiCallback callback) {
        // Sets the MPIN through the home endpoint, not set_mpin or update_mpin, which have their
        // own methods. new_notification is sent as a string here, defaulting to "0" when null or
        // empty, whereas the other home calls send a number.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "home";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Update MPIN API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("mpin", mpin);
            requestBody.put("new_notification", (newNotification != null && !newNotification.isEmpty()) ? newNotification : "0");
        } catch (JSONException e) {
            Log.e(TAG, "Error creating updateMPIN JSON body", e);
            callback.onError("Error creating MPIN update request");
            return;
        }
        
        // Log the body with the MPIN masked
        try {
            // Same masking as maskForLog, done inline: the copy is parsed from the body's text, so
            // the real body keeps the MPIN. Any failure just skips the log line.
            JSONObject masked = new JSONObject(requestBody.toString());
            if (masked.has("mpin")) masked.put("mpin", "****");
            Log.d(TAG, "Update MPIN Request Body: " + masked.toString());
        } catch (Exception ignored) {
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            response -> {
                DebugLog.logJson(response, new StringBuilder("Update MPIN Response: "), TAG);
                try {
                    // A wallet field in the response is stored through AppConfig before the
                    // callback runs, so the caller already sees the new balance saved. getDouble
                    // throws for a non-numeric wallet; that is ignored, and the response is still
                    // forwarded.
                    if (response.has("wallet")) {
                        AppConfig.getInstance(context).setWalletAmount(response.getDouble("wallet"));
                    }
                } catch (Exception ignored) {
                }
                callback.onSuccess(response);
            }, 
            error -> {
                Log.e(TAG, "Update MPIN Volley Error: " + error);
                String errorMessage = error.getMessage();
                NetworkResponse networkResponse = error.networkResponse;
                // Whenever a response body exists, its raw text replaces Volley's message, even if
                // it is HTML. Example: a 422 with {"error":"Wrong MPIN"} passes that whole JSON
                // string to onError. With no response and a null message, the text is "Network
                // error".
                if (networkResponse != null && networkResponse.data != null) {
                    errorMessage = new String(networkResponse.data);
                }
                callback.onError(errorMessage == null ? "Network error" : errorMessage);
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Place Bet API
     * POST {BASE_URL}place-bet
     * @param number Number
     * @param amount Amount
     * @param matka_id Market ID
     * @param session Session token
     * @param types Market type (open/close) - for Main/Jackpot bets
     * @param timing Timing - for Starline bets
     * @param callback Callback for success/error response
     */
    public void placeBet(String number, String amount, String matka_id, String session, String types, String timing, ApiCallback callback) {
        // Places one bet. Main and Jackpot bets pass types, Starline bets pass timing, and both
        // keys are always sent. The success path passes every response to onSuccess, including
        // ones carrying an error field, so the caller decides whether the bet was accepted.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "place-bet";
        
        // Debug logging
        Log.d(TAG, "========================================");
        Log.d(TAG, "PLACE BET API CALL");
        Log.d(TAG, "URL: " + BASE_URL + endpoint);
        Log.d(TAG, "Session Token: " + (session != null ? DebugLog.truncate(session, 10, 0, new StringBuilder(), "...") : "null"));
        Log.d(TAG, "Number: " + number);
        Log.d(TAG, "Amount: " + amount);
        ErrorLogger.logDebugMessage("Market: ", matka_id, TAG);
        Log.d(TAG, "Types: " + (types != null ? types : "null"));
        Log.d(TAG, "Timing: " + (timing != null ? timing : "null"));
        Log.d(TAG, "========================================");
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("number", number);
            requestBody.put("amount", amount);
            requestBody.put("market", matka_id);
            requestBody.put("session", session);
            
            // types and timing are always sent, as JSON null when not set
            if (types != null && !types.isEmpty()) {
                requestBody.put("types", types);
                Log.d(TAG, "Added types parameter: " + types);
            } else {
                // Uses JSONObject.NULL instead of a Java null, so the key stays in the body as
                // JSON null; a plain null put would remove it. Example: types null and timing "t1"
                // send {"types":null,"timing":"t1"}. A blank types value is treated the same as
                // null.
                requestBody.put("types", JSONObject.NULL);
                Log.d(TAG, "Types set to null (Starline bet)");
            }
            
            if (timing != null && !timing.isEmpty()) {
                requestBody.put("timing", timing);
                Log.d(TAG, "Added timing parameter: " + timing);
            } else {
                requestBody.put("timing", JSONObject.NULL);
                Log.d(TAG, "Timing set to null (Main/Jackpot bet)");
            }
            
            Log.d(TAG, "Final Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating place bet JSON body", e);
            e.printStackTrace();
            // The exception text is appended to the message the caller sees.
            callback.onError("Error creating place bet request: " + e.getMessage());
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "========================================");
                Log.d(TAG, "PLACE BET API RESPONSE");
                Log.d(TAG, "Response: " + response.toString());
                
                // Log error message if present
                if (response.has("error")) {
                    // A response with an error field is only logged here; it still reaches
                    // onSuccess below.
                    String error = response.optString("error", "Unknown error");
                    ErrorLogger.logErrorMessage("API Error Message: ", error, TAG);
                } else if (response.has("success")) {
                    boolean success = response.optBoolean("success", false);
                    String message = response.optString("message", "");
                    double wallet = response.optDouble("wallet", 0.0);
                    Log.d(TAG, "Success: " + success);
                    Log.d(TAG, "Message: " + message);
                    Log.d(TAG, "Wallet: " + wallet);
                }
                Log.d(TAG, "========================================");
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "========================================");
                Log.e(TAG, "PLACE BET API NETWORK ERROR");
                Log.e(TAG, "Error Message: " + error.getMessage());
                Log.e(TAG, "Error Details: " + error.toString());
                
                NetworkResponse networkResponse = error.networkResponse;
                // Starting value, kept when there is no response and Volley gives no message.
                String errorMsg = "Place bet failed";
                
                if (networkResponse != null) {
                    Log.e(TAG, "Response Code: " + networkResponse.statusCode);
                    
                    // Try to read response body
                    String responseBody = "";
                    if (networkResponse.data != null && networkResponse.data.length > 0) {
                        try {
                            // Decoded explicitly as UTF-8. The UnsupportedEncodingException
                            // fallback uses the platform default charset.
                            responseBody = new String(networkResponse.data, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            responseBody = new String(networkResponse.data);
                        }
                    }
                    
                    Log.e(TAG, "Response Data: " + responseBody);
                    
                    // Try to parse error message from response (even for 500 errors)
                    try {
                        // Message choice: a non-empty error string from a JSON body wins;
                        // otherwise the HTTP status is reported. Example: a 500 with
                        // {"error":"Insufficient balance"} gives "Insufficient balance". A 500
                        // with an HTML page fails to parse and gives "Place bet failed (HTTP
                        // 500)". An empty body also gives the HTTP form.
                        if (!responseBody.isEmpty()) {
                            JSONObject errorJson = new JSONObject(responseBody);
                            Log.e(TAG, "Error JSON: " + errorJson.toString());
                            
                            if (errorJson.has("error")) {
                                String apiErrorMsg = errorJson.optString("error", "").trim();
                                if (!apiErrorMsg.isEmpty()) {
                                    errorMsg = apiErrorMsg;
                                } else {
                                    errorMsg = "Place bet failed (HTTP " + networkResponse.statusCode + ")";
                                }
                            } else {
                                errorMsg = "Place bet failed (HTTP " + networkResponse.statusCode + ")";
                            }
                        } else {
                            errorMsg = "Place bet failed (HTTP " + networkResponse.statusCode + ")";
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Could not parse error response as JSON");
                        errorMsg = "Place bet failed (HTTP " + networkResponse.statusCode + ")";
                    }
                } else {
                    Log.e(TAG, "No network response (network error or timeout)");
                    // Without a response, Volley's message is appended after "Place bet failed: "
                    // when present; otherwise the plain starting text is kept.
                    if (error.getMessage() != null) {
                        errorMsg = "Place bet failed: " + error.getMessage();
                    }
                }
                
                Log.e(TAG, "========================================");
                callback.onError(errorMsg);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                Log.d(TAG, "Place Bet Headers: " + headers.toString());
                return headers;
            }
        };
        
        Log.d(TAG, "Adding Place Bet request to queue");
        requestQueue.add(request);
    }
    
    /**
     * Set MPIN
     * @param session Session token
     * @param mpin MPIN
     * @param callback Callback for success/error
     */
    public void setMpin(String session, String mpin, ApiCallback callback) {
        // Creates an MPIN on set_mpin, with mpin masked in the log. Compare updateMPIN, which
        // sends the MPIN through home, and updateMpin, which changes it on update_mpin using the
        // current value.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "set_mpin";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Set M-PIN API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("mpin", mpin);
            Log.d(TAG, "Set M-PIN Request Body: " + maskForLog(requestBody, "mpin"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating set M-PIN JSON body", e);
            callback.onError("Error creating set M-PIN request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logJson(response, new StringBuilder("Set M-PIN Response: "), TAG);
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVolleyError(error, new StringBuilder("Set M-PIN Volley Error: "), TAG);
                
                // Log network response details if available
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e(TAG, "Set M-PIN Network Response Code: " + networkResponse.statusCode);
                    Log.e(TAG, "Set M-PIN Network Response Data: " + new String(networkResponse.data));
                }
                
                DebugLog.reportError(error, new StringBuilder("Set M-PIN failed: "), callback);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Passbook2 data
     * @param session Session token
     * @param user User ID (integer)
     * @param currentPage Page number
     * @param perPage Items per page
     * @param type Filter type (optional)
     * @param callback Callback for success/error response
     */
    public void getPassbook2(String session, int user, int currentPage, int perPage, String type, ApiCallback callback) {
        // Paged passbook query. current_page and per_page are sent as given, with no range checks,
        // and type only when non-empty. getPassbook is the same call without per_page on another
        // endpoint.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "passbook2";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Passbook2 API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("current_page", currentPage);
            requestBody.put("per_page", perPage);
            if (type != null && !type.isEmpty()) {
                requestBody.put("type", type);
            }
            Log.d(TAG, "Passbook2 Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating passbook2 JSON body", e);
            callback.onError("Error creating passbook2 request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Passbook2 Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Passbook2 Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    // Status and body are logged only when a response exists. The callback is then
                    // handed to DebugLog.reportError with this method's prefix; the same shape
                    // repeats in the history calls below.
                    if (networkResponse != null) {
                        Log.e(TAG, "Passbook2 Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Passbook2 Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Passbook2 data failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Passbook data
     * @param session Session token
     * @param user User ID (integer)
     * @param currentPage Page number
     * @param type Filter type (optional)
     * @param callback Callback for success/error response
     */
    public void getPassbook(String session, int user, int currentPage, String type, ApiCallback callback) {
        // Same as getPassbook2 minus per_page, on the passbook endpoint, so no page size is sent.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "passbook";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Passbook API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("current_page", currentPage);
            if (type != null && !type.isEmpty()) {
                requestBody.put("type", type);
            }
            Log.d(TAG, "Passbook Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating passbook JSON body", e);
            callback.onError("Error creating passbook request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Passbook Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Passbook Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Passbook Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Passbook Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Passbook data failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Bet History
     * POST {BASE_URL}bet-history
     * @param session Session token
     * @param user User ID
     * @param currentPage Current page number
     * @param perPage Number of items per page
     * @param type Filter type (optional)
     * @param callback Callback for success/error response
     */
    public void getBetHistory(String session, int user, int currentPage, int perPage, String type, ApiCallback callback) {
        // Paged bet history with the same body shape as getPassbook2. getJackpotBetHistory and
        // getWinBetHistory differ in endpoint and in whether an optional type is sent.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "bet-history";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Bet History API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("current_page", currentPage);
            requestBody.put("per_page", perPage);
            if (type != null && !type.isEmpty()) {
                requestBody.put("type", type);
            }
            Log.d(TAG, "Bet History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating bet-history JSON body", e);
            callback.onError("Error creating bet-history request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Bet History Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Bet History Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Bet History Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Bet History Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Bet History data failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Deposit History Data
     * POST {BASE_URL}deposit-history
     * @param session Session token
     * @param user User ID (integer)
     * @param callback Callback for success/error response
     */
    public void getDepositHistory(String session, int user, ApiCallback callback) {
        // Posts the session and a numeric user with no filter. deposit-history2 and
        // deposit-history3 have their own methods.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "deposit-history";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Deposit History API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            Log.d(TAG, "Deposit History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating deposit history JSON body", e);
            callback.onError("Error creating deposit history request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Deposit History Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Deposit History Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Deposit History Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Deposit History Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Deposit history failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Withdraw History Data
     * POST {BASE_URL}withdraw-requests
     * @param session Session token
     * @param user User ID (integer)
     * @param callback Callback for success/error response
     */
    public void getWithdrawHistory(String session, int user, ApiCallback callback) {
        // Withdraw history is read from the withdraw-requests endpoint, while
        // createWithdrawRequest posts to withdraw.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "withdraw-requests";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Withdraw History API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            Log.d(TAG, "Withdraw History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating withdraw history JSON body", e);
            callback.onError("Error creating withdraw history request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Withdraw History Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Withdraw History Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Withdraw History Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Withdraw History Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Withdraw history failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Result History Data
     * POST {BASE_URL}result-history
     * @param session Session token
     * @param date Date
     * @param market Market type
     * @param callback Callback for success/error response
     */
    public void getResultHistory(String session, String date, String market, ApiCallback callback) {
        // The market argument is sent under the key "type", not "market". A null date or market
        // removes that key through org.json's null handling.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "result-history";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Result History API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("date", date);
            requestBody.put("type", market);
            Log.d(TAG, "Result History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating result-history JSON body", e);
            callback.onError("Error creating result-history request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Result History Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Result History Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Result History Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Result History Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Result History failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Withdraw Info
     * POST /withdraw-info
     * @param session Session token
     * @param user User ID (integer)
     * @param callback Callback for success/error response
     */
    public void getWithdrawInfo(String session, int user, ApiCallback callback) {
        // Posts the session and user to withdraw-info; headers and error handling match the
        // history calls.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "withdraw-info";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Withdraw Info API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            Log.d(TAG, "Withdraw Info Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating withdraw info JSON body", e);
            callback.onError("Error creating withdraw info request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Withdraw Info Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Withdraw Info Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Withdraw Info Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Withdraw Info Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Withdraw info failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Withdraw Details
     * POST /withdraw-details-get
     * @param session Session token
     * @param user User ID (integer)
     * @param callback Callback for success/error response
     */
    public void getWithdrawDetails(String session, int user, ApiCallback callback) {
        // Reads the saved payout details. updateWithdrawDetails writes them and takes an otp
        // argument; sendWithdrawDetailsOtp requests an OTP of type update_bank.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "withdraw-details-get";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Withdraw Details API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            Log.d(TAG, "Withdraw Details Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating withdraw details JSON body", e);
            callback.onError("Error creating withdraw details request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Withdraw Details Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Withdraw Details Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Withdraw Details Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Withdraw Details Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Withdraw details failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Update Withdraw Details
     * POST /withdraw-details-update
     * @param session Session token
     * @param user User ID (integer)
     * @param otp OTP code
     * @param upi UPI ID (optional)
     * @param acno Account Number (optional)
     * @param name Account Holder Name (optional)
     * @param branch Branch Name (optional)
     * @param ifsc IFSC Code (optional)
     * @param bank Bank Name (optional)
     * @param phonepe PhonePe UPI ID (optional)
     * @param paytm Paytm UPI ID (optional)
     * @param gpay Google Pay UPI ID (optional)
     * @param callback Callback for success/error response
     */
    public void updateWithdrawDetails(String session, int user, String otp, String upi, String acno, String name, 
                                      String branch, String ifsc, String bank, String phonepe, String paytm, String gpay, 
                                      ApiCallback callback) {
        // Writes payout details. Every payout field is always present in the body, as "" when null
        // or empty, so the server receives a full set each time; otp is the only key that can be
        // missing. Failures are diagnosed in the log before a single message is chosen for the
        // caller.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "withdraw-details-update";
        String fullUrl = BASE_URL + endpoint;
        Log.d(TAG, "Update Withdraw Details API URL: " + fullUrl);
        Log.d(TAG, "=== updateWithdrawDetails Input Parameters ===");
        Log.d(TAG, "userId: " + user);
        // Only the OTP length is logged, not its value.
        Log.d(TAG, "otp: " + (otp != null && !otp.isEmpty() ? otp.length() + " chars" : "null/empty"));
        Log.d(TAG, "upi: " + (upi != null && !upi.isEmpty() ? upi : "null/empty"));
        Log.d(TAG, "acno: " + (acno != null && !acno.isEmpty() ? acno : "null/empty"));
        Log.d(TAG, "name: " + (name != null && !name.isEmpty() ? name : "null/empty"));
        Log.d(TAG, "branch: " + (branch != null && !branch.isEmpty() ? branch : "null/empty"));
        Log.d(TAG, "ifsc: " + (ifsc != null && !ifsc.isEmpty() ? ifsc : "null/empty"));
        Log.d(TAG, "bank: " + (bank != null && !bank.isEmpty() ? bank : "null/empty"));
        Log.d(TAG, "phonepe: " + (phonepe != null && !phonepe.isEmpty() ? phonepe : "null/empty"));
        Log.d(TAG, "paytm: " + (paytm != null && !paytm.isEmpty() ? paytm : "null/empty"));
        Log.d(TAG, "gpay: " + (gpay != null && !gpay.isEmpty() ? gpay : "null/empty"));
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            // otp is added only when non-empty, unlike the payout fields below, which are always
            // sent.
            if (otp != null && !otp.isEmpty()) {
                requestBody.put("otp", otp);
            }
            
            // All fields are always included, as an empty string when not provided
            requestBody.put("upi", (upi != null && !upi.isEmpty()) ? upi : "");
            // Example: upi "a@b" with every other field null sends upi "a@b" and each of the eight
            // other payout keys as "". Empty strings are kept by org.json, whereas nulls would
            // remove the key.
            requestBody.put("acno", (acno != null && !acno.isEmpty()) ? acno : "");
            requestBody.put("name", (name != null && !name.isEmpty()) ? name : "");
            requestBody.put("branch", (branch != null && !branch.isEmpty()) ? branch : "");
            requestBody.put("ifsc", (ifsc != null && !ifsc.isEmpty()) ? ifsc : "");
            requestBody.put("bank", (bank != null && !bank.isEmpty()) ? bank : "");
            requestBody.put("phonepe", (phonepe != null && !phonepe.isEmpty()) ? phonepe : "");
            requestBody.put("paytm", (paytm != null && !paytm.isEmpty()) ? paytm : "");
            requestBody.put("gpay", (gpay != null && !gpay.isEmpty()) ? gpay : "");
            
            Log.d(TAG, "=== Final Request Body ===");
            Log.d(TAG, "Update Withdraw Details Request Body: " + requestBody.toString());
            
            // Log all keys in the request body to verify all fields are present
            Iterator<String> keys = requestBody.keys();
            // Collects the key names for a single log line showing which fields were actually
            // sent.
            List<String> bodyKeys = new ArrayList<>();
            while (keys.hasNext()) {
                bodyKeys.add(keys.next());
            }
            Log.d(TAG, "Fields in request body: " + bodyKeys.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating withdraw details update body", e);
            callback.onError("Error creating withdraw details update body");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            fullUrl, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, DebugLog.logAndStartBuilder(TAG, "=== Update Withdraw Details Success ===", "Update Withdraw Details Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "=== Update Withdraw Details Error ===");
                    DebugLog.logVolleyError(error, new StringBuilder("Volley Error Message: "), TAG);
                    
                    NetworkResponse networkResponse = error.networkResponse;
                    
                    if (networkResponse != null) {
                        Log.e(TAG, "Network Response Code: " + networkResponse.statusCode);
                        String responseData = new String(networkResponse.data);
                        Log.e(TAG, "Network Response Data (Full): " + responseData);
                        
                        // Check for common server-side database errors
                        if (responseData.contains("Field") && responseData.contains("doesn't have a default value")) {
                            // The cheap contains test runs first. The regex helper then pulls out
                            // the column name, and only a non-null name produces the extra log
                            // lines.
                            String missingField = extractMissingFieldName(responseData);
                            if (missingField != null) {
                                Log.e(TAG, "❌ SERVER ERROR: Field '" + missingField + "' doesn't have a default value");
                                Log.e(TAG, "⚠️ This is a SERVER-SIDE database schema issue");
                                Log.e(TAG, "⚠️ The field '" + missingField + "' is required by database but not sent in request");
                                Log.e(TAG, "⚠️ Check server database schema - field should have default value or be nullable");
                            }
                        }
                        
                        // Log the server's JSON error, if any
                        try {
                            // Bodies starting with "{" are parsed only for logging. A parse
                            // failure is logged as a non-JSON body and does not affect the
                            // message.
                            if (responseData.trim().startsWith("{")) {
                                JSONObject errorJson = new JSONObject(responseData);
                                Log.e(TAG, "Server Error JSON: " + errorJson.toString());
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "Response is not JSON, likely HTML error page");
                        }
                    } else {
                        Log.e(TAG, "No network response - possible connection issue");
                    }
                    
                    // Message precedence: Volley's message, then the HTTP status, then a generic
                    // text. Example: a ServerError with a null message and status 500 gives
                    // "Server error (Code: 500)". The body is never shown to the caller.
                    String finalErrorMsg = error.getMessage() != null ? error.getMessage()
                            : networkResponse != null ? "Server error (Code: " + networkResponse.statusCode + ")" : "Network error";
                    callback.onError(finalErrorMsg);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Deposit History Data2
     * POST {BASE_URL}deposit-history2
     * @param session Session token
     * @param userId User ID (integer)
     * @param callback Callback for success/error response
     */
    public void getDepositHistory2(String session, int userId, ApiCallback callback) {
        // The parameter is named userId but is sent under "user", the same key as
        // getDepositHistory uses. No type filter is sent; getDepositHistory3 adds one.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "deposit-history2";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Deposit History2 API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", userId);
            Log.d(TAG, "Deposit History2 Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating deposit history2 JSON body", e);
            callback.onError("Error creating deposit history2 request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Deposit History2 Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Deposit History2 Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Deposit History2 Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Deposit History2 Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Deposit history2 failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Deposit History Data3
     * POST {BASE_URL}deposit-history3
     * @param session Session token
     * @param userId User ID (integer)
     * @param type Filter type (optional)
     * @param callback Callback for success/error response
     */
    public void getDepositHistory3(String session, int userId, String type, ApiCallback callback) {
        // Like getDepositHistory2, plus a type added only when non-empty.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "deposit-history3";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Deposit History3 API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", userId);
            if (type != null && !type.isEmpty()) {
                requestBody.put("type", type);
            }
            Log.d(TAG, "Deposit History3 Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating deposit history3 JSON body", e);
            callback.onError("Error creating deposit history3 request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Deposit History3 Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Deposit History3 Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Deposit History3 Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Deposit History3 Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Deposit history3 failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Create Withdraw Request Data
     * POST {BASE_URL}withdraw
     * @param session Session token
     * @param user User ID (integer)
     * @param amount Withdrawal amount
     * @param callback Callback for success/error response
     */
    public void createWithdrawRequest(String session, int user, double amount, ApiCallback callback) {
        // amount goes into the body as a JSON number. A NaN or infinite amount makes org.json
        // throw, so onError("Error creating withdraw request") fires and nothing is sent.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "withdraw";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Create Withdraw Request API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("amount", amount);
            Log.d(TAG, "Create Withdraw Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating withdraw request JSON body", e);
            callback.onError("Error creating withdraw request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Create Withdraw Request Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Create Withdraw Request Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Create Withdraw Request Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Create Withdraw Request Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Create withdraw request failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Jackpot Bet History API
     * POST {BASE_URL}jackpot-bet-history
     * @param session Session token
     * @param user User ID
     * @param currentPage Current page number
     * @param perPage Number of items per page
     * @param type Filter type (optional)
     * @param callback Callback for success/error response
     */
    public void getJackpotBetHistory(String session, int user, int currentPage, int perPage, String type, ApiCallback callback) {
        // Jackpot counterpart of getBetHistory. getJackpotBidHistory posts to the same endpoint
        // with filter flags and a fixed page size.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "jackpot-bet-history";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Jackpot Bet History API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("current_page", currentPage);
            requestBody.put("per_page", perPage);
            if (type != null && !type.isEmpty()) {
                requestBody.put("type", type);
            }
            Log.d(TAG, "Jackpot Bet History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating jackpot-bet-history JSON body", e);
            callback.onError("Error creating jackpot-bet-history request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Jackpot Bet History Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Jackpot Bet History Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Jackpot Bet History Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Jackpot Bet History Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Jackpot Bet History data failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Jackpot Bid History API
     * POST {BASE_URL}jackpot-bet-history
     * @param session Session token
     * @param user User ID
     * @param currentPage Current page number
     * @param selectedGames Selected game IDs (optional - comma separated)
     * @param win Show win bids
     * @param loss Show loss bids
     * @param pending Show pending bids
     * @param open Show open bids
     * @param close Show close bids
     * @param freshData Sends FRESH_DATA
     * @param callback Callback for success/error response
     */
    public void getJackpotBidHistory(String session, int user, int currentPage, String selectedGames,
                                   boolean win, boolean loss, boolean pending, boolean open, boolean close,
                                   boolean freshData, ApiCallback callback) {
        // Same endpoint as getJackpotBetHistory, but with per_page fixed at 20 and filter flags.
        // Each flag is sent as the string "1" only when true and is left out otherwise, never sent
        // as "0". Example: win and pending true give win:"1" and pending:"1", with no loss, open
        // or close keys.
        if (!checkNetworkAndShowDialog(callback)) return;

        String endpoint = "jackpot-bet-history";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Jackpot Bid History API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("current_page", currentPage);
            requestBody.put("per_page", 20);

            // Format: "2,5,6,1"
            if (selectedGames != null && !selectedGames.trim().isEmpty()) {
                // Trimmed before sending, and a null, empty or whitespace-only list leaves the key
                // out. Example: " 2,5,6 " is sent as "2,5,6".
                requestBody.put("selected_games", selectedGames.trim());
            }

            // Flags are only sent when set
            if (win) {
                requestBody.put("win", "1");
            }
            if (loss) {
                requestBody.put("loss", "1");
            }
            if (pending) {
                requestBody.put("pending", "1");
            }
            if (open) {
                requestBody.put("open", "1");
            }
            if (close) {
                requestBody.put("close", "1");
            }

            if (freshData) {
                // FRESH_DATA is a JSON number, unlike the string flags above, and is absent when
                // false.
                requestBody.put("FRESH_DATA", 1);
            }

            Log.d(TAG, "Jackpot Bid History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating Jackpot bid history JSON body", e);
            callback.onError("Error creating jackpot bid history request");
            return;
        }

        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Jackpot Bid History Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Jackpot Bid History Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Jackpot Bid History Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Jackpot Bid History Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Jackpot bid history failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Get Starline Bid History API
     * POST {BASE_URL}games
     * @param session Session token
     * @param user User ID
     * @param currentPage Current page number
     * @param selectedGames Selected game IDs (optional - comma separated)
     * @param win Show only win bids (optional)
     * @param loss Show only loss bids (optional)
     * @param pending Show only pending bids (optional)
     * @param freshData Sends FRESH_DATA (optional)
     * @param callback Callback for success/error response
     */
    public void getStarlineBidHistory(String session, int user, int currentPage, 
                                     String selectedGames, boolean win, boolean loss, boolean pending, boolean freshData, ApiCallback callback) {
        // Starline bids use the generic games endpoint with type "starline". The page goes under
        // "page", not "current_page", and there is no per_page, open or close. Flags follow the
        // same send-only-when-true rule as getJackpotBidHistory.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "games";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Starline Bid History API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("type", "starline");
            requestBody.put("page", currentPage);
            
            // Optional params
            if (selectedGames != null && !selectedGames.trim().isEmpty()) {
                requestBody.put("selected_games", selectedGames.trim());
            }
            if (win) {
                requestBody.put("win", "1");
            }
            if (loss) {
                requestBody.put("loss", "1");
            }
            if (pending) {
                requestBody.put("pending", "1");
            }
            if (freshData) {
                requestBody.put("FRESH_DATA", 1);
            }
            
            Log.d(TAG, "Starline Bid History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating Starline bid history JSON body", e);
            callback.onError("Error creating starline bid history request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Starline Bid History Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Starline Bid History Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Starline Bid History Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Starline Bid History Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Starline bid history failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Starline Win History API
     * POST {BASE_URL}games with win: "1"
     * @param session Session token
     * @param user User ID
     * @param currentPage Current page number
     * @param selectedGames Selected game IDs (optional - comma separated like "2,5,6,1")
     * @param callback Callback for success/error response
     */
    public void getStarlineWinHistory(String session, int user, int currentPage, 
                                      String selectedGames, ApiCallback callback) {
        // Fixed to win:"1" on the games endpoint; otherwise it sends the same keys as
        // getStarlineBidHistory with every other flag false.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "games";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Starline Win History API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("type", "starline");
            requestBody.put("win", "1");  // win: "1" for Win-only tab
            requestBody.put("page", currentPage);
            
            // Optional params
            if (selectedGames != null && !selectedGames.trim().isEmpty()) {
                requestBody.put("selected_games", selectedGames.trim());
            }
            
            Log.d(TAG, "Starline Win History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating Starline win history JSON body", e);
            callback.onError("Error creating starline win history request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Starline Win History Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Starline Win History Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Starline Win History Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Starline Win History Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Starline win history failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Get Win Bet History API
     * POST {BASE_URL}win-bet-history
     * @param session Session token
     * @param user User ID
     * @param currentPage Current page number
     * @param perPage Number of items per page
     * @param callback Callback for success/error response
     */
    public void getWinBetHistory(String session, int user, int currentPage, int perPage, ApiCallback callback) {
        // Paged win history with no type filter. getJackpotWinBetHistory is the same call on the
        // jackpot endpoint.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "win-bet-history";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Win Bet History API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("current_page", currentPage);
            requestBody.put("per_page", perPage);
            Log.d(TAG, "Win Bet History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating win-bet-history JSON body", e);
            callback.onError("Error creating win-bet-history request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Win Bet History Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Win Bet History Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Win Bet History Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Win Bet History Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Win Bet History data failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Jackpot Win Bet History API
     * POST {BASE_URL}jackpot-win-bet-history
     * @param session Session token
     * @param user User ID
     * @param currentPage Current page number
     * @param perPage Number of items per page
     * @param callback Callback for success/error response
     */
    public void getJackpotWinBetHistory(String session, int user, int currentPage, int perPage, ApiCallback callback) {
        // Same body and handling as getWinBetHistory, posted to jackpot-win-bet-history.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "jackpot-win-bet-history";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Jackpot Win Bet History API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("current_page", currentPage);
            requestBody.put("per_page", perPage);
            Log.d(TAG, "Jackpot Win Bet History Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating jackpot-win-bet-history JSON body", e);
            callback.onError("Error creating jackpot-win-bet-history request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Jackpot Win Bet History Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Jackpot Win Bet History Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Jackpot Win Bet History Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Jackpot Win Bet History Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Jackpot Win Bet History data failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Jackpot API data
     * POST {BASE_URL}jackpot
     * @param session Session token
     * @param callback Callback for success/error response
     */
    public void fetchJackpot(String session, ApiCallback callback) {
        // Sends the session in the body only; getHeaders here has Content-Type and Accept but no
        // X-Session-Token. Success is forwarded unfiltered, while its counterpart getStarline uses
        // wrapWithSessionCheck.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "jackpot";
        String url = BASE_URL + endpoint;
        
        Log.d(TAG_JACKPOT, "API URL: " + url);
        Log.d(TAG_JACKPOT, "Method: POST");
        Log.d(TAG_JACKPOT, "Session Token: " + (session != null ? DebugLog.truncate(session, 10, 0, new StringBuilder(), "...") : "null"));
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            
            Log.d(TAG_JACKPOT, "Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG_JACKPOT, "Error creating request body", e);
            callback.onError("Error creating request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Response: "), TAG_JACKPOT);
                    
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG_JACKPOT, "Volley Error: " + error.getMessage());
                    Log.e(TAG_JACKPOT, "Error Details: " + error.toString());
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG_JACKPOT, "Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG_JACKPOT, "Network Response Data: " + new String(networkResponse.data));
                    }
                    // When a response body is present, its raw text replaces Volley's message as
                    // the error text. Example: a 401 with body {"error":"x"} gives that JSON text;
                    // no response and no message gives "Network error".
                    String errorMessage = error.getMessage();
                    if (networkResponse != null && networkResponse.data != null) {
                        errorMessage = new String(networkResponse.data);
                    }
                    if (errorMessage == null) errorMessage = "Network error";
                    callback.onError(errorMessage);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Only content headers; the session is not sent as a header on this endpoint.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                Log.d(TAG_JACKPOT, "Headers: " + headers.toString());
                return headers;
            }
        };
        
        Log.d(TAG_JACKPOT, "Adding request to queue");
        requestQueue.add(request);
    }

    /**
     * Get Starline API data
     * POST {BASE_URL}starline
     * @param session Session token
     * @param callback Callback for success/error response
     */
    public void getStarline(String session, ApiCallback callback) {
        // Counterpart of fetchJackpot on the starline endpoint, with the same headers and
        // error-text rules, except that success passes through wrapWithSessionCheck.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "starline";
        String url = BASE_URL + endpoint;
        
        Log.d(TAG_STARLINE, "API URL: " + url);
        Log.d(TAG_STARLINE, "Method: POST");
        Log.d(TAG_STARLINE, "Session Token: " + (session != null ? DebugLog.truncate(session, 10, 0, new StringBuilder(), "...") : "null"));
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            
            Log.d(TAG_STARLINE, "Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG_STARLINE, "Error creating request body", e);
            callback.onError("Error creating request");
            return;
        }
        
        // Because of the session check, a starline response whose msg, error or message mentions
        // an auth or security word is consumed there and never reaches the callback.
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            wrapWithSessionCheck(callback),
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG_STARLINE, "Volley Error: " + error.getMessage());
                    Log.e(TAG_STARLINE, "Error Details: " + error.toString());
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG_STARLINE, "Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG_STARLINE, "Network Response Data: " + new String(networkResponse.data));
                    }
                    String errorMessage = error.getMessage();
                    if (networkResponse != null && networkResponse.data != null) {
                        errorMessage = new String(networkResponse.data);
                    }
                    if (errorMessage == null) errorMessage = "Network error";
                    callback.onError(errorMessage);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                Log.d(TAG_STARLINE, "Headers: " + headers.toString());
                return headers;
            }
        };
        
        Log.d(TAG_STARLINE, "Adding request to queue");
        requestQueue.add(request);
    }
    
    /**
     * Create Payment Request (creates manual payment request)
     * POST create-payment-request
     * @param session Session token
     * @param amount Payment amount
     * @param depositMode Deposit mode
     * @param transactionId Transaction ID (optional)
     * @param image Image data URL (optional)
     * @param note Additional notes (optional)
     * @param callback Callback for success/error response
     */
    public void createPaymentRequest(String session, double amount, String depositMode, String transactionId, String image, String note, ApiCallback callback) {
        // Submits a manual deposit request. Input is logged before the network check, so these
        // lines appear even when the call is then refused. The user field falls back to the
        // session string, and optional fields are sent only when non-empty. Both the success and
        // the error path can turn a server reply into onError.
        Log.d(TAG, "[ManualPayment] ========== CREATE PAYMENT REQUEST START ==========");
        Log.d(TAG, "[ManualPayment] createPaymentRequest called");
        Log.d(TAG, "[ManualPayment] Amount: " + amount);
        Log.d(TAG, "[ManualPayment] Deposit Mode: " + depositMode);
        Log.d(TAG, "[ManualPayment] Transaction ID: " + (transactionId != null && !transactionId.isEmpty() ? DebugLog.truncate(transactionId, 10, 0, new StringBuilder(), "...") : "null"));
        Log.d(TAG, "[ManualPayment] Has Image: " + (image != null && !image.isEmpty()));
        if (image != null && !image.isEmpty()) {
            Log.d(TAG, "[ManualPayment] Image Data URL length: " + image.length() + " chars");
            Log.d(TAG, DebugLog.truncate(image, 50, 0, new StringBuilder("[ManualPayment] Image Data URL preview: "), "..."));
        }
        Log.d(TAG, "[ManualPayment] Note: " + (note != null && !note.isEmpty() ? note : "null"));
        Log.d(TAG, "[ManualPayment] Session token length: " + (session != null ? session.length() : 0));
        
        if (!checkNetworkAndShowDialog(callback)) {
            Log.e(TAG, "[ManualPayment] Network check failed, cannot proceed");
            return;
        }
        
        String endpoint = "create-payment-request";
        String url = BASE_URL + endpoint;
        
        Log.d(TAG, "[ManualPayment] Create Payment Request URL: " + url);
        Log.d(TAG, "[ManualPayment] BASE_URL: " + BASE_URL);
        
        JSONObject requestBody = new JSONObject();
        try {
            // Required fields
            requestBody.put("session", session);
            
            // "user" falls back to the session when no user is stored
            String userId = AuthManager.getInstance(context).getUser();
            // AuthManager.getUser is read at send time. When it is null or empty, the session
            // string itself is sent as user.
            requestBody.put("user", (userId != null && !userId.isEmpty()) ? userId : session);
            
            Log.d(TAG, "[ManualPayment] Session and user added to request body");
            
            // amount goes in as a JSON number; a NaN or infinite value makes org.json throw and
            // ends the call with onError.
            requestBody.put("amount", amount);
            requestBody.put("deposit_mode", depositMode);
            
            // Optional fields - only add if not empty
            if (transactionId != null && !transactionId.isEmpty()) {
                requestBody.put("transaction_id", transactionId);
                Log.d(TAG, "[ManualPayment] Transaction ID added to request body");
            }
            if (image != null && !image.isEmpty()) {
                requestBody.put("image", image);
                Log.d(TAG, "[ManualPayment] Image data added to request body");
            }
            if (note != null && !note.isEmpty()) {
                requestBody.put("note", note);
                Log.d(TAG, "[ManualPayment] Note added to request body");
            }
            
            Log.d(TAG, "[ManualPayment] Create Payment Request Body: " + requestBody.toString());
            Log.d(TAG, "[ManualPayment] Request method: POST");
        } catch (JSONException e) {
            Log.e(TAG, "[ManualPayment] Error creating payment request JSON body", e);
            callback.onError("Error creating payment request body");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("[ManualPayment] Create Payment Request Response: "), TAG);
                    
                    try {
                        // Check for authentication error
                        if (response.has("auth")) {
                            // An explicit auth:false becomes onError, with the server's error text
                            // or a session-expired default, and onSuccess is skipped. A missing
                            // auth key, or auth:true, carries on. Because optBoolean defaults to
                            // true here, an auth value that is neither a boolean nor a boolean
                            // string also counts as true.
                            boolean auth = response.optBoolean("auth", true);
                            if (!auth) {
                                String errorMsg = response.optString("error", "Session expired. Please login again.");
                                Log.e(TAG, "[ManualPayment] ❌ AUTH FAILED: " + errorMsg);
                                Log.e(TAG, "[ManualPayment] Session expired - calling onError callback");
                                callback.onError(errorMsg);
                                return;
                            }
                        }
                        
                        // success and msg are only logged. A response with success false still
                        // goes to onSuccess, so the caller must check it.
                        boolean success = response.optBoolean("success", false);
                        String msg = response.optString("msg", "");
                        Log.d(TAG, "[ManualPayment] Response success: " + success);
                        Log.d(TAG, "[ManualPayment] Response message: " + msg);
                        
                        // Log payment request data if present
                        if (response.has("data")) {
                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                Log.d(TAG, "[ManualPayment] Payment request ID: " + data.optString("id", "N/A"));
                                Log.d(TAG, "[ManualPayment] Payment request status: " + data.optString("status", "N/A"));
                            }
                        }
                        
                        // Log any errors from backend
                        if (response.has("errors")) {
                            JSONObject errors = response.optJSONObject("errors");
                            Log.w(TAG, "[ManualPayment] Validation errors found in response");
                            if (errors != null) {
                                Iterator<String> keys = errors.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    JSONArray errorArray = errors.optJSONArray(key);
                                    if (errorArray != null) {
                                        for (int i = 0; i < errorArray.length(); i++) {
                                            Log.w(TAG, "[ManualPayment] Validation error for field '" + key + "': " + errorArray.optString(i, ""));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "[ManualPayment] Error parsing create payment request response", e);
                    }
                    
                    Log.d(TAG, "[ManualPayment] ========== CREATE PAYMENT REQUEST SUCCESS ==========");
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "[ManualPayment] Create Payment Request Volley Error: " + (error.getMessage() != null ? error.getMessage() : "Unknown error"));
                    
                    NetworkResponse networkResponse = error.networkResponse;
                    // Starting text. It is replaced by parsed server text and then possibly by a
                    // fixed message for the Volley error type.
                    String errorMessage = "Network error occurred";
                    
                    if (networkResponse != null) {
                        Log.e(TAG, "[ManualPayment] Network Response Code: " + networkResponse.statusCode);
                        try {
                            String responseData = new String(networkResponse.data, "UTF-8");
                            Log.e(TAG, "[ManualPayment] Network Response Data: " + responseData);
                            
                            // Try to parse JSON response for better error message
                            if (responseData.trim().startsWith("{")) {
                                // Body text precedence is message, then msg, then error. If errors
                                // is an object of arrays, all its strings joined by newlines
                                // replace that text. Example: a 422 with
                                // {"message":"Invalid","errors":{"amount":["Too
                                // low"],"image":["Required"]}} gives "Too low" and "Required" on
                                // two lines. If a value in errors is not an array, getJSONArray
                                // throws and the earlier message stays.
                                try {
                                    JSONObject errorJson = new JSONObject(responseData);
                                    
                                    // Extract error message from backend response
                                    if (errorJson.has("message")) {
                                        errorMessage = errorJson.getString("message");
                                        Log.e(TAG, "[ManualPayment] Extracted error message: " + errorMessage);
                                    } else if (errorJson.has("msg")) {
                                        errorMessage = errorJson.getString("msg");
                                        Log.e(TAG, "[ManualPayment] Extracted error msg: " + errorMessage);
                                    } else if (errorJson.has("error")) {
                                        errorMessage = errorJson.getString("error");
                                        Log.e(TAG, "[ManualPayment] Extracted error: " + errorMessage);
                                    }
                                    
                                    // Extract validation errors if present
                                    if (errorJson.has("errors")) {
                                        JSONObject errors = errorJson.getJSONObject("errors");
                                        StringBuilder validationErrors = new StringBuilder();
                                        Iterator<String> keys = errors.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            JSONArray errorArray = errors.getJSONArray(key);
                                            for (int i = 0; i < errorArray.length(); i++) {
                                                if (validationErrors.length() > 0) {
                                                    validationErrors.append("\n");
                                                }
                                                validationErrors.append(errorArray.getString(i));
                                                Log.w(TAG, "[ManualPayment] Validation error for field '" + key + "': " + errorArray.getString(i));
                                            }
                                        }
                                        if (validationErrors.length() > 0) {
                                            errorMessage = validationErrors.toString();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(TAG, "[ManualPayment] Error parsing error response JSON", e);
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "[ManualPayment] Error reading network response data", e);
                        }
                    } else {
                        Log.e(TAG, "[ManualPayment] No network response (likely timeout or connection error)");
                    }
                    
                    // Handle specific Volley errors
                    if (error instanceof TimeoutError) {
                        // Type checks run after body parsing and overwrite its result for timeout,
                        // no connection, auth failure, generic network failure and parse failure.
                        // Only ServerError keeps the parsed text. In Volley, ClientError (4xx)
                        // extends ServerError, so both 4xx and 5xx replies keep it.
                        Log.e(TAG, "[ManualPayment] Error type: TimeoutError");
                        errorMessage = "Request timeout. Please try again.";
                    } else if (error instanceof NoConnectionError) {
                        // In Volley, NoConnectionError is a subclass of NetworkError, so it must
                        // be tested before NetworkError to get its own message.
                        Log.e(TAG, "[ManualPayment] Error type: NoConnectionError");
                        errorMessage = "No internet connection. Please check your network.";
                    } else if (error instanceof AuthFailureError) {
                        Log.e(TAG, "[ManualPayment] Error type: AuthFailureError");
                        errorMessage = "Authentication failed. Please login again.";
                    } else if (error instanceof ServerError) {
                        Log.e(TAG, "[ManualPayment] Error type: ServerError");
                        // Keep the error message we extracted from response if available
                    } else if (error instanceof NetworkError) {
                        Log.e(TAG, "[ManualPayment] Error type: NetworkError");
                        errorMessage = "Network error. Please check your connection.";
                    } else if (error instanceof ParseError) {
                        Log.e(TAG, "[ManualPayment] Error type: ParseError");
                        errorMessage = "Error parsing server response.";
                    }
                    
                    Log.e(TAG, "[ManualPayment] Final error message: " + errorMessage);
                    Log.e(TAG, "[ManualPayment] ========== CREATE PAYMENT REQUEST ERROR ==========");
                    callback.onError(errorMessage);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                Log.d(TAG, "[ManualPayment] Request headers set");
                return headers;
            }
        };
        
        requestQueue.add(request);
        Log.d(TAG, "[ManualPayment] Create Payment Request added to queue");
    }
    
    /**
     * Cancel a payment request
     * POST update-payment/cancel
     * @param session Session token
     * @param paymentId Payment request ID
     * @param callback Callback for success/error response
     */
    public void cancelPayment(String session, String paymentId, ApiCallback callback) {
        // Cancels by payment_id alone; the session travels only in the X-Session-Token header.
        // Success and error are forwarded without logging, the error as Volley's message or
        // "Network error".
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "update-payment/cancel";
        JSONObject requestBody = new JSONObject();
        try {
            // A failed put is ignored and the request is sent anyway. With a string value,
            // org.json only throws for a null key, which this literal rules out.
            requestBody.put("payment_id", paymentId);
        } catch (JSONException e) { }
        
        // callback::onSuccess binds the callback directly as the success listener, so the response
        // reaches the caller with no logging or filtering.
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Payment Requests by session token
     * POST payment-requests
     * @param session Session token
     * @param callback Callback for success/error response
     */
    public void getPaymentRequests(String session, ApiCallback callback) {
        // Short form with no user and no logging. The overload that takes a user logs the response
        // and parses error bodies.
        if (!checkNetworkAndShowDialog(callback)) return;

        String endpoint = "payment-requests";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
        } catch (JSONException e) { }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Get Manual Payment Details by session token
     * POST manual-payment-details
     * @param session Session token
     * @param callback Callback for success/error response
     */
    public void getManualPaymentDetails(String session, ApiCallback callback) {
        // Session-only variant of getManualPaymentDetailsByUser, with the minimal forward-only
        // listeners.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "manual-payment-details";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
        } catch (JSONException e) { }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Get Manual Payment Details for a user
     * POST manual-payment-details
     * @param session Session token
     * @param user User ID
     * @param callback Callback for success/error response
     */
    public void getManualPaymentDetailsByUser(String session, String user, ApiCallback callback) {
        // Same error pipeline as createPaymentRequest, with two rewrites. A message containing
        // "Undefined variable" becomes a configuration notice, and one containing "500" or
        // "Internal Server Error" becomes a generic server notice. For a ServerError with status
        // 500, a second check replaces the text again when it still looks raw or is the starting
        // default.
        if (!checkNetworkAndShowDialog(callback)) return;

        String endpoint = "manual-payment-details";
        String url = BASE_URL + endpoint;
        
        Log.d(TAG, "[ManualPayment] Get Manual Payment Details URL: " + url);
        Log.d(TAG, "[ManualPayment] BASE_URL: " + BASE_URL);
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            // user is a String here and is sent as given; a null user drops the key.
            requestBody.put("user", user);
            Log.d(TAG, "[ManualPayment] Manual Payment Details Request Body: " + requestBody.toString());
            Log.d(TAG, "[ManualPayment] Request method: POST");
            Log.d(TAG, "[ManualPayment] Session token length: " + (session != null ? session.length() : 0));
            Log.d(TAG, "[ManualPayment] User ID length: " + (user != null ? user.length() : 0));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating manual payment details JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Manual Payment Details Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "[ManualPayment] Manual Payment Details Volley Error: " + (error.getMessage() != null ? error.getMessage() : "Unknown error"));
                    
                    NetworkResponse networkResponse = error.networkResponse;
                    String errorMessage = "Network error occurred";
                    
                    if (networkResponse != null) {
                        Log.e(TAG, "[ManualPayment] Network Response Code: " + networkResponse.statusCode);
                        try {
                            String responseData = new String(networkResponse.data, "UTF-8");
                            Log.e(TAG, "[ManualPayment] Network Response Data: " + responseData);
                            
                            // Try to parse JSON response for better error message
                            if (responseData.trim().startsWith("{")) {
                                try {
                                    JSONObject errorJson = new JSONObject(responseData);
                                    
                                    // Extract error message from backend response
                                    if (errorJson.has("message")) {
                                        errorMessage = errorJson.getString("message");
                                        Log.e(TAG, "[ManualPayment] Extracted error message: " + errorMessage);
                                        
                                        // Check for common PHP errors
                                        if (errorMessage.contains("Undefined variable $user") || errorMessage.contains("Undefined variable")) {
                                            Log.e(TAG, "[ManualPayment] ⚠️ Server-side PHP error detected: Variable not defined");
                                            Log.e(TAG, "[ManualPayment] This indicates a server-side bug where PHP controller is not reading 'user' parameter");
                                            Log.e(TAG, "[ManualPayment] Android is correctly sending both 'session' and 'user' in POST body");
                                            // Example: a 500 with {"message":"Undefined variable
                                            // $user"} becomes the configuration notice here. The
                                            // later 500 check finds none of its trigger texts and
                                            // keeps that notice.
                                            errorMessage = "Server configuration error. Please contact support or try again later.";
                                        } else if (errorMessage.contains("500") || errorMessage.contains("Internal Server Error")) {
                                            Log.e(TAG, "[ManualPayment] Server 500 error detected");
                                            errorMessage = "Server error occurred. Please try again later or contact support.";
                                        }
                                    } else if (errorJson.has("msg")) {
                                        errorMessage = errorJson.getString("msg");
                                        Log.e(TAG, "[ManualPayment] Extracted error msg: " + errorMessage);
                                    } else if (errorJson.has("error")) {
                                        errorMessage = errorJson.getString("error");
                                        Log.e(TAG, "[ManualPayment] Extracted error: " + errorMessage);
                                    }
                                    
                                    // Extract validation errors if present
                                    if (errorJson.has("errors")) {
                                        JSONObject errors = errorJson.getJSONObject("errors");
                                        StringBuilder validationErrors = new StringBuilder();
                                        Iterator<String> keys = errors.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            JSONArray errorArray = errors.getJSONArray(key);
                                            for (int i = 0; i < errorArray.length(); i++) {
                                                if (validationErrors.length() > 0) {
                                                    validationErrors.append("\n");
                                                }
                                                validationErrors.append(errorArray.getString(i));
                                            }
                                        }
                                        if (validationErrors.length() > 0) {
                                            errorMessage = validationErrors.toString();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(TAG, "[ManualPayment] Error parsing error response JSON", e);
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "[ManualPayment] Error reading network response data", e);
                        }
                    } else {
                        Log.e(TAG, "[ManualPayment] No network response (likely timeout or connection error)");
                    }
                    
                    // Handle specific Volley errors
                    if (error instanceof TimeoutError) {
                        Log.e(TAG, "[ManualPayment] Error type: TimeoutError");
                        errorMessage = "Request timeout. Please try again.";
                    } else if (error instanceof NoConnectionError) {
                        Log.e(TAG, "[ManualPayment] Error type: NoConnectionError");
                        errorMessage = "No internet connection. Please check your network.";
                    } else if (error instanceof AuthFailureError) {
                        Log.e(TAG, "[ManualPayment] Error type: AuthFailureError");
                        errorMessage = "Authentication failed. Please login again.";
                    } else if (error instanceof ServerError) {
                        Log.e(TAG, "[ManualPayment] Error type: ServerError");
                        // Check for specific server-side PHP error
                        if (networkResponse != null && networkResponse.statusCode == 500) {
                            // Example: a 500 with an HTML page leaves the text at "Network error
                            // occurred", which equals the default, so it becomes "Server error
                            // occurred. Please try again later or contact support.".
                            if (errorMessage.contains("Undefined variable") || errorMessage.contains("500") || errorMessage.equals("Network error occurred")) {
                                Log.e(TAG, "[ManualPayment] ⚠️ Server 500 error - likely server-side configuration issue");
                                Log.e(TAG, "[ManualPayment] Server PHP code is not properly extracting 'user' parameter from request");
                                errorMessage = "Server error occurred. Please try again later or contact support.";
                            }
                        }
                    } else if (error instanceof NetworkError) {
                        Log.e(TAG, "[ManualPayment] Error type: NetworkError");
                        errorMessage = "Network error. Please check your connection.";
                    } else if (error instanceof ParseError) {
                        Log.e(TAG, "[ManualPayment] Error type: ParseError");
                        errorMessage = "Error parsing server response.";
                    }
                    
                    Log.e(TAG, "[ManualPayment] Final error message: " + errorMessage);
                    Log.e(TAG, "[ManualPayment] ========== GET MANUAL PAYMENT DETAILS ERROR ==========");
                    callback.onError(errorMessage);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    /**
     * Get Payment Requests (payment requests details by user)
     * POST payment-requests
     * @param session Session token
     * @param user User ID
     * @param callback Callback for success/error response
     */
    public void getPaymentRequests(String session, String user, ApiCallback callback) {
        // Logs before the network check, then posts the session and user. Unlike
        // createPaymentRequest, the error path reads only message and msg, ignores error and
        // errors, and has no ParseError branch. A parse failure therefore keeps the starting or
        // parsed text.
        Log.d(TAG, "[ManualPayment] ========== GET PAYMENT REQUESTS START ==========");
        Log.d(TAG, "[ManualPayment] getPaymentRequests called");
        Log.d(TAG, "[ManualPayment] User ID: " + user);
        Log.d(TAG, "[ManualPayment] Session token length: " + (session != null ? session.length() : 0));
        
        if (!checkNetworkAndShowDialog(callback)) {
            Log.e(TAG, "[ManualPayment] Network check failed, cannot proceed");
            return;
        }

        String endpoint = "payment-requests";
        String url = BASE_URL + endpoint;
        
        Log.d(TAG, "[ManualPayment] Get Payment Requests URL: " + url);
        Log.d(TAG, "[ManualPayment] BASE_URL: " + BASE_URL);
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            Log.d(TAG, "[ManualPayment] Payment Requests Request Body: " + requestBody.toString());
            Log.d(TAG, "[ManualPayment] Request method: POST");
        } catch (JSONException e) {
            Log.e(TAG, "[ManualPayment] Error creating payment requests JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("[ManualPayment] Payment Requests Response: "), TAG);
                    
                    // Log the response structure for debugging
                    try {
                        String status = response.optString("status", "");
                        Log.d(TAG, "[ManualPayment] Response status: " + status);
                        
                        if (response.has("data")) {
                            // data may be an array or an object. optJSONArray returns null for an
                            // object, so the object case is caught in the else branch and only
                            // noted.
                            JSONArray dataArray = response.optJSONArray("data");
                            if (dataArray != null) {
                                int dataLength = dataArray.length();
                                Log.d(TAG, "[ManualPayment] Payment requests count: " + dataLength);
                                
                                // Log first few items for debugging
                                for (int i = 0; i < Math.min(5, dataLength); i++) {
                                    // At most the first five items are logged. Example: with 12
                                    // items, indices 0 to 4 are logged; a bad item logs an error
                                    // and the loop continues.
                                    try {
                                        JSONObject item = dataArray.getJSONObject(i);
                                        String amount = item.optString("amount", "N/A");
                                        String reqStatus = item.optString("status", "N/A");
                                        String date = item.optString("date", "N/A");
                                        Log.d(TAG, "[ManualPayment] Request[" + i + "] - Amount: " + amount + ", Status: " + reqStatus + ", Date: " + date);
                                    } catch (JSONException e) {
                                        Log.e(TAG, "[ManualPayment] Error parsing payment request[" + i + "]", e);
                                    }
                                }
                            } else {
                                // Data might be an object
                                JSONObject dataObj = response.optJSONObject("data");
                                if (dataObj != null) {
                                    Log.d(TAG, "[ManualPayment] Response data is an object, not an array");
                                }
                            }
                        }
                        
                        String msg = response.optString("msg", "");
                        if (!msg.isEmpty()) {
                            Log.d(TAG, "[ManualPayment] Response message: " + msg);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "[ManualPayment] Error parsing payment requests response", e);
                    }
                    
                    Log.d(TAG, "[ManualPayment] ========== GET PAYMENT REQUESTS SUCCESS ==========");
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "[ManualPayment] Payment Requests Volley Error: " + (error.getMessage() != null ? error.getMessage() : "Unknown error"));
                    
                    NetworkResponse networkResponse = error.networkResponse;
                    String errorMessage = "Network error occurred";
                    
                    if (networkResponse != null) {
                        Log.e(TAG, "[ManualPayment] Network Response Code: " + networkResponse.statusCode);
                        try {
                            String responseData = new String(networkResponse.data, "UTF-8");
                            Log.e(TAG, "[ManualPayment] Network Response Data: " + responseData);
                            
                            // Try to parse JSON response for better error message
                            if (responseData.trim().startsWith("{")) {
                                try {
                                    JSONObject errorJson = new JSONObject(responseData);
                                    
                                    // Extract error message from backend response
                                    if (errorJson.has("message")) {
                                        // message is preferred over msg. A JSON body with neither
                                        // keeps the starting text, unless a Volley error type
                                        // below overwrites it.
                                        errorMessage = errorJson.getString("message");
                                        Log.e(TAG, "[ManualPayment] Extracted error message: " + errorMessage);
                                    } else if (errorJson.has("msg")) {
                                        errorMessage = errorJson.getString("msg");
                                        Log.e(TAG, "[ManualPayment] Extracted error msg: " + errorMessage);
                                    }
                                } catch (JSONException e) {
                                    Log.e(TAG, "[ManualPayment] Error parsing error response JSON", e);
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "[ManualPayment] Error reading network response data", e);
                        }
                    } else {
                        Log.e(TAG, "[ManualPayment] No network response (likely timeout or connection error)");
                    }
                    
                    // Handle specific Volley errors
                    if (error instanceof TimeoutError) {
                        Log.e(TAG, "[ManualPayment] Error type: TimeoutError");
                        errorMessage = "Request timeout. Please try again.";
                    } else if (error instanceof NoConnectionError) {
                        Log.e(TAG, "[ManualPayment] Error type: NoConnectionError");
                        errorMessage = "No internet connection. Please check your network.";
                    } else if (error instanceof AuthFailureError) {
                        Log.e(TAG, "[ManualPayment] Error type: AuthFailureError");
                        errorMessage = "Authentication failed. Please login again.";
                    } else if (error instanceof ServerError) {
                        Log.e(TAG, "[ManualPayment] Error type: ServerError");
                    } else if (error instanceof NetworkError) {
                        Log.e(TAG, "[ManualPayment] Error type: NetworkError");
                        errorMessage = "Network error. Please check your connection.";
                    }
                    
                    Log.e(TAG, "[ManualPayment] Final error message: " + errorMessage);
                    Log.e(TAG, "[ManualPayment] ========== GET PAYMENT REQUESTS ERROR ==========");
                    callback.onError(errorMessage);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                Log.d(TAG, "[ManualPayment] Request headers set");
                return headers;
            }
        };
        
        requestQueue.add(request);
        Log.d(TAG, "[ManualPayment] Get Payment Requests added to queue");
    }

    /**
     * Get Rate data
     * POST rate
     * @param session Session token
     * @param callback Callback for success/error response
     */
    public void getRate(String session, ApiCallback callback) {
        // Posts the session to rate, with the token also in the header. The response is forwarded
        // unfiltered, and errors go through DebugLog.reportError.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "rate";
        String url = BASE_URL + endpoint;
        
        Log.d(TAG, DebugLog.logAndStartBuilder(TAG, "Rate API URL: " + url, "Session Token: ").append(session != null ? DebugLog.truncate(session, 10, 0, new StringBuilder(), "...") : "null").toString());
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            Log.d(TAG, "Rate Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON body", e);
            callback.onError("Error creating request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Rate Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Rate Volley Error: " + error.getMessage());
                    Log.e(TAG, "Rate Error Details: " + error.toString());
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Rate Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Rate Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Rate data failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                Log.d(TAG, "Rate Headers: " + headers.toString());
                return headers;
            }
        };
        
        Log.d(TAG, "Adding Rate request to queue");
        requestQueue.add(request);
    }
    
    /**
     * Get Market List (retrieves list of available markets/games)
     * POST market-list
     * @param session Session token
     * @param callback Callback for success/error response
     */
    public void getMarketList(String session, ApiCallback callback) {
        // Forward-only style: no logging, the session in both body and header, and Volley's
        // message or "Network error" on failure.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "market-list";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
        } catch (JSONException e) { }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Bell Notifications
     * POST bell-notifications
     * @param session Session token
     * @param callback Callback for success/error response
     */
    public void getBellNotifications(String session, ApiCallback callback) {
        // Same forward-only shape as getMarketList, on bell-notifications.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "bell-notifications";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
        } catch (JSONException e) { }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Submit an idea
     * POST submit-idea
     * @param session Session token
     * @param idea Idea text
     * @param callback Callback for success/error response
     */
    public void submitIdea(String session, String idea, ApiCallback callback) {
        // The body holds only the idea; the session is sent only in the header. A null idea
        // removes the key, so an empty JSON object is sent.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "submit-idea";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("idea", idea);
        } catch (JSONException e) { }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Update profile name and email
     * POST update-profile
     * @param session Session token
     * @param name Name
     * @param email Email
     * @param callback Callback for success/error response
     */
    public void updateProfile(String session, String name, String email, ApiCallback callback) {
        // Sends name and email with the session only in the header. Unlike the other forward-only
        // methods, a JSON build failure is reported through onError and the request is not sent.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "update-profile";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("name", name);
            requestBody.put("email", email);
        } catch (JSONException e) {
            callback.onError("Error creating update profile body");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Check M-PIN Status
     * @param session Session token
     * @param callback Callback for success/error response
     */
    public void getMpinStatus(String session, ApiCallback callback) {
        // Asks the server for the MPIN status. It posts only the session and uses the common
        // logging and DebugLog.reportError path.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "mpin_status";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "M-PIN Status API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            Log.d(TAG, "M-PIN Status Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating M-PIN status JSON body", e);
            callback.onError("Error creating M-PIN status request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("M-PIN Status Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("M-PIN Status Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "M-PIN Status Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "M-PIN Status Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("M-PIN status failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Update M-PIN
     * @param session Session token
     * @param currentMpin Current M-PIN
     * @param newMpin New M-PIN
     * @param callback Callback for success/error response
     */
    public void updateMpin(String session, String currentMpin, String newMpin, ApiCallback callback) {
        // Changes an existing MPIN on update_mpin. Both the current and the new value are sent,
        // and both are masked in the log.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "update_mpin";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Update M-PIN API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("current_mpin", currentMpin);
            requestBody.put("new_mpin", newMpin);
            Log.d(TAG, "Update M-PIN Request Body: " + maskForLog(requestBody, "current_mpin", "new_mpin"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating update M-PIN JSON body", e);
            callback.onError("Error creating update M-PIN request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Update M-PIN Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Update M-PIN Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Update M-PIN Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Update M-PIN Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Update M-PIN failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Verify M-PIN
     * @param session Session token
     * @param mpin M-PIN to verify
     * @param callback Callback for success/error response
     */
    public void verifyMpin(String session, String mpin, ApiCallback callback) {
        // Checks an MPIN on verify_mpin. The value is masked in the log, and the whole response is
        // forwarded for the caller to read.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "verify_mpin";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Verify M-PIN API URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("mpin", mpin);
            Log.d(TAG, "Verify M-PIN Request Body: " + maskForLog(requestBody, "mpin"));
        } catch (JSONException e) {
            Log.e(TAG, "Error creating verify M-PIN JSON body", e);
            callback.onError("Error creating verify M-PIN request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Verify M-PIN Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Verify M-PIN Volley Error: "), TAG);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "Verify M-PIN Network Response Code: " + networkResponse.statusCode);
                        Log.e(TAG, "Verify M-PIN Network Response Data: " + new String(networkResponse.data));
                    }
                    DebugLog.reportError(error, new StringBuilder("Verify M-PIN failed: "), callback);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Start Direct UPI Payment (hash-based flow)
     * POST start_direct_upi
     * @param session Session token
     * @param user User ID
     * @param amount Payment amount
     * @param type Payment type
     * @param hashKey Hash key for payment
     * @param callback Callback for success/error response
     */
    public void startDirectUpi(String session, String user, double amount, String type, String hashKey, ApiCallback callback) {
        // Six-argument overload, told apart from the five-argument one by count and argument
        // order: here the second string is the user and hashKey comes last, while the other takes
        // hashKey second. This one skips checkNetworkAndShowDialog, so no root or connectivity
        // dialog appears and failures arrive only through Volley's error path.
        String endpoint = "start_direct_upi";
        String url = BASE_URL + endpoint;
        
        Log.d(TAG, "Start Direct UPI URL: " + url);
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("amount", amount);
            requestBody.put("type", type);
            requestBody.put("hash_key", hashKey);
            
            Log.d(TAG, "Start Direct UPI Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating start direct UPI JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logJson(response, new StringBuilder("Start Direct UPI Response: "), TAG);
                
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVolleyError(error, new StringBuilder("Start Direct UPI Error: "), TAG);
                
                String errorMessage = "Network error";
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    try {
                        String errorData = new String(networkResponse.data);
                        JSONObject errorJson = new JSONObject(errorData);
                        // Error text is the body's message when the body parses as JSON, otherwise
                        // Volley's message. Example: a 400 with {"message":"Invalid hash"} gives
                        // "Invalid hash"; with no response at all the text stays "Network error".
                        errorMessage = errorJson.optString("message", error.getMessage());
                    } catch (Exception e) {
                        errorMessage = error.getMessage();
                    }
                }
                callback.onError(errorMessage);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }
    
    /**
     * Start Direct UPI Payment
     * POST start_direct_upi
     * @param session Session token
     * @param hashKey Hash key for payment
     * @param amount Payment amount
     * @param type Payment type
     * @param callback Callback for success/error response
     */
    public void startDirectUpi(String session, String hashKey, double amount, String type, ApiCallback callback) {
        // Five-argument overload. It runs the network check, sends hash_key, session, amount and
        // type with no user, and forwards results without logging.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "start_direct_upi";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("hash_key", hashKey);
            requestBody.put("session", session);
            requestBody.put("amount", amount);
            requestBody.put("type", type);
        } catch (JSONException e) {
            callback.onError("Error creating start_direct_upi request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Call a payment gateway
     * POST {host root}/gateway/{type}
     * @param session Session token
     * @param type Gateway type
     * @param amount Payment amount
     * @param callback Callback for success/error response
     */
    public void callGateway(String session, String type, double amount, ApiCallback callback) {
        // Gateway calls live outside the /api2/ path. The URL is BASE_URL with every "/api2/"
        // turned into "/", followed by gateway/ and the type appended as is. Only amount is sent
        // in the body; the session rides in the header.
        if (!checkNetworkAndShowDialog(callback)) {
            return;
        }

        String endpoint = "gateway/" + type;
        String baseUrl = BASE_URL.replace("/api2/", "/");
        String url = baseUrl + endpoint;

        Log.d(TAG, "Gateway API URL: " + url);

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("amount", amount);
        } catch (JSONException e) {
            callback.onError("Error creating gateway request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            response -> callback.onSuccess(response),
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }
    
    /**
     * Get Gateway Limit
     * POST gateway-limit
     * @param session Session token
     * @param callback Callback for success/error response
     */
    public void getGatewayLimit(String session, ApiCallback callback) {
        // Forward-only read of gateway-limit. getGatewayLimits hits the same endpoint with logging
        // and an Accept header.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "gateway-limit";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
        } catch (JSONException e) { }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get Gateway Limits (with logging)
     * POST gateway-limit
     * @param session Session token
     * @param callback Callback for success/error response
     */
    public void getGatewayLimits(String session, ApiCallback callback) {
        // Same request as getGatewayLimit, plus request and response logging and an Accept header;
        // errors use only Volley's message.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "gateway-limit";
        String url = BASE_URL + endpoint;
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Get Gateway Limits URL: " + url);
        try {
            requestBody.put("session", session);
            Log.d(TAG, "Gateway Limits Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating gateway limits JSON body", e);
            callback.onError("Error creating request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Gateway Limits Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Gateway Limits Error: "), TAG);
                    String errorMessage = error.getMessage() != null ? error.getMessage() : "Network error";
                    callback.onError(errorMessage);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Start Gateway Payment
     * POST gateway/{type}
     * @param session Session token
     * @param user User ID
     * @param amount Payment amount
     * @param type Gateway type
     * @param callback Callback for success/error response
     */
    public void startGatewayPayment(String session, String user, double amount, String type, ApiCallback callback) {
        // Builds the gateway URL the same way as callGateway, but sends session, user, amount and
        // type in the body and reads the error body's message.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "gateway/" + type;
        // Base URL already includes /api2/, so we need to remove it and add the gateway endpoint
        String baseUrl = BASE_URL.replace("/api2/", "/");
        String url = baseUrl + endpoint;
        Log.d(TAG, "Start Gateway Payment URL: " + url);
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("amount", amount);
            requestBody.put("type", type);
            Log.d(TAG, "Gateway Payment Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating gateway payment JSON body", e);
            callback.onError("Error creating request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Gateway Payment Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVolleyError(error, new StringBuilder("Gateway Payment Error: "), TAG);
                    String errorMessage = "Network error";
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        try {
                            String errorData = new String(networkResponse.data);
                            JSONObject errorJson = new JSONObject(errorData);
                            // Example: a 422 with {"message":"Limit exceeded"} gives "Limit
                            // exceeded". A JSON body without message, or a non-JSON body, falls
                            // back to Volley's message.
                            errorMessage = errorJson.optString("message", error.getMessage());
                        } catch (Exception e) {
                            errorMessage = error.getMessage();
                        }
                    }
                    callback.onError(errorMessage);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }
    
    /**
     * Request a UniPayment payout
     * POST unipayment-payout
     * @param session Session token
     * @param user User ID
     * @param amount Payout amount
     * @param reference Reference (optional)
     * @param note Note (optional)
     * @param callback Callback for success/error response
     */
    public void requestUniPaymentPayout(String session, int user, double amount, String reference, String note, ApiCallback callback) {
        // Requests a payout with country and asset_type fixed. reference and note are optional and
        // sent only when non-empty, and both the response and Volley's message are logged and
        // forwarded.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "unipayment-payout";
        String url = BASE_URL + endpoint;
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "[UniPaymentPayout] Request payout URL: " + url);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("amount", amount);
            if (reference != null && !reference.isEmpty()) {
                requestBody.put("reference", reference);
            }
            if (note != null && !note.isEmpty()) {
                requestBody.put("note", note);
            }
            // Country and currency are constants, so a caller cannot choose others through this
            // method.
            requestBody.put("country", "IN");
            requestBody.put("asset_type", "INR");
        } catch (JSONException e) {
            Log.e(TAG, "[UniPaymentPayout] Error building request body", e);
            callback.onError("Error creating payout request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            response -> {
                Log.d(TAG, "[UniPaymentPayout] Response: " + response.toString());
                callback.onSuccess(response);
            },
            error -> {
                Log.e(TAG, "[UniPaymentPayout] Error: " + (error.getMessage() != null ? error.getMessage() : "Unknown"));
                callback.onError(error.getMessage() != null ? error.getMessage() : "Payout request failed");
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Request a UniPayment payout with beneficiary details
     * POST unipayment-payout
     * @param session Session token
     * @param user User ID
     * @param amount Payout amount
     * @param name Beneficiary name
     * @param email Beneficiary email
     * @param phone Beneficiary phone
     * @param address Address
     * @param city City
     * @param acno Account number
     * @param ifsc IFSC code
     * @param bank Bank name
     * @param branch Branch name
     * @param reference Reference (optional)
     * @param note Note (optional)
     * @param callback Callback for success/error response
     */
    public void requestUniPaymentPayoutWithDetails(String session, int user, double amount, String name, String email,
                                                   String phone, String address, String city, String acno, String ifsc,
                                                   String bank, String branch, String reference, String note,
                                                   ApiCallback callback) {
        // Payout with beneficiary data on the same endpoint as requestUniPaymentPayout. Each
        // free-text field is normalised so that a null becomes "" and the key is always present,
        // while type and relationship are fixed.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "unipayment-payout";
        String url = BASE_URL + endpoint;
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "[UniPaymentPayout] Request payout with details URL: " + url);
        try {
            requestBody.put("session", session);
            requestBody.put("user", user);
            requestBody.put("amount", amount);
            requestBody.put("country", "IN");
            requestBody.put("asset_type", "INR");
            // name, email and phone are tested only for null. An empty string is sent as "" either
            // way, so the result matches the != null form used below.
            requestBody.put("name", name == null ? "" : name);
            // type and relationship are constants, not parameters.
            requestBody.put("type", "INDIVIDUAL");
            requestBody.put("email", email == null ? "" : email);
            requestBody.put("phone", phone == null ? "" : phone);
            requestBody.put("relationship", "CUSTOMER");
            requestBody.put("address", address != null ? address : "");
            requestBody.put("city", city != null ? city : "");
            requestBody.put("acno", acno != null ? acno : "");
            requestBody.put("ifsc", ifsc != null ? ifsc : "");
            requestBody.put("bank", bank != null ? bank : "");
            requestBody.put("branch", branch != null ? branch : "");
            if (reference != null && !reference.isEmpty()) {
                requestBody.put("reference", reference);
            }
            if (note != null && !note.isEmpty()) {
                requestBody.put("note", note);
            }
        } catch (JSONException e) {
            Log.e(TAG, "[UniPaymentPayout] Error building request body", e);
            callback.onError("Error creating payout request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            response -> {
                Log.d(TAG, "[UniPaymentPayout] Response: " + response.toString());
                callback.onSuccess(response);
            },
            error -> {
                Log.e(TAG, "[UniPaymentPayout] Error: " + (error.getMessage() != null ? error.getMessage() : "Unknown"));
                callback.onError(error.getMessage() != null ? error.getMessage() : "Payout request failed");
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Get UniPayment payout status
     * POST unipayment-payout-status
     * @param session Session token
     * @param paymentId Payment ID
     * @param callback Callback for success/error response
     */
    public void getUniPaymentPayoutStatus(String session, String paymentId, ApiCallback callback) {
        // Status, confirm and cancel share one shape: session and payment_id in the body, the
        // token in the header, and a fixed fallback text when Volley gives no message. Only the
        // endpoint and that fallback text differ.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "unipayment-payout-status";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            requestBody.put("payment_id", paymentId);
        } catch (JSONException e) {
            callback.onError("Error creating request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            response -> callback.onSuccess(response),
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Failed to get status")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Confirm a UniPayment payout
     * POST unipayment-payout-confirm
     * @param session Session token
     * @param paymentId Payment ID
     * @param callback Callback for success/error response
     */
    public void confirmUniPaymentPayout(String session, String paymentId, ApiCallback callback) {
        // The fallback text on failure is "Confirm failed".
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "unipayment-payout-confirm";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            requestBody.put("payment_id", paymentId);
        } catch (JSONException e) {
            callback.onError("Error creating request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            response -> callback.onSuccess(response),
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Confirm failed")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Cancel a UniPayment payout
     * POST unipayment-payout-cancel
     * @param session Session token
     * @param paymentId Payment ID
     * @param callback Callback for success/error response
     */
    public void cancelUniPaymentPayout(String session, String paymentId, ApiCallback callback) {
        // The fallback text on failure is "Cancel failed".
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "unipayment-payout-cancel";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            requestBody.put("payment_id", paymentId);
        } catch (JSONException e) {
            callback.onError("Error creating request");
            return;
        }
        
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            response -> callback.onSuccess(response),
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Cancel failed")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Verify Direct UPI Payment
     * POST verify_direct_upi
     * @param session Session token
     * @param hash Hash key for payment verification
     * @param refNo Reference Number (optional)
     * @param refId Reference ID (optional)
     * @param image Base64 encoded image (optional)
     * @param callback Callback for success/error response
     */
    public void verifyDirectUpi(String session, String hash, String refNo, String refId, String image, ApiCallback callback) {
        // Sends hash plus the optional reference fields and image, with the session only in the
        // header and never in the body; results are forwarded without logging.
        String endpoint = "verify_direct_upi";
        if (!checkNetworkAndShowDialog(callback)) return;
        JSONObject requestBody = new JSONObject();
        try {
            // Each optional field is added only when non-empty. The image is passed exactly as
            // given, with no data-URL prefix added, unlike verifyDirectUpiWithImage.
            requestBody.put("hash", hash);
            if (refNo != null && !refNo.isEmpty()) {
                requestBody.put("ref_no", refNo);
            }
            if (refId != null && !refId.isEmpty()) {
                requestBody.put("ref_id", refId);
            }
            if (image != null && !image.isEmpty()) {
                requestBody.put("image", image);
            }
        } catch (JSONException e) {
            callback.onError("Error creating verify_direct_upi request");
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            BASE_URL + endpoint,
            requestBody,
            callback::onSuccess,
            error -> callback.onError(error.getMessage() != null ? error.getMessage() : "Network error")
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    
    /**
     * Verify Direct UPI Payment (JSON with optional fields and image data URL)
     * POST verify_direct_upi
     * @param session Session token
     * @param hash Hash key for payment verification
     * @param refNo Reference Number (optional)
     * @param refId Reference ID (optional)
     * @param image Base64 encoded image (optional)
     * @param callback Callback for success/error response
     */
    public void verifyDirectUpiWithImage(String session, String hash, String refNo, String refId, String image, ApiCallback callback) {
        // Skips checkNetworkAndShowDialog. It sends the session in both body and header and turns
        // the image into a data URL. Its error text comes only from the body's message, never from
        // Volley.
        String endpoint = "verify_direct_upi";
        String url = BASE_URL + endpoint;
        
        Log.d(TAG, "Verify Direct UPI URL: " + url);
        
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("session", session);
            requestBody.put("hash", hash);
            
            if (refNo != null && !refNo.isEmpty()) {
                requestBody.put("ref_no", refNo);
            }
            
            if (refId != null && !refId.isEmpty()) {
                requestBody.put("ref_id", refId);
            }
            
            if (image != null && !image.isEmpty()) {
                // A value not already starting with "data:image/" is treated as bare base64 and
                // gets a PNG data-URL prefix. Example: "abc" becomes "data:image/png;base64,abc",
                // while a value starting with "data:image/jpeg" is kept as is.
                String imageData = image;
                // Add data:image/png;base64, prefix if not present
                if (!image.startsWith("data:image/")) {
                    imageData = "data:image/png;base64," + image;
                }
                requestBody.put("image", imageData);
            }
            
            Log.d(TAG, "Verify Direct UPI Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating verify direct UPI JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logJson(response, new StringBuilder("Verify Direct UPI Response: "), TAG);
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVolleyError(error, new StringBuilder("Verify Direct UPI Error: "), TAG);
                
                String errorMessage = "Payment verification failed";
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    try {
                        String errorData = new String(networkResponse.data);
                        JSONObject errorJson = new JSONObject(errorData);
                        // Without a JSON message, or on a parse failure, the text stays "Payment
                        // verification failed"; Volley's own message is never used.
                        errorMessage = errorJson.optString("message", "Payment verification failed");
                    } catch (Exception e) {
                        // Use default message
                    }
                }
                callback.onError(errorMessage);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        requestQueue.add(request);
    }
    
    /**
     * Register FCM Token
     * POST register-fcm-token
     * @param session Session token
     * @param fcmToken FCM token from Firebase
     * @param callback Callback for success/error response
     */
    public void registerFCMToken(String session, String fcmToken, ApiCallback callback) {
        // Registers a push token with device_type "android". A 404 ends the call silently, so the
        // callback gets neither result and the caller must not wait on it.
        if (!checkNetworkAndShowDialog(callback)) return;
        
        String endpoint = "register-fcm-token";
        JSONObject requestBody = DebugLog.logAndCreateJson(TAG, "Register FCM Token URL: " + BASE_URL + endpoint);
        try {
            requestBody.put("session", session);
            requestBody.put("fcm_token", fcmToken);
            requestBody.put("device_type", "android");
            Log.d(TAG, "Register FCM Token Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating FCM token registration JSON body", e);
            callback.onError("Error creating request");
            return;
        }
        
        String url = BASE_URL + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST, 
            url, 
            requestBody, 
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, new StringBuilder("Register FCM Token Response: "), TAG);
                    callback.onSuccess(response);
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A missing endpoint (404) is ignored without calling the callback
                    NetworkResponse networkResponse = error.networkResponse;
                    // Tested before any logging or parsing, so a missing endpoint is not reported
                    // as an error.
                    if (networkResponse != null && networkResponse.statusCode == 404) {
                        Log.d(TAG, "FCM token registration endpoint not found (404) - this is optional, continuing silently");
                        return;
                    }
                    
                    Log.w(TAG, "Register FCM Token Error: " + error.getMessage());
                    String errorMessage = "Failed to register FCM token";
                    // Message: the body's message when the body is JSON, otherwise Volley's
                    // message. An empty body keeps "Failed to register FCM token".
                    if (networkResponse != null && networkResponse.data != null) {
                        try {
                            String jsonStr = new String(networkResponse.data);
                            if (!jsonStr.isEmpty()) {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                errorMessage = jsonObject.optString("message", error.getMessage());
                            }
                        } catch (Exception e) {
                            errorMessage = error.getMessage();
                        }
                    }
                    
                    if (networkResponse != null && networkResponse.statusCode == 404) {
                        Log.d(TAG, "FCM token endpoint not available - notifications will work via topics");
                    } else {
                        callback.onError(errorMessage);
                    }
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Session-Token", session);
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        
        requestQueue.add(request);
    }

    /**
     * Fetch Config API
     * POST {BASE_URL}get_config with app_version and hash as JSON
     */
    public void getConfig(int versionCode, String hash, ApiCallback callback) {
        // Fetches app configuration by version code and hash, with no session in the body or
        // headers. Debug lines include a partly masked hash, and failures are reported as "Network
        // error: " plus the best text available.
        if (!checkNetworkAndShowDialog(callback)) return;

        String url = BASE_URL + "get_config";
        JSONObject requestBody = new JSONObject();
        try {
            // app_version is the int passed in, not read from BuildConfig; BuildConfig values are
            // only logged.
            requestBody.put("app_version", versionCode);
            requestBody.put("hash", hash);

            Log.d(TAG, "getConfig() - START");
            Log.d(TAG, "Method: POST");
            Log.d(TAG, "URL: " + url);
            Log.d(TAG, "VersionCode (param): " + versionCode);
            // Each BuildConfig read is wrapped in catch Throwable, so a failure there cannot stop
            // the request.
            try {
                Log.d(TAG, "BuildConfig.VERSION_NAME: " + BuildConfig.VERSION_NAME);
            } catch (Throwable ignored) {}
            try {
                Log.d(TAG, "BuildConfig.VERSION_CODE: " + BuildConfig.VERSION_CODE);
            } catch (Throwable ignored) {}
            // Masks all but the last four characters. Example: "abcdef12" logs as "****ef12", and
            // a hash of four or fewer characters logs as "****".
            Log.d(
                TAG,
                "Hash (masked): " +
                    (hash == null
                        ? "null"
                        : (hash.length() <= 4
                            ? "****"
                            : "****" + hash.substring(hash.length() - 4)))
            );
            Log.d(TAG, "Request Body: " + requestBody.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Error creating JSON body", e);
            callback.onError("Error creating request");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.POST,
            url,
            requestBody,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logJson(response, DebugLog.logAndStartBuilder(TAG, "getConfig() - RESPONSE OK", "Response: "), TAG);
                    callback.onSuccess(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "getConfig() - ERROR: " + error);
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e(TAG, "HTTP Code: " + networkResponse.statusCode);
                        try {
                            Log.e(TAG, "Error Body: " + new String(networkResponse.data));
                        } catch (Throwable ignored) {}
                    }
                    String msg = error.getMessage();
                    // Text order: Volley's message, then the raw body, then "unknown". Example: a
                    // TimeoutError with no response gives "Network error: unknown".
                    if (msg == null && networkResponse != null && networkResponse.data != null) {
                        msg = new String(networkResponse.data);
                    }
                    if (msg == null) msg = "unknown";
                    callback.onError("Network error: " + msg);
                }
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                Log.d(TAG, "Headers: " + headers.toString());
                return headers;
            }
        };

        requestQueue.add(request);
    }

}
