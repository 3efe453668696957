/*
 * Pages through wallet entries with Prev and Next buttons, each page replacing the last, filtered
 * by the spinner's type. loadPage bumps requestSerial and sends getPassbook2 with a
 * PassbookCallback that carries the page and the serial. On the UI thread the callback ignores any
 * answer whose serial is no longer the latest. showPage sets currentPage and hasMore from the
 * reply, and the buttons read those two fields. PassbookAdapter draws the rows, deciding debit or
 * credit through isDebit and formatting through FundsActivity helpers.
 */
package com.pelrorix.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The wallet's passbook: every credit and debit, a page at a time, filtered by type (all,
 * deposits, withdrawals, bids or wins).
 */
public class PassbookActivity extends AppCompatActivity {

    private static final String TAG = "PassbookActivity";
    /**
     * Page size sent to the server, and the fallback for hasMore when the reply gives no page
     * count.
     */
    static final int PER_PAGE = 20;
    /** Filter labels and the type each sends; "" sends no type, so every entry comes back. */
    static final String[] FILTER_LABELS = {"All", "Deposit", "Withdraw", "Bid", "Win"};
    /**
     * The index matches FILTER_LABELS and the spinner position, so both arrays must keep the same
     * length and order.
     */
    static final String[] FILTER_TYPES = {"", "deposit", "withdraw", "bet", "win"};

    private int currentPage = 1;
    /**
     * Starts as "", matching position 0. The spinner's first selection report (All) therefore
     * returns early instead of loading page 1 a second time.
     */
    private String currentType = "";
    /**
     * Set only by showPage; Next does nothing while it is false.
     */
    private boolean hasMore;
    /** Counts the requests sent, so only the answer to the latest one is shown. */
    private int requestSerial;

