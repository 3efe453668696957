/*
 * Shows the declared results for one date, either for all markets or filtered to one. onCreate
 * starts on today's date and the all-markets entry, fills the spinner from the market names in
 * AppConfig's last market results, and loads once. Picking a date or changing the spinner loads
 * again. Each load bumps chartRequest and passes the new number to a ChartCallback, which drops
 * any answer whose number is no longer current, so only the latest choice reaches showChart or
 * showEmpty on the UI thread.
 */
package com.pelrorix.app;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The result chart: the declared results for one date, of every market or of the market picked,
 * as rows of market name and result through ResultHistoryAdapter. The markets to pick from are
 * the ones the home screen last loaded into AppConfig. A date without results says so.
 */
public class MarketChartActivity extends AppCompatActivity {
    private static final String TAG = "MarketChartActivity";

    private Spinner marketSpinner;
    private Button dateButton;
    private ProgressBar progressBar;
    private TextView emptyText;
    private RecyclerView chartRecycler;

    /** Spinner entries; entry 0 stands for all markets. */
    private final ArrayList<String> marketChoices = new ArrayList<>();
    /**
     * This indexes marketChoices, and 0 matches the all-markets entry added first.
     */
    private int selectedMarket = 0;
    /** The date asked for, as yyyy-MM-dd. */
    private String selectedDate;
    /** Counts requests, so an answer to an older choice is dropped. */
    private int chartRequest = 0;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_chart);

        marketSpinner = findViewById(R.id.market_spinner);
        dateButton = findViewById(R.id.date_button);
        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.empty_text);
        chartRecycler = findViewById(R.id.chart_recycler);
        chartRecycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back_button).setOnClickListener(v -> finish());

        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based, and formatDate adds one.
        selectedDate = formatDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dateButton.setText(selectedDate);
        dateButton.setOnClickListener(v -> pickDate());

        setupMarketSpinner();
        loadChart();
    }

    private void setupMarketSpinner() {
        marketChoices.add(getString(R.string.all_markets));
        JSONArray markets = AppConfig.getInstance(this).getMarketResults();
        // A null market array leaves only the all-markets entry.
        for (int i = 0; markets != null && i < markets.length(); i++) {
            JSONObject market = markets.optJSONObject(i);
            String name = market != null ? market.optString("market", "") : "";
            // Blank names and repeats are skipped, so each spinner position maps to one distinct
            // market name.
            if (!name.isEmpty() && !marketChoices.contains(name)) {
                marketChoices.add(name);
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, marketChoices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        marketSpinner.setAdapter(adapter);
        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection once laid out; only a change reloads.
                if (position != selectedMarket) {
                    selectedMarket = position;
                    loadChart();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void pickDate() {
        // selectedDate is always produced by formatDate, so the split gives year, month and day,
        // and the month is turned back to Calendar's 0-based index.
        String[] parts = selectedDate.split("-");
        new DatePickerDialog(this, (picker, year, month, day) -> {
            selectedDate = formatDate(year, month, day);
            dateButton.setText(selectedDate);
            loadChart();
        }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2])).show();
    }

    private static String formatDate(int year, int month, int day) {
        // Locale.US keeps ASCII digits whatever the app locale. The padding turns month index 0
        // and day 7 into "01" and "07".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    private void loadChart() {
        String session = AuthManager.getInstance(this).getSessionToken();
        // Without a session nothing is sent and chartRequest stays as it is.
        if (session == null || session.isEmpty()) {
            showEmpty(getString(R.string.login_required));
            return;
        }
        // This is bumped before the callback is built, so the callback holds this load's number
        // and any older pending callback now fails its check.
        chartRequest++;
        // The name travels in the callback, so the no-results text names the market that was asked
        // for even if the spinner has moved on since.
        String marketName = marketChoices.get(selectedMarket);
        progressBar.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        // A null market drops the key, which asks for every market.
        ApiService.getInstance(this).getResultHistory(session, selectedDate, selectedMarket == 0 ? null : marketName,
                new ChartCallback(this, chartRequest, marketName, selectedDate));
    }

    /** Rows come from "data": each entry's "market" and "result". */
    private void showChart(ChartCallback request, JSONObject response) {
        progressBar.setVisibility(View.GONE);
        // A null or refused answer shows the server's message, or the no-results text with market
        // and date when that message is blank.
        if (response == null || !response.optBoolean("success", false)) {
            String message = response != null ? response.optString("message", "") : "";
            showEmpty(message.isEmpty() ? getString(R.string.no_results, request.marketName, request.date) : message);
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> results = new ArrayList<>();
        JSONArray data = response.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject row = data.optJSONObject(i);
            // Non-object rows are skipped, and a missing market or result shows as "-".
            if (row == null) continue;
            names.add(row.optString("market", "-"));
            results.add(row.optString("result", "-"));
        }
        // A new adapter on every answer replaces the old rows, even when the new list is empty.
        chartRecycler.setAdapter(new ResultHistoryAdapter(this, names, results));
        if (names.isEmpty()) {
            showEmpty(getString(R.string.no_results, request.marketName, request.date));
        } else {
            emptyText.setVisibility(View.GONE);
            chartRecycler.setVisibility(View.VISIBLE);
        }
    }

    private void showEmpty(String message) {
        progressBar.setVisibility(View.GONE);
        chartRecycler.setVisibility(View.GONE);
        emptyText.setText(message);
        emptyText.setVisibility(View.VISIBLE);
    }

    /** Answers of getResultHistory, handed to the UI thread through CallbackDispatchRunnable cases 9 and 10. */
    static final class ChartCallback implements ApiService.ApiCallback {
        private final MarketChartActivity activity;
        private final int request;
        final String marketName;
        final String date;

        ChartCallback(MarketChartActivity activity, int request, String marketName, String date) {
            this.activity = activity;
            this.request = request;
            this.marketName = marketName;
            this.date = date;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.runOnUiThread(new CallbackDispatchRunnable(9, this, response));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new CallbackDispatchRunnable(10, this, error));
        }

        static void onResponse(ChartCallback callback, JSONObject response) {
            // Stale answers are dropped without touching the views, because the newer request owns
            // the progress bar.
            if (callback.request != callback.activity.chartRequest) return;
            callback.activity.showChart(callback, response);
        }

        static void onFailure(ChartCallback callback, String error) {
            if (callback.request != callback.activity.chartRequest) return;
            Log.e(TAG, "Result history error: " + error);
            // The error text is filled into the load_failed string, and the list is hidden.
            callback.activity.showEmpty(callback.activity.getString(R.string.load_failed, error));
        }
    }
}
