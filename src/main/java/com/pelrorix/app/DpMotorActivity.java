/*
 * Only passes the DP type, name, hint and PlaceBetCallback factory to SinglePanaBoxActivity.
 */
package com.pelrorix.app;

/** DP motor: the set of digits entered bids on every DP pana built from it (123 gives 6). */
public class DpMotorActivity extends SinglePanaBoxActivity {

    public DpMotorActivity() {
        super("DP Motor", "DP", "Digits, e.g. 1234", PlaceBetCallback::new);
    }
}
