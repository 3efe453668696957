/*
 * Only passes the DP type, name, hint and PlaceBetCallback factory to SinglePanaBoxActivity.
 */
package com.pelrorix.app;

/** Double pana box: the digits entered bid on every DP pana made of them (12 gives 112, 122). */
public class DoublePanaBoxActivity extends SinglePanaBoxActivity {

    public DoublePanaBoxActivity() {
        super("Double Pana BOX", "DP", "Digits, e.g. 12", PlaceBetCallback::new);
    }
}