    private PassbookAdapter adapter;
    private TextView emptyText;
    private TextView pageText;
    private Button prevButton;
    private Button nextButton;
    private ProgressBar progress;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passbook);
        ((TextView) findViewById(R.id.header_title)).setText("Passbook");

        emptyText = findViewById(R.id.passbook_empty);
        pageText = findViewById(R.id.passbook_page);
        prevButton = findViewById(R.id.passbook_prev);
        nextButton = findViewById(R.id.passbook_next);
        progress = findViewById(R.id.passbook_progress);
        RecyclerView recycler = findViewById(R.id.passbook_recycler);
        adapter = new PassbookAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        Spinner filter = findViewById(R.id.passbook_filter);
        ArrayAdapter<String> filterAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, FILTER_LABELS);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filter.setAdapter(filterAdapter);
        filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = FILTER_TYPES[position];
                if (type.equals(currentType)) return;
                currentType = type;
                // A filter change always restarts at page 1.
                loadPage(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        findViewById(R.id.header_back).setOnClickListener(v -> onBackPressed());
        prevButton.setOnClickListener(v -> {
            // Prev stops at page 1, and Next depends on hasMore from the last page shown.
            if (currentPage > 1) loadPage(currentPage - 1);
        });
        nextButton.setOnClickListener(v -> {
            if (hasMore) loadPage(currentPage + 1);
        });
        loadPage(1);
    }

    @Override
    public void onBackPressed() {
        // Home finishes itself when it opens the passbook, so back brings it up again.
        FundsActivity.bringUp(this, HomeActivity.class);
        finish();
    }

    private void loadPage(int page) {
        String session = FundsActivity.sessionToken(this);
        // Incremented even before the empty-session exit, so an answer still pending from an
        // earlier request is dropped.
        requestSerial++;
        // An empty token sends no request. The page is drawn from an empty reply, which gives no
        // rows, the empty message and no Next.
        if (session.isEmpty()) {
            showPage(page, new JSONObject());
            return;
        }
        progress.setVisibility(View.VISIBLE);
        // Both buttons stay off while the request is out, so a second page cannot be queued.
        // showPage or the failure branch turns them back on.
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        // currentType is read now; a later filter change sends a new request with a new serial.
        ApiService.getInstance(this).getPassbook2(session, FundsActivity.userId(this), page, PER_PAGE, currentType,
                new PassbookCallback(this, page, requestSerial));
    }

    /**
     * Shows one page. There is a next page while the page number is below the server's last_page
     * (or total_pages); without either, while the page came back full.
     */
    private void showPage(int page, JSONObject response) {
        progress.setVisibility(View.GONE);
        JSONArray rows = FundsActivity.rowsOf(response);
        currentPage = page;
        // last_page wins over total_pages, and 0 means neither key is present. Example: page 3
        // with last_page 3 has no next page. With no count and 20 rows, a next page is assumed
        // even though it may come back empty.
        int lastPage = response.optInt("last_page", response.optInt("total_pages", 0));
        hasMore = lastPage > 0 ? page < lastPage : rows.length() >= PER_PAGE;
        adapter.setRows(rows);
        emptyText.setVisibility(rows.length() == 0 ? View.VISIBLE : View.GONE);
        pageText.setText("Page " + page);
        prevButton.setEnabled(page > 1);
        nextButton.setEnabled(hasMore);
    }

    private static class PassbookCallback extends FundsActivity.Answer<PassbookActivity> {
        private final int page;
        private final int serial;

        PassbookCallback(PassbookActivity activity, int page, int serial) {
            super(activity);
            this.page = page;
            this.serial = serial;
        }

        @Override
        Runnable onUi(boolean replied) {
            return () -> {
                // A newer loadPage has run, so this answer changes nothing, not even the progress
                // bar.
                if (serial != activity.requestSerial) return;
                if (replied) {
                    // A reply that came back with a null response is drawn as an empty page.
                    activity.showPage(page, response != null ? response : new JSONObject());
                    return;
                }
                toastError(TAG, "Passbook");
                // The page that was on screen stays; only the buttons come back.
                activity.progress.setVisibility(View.GONE);
                activity.prevButton.setEnabled(activity.currentPage > 1);
                activity.nextButton.setEnabled(activity.hasMore);
            };
        }
    }

    /** Whether an entry takes money out of the wallet, by its type or its sign. */
    static boolean isDebit(JSONObject entry) {
        // The type comes from FundsActivity.firstOf over transaction_type and type, lowercased
        // with Locale.ROOT so the device language cannot change the match. Example: "Withdrawal"
        // or "BET_PLACED" counts as a debit, and so does an amount of "-50"; "credit" with "50"
        // does not.
        String type = FundsActivity.firstOf(entry, "transaction_type", "type").toLowerCase(Locale.ROOT);
        return type.equals("debit") || type.equals("dr") || type.startsWith("withdraw") || type.startsWith("bid")
                || type.startsWith("bet") || entry.optString("amount", "").trim().startsWith("-");
    }

    private static class PassbookAdapter extends FundsActivity.RowsAdapter<PassbookAdapter.EntryHolder> {
        PassbookAdapter() {
            super(R.layout.item_passbook);
        }

        @Override
        EntryHolder holderOf(View view) {
            return new EntryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
            JSONObject entry = rows.get(position);
            boolean debit = isDebit(entry);
            // abs drops the sign, so only debit decides the "- " or "+ " prefix; an amount of
            // "-50" shows as "- " with 50.
            double amount = Math.abs(FundsActivity.parseAmount(entry.optString("amount", "0")));
            String title = FundsActivity.firstOf(entry, "remark", "note", "title");
            // With no remark, note or title, the label of the entry's type becomes the title.
            if (title.isEmpty()) title = FundsActivity.statusLabel(FundsActivity.firstOf(entry, "type", "transaction_type"));
            String status = entry.optString("status", "");
            // A non-empty status is appended in brackets after the title.
            holder.title.setText(status.isEmpty() ? title : title + " (" + FundsActivity.statusLabel(status) + ")");
            holder.amount.setText((debit ? "- " : "+ ") + FundsActivity.rupees(amount));
            holder.amount.setTextColor(holder.itemView.getResources().getColor(debit ? R.color.md_red_600 : R.color.success_green));
            holder.date.setText(FundsActivity.firstOf(entry, "date", "created_at"));
            String balance = FundsActivity.firstOf(entry, "balance", "closing_balance");
            // A missing balance leaves the line blank instead of showing a zero.
            holder.balance.setText(balance.isEmpty() ? "" : "Balance " + FundsActivity.rupees(FundsActivity.parseAmount(balance)));
        }

        static class EntryHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView amount;
            final TextView date;
            final TextView balance;

            EntryHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.passbook_title);
                amount = itemView.findViewById(R.id.passbook_amount);
                date = itemView.findViewById(R.id.passbook_date);
                balance = itemView.findViewById(R.id.passbook_balance);
            }
        }
    }
}
