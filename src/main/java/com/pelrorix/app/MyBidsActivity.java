/*
 * Pages bid history and win history into one RecyclerView backed by the bids list. A tab change or
 * spinner change calls reload, which bumps listGeneration, clears the list and requests page 1;
 * Load More requests currentPage + 1. Each request carries its generation and page in a
 * HistoryCallback. That callback drops answers from an older generation and otherwise appends the
 * rows on the UI thread. The loading flag lets only one request out at a time, and updateTotals
 * recomputes the count and sum from the whole list after every change.
 */
package com.pelrorix.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's bids in two tabs: bid history (bet-history, filtered by session type) and win
 * history (win-bet-history, no filter). Both are paged; "Load More" asks for the next page while
 * the server reports more. The totals line sums the bids listed so far.
 */
public class MyBidsActivity extends AppCompatActivity {
    private static final String TAG = "MyBidsActivity";
    /**
     * Page size sent to the server. It is also the fallback test for more pages: a page holding 20
     * or more rows implies another may follow.
     */
    private static final int PER_PAGE = 20;
    /** The type filter sent with bet-history; "" sends none. Labels: R.array.bid_types. */
    private static final String[] BID_TYPES = {"", "open", "close"};

    private TextView tabBidHistory;
    private TextView tabWinHistory;
    private Spinner typeSpinner;
    private TextView totalsText;
    private TextView emptyText;
    private ProgressBar progressBar;
    private Button loadMoreButton;

    private final List<JSONObject> bids = new ArrayList<>();
    private BidAdapter adapter;

