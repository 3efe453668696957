/*
 * Keeps the single pana kind check and controls, with bulkLength set so entries are taken three
 * characters at a time, the length of one pana.
 */
package com.pelrorix.app;

import org.json.JSONObject;

/** Single pana bulk: SP panas typed one after another, each added with the points as soon as it is whole. */
public class SinglePanaBulkActivity extends SinglePanaActivity {

    public SinglePanaBulkActivity() {
        super("Single Pana Bulk", "SP", "SP pana, e.g. 123", SinglePanaBulkResponseHandler::new);
        // Set after the super constructor returns, so this value replaces anything set there.
        bulkLength = 3;
    }

    public static class SinglePanaBulkResponseHandler extends PlaceBetCallback {
        SinglePanaBulkResponseHandler(GameBetActivity activity) { super(activity, VIA_RESPONSE_DISPATCH, 16, 17); }
        public static void forwardResponse(SinglePanaBulkResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(SinglePanaBulkResponseHandler handler, String error) { handler.showError(error); }
    }
}
