/*
 * Both adapter and controller for the slip. It shares the caller's bid list, and every change goes
 * through add and remove, which notify the RecyclerView and refresh the totals. The constructor
 * looks up the count, total and Submit views and attaches itself to the list, so the activity's
 * layout must be set before construction. A submission runs confirm, then place from the confirm
 * callback, then answer or fail from the caller's ApiCallback on the main thread. place disables
 * Submit and shows the overlay, and fail restores them.
 */
package com.pelrorix.app;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrorix.app.RedBracketActivity.BidAdapter.BidViewHolder;

import org.json.JSONObject;

import java.util.List;
import java.util.function.Function;

/**
 * The bid slip of the game screens (GameBetActivity and ChoicePanaSpDpTpActivity): the bids as
 * rows of bid_list_recycler (item_bid, as on RedBracketActivity: number, points, a label and
 * delete), their count and total in bid_count_text and total_points_text, Submit (submit_button),
 * enabled while there are points to place, and placing the whole slip in one placeBet.
 */
public class BetSlip extends RecyclerView.Adapter<BidViewHolder> {

    private final Activity activity;
    /**
     * This is the activity's own list, held by reference, so any change made to it elsewhere must
     * be followed by a notify call here.
     */
    private final List<GameBetActivity.GameBid> bids;
    private final ProgressOverlay loading;
    private final SuccessOverlay success;
    private final int totalFormat;
    /**
     * Supplies the third text of each row; ChoicePanaSpDpTpActivity passes the pana's kind.
     */
    private final Function<GameBetActivity.GameBid, String> label;
    private final TextView countText;
    private final TextView totalText;
    private final Button submit;

    /**
     * @param totalFormat the total's text, e.g. "Total Points: %1$d"
     * @param label what a row shows beside number and points
     */
    BetSlip(Activity activity, List<GameBetActivity.GameBid> bids, ProgressOverlay loading, SuccessOverlay success,
            int totalFormat, Function<GameBetActivity.GameBid, String> label) {
        this.activity = activity;
        this.bids = bids;
        this.loading = loading;
        this.success = success;
        this.totalFormat = totalFormat;
        this.label = label;
        countText = activity.findViewById(R.id.bid_count_text);
        totalText = activity.findViewById(R.id.total_points_text);
        submit = activity.findViewById(R.id.submit_button);
        RecyclerView list = activity.findViewById(R.id.bid_list_recycler);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(this);
    }

    /** Adds one bid per number, each with these points and session. */
    void add(List<String> numbers, int points, String session) {
        // start is taken before adding, so the insert notice covers exactly the new rows. An empty
        // numbers list adds nothing and notifies a zero-length range.
        int start = bids.size();
        for (String number : numbers) {
            bids.add(new GameBetActivity.GameBid(number, points, session));
        }
        notifyItemRangeInserted(start, numbers.size());
        showTotals();
    }

    void remove(int position) {
        // Positions out of range are ignored, including the -1 (NO_POSITION) that
        // getAdapterPosition returns for a row already being removed. A second tap on the same
        // delete therefore does nothing.
        if (position >= 0 && position < bids.size()) {
            bids.remove(position);
            notifyItemRemoved(position);
            showTotals();
        }
    }

    /** The points of all bids of the slip. */
    private int totalPoints() {
        // Recomputed from the list on every call, so it always matches the rows.
        return bids.stream().mapToInt(bid -> bid.points).sum();
    }

    void showTotals() {
        int total = totalPoints();
        countText.setText(activity.getString(R.string.bids_count, bids.size()));
        totalText.setText(activity.getString(totalFormat, total));
        // Submit is enabled only for a total above zero; an empty slip gives 0 and a dimmed,
        // disabled button.
        boolean any = total > 0;
        submit.setEnabled(any);
        submit.setAlpha(any ? 1.0f : 0.5f);
    }

