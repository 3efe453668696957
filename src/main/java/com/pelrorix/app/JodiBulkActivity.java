/*
 * Reuses the jodi screen under its own panel name and response handler, and sets bulkLength to 2
 * so that each complete two-digit entry is added at once.
 */
package com.pelrorix.app;

import org.json.JSONObject;

/** Jodi bulk: jodis typed one after another, each added with the points as soon as it is whole. */
public class JodiBulkActivity extends JodiDigitActivity {

    public JodiBulkActivity() {
        super("Jodi Bulk", JodiBulkResponseHandler::new);
        // This is assigned after super(...) returns, so it overrides whatever the parent
        // constructors left in bulkLength.
        bulkLength = 2;
    }

    public static class JodiBulkResponseHandler extends PlaceBetCallback {
        /**
         * This differs from the jodi digit handler only in the two numbers passed to
         * PlaceBetCallback alongside VIA_JSON_DISPATCH.
         */
        JodiBulkResponseHandler(GameBetActivity activity) { super(activity, VIA_JSON_DISPATCH, 19, 20); }
        public static void forwardResponse(JodiBulkResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(JodiBulkResponseHandler handler, String error) { handler.showError(error); }
    }
}
