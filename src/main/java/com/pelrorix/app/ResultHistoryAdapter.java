/*
 * Shows two parallel string lists as RecyclerView rows, pairing the entries at the same position.
 * The view holder finds its two text views once per inflated row, and binding fills them.
 */
package com.pelrorix.app;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ResultHistoryAdapter extends RecyclerView.Adapter<ResultHistoryAdapter.ResultHistoryViewHolder> {
    public final ArrayList<String> marketNames;
    public final ArrayList<String> resultNames;

    public static class ResultHistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView marketView;
        public final TextView resultView;

        public ResultHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            marketView = itemView.findViewById(R.id.market);
            resultView = itemView.findViewById(R.id.result);
        }
    }

    /**
     * A null list is replaced with a new empty one, so later size checks never meet null. A
     * non-null list is kept by reference, not copied, and the context is not stored.
     */
    public ResultHistoryAdapter(Context context, ArrayList<String> names, ArrayList<String> results) {
        this.marketNames = (names != null) ? names : new ArrayList<>();
        this.resultNames = (results != null) ? results : new ArrayList<>();
    }

    @NonNull
    @Override
    public ResultHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_history, parent, false);
        return new ResultHistoryViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ResultHistoryViewHolder holder, int position) {
        // Each side falls back to "-" past the end of its own list; with three names and one
        // result, for example, positions 1 and 2 show a name beside "-".
        if (position < marketNames.size()) {
            holder.marketView.setText(marketNames.get(position));
        } else {
            holder.marketView.setText("-");
        }
        if (position < resultNames.size()) {
            holder.resultView.setText(resultNames.get(position));
        } else {
            holder.resultView.setText("-");
        }
    }
    @Override
    public int getItemCount() {
        // The longer list sets the row count, so no entry is dropped when the lengths differ.
        return Math.max(marketNames.size(), resultNames.size());
    }
}
