/*
 * Configures SinglePanaActivity for DP panas. Subclasses use the protected constructor to keep the
 * same settings under another name.
 */
package com.pelrorix.app;

/** Double pana: one DP pana (a digit twice, in pana order, e.g. 112) a bid. */
public class DoublePanaActivity extends SinglePanaActivity {

    public DoublePanaActivity() {
        this("Double Pana");
    }

    /** For Double Pana Bulk, which differs only in name and how it adds. */
    protected DoublePanaActivity(String panelName) {
        super(panelName, "DP", "DP pana, e.g. 112", PlaceBetCallback::new);
    }
}
