/*
 * Sets up the triple pana box bet screen by giving SinglePanaBoxActivity its title, the "TP" code,
 * the input hint and a factory for the reply handler, whose static forwarders pass a server reply
 * or error on to the shared PlaceBetCallback handling.
 */
package com.pelrorix.app;

import org.json.JSONObject;

/** Triple pana box: the digits entered bid on every TP pana made of them (12 gives 111, 222). */
public class TriplePanaBoxActivity extends SinglePanaBoxActivity {

    public TriplePanaBoxActivity() {
        super("Triple Pana BOX", "TP", "Digits, e.g. 1", TriplePanaBoxResponseHandler::new);
    }

    public static class TriplePanaBoxResponseHandler extends PlaceBetCallback {
        TriplePanaBoxResponseHandler(GameBetActivity activity) { super(activity, VIA_RESPONSE_DISPATCH, 25, 24); }
        public static void forwardResponse(TriplePanaBoxResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(TriplePanaBoxResponseHandler handler, String error) { handler.showError(error); }
    }
}
