/*
 * Fills the market_close layout from one market's JSON (name, result, close time) and shows it in
 * a cancelable AlertDialog. The OK button dismisses the dialog first and then tells the listener.
 * The JSON is read once, when show() runs, so later changes to it do not reach a dialog already on
 * screen.
 */
package com.pelrorix.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

/**
 * Tells the user that a main market is closed or on holiday, with its name, last result and
 * closing time (layout market_close).
 */
public class MarketClosedDialog {

    public interface Listener {
        /** The OK button was pressed; the dialog is already dismissed. */
        void onOkClicked();

        /** For a "view other markets" action; market_close has no view for it, so it is not called. */
        void onViewOtherClicked();
    }

    private final Context context;
    private final JSONObject market;
    private final Listener listener;

    public MarketClosedDialog(Context context, JSONObject market, Listener listener) {
        this.context = context;
        this.market = market;
        this.listener = listener;
    }

    public void show() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.market_close, null);
        TextView nameView = dialogView.findViewById(R.id.market_name);
        TextView resultView = dialogView.findViewById(R.id.close_result);
        TextView closeTimeView = dialogView.findViewById(R.id.close_bid);

        // A missing key gives an empty string. The name then shows blank, while result and close
        // time fall back to "N/A" through orNa.
        nameView.setText(market.optString("market", ""));
        resultView.setText(orNa(market.optString("result", "")));
        closeTimeView.setText(orNa(market.optString("close_time", "")));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(true)
                .create();
        if (dialog.getWindow() != null) {
            // Lets the layout's own background and shape show at the edges.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Dismissing before the callback keeps the Listener's promise that the dialog is already
        // gone when onOkClicked runs. With a null listener the button only closes the dialog.
        dialogView.findViewById(R.id.submit).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onOkClicked();
        });
        dialog.show();
    }

    /**
     * Blank or whitespace-only values, e.g. "  ", become "N/A". Anything else is returned
     * untrimmed, so " 5 " stays " 5 ".
     */
    private static String orNa(String value) {
        return value == null || value.trim().isEmpty() ? "N/A" : value;
    }
}
