/*
 * Replaces the typed entry with a tappable grid of the ten digits, and each tap adds that digit as
 * a bid through the activity's addEntry with an empty second value. A successful add briefly dims
 * the tapped cell, and a delayed runnable restores it, giving feedback without blocking further
 * taps.
 */
package com.pelrorix.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

/** Single ank bulk: points entered once, then each tap on a digit of the grid adds it as a bid. */
public class SingleDigitBulkActivity extends SingleAnkActivity {

    public SingleDigitBulkActivity() {
        super("Single Ank Bulk", SingleDigitBulkResponseHandler::new);
    }

    @Override
    protected void setupEntry() {
        // The first input and the Add button are hidden because a tap on the grid both picks and
        // adds the digit.
        firstInput.setVisibility(View.GONE);
        addBidButton.setVisibility(View.GONE);
        digitGridRecycler.setVisibility(View.VISIBLE);
        // Five columns lay out the ten digits as two rows: 1 to 5, then 6 to 9 and 0.
        digitGridRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        digitGridRecycler.setAdapter(new SingleDigitBulkAdapter(this));
    }

    public static class SingleDigitBulkResponseHandler extends PlaceBetCallback {
        SingleDigitBulkResponseHandler(GameBetActivity activity) { super(activity, VIA_RESPONSE_DISPATCH, 11, 10); }
        public static void forwardResponse(SingleDigitBulkResponseHandler handler, JSONObject response) { handler.handleResponse(response); }
        public static void forwardError(SingleDigitBulkResponseHandler handler, String error) { handler.showError(error); }
    }

    /** The digits 1-9 then 0, as on SingleDigitBoxActivity. */
    public static class SingleDigitBulkAdapter extends RecyclerView.Adapter<SingleDigitBulkAdapter.SingleDigitBulkItemHolder> {
        public static final String DIGITS = "1234567890";
        /**
         * The activity whose addEntry each tap calls; it is also the context the cells are
         * inflated with.
         */
        public final SingleDigitBulkActivity activity;

        public SingleDigitBulkAdapter(SingleDigitBulkActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public SingleDigitBulkItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SingleDigitBulkItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_game_digit, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SingleDigitBulkItemHolder holder, int position) {
            // Position maps straight into DIGITS, so position 9 shows "0".
            String digit = String.valueOf(DIGITS.charAt(position));
            holder.digitText.setText(digit);
            // The listener is set again on each bind, so a recycled holder always adds the digit
            // it now shows.
            holder.itemView.setOnClickListener(v -> {
                // A digit taken is dimmed for a moment; TargetDispatchRunnable case 6 brings it back.
                if (activity.addEntry(digit, "")) {
                    // Only a true result dims the cell, holding alpha 0.4 for 200 ms; a rejected
                    // add leaves the cell unchanged.
                    v.setAlpha(0.4f);
                    v.postDelayed(new TargetDispatchRunnable(v, 6), 200);
                }
            });
        }

        @Override
        public int getItemCount() {
            return DIGITS.length();
        }

        public static class SingleDigitBulkItemHolder extends RecyclerView.ViewHolder {
            public final TextView digitText;

            public SingleDigitBulkItemHolder(@NonNull View itemView) {
                super(itemView);
                digitText = itemView.findViewById(R.id.digit_text);
            }

            /**
             * Undoes the 0.4 alpha set on a successful tap; it needs only the cell's View, not a
             * holder.
             */
            public static void refreshItemView(View itemView) {
                itemView.setAlpha(1.0f);
            }
        }
    }
}