    /** Submit: an empty slip is refused with a toast; else BetConfirmDialog, then place. */
    void confirm(String marketName, BetConfirmDialog.Callback place) {
        GameBetActivity.hideKeyboard(activity);
        if (bids.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.please_add_at_least_one_bid), Toast.LENGTH_SHORT).show();
            return;
        }
        // The count and total are taken at this moment; place is what the Confirm button calls
        // later.
        BetConfirmDialog.show(activity, marketName, bids.size(), totalPoints(), place);
    }

    /**
     * Sends the whole slip in one placeBet: numbers, amounts and (main and jackpot) the session of
     * each bid as parallel comma lists, session standing for every bid's own unless it is null;
     * starline sends timing "1" and no types instead. Refuses, with a toast, a missing market or
     * session token.
     */
    void place(String marketName, String gameType, String session, ApiService.ApiCallback callback) {
        if (marketName == null || marketName.trim().isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.error_prefix, activity.getString(R.string.unknown_market)), Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing key yields the empty default, which the next check refuses.
        String sessionToken = activity.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("session_token", "");
        if (sessionToken == null || sessionToken.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuilder numbers = new StringBuilder();
        StringBuilder amounts = new StringBuilder();
        StringBuilder types = new StringBuilder();
        // The three lists are built in step, so the i-th entry of each belongs to one bid. For
        // example, bids 128/10 and 550/20 with session CLOSE give "128,550", "10,20" and
        // "CLOSE,CLOSE".
        for (int i = 0; i < bids.size(); i++) {
            GameBetActivity.GameBid bid = bids.get(i);
            if (i > 0) {
                numbers.append(",");
                amounts.append(",");
                types.append(",");
            }
            numbers.append(bid.number);
            amounts.append(bid.points);
            // A non-null session overrides the session stored with each bid, for every bid.
            types.append(session != null ? session : bid.session);
        }
        // For starline, types goes as null and "1" is sent in the following argument. Every other
        // game type sends types and passes null there.
        boolean starline = "starline".equals(gameType);

        loading.showLoading(activity.getString(R.string.submitting_bid), true);
        loading.updateMessage(activity.getString(R.string.please_wait));
        // Submit stays disabled through the request so it cannot be sent twice. Only restore,
        // reached through fail or the catch below, enables it again; after success it stays
        // disabled.
        submit.setEnabled(false);
        submit.setText(activity.getString(R.string.submitting_ellipsis));
        try {
            ApiService.getInstance(activity).placeBet(numbers.toString(), amounts.toString(), marketName.trim(), sessionToken,
                    starline ? null : types.toString(), starline ? "1" : null, callback);
        } catch (Exception e) {
            android.util.Log.e(activity.getClass().getSimpleName(), "placeBet failed: " + e.getMessage(), e);
            restore();
            Toast.makeText(activity, activity.getString(R.string.error_submitting_bids, e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    /** Undoes the submitting state: overlay gone, Submit enabled again. */
    private void restore() {
        loading.dismissOverlay();
        submit.setEnabled(true);
        // Alpha is reset because showTotals may have left the button dimmed.
        submit.setAlpha(1.0f);
        submit.setText(activity.getString(R.string.submit));
    }

    /** On the main thread: shows a placeBet error and gives Submit back. */
    void fail(String error) {
        restore();
        Toast.makeText(activity, activity.getString(R.string.error_prefix, error), Toast.LENGTH_LONG).show();
    }

    /**
     * On the main thread, a placeBet answer: an error reply (an "error" key wins over "success")
     * or success false goes to fail; success sets the wallet it gives in the header
     * (header_wallet) and shows the success overlay, which then goes home.
     */
    void answer(JSONObject response) {
        if (response == null || response.has("error")) {
            // A null reply uses the processing-error text, and an error key without text falls
            // back to a fixed message.
            fail(response == null ? activity.getString(R.string.error_processing_response) : response.optString("error", "Unknown error occurred"));
            return;
        }
        // The server's message, or the default bids_submitted text, serves both as the failure
        // text when success is false and as the success overlay's text.
        String message = response.optString("message", activity.getString(R.string.bids_submitted));
        if (!response.optBoolean("success", false)) {
            fail(message);
            return;
        }
        // A reply without wallet leaves the header amount as it was.
        if (response.has("wallet")) {
            AppConfig.getInstance(activity).setWalletAmount(response.optDouble("wallet"));
            EdgeToEdgeHelper.bindWalletText(activity.findViewById(R.id.header_wallet), activity);
        }
        // Only the loading overlay is dismissed; Submit stays disabled while the success overlay
        // takes over.
        loading.dismissOverlay();
        success.showSuccessThenNavigate(message);
    }

    @NonNull
    @Override
    public BidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows inflate item_bid and fill the fields of RedBracketActivity's BidViewHolder.
        return new BidViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_bid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BidViewHolder holder, int position) {
        GameBetActivity.GameBid bid = bids.get(position);
        holder.digitText.setText(bid.number);
        holder.pointsText.setText(String.valueOf(bid.points));
        holder.gameTypeText.setText(label.apply(bid));
        // The holder's current position, since earlier removals shift the rows.
        holder.deleteButton.setOnClickListener(v -> remove(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return bids.size();
    }
}
