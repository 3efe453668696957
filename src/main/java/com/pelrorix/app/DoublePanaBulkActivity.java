/*
 * Keeps DoublePanaActivity's settings and sets bulkLength to 3, the digit count of one pana.
 */
package com.pelrorix.app;

/** Double pana bulk: DP panas typed one after another, each added with the points as soon as it is whole. */
public class DoublePanaBulkActivity extends DoublePanaActivity {

    public DoublePanaBulkActivity() {
        super("Double Pana Bulk");
        bulkLength = 3;
    }
}
