/*
 * One View.OnClickListener class serves several buttons of SinglePanaActivity. Each instance
 * stores the activity and an action code when built and, on click, passes the clicked view to the
 * static handler chosen by that code.
 */
package app.support;

import android.view.View;

import com.pelrorix.app.SinglePanaActivity;

public final class PanaClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always routes to the same handler.
     */
    public final int action;
    public final SinglePanaActivity activity;

    public PanaClickListener(SinglePanaActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // action picks the SinglePanaActivity handler: 0, 1 and 2 map to onBackClick, onStatusClick
        // and onAddClick, and any other value goes to onSubmitClick.
        switch (action) {
            case 0: {
                SinglePanaActivity.onBackClick(activity, view);
                break;
            }
            case 1: {
                SinglePanaActivity.onStatusClick(activity, view);
                break;
            }
            case 2: {
                SinglePanaActivity.onAddClick(activity, view);
                break;
            }
            default: {
                // No break is needed because default is the last branch.
                SinglePanaActivity.onSubmitClick(activity, view);
            }
        }
    }
}