    private boolean showingWins = false;
    private int selectedType = 0;
    /**
     * The last page appended, which Load More builds on. It changes only when a page arrives, so a
     * failed request leaves it as it was.
     */
    private int currentPage = 1;
    /**
     * True while a request is out. loadPage returns early while it is set, so a double tap on Load
     * More sends only one request.
     */
    private boolean loading = false;
    /** Counts list resets, so a page answering an earlier tab or filter is dropped. */
    private int listGeneration = 0;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bids);

        tabBidHistory = findViewById(R.id.tab_bid_history);
        tabWinHistory = findViewById(R.id.tab_win_history);
        typeSpinner = findViewById(R.id.type_spinner);
        totalsText = findViewById(R.id.totals_text);
        emptyText = findViewById(R.id.empty_text);
        progressBar = findViewById(R.id.progress_bar);
        loadMoreButton = findViewById(R.id.load_more_button);
        RecyclerView bidsRecycler = findViewById(R.id.bids_recycler);
        bidsRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BidAdapter();
        bidsRecycler.setAdapter(adapter);

        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        tabBidHistory.setOnClickListener(v -> showTab(false));
        tabWinHistory.setOnClickListener(v -> showTab(true));
        // currentPage is read at tap time, e.g. after page 2 has loaded this requests page 3.
        loadMoreButton.setOnClickListener(v -> loadPage(currentPage + 1));

        ArrayAdapter<CharSequence> types = ArrayAdapter.createFromResource(this, R.array.bid_types,
                android.R.layout.simple_spinner_item);
        types.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(types);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first report after layout repeats the current choice and is ignored.
                if (position != selectedType) {
                    selectedType = position;
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts on the bid history tab; going through reload also sends the first request.
        showTab(false);
    }

    private void showTab(boolean wins) {
        showingWins = wins;
        int active = ContextCompat.getColor(this, R.color.logo_blue);
        int inactive = ContextCompat.getColor(this, R.color.text_secondary);
        tabBidHistory.setTextColor(wins ? inactive : active);
        tabWinHistory.setTextColor(wins ? active : inactive);
        // Win history takes no type filter.
        typeSpinner.setVisibility(wins ? View.GONE : View.VISIBLE);
        reload();
    }

    private void reload() {
        // Incrementing first makes every callback still in flight stale. Clearing loading lets the
        // new page 1 go out even if an older request never answered.
        listGeneration++;
        loading = false;
        bids.clear();
        // The screen shows an empty list and zero totals until the new page arrives.
        adapter.notifyDataSetChanged();
        updateTotals();
        loadPage(1);
    }

    private void loadPage(int page) {
        if (loading) return;
        String session = AuthManager.getInstance(this).getSessionToken();
        // Without a session nothing is sent and loading stays false. Only the message appears, and
        // the list is left as it was, which is empty after a reload.
        if (session == null || session.isEmpty()) {
            showEmpty(getString(R.string.login_required));
            return;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        loadMoreButton.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        // The generation is captured at send time. A reload before the answer arrives makes it
        // mismatch, and the answer is dropped.
        HistoryCallback callback = new HistoryCallback(this, listGeneration, page);
        ApiService api = ApiService.getInstance(this);
        if (showingWins) {
            api.getWinBetHistory(session, FundsActivity.userId(this), page, PER_PAGE, callback);
        } else {
            // Position 0 sends "", so bet-history gets no type filter.
            api.getBetHistory(session, FundsActivity.userId(this), page, PER_PAGE, BID_TYPES[selectedType], callback);
        }
    }

    /**
     * Appends the page's "data" rows. More pages exist while "current_page" is below "last_page";
     * without those keys, while a page comes back full.
     */
    private void onPageLoaded(HistoryCallback request, JSONObject response) {
        loading = false;
        progressBar.setVisibility(View.GONE);
        // A reply without success true is treated as a failure. Its message is shown only when
        // nothing is listed yet, so a failed Load More keeps the rows already on screen.
        if (!response.optBoolean("success", false)) {
            String message = response.optString("message", "");
            if (bids.isEmpty()) {
                showEmpty(message.isEmpty() ? getString(showingWins ? R.string.no_wins : R.string.no_bids) : message);
            }
            return;
        }
        JSONArray data = response.optJSONArray("data");
        int count = 0;
        // A missing data array counts as zero rows. Entries that are not objects are skipped and
        // not counted.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject bid = data.optJSONObject(i);
            if (bid != null) {
                bids.add(bid);
                count++;
            }
        }
        // currentPage follows the page that was asked for, not the server's current_page.
        currentPage = request.page;
        adapter.notifyDataSetChanged();
        updateTotals();
        // Example: current_page 2 with last_page 5 gives more. Without last_page, 20 rows give
        // more and 13 give none. If last_page is present but current_page is not, request.page is
        // compared with it.
        boolean more = response.has("last_page")
                ? response.optInt("current_page", request.page) < response.optInt("last_page", request.page)
                : count >= PER_PAGE;
        loadMoreButton.setVisibility(more ? View.VISIBLE : View.GONE);
        // A successful but empty first page shows the message for the current tab.
        if (bids.isEmpty()) {
            showEmpty(getString(showingWins ? R.string.no_wins : R.string.no_bids));
        }
    }

    private void onPageFailed(String error) {
        loading = false;
        progressBar.setVisibility(View.GONE);
        Log.e(TAG, "Bid history error: " + error);
        // Any rows already listed stay, with the error text shown alongside them. Load More stays
        // hidden, because loadPage hid it.
        showEmpty(getString(R.string.load_failed, error));
    }

    /**
     * Sums every listed row, using win_amount on the win tab and amount otherwise; a missing or
     * non-numeric value counts as 0. Example: amounts 10 and 25.5 give a count of 2 and a sum of
     * 35.5.
     */
    private void updateTotals() {
        double sum = 0;
        for (JSONObject bid : bids) {
            sum += bid.optDouble(showingWins ? "win_amount" : "amount", 0);
        }
        totalsText.setText(getString(showingWins ? R.string.win_totals : R.string.bid_totals,
                bids.size(), formatAmount(sum)));
    }

    /** 500.0 as "500", 12.5 as "12.50", as the funds screens write amounts. */
    static String formatAmount(double amount) {
        return FundsActivity.plainAmount(amount);
    }

    /**
     * Only ever shows the message; loadPage hides it again when the next request starts.
     */
    private void showEmpty(String message) {
        emptyText.setText(message);
        emptyText.setVisibility(View.VISIBLE);
    }

    /** One page of bet-history or win-bet-history; answers are handled on the UI thread. */
    private static final class HistoryCallback implements ApiService.ApiCallback {
        /**
         * Holds the activity until the answer arrives.
         */
        private final MyBidsActivity activity;
        private final int generation;
        final int page;

        HistoryCallback(MyBidsActivity activity, int generation, int page) {
            this.activity = activity;
            this.generation = generation;
            this.page = page;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.runOnUiThread(() -> {
                // The generation is compared on the UI thread, where reload also changes it, so a
                // reset cannot slip in between the check and the handling.
                if (generation == activity.listGeneration) activity.onPageLoaded(this, response);
            });
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(() -> {
                if (generation == activity.listGeneration) activity.onPageFailed(error);
            });
        }
    }

    /** Rows: market, game with number and session, amount, status (the won amount for a win), date. */
    private final class BidAdapter extends RecyclerView.Adapter<BidAdapter.BidViewHolder> {

        @NonNull
        @Override
        public BidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BidViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_bid, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BidViewHolder holder, int position) {
            JSONObject bid = bids.get(position);
            holder.market.setText(bid.optString("market", ""));
            // Underscores in the game become spaces, e.g. "a_b" shows as "a b". trim drops leading
            // and trailing spaces from the formatted text.
            holder.game.setText(getString(R.string.bid_game, bid.optString("game", "").replace('_', ' '),
                    bid.optString("number", ""), bid.optString("session", "")).trim());
            holder.amount.setText(getString(R.string.bid_amount, formatAmount(bid.optDouble("amount", 0))));
            String status = bid.optString("status", "");
            int color;
            // The status is matched ignoring case. A win shows the won amount in green, a loss
            // shows the status in red, and any other value, including an empty one, shows as it is
            // in amber.
            if ("win".equalsIgnoreCase(status)) {
                holder.status.setText(getString(R.string.bid_won, formatAmount(bid.optDouble("win_amount", 0))));
                color = R.color.success_green;
            } else {
                holder.status.setText(status);
                color = "loss".equalsIgnoreCase(status) ? R.color.md_red_600 : R.color.warning_amber;
            }
            holder.status.setTextColor(ContextCompat.getColor(MyBidsActivity.this, color));
            holder.date.setText(bid.optString("date", ""));
        }

        @Override
        public int getItemCount() {
            return bids.size();
        }

        final class BidViewHolder extends RecyclerView.ViewHolder {
            final TextView market;
            final TextView game;
            final TextView amount;
            final TextView status;
            final TextView date;

            BidViewHolder(View itemView) {
                super(itemView);
                market = itemView.findViewById(R.id.bid_market);
                game = itemView.findViewById(R.id.bid_game);
                amount = itemView.findViewById(R.id.bid_amount);
                status = itemView.findViewById(R.id.bid_status);
                date = itemView.findViewById(R.id.bid_date);
            }
        }
    }
}
