/*
 * Shows the signed-in user's bell notifications as a vertical list of cards, and records the
 * fetched notification IDs as read. onCreate binds the views and the bottom bar, then
 * loadBellNotifications sends the request with the session token. NotificationsApiCallback
 * receives the reply and calls back in through the public static bridges.
 * parseBellNotificationsResponse then either builds one card per item or falls back to
 * showEmptyState or showError. The loading and empty TextViews share the notifications container
 * with the cards, so every path that clears the container adds them back.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BellNotificationsActivity extends AppCompatActivity {
    private static final String TAG = "BellNotificationsActivity";

    /**
     * Shared singletons for the network call and the session; the overlay is created per activity
     * and dismissed by the callback.
     */
    private ApiService apiService;
    private AuthManager authManager;
    private ProgressOverlay loadingHelper;

    // UI Components
    private ImageView backButton;
    private LinearLayout notificationsContainer;
    private TextView loadingText;
    private TextView emptyText;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound before loading starts, because loadBellNotifications can call
        // showEmptyState at once, and that method needs loadingText, emptyText and the container.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_notifications);

        // Initialize services
        apiService = ApiService.getInstance(this);
        authManager = AuthManager.getInstance(this);
        loadingHelper = new ProgressOverlay(this);

        // Initialize views
        initializeViews();
        setClickListeners();
        setupBottomNavigation();

        // Load notifications
        loadBellNotifications();
    }

    private void initializeViews() {
        backButton = findViewById(R.id.back_button);
        notificationsContainer = findViewById(R.id.notifications_container);
        loadingText = findViewById(R.id.loading_text);
        emptyText = findViewById(R.id.empty_text);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(view -> openHome(view));
    }

    // Override onBackPressed to navigate to HomeActivity
    @Override
    public void onBackPressed() {
        // REORDER_TO_FRONT brings an existing HomeActivity to the top instead of stacking a new
        // one; finishing this screen keeps it out of the back stack.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    private void loadBellNotifications() {
        // With no token the request is never sent and the empty message is shown straight away.
        // Otherwise the overlay stays up until the callback dismisses it on success or error.
        String sessionToken = authManager.getSessionToken();

        if (sessionToken == null || sessionToken.isEmpty()) {
            Log.w(TAG, "Session token is null or empty");
            showEmptyState();
            return;
        }

        loadingHelper.showLoading("Loading notifications...", false);

        apiService.getBellNotifications(sessionToken, new NotificationsApiCallback(this));
    }

    /**
     * These static bridges let the separate callback class reach this activity's private overlay,
     * parser and error display.
     */
    public static ProgressOverlay getLoadingHelper(BellNotificationsActivity activity) {
        return activity.loadingHelper;
    }

    public static void parseBellResponse(BellNotificationsActivity activity, JSONObject response) throws JSONException {
        activity.parseBellNotificationsResponse(response);
    }

    public static void showErrorFromCallback(BellNotificationsActivity activity, String message) {
        activity.showError(message);
    }

    private void parseBellNotificationsResponse(JSONObject response) throws JSONException {
        Log.d(TAG, "Parsing bell notifications response: " + response.toString());

        // A missing or false "success" flag, a missing "data" array or an empty array all end in
        // the empty state. Only a non-empty array produces cards.
        if (response.optBoolean("success", false)) {
            JSONArray data = response.optJSONArray("data");

            if (data != null && data.length() > 0) {
                // Mark all fetched notifications as seen
                markNotificationsAsSeen(data);

                // Hide loading and empty texts
                loadingText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);

                // Clear existing notifications
                notificationsContainer.removeAllViews();
                notificationsContainer.addView(loadingText);
                loadingText.setVisibility(View.GONE);
                notificationsContainer.addView(emptyText);
                emptyText.setVisibility(View.GONE);

                // Create notification cards
                for (int i = 0; i < data.length(); i++) {
                    // getJSONObject throws if an element is not an object. The exception goes up
                    // to the callback, which replaces the list with an error message.
                    JSONObject notification = data.getJSONObject(i);
                    createNotificationCard(notification);
                }
            } else {
                showEmptyState();
            }
        } else {
            Log.w(TAG, "Bell notifications returned success: false");
            showEmptyState();
        }
    }

    private void createNotificationCard(JSONObject notification) throws JSONException {
        // Create card container
        CardView card = new CardView(this);
        // Margins and padding set here are in raw pixels, while setTextSize values are in scaled
        // pixels, so spacing does not scale with screen density.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        cardParams.setMargins(0, 0, 0, 16);
        card.setLayoutParams(cardParams);
        card.setCardElevation(4f);
        card.setRadius(16f);
        card.setCardBackgroundColor(getResources().getColor(R.color.white));

        // Create linear layout for card content
        LinearLayout cardContent = new LinearLayout(this);
        cardContent.setOrientation(LinearLayout.VERTICAL);
        cardContent.setPadding(20, 20, 20, 20);

        // Title
        String title = notification.optString("title", "");
        if (!title.isEmpty()) {
            TextView titleView = new TextView(this);
            titleView.setText(title);
            titleView.setTextSize(16);
            titleView.setTypeface(null, android.graphics.Typeface.BOLD);
            titleView.setTextColor(getResources().getColor(R.color.black));
            titleView.setPadding(0, 0, 0, 8);
            cardContent.addView(titleView);
        }

        // Notification message with HTML support
        String message = notification.optString("notification", "");
        if (!message.isEmpty()) {
            TextView messageView = new TextView(this);
            
            // Parse HTML and handle links
            messageView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            
            messageView.setTextSize(14);
            messageView.setTextColor(getResources().getColor(R.color.text_secondary));
            messageView.setPadding(0, 0, 0, 8);
            
            // Enable clickable links
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            
            cardContent.addView(messageView);
        }

        // Date
        String date = notification.optString("date", "");
        if (!date.isEmpty()) {
            TextView dateView = new TextView(this);
            try {
                // Parse date and format it
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date dateObj = inputFormat.parse(date);
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());
                dateView.setText(outputFormat.format(dateObj));
            } catch (ParseException e) {
                dateView.setText(date);
            }
            dateView.setTextSize(12);
            dateView.setTextColor(getResources().getColor(R.color.text_secondary));
            dateView.setPadding(0, 8, 0, 0);
            cardContent.addView(dateView);
        }

        card.addView(cardContent);
        notificationsContainer.addView(card);
    }

    /**
     * Also clears any cards already shown and leaves only the two status views, with the empty
     * message visible.
     */
    private void showEmptyState() {
        loadingText.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        notificationsContainer.removeAllViews();
        notificationsContainer.addView(loadingText);
        notificationsContainer.addView(emptyText);
    }

    /**
     * Like showEmptyState, but overwrites emptyText with the given message. That text stays in the
     * view for any later empty state on this screen.
     */
    private void showError(String message) {
        loadingText.setVisibility(View.GONE);
        emptyText.setText(message);
        emptyText.setVisibility(View.VISIBLE);
        notificationsContainer.removeAllViews();
        notificationsContainer.addView(loadingText);
        notificationsContainer.addView(emptyText);
    }

    private void markNotificationsAsSeen(JSONArray notifications) {
        try {
            if (notifications.length() > 0) {
                // The HashSet drops repeated IDs, and items with a missing or empty "id" are
                // skipped. If three items carry IDs a, a and b, the set holds two entries.
                HashSet<String> readIds = new HashSet<>();

                // Extract unique IDs from the fetched data
                for (int i = 0; i < notifications.length(); i++) {
                    JSONObject notif = notifications.getJSONObject(i);
                    String id = notif.optString("id", "");
                    if (!id.isEmpty()) {
                        readIds.add(id);
                    }
                }

                if (!readIds.isEmpty()) {
                    // The stored string replaces any earlier value under this key, so it holds
                    // only the IDs from the most recent fetch. Because HashSet order is
                    // unspecified, the order of IDs in the string can vary.
                    SharedPreferences prefs = getSharedPreferences("bell_notifications_prefs", MODE_PRIVATE);
                    
                    // Format IDs as comma-separated string
                    StringBuilder readIdsString = new StringBuilder();
                    Iterator<String> iterator = readIds.iterator();
                    // The first ID is written without a separator and each later one is prefixed
                    // with a comma, so the string has no leading or trailing comma; the set {a, b}
                    // gives "a,b" or "b,a".
                    if (iterator.hasNext()) {
                        readIdsString.append(iterator.next());
                        while (iterator.hasNext()) {
                            readIdsString.append(",").append(iterator.next());
                        }
                    }

                    prefs.edit()
                            .putString("read_notification_ids", readIdsString.toString())
                            .commit(); // Use commit() for synchronous save

                    Log.d(TAG, "Marked notifications as seen. Read IDs: " + readIdsString);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error marking notifications as seen", e);
        }
    }

    // Navigation methods
    private void openHomeFromNav(View view) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    private void openPassbook(View view) {
        Intent intent = new Intent(this, PassbookActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    private void openMarketChart(View view) {
        // Unlike the other navigation targets, this one does not finish the current activity, so
        // back returns here from the chart.
        Intent intent = new Intent(this, MarketChartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void openFunds(View view) {
        Intent intent = new Intent(this, FundsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    private void openRateData(View view) {
        Intent intent = new Intent(this, RateDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    private void openHome(View view) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    private void setupBottomNavigation() {
        // Four of the bar items are dereferenced directly and so must exist in the layout; only
        // the chart item may be missing and is null-checked.
        View ratesNav = findViewById(R.id.nav_my_bid);
        View fundNav = findViewById(R.id.nav_fund);
        View passbookNav = findViewById(R.id.nav_passbook);
        View homeNav = findViewById(R.id.nav_home);
        View chartNav = findViewById(R.id.nav_chart);

        // Set up click listeners
        ratesNav.setOnClickListener(view -> openRateData(view));
        fundNav.setOnClickListener(view -> openFunds(view));
        passbookNav.setOnClickListener(view -> openPassbook(view));
        homeNav.setOnClickListener(view -> openHomeFromNav(view));
        if (chartNav != null) {
            chartNav.setOnClickListener(view -> openMarketChart(view));
        }
    }
}
