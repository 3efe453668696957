/*
 * Runs the home screen of a market-results and betting app. onCreate first sends the user to the
 * MPIN lock or the login screen when needed. It then fires the config, home2 and home requests
 * through ApiService; their callback classes store the replies in the AppConfig singleton and, on
 * the UI thread, redraw the wallet, market list, banner slider, news marquee, Starline/Jackpot
 * buttons and a launch popup from that stored state. onResume restarts the banner auto-slide that
 * onPause stops and rechecks the bell, and pull-to-refresh or the reload button repeat the config
 * and home2 loads. SharedPreferences files keep the session, the popup's show history and the
 * bell's seen notice ids, the last shared with BellNotificationsActivity.
 */
package com.pelrorix.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.support.SessionRefresher;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class HomeActivity extends AppCompatActivity {

    private static final String TAG = "HomeActivity";
    /**
     * How long, in milliseconds, a just-dismissed launch popup with the same message id is held
     * back. showLaunchDialogIfNeeded compares it with now minus lastDismissedTime, so a reload
     * four seconds after closing message 12 shows nothing, while one after six seconds may show it
     * again if the daily rules allow.
     */
    private static final long LAUNCH_DIALOG_DISMISS_COOLDOWN_MS = 5000L;

    private DrawerLayout drawerLayout;
    private ApiService apiService;
    private SharedPreferences sharedPreferences;
    private AppConfig appConfig;
    /**
     * Full-screen loading overlay shown while the home2 request runs; Home2DataCallback dismisses
     * it on success and on error. It stays null when onCreate leaves early for the MPIN screen,
     * which is why onDestroy and the error path check it.
     */
    private ProgressOverlay loadingHelper;

    // Header Views
    private CardView appLogoCard;
    private CardView walletAmountCard;
    /**
     * Wallet label written by several paths with different formatting: updateWalletDisplay(double)
     * rounds the number, updateWalletDisplay() cuts the decimals off the stored string, and
     * loadWalletAmount and EdgeToEdgeHelper.bindWalletText show what EdgeToEdgeHelper produces, so
     * the last writer decides what the user sees.
     */
    private TextView walletAmountText;
    private TextView newsMarqueeText;
    private ImageView newsControlIcon;
    private View livePulseDot;

    // Bell Notifications
    private FrameLayout bellNotificationsContainer;
    private ImageView bellNotificationsButton;
    
    // Image Slider Views
    private RecyclerView imageSliderRecycler;
    private ImageSliderAdapter imageSliderAdapter;
    private LinearLayout dotsIndicator;
    /**
     * Main-thread handler that drives the banner auto-slide. It and its runnable are created in
     * setupImageSlider, so startImageAutoSlide and stopImageAutoSlide do nothing while either is
     * still null.
     */
    private Handler imageAutoSlideHandler;
    /**
     * Self-rescheduling auto-slide step: each run moves one page forward and posts itself again,
     * so only one pending copy should exist at a time, which startImageAutoSlide keeps by removing
     * before posting.
     */
    private Runnable imageAutoSlideRunnable;
    /**
     * Delay before the first auto-slide step and between later ones, in milliseconds.
     */
    private static final int IMAGE_AUTO_SLIDE_INTERVAL_MS = 3000;
    /**
     * Index of the banner treated as current for the dots. The auto-slide and scroll tracking in
     * updateDotsIndicator set it, and createDotsIndicator resets it to 0 whenever the dots are
     * rebuilt.
     */
    private int currentImagePosition = 0;

    // Main Content Views
    private RecyclerView marketResultsRecycler;
    private View mainStarlineJackpotContainer;
    private View btnMainStarline;
    private View btnMainJackpot;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout btnRawData;

    // Bottom Navigation Views
    private LinearLayout btnDeposit;
    private LinearLayout btnWithdrawal;
    private LinearLayout btnAdminWhatsapp;
    private LinearLayout btnWhatsapp;

    // Quick Actions Views
    private LinearLayout actionMyBid;
    private LinearLayout actionPassbook;
    private LinearLayout actionFund;
    private LinearLayout actionChart;
    private LinearLayout actionTelegram;
    private LinearLayout actionRateList;

    // Rate List Views
    private LinearLayout btnRateList;

    // Shimmer Views
    private LinearLayout shimmerContainer;
    private LinearLayout shimmerLoading;
    
    // Main Content Scroll View
    private NestedScrollView mainContentScroll;
    
    // Withdrawal Disable Views
    private android.widget.TextView withdrawalText;
    /**
     * Adapter of the market results list that displayMarketResults feeds.
     * setupMarketResultsRecycler creates it, replacing the empty adapter initializeViews attached,
     * and displayMarketResults re-creates it if it is still null.
     */
    private MarketAdapter marketAdapter;

    /**
     * Guards startBellIconAnimation against stacking a second pair of animators; only
     * stopBellIconAnimation clears it.
     */
    private boolean isBellAnimationRunning = false;
    /**
     * True while the launch popup is on screen: set just before show() and cleared on dismissal,
     * so a second updateHome2UI in that time opens no second popup. It is not saved, so a new
     * activity instance starts at false.
     */
    private boolean launchDialogShown = false;
    /**
     * Id and time of the last popup dismissal, read together with
     * LAUNCH_DIALOG_DISMISS_COOLDOWN_MS. The starting -1 matches no message, because an id of -1
     * makes showLaunchDialogIfNeeded return before the cooldown check.
     */
    private int lastDismissedMessageId = -1;
    private long lastDismissedTime = 0;
    /**
     * Normalized banner URLs from the last slider update. Comparing against them decides whether
     * preloadImagesWithGlide forces fresh copies. It starts null, which haveImageUrlsChanged
     * treats as changed.
     */
    private String[] lastImageUrlsCache;
    /**
     * The two bell animators, kept so stopBellIconAnimation can cancel them and reset the icon.
     */
    private ObjectAnimator bellIconAnimator;
    private ObjectAnimator bellRotateAnimator;
    /**
     * The live dot's three pulse animators, kept so onDestroy can cancel them; null when the pulse
     * never started.
     */
    private ObjectAnimator[] pulseAnimators;

    @Override
    public void attachBaseContext(Context newBase) {
        // Builds the activity on the context LocaleHelper.setLocale returns, so resources and
        // getString calls here use that helper's language.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, finishAffinity also finishes the activities below this
        // one in the task that share its affinity, so back from home leaves the app instead of
        // returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the intent that brought the
        // activity to the front, not the one that created it.
        setIntent(intent);
    }

    /**
     * Shows a wallet figure received as a number. %.0f rounds half up, so 1234.5 shows as ₹1235
     * and 99.4 as ₹99, and zero and negative balances both show ₹0.
     */
    private void updateWalletDisplay(double walletBalance) {
        if (walletAmountText != null) {
            if (walletBalance > 0) {
                walletAmountText.setText("₹" + String.format("%.0f", walletBalance));
            } else {
                walletAmountText.setText("₹0");
            }
        }
    }


    // =================== LIFECYCLE ===================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the MPIN and login gates run before any request, and the service,
        // preferences, AppConfig and overlay fields must be set before the load methods use them.
        // initializeViews must run before the list and slider setup, which reuse the views it
        // finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // A logged-in user with an MPIN set must unlock it first. Until AppConfig reports it
        // unlocked, this activity hands over to MpinLockActivity and finishes before any field is
        // set, so the fields are still null when onDestroy runs next.
        AuthManager authManager = AuthManager.getInstance(this);
        if (authManager.isLoggedIn() && authManager.isMpinEnabled() && !AppConfig.getInstance(this).isMpinUnlocked()) {
            startActivity(new Intent(this, MpinLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }

        // These four fields must be set before checkLoginState and the loads, which use them
        // without null checks.
        apiService = ApiService.getInstance(this);
        sharedPreferences = getSharedPreferences("user_session", MODE_PRIVATE);
        appConfig = AppConfig.getInstance(this);
        loadingHelper = new ProgressOverlay(this);

        // The login check comes before any data load. It requires both a logged-in state and a
        // valid session; otherwise it clears the task, opens LoginActivity and nothing loads.
        checkLoginState();
        // checkLoginState has called finish() if it opened the login screen; returning here keeps
        // the loads and view setup from running for an activity that is closing.
        if (isFinishing()) return;

        loadUserData();

        loadAppConfig();

        initializeViews();

        setupMarketResultsRecycler();

        setupImageSlider();

        loadImageSliderData();

        // Draws whatever market results AppConfig holds once more, one second after creation, so
        // results stored during that second appear without a refresh.
        forceDisplayMarketResults();

        // Click wiring comes last because it reads the view fields initializeViews filled, and
        // several listeners are set without a null check.
        setClickListeners();
    }

    /**
     * Each return to the screen rebinds the wallet label, rechecks the bell, restarts the
     * auto-slide that onPause stopped, scrolls back to the top, reapplies the stored game flags
     * and refreshes the session.
     */
    @Override
    public void onResume() {
        super.onResume();
        // EdgeToEdgeHelper failures are swallowed so a wallet display problem cannot stop the rest
        // of onResume.
        try {
            EdgeToEdgeHelper.bindWalletText(walletAmountText, this);
            EdgeToEdgeHelper.scheduleRefresh(this, () -> runOnUiThread(() -> EdgeToEdgeHelper.bindWalletText(walletAmountText, this)));
        } catch (Exception e) {
        }
        // Always check bell notifications in onResume
        Log.d(TAG, "[BellNotifications] onResume() called, checking bell notifications");
        // This immediate check runs alongside the delayed ones posted from onStart and
        // initializeViews, so a fresh launch can send three bell requests. Each reply only shows
        // or hides the bell.
        checkBellNotifications();
        // startImageAutoSlide removes any pending step before posting, so this call cannot stack
        // with the one updateImageSlider makes.
        startImageAutoSlide();
        resetScrollBehavior();
        // Reapplies the stored starline and delhi flags so the buttons match AppConfig before any
        // new home2 reply arrives.
        updateGameVisibility();

        // Session Refresh if User is Logged In
        AuthManager authManager = AuthManager.getInstance(this);
        // SessionRefresher runs only with a login and a non-empty token; otherwise nothing is
        // refreshed.
        if (authManager.isLoggedIn()) {
            String sessionToken = authManager.getSessionToken();
            if (sessionToken != null && !sessionToken.isEmpty()) {
                new SessionRefresher(this).refresh(sessionToken);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner timer and bell animators while the screen is hidden. onResume restarts
        // the auto-slide, but the bell animation restarts only when a later bell reply shows
        // unseen notices.
        stopImageAutoSlide();
        stopBellIconAnimation();
    }

    @Override
    public void onDestroy() {
        // Only the overlay, the bell and the live-dot pulse animators are released here.
        // loadingHelper is null when onCreate left early for the MPIN screen.
        super.onDestroy();
        stopBellIconAnimation();
        if (pulseAnimators != null) {
            // Pulse animators repeat forever, so they must be cancelled explicitly; the array
            // exists only if startSimplePulse ran.
            for (ObjectAnimator animator : pulseAnimators) animator.cancel();
        }
        if (loadingHelper != null) {
            loadingHelper.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "[BellNotifications] onStart() called, scheduling checkBellNotifications() with 300ms delay");
        // A Handler built without a Looper binds to the calling thread's, here the main thread, so
        // this check runs on the UI thread 300 ms after every start, including returns from other
        // screens.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[BellNotifications] onStart delayed checkBellNotifications() executing");
                checkBellNotifications();
            }
        }, 300);
    }

    // =================== INITIALIZATION ===================

    private void initializeViews() {
        // Header Views
        appLogoCard = findViewById(R.id.app_logo_card);
        // Any lookup returns null when the layout lacks that id. Most later uses check for null,
        // but walletAmountCard, newsControlIcon, newsMarqueeText, the four bottom buttons, the
        // game buttons and btnRawData are used directly and must exist.
        walletAmountCard = findViewById(R.id.wallet_amount_card);
        walletAmountText = findViewById(R.id.wallet_amount_text);
        newsMarqueeText = findViewById(R.id.news_marquee_text);
        newsControlIcon = findViewById(R.id.news_control_icon);
        livePulseDot = findViewById(R.id.live_pulse_dot);
        
        // Set marquee text view to scrolling mode
        TextView appNameText = findViewById(R.id.app_name_text);
        // A marquee TextView only scrolls while selected, which is why setSelected(true) is also
        // called on the news and withdrawal labels.
        if (appNameText != null) {
            appNameText.setSelected(true);
        }

        // Bell Notifications
        bellNotificationsContainer = findViewById(R.id.bell_notifications_container);
        bellNotificationsButton = findViewById(R.id.bell_notifications_button);
        
        // Debug bell notifications views
        Log.d(TAG, "[BellNotifications] Views initialized - Container: " + (bellNotificationsContainer != null) + ", Button: " + (bellNotificationsButton != null));
        // Debug logging only; the view has not been laid out yet, so width and height log as 0.
        if (bellNotificationsButton != null) {
            Log.d(TAG, "[BellNotifications] ImageView details:");
            Log.d(TAG, "  - Visibility: " + getVisibilityString(bellNotificationsButton.getVisibility()));
            Log.d(TAG, "  - Width: " + bellNotificationsButton.getWidth() + ", Height: " + bellNotificationsButton.getHeight());
            Log.d(TAG, "  - Drawable: " + (bellNotificationsButton.getDrawable() != null ? "EXISTS" : "NULL"));
            if (bellNotificationsButton.getDrawable() != null) {
                Log.d(TAG, "  - Drawable bounds: " + bellNotificationsButton.getDrawable().getBounds());
                Log.d(TAG, "  - Drawable intrinsic width: " + bellNotificationsButton.getDrawable().getIntrinsicWidth() + ", height: " + bellNotificationsButton.getDrawable().getIntrinsicHeight());
            }
            Log.d(TAG, "  - ImageResource: " + bellNotificationsButton.getDrawable());
            Log.d(TAG, "  - Tint: " + bellNotificationsButton.getImageTintList());
        } else {
            Log.e(TAG, "[BellNotifications] ERROR: bellNotificationsButton is NULL!");
        }
        
        if (bellNotificationsContainer != null) {
            Log.d(TAG, "[BellNotifications] Container details:");
            Log.d(TAG, "  - Visibility: " + getVisibilityString(bellNotificationsContainer.getVisibility()));
            Log.d(TAG, "  - Child count: " + bellNotificationsContainer.getChildCount());
            for (int i = 0; i < bellNotificationsContainer.getChildCount(); i++) {
                android.view.View child = bellNotificationsContainer.getChildAt(i);
                Log.d(TAG, "  - Child " + i + ": " + child.getClass().getSimpleName() + ", Visibility: " + getVisibilityString(child.getVisibility()));
                if (child instanceof ImageView) {
                    ImageView childImageView = (ImageView) child;
                    Log.d(TAG, "    - ImageView drawable: " + (childImageView.getDrawable() != null ? "EXISTS" : "NULL"));
                }
            }
        }

        // Main Content Views
        shimmerContainer = findViewById(R.id.shimmer_container);
        marketResultsRecycler = findViewById(R.id.market_results_recycler);
        // Temporary empty adapter: setupMarketResultsRecycler, which runs right after, replaces
        // both the layout manager and the adapter with the one kept in marketAdapter.
        if (marketResultsRecycler != null) {
            marketResultsRecycler.setLayoutManager(new LinearLayoutManager(this));
            marketResultsRecycler.setAdapter(new MarketAdapter(new org.json.JSONArray()));
        }

        // Initialize Markets RecyclerView
        RecyclerView marketsRecyclerView = findViewById(R.id.markets_recycler_view);
        // A second list with its own empty adapter; no field keeps a reference to it and nothing
        // else here fills it.
        if (marketsRecyclerView != null) {
            marketsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            marketsRecyclerView.setAdapter(new MarketAdapter(new org.json.JSONArray()));
        }

        // Initialize Image Slider RecyclerView
        imageSliderRecycler = findViewById(R.id.image_slider_recycler);
        // Also temporary: setupImageSlider installs the adapter kept in imageSliderAdapter and the
        // snap helper.
        if (imageSliderRecycler != null) {
            imageSliderRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            imageSliderRecycler.setAdapter(new ImageSliderAdapter(this));
        }

        shimmerLoading = findViewById(R.id.shimmer_loading);
        dotsIndicator = findViewById(R.id.dots_indicator);
        mainContentScroll = findViewById(R.id.main_content_scroll);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Spinner colors for pull-to-refresh; the refresh listener itself is attached in
        // setClickListeners.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.background_tertiary);
            swipeRefreshLayout.setColorSchemeResources(R.color.gold_primary);
        }

        // Bottom Navigation Views
        btnDeposit = findViewById(R.id.btn_deposit);
        btnWithdrawal = findViewById(R.id.btn_withdrawal);
        btnAdminWhatsapp = findViewById(R.id.btn_admin_whatsapp);
        btnWhatsapp = findViewById(R.id.whatsapp_button);
        btnRawData = findViewById(R.id.btn_raw_data);

        // Quick Actions Views
        actionMyBid = findViewById(R.id.action_my_bid);
        actionPassbook = findViewById(R.id.action_passbook);
        actionFund = findViewById(R.id.action_fund);
        actionChart = findViewById(R.id.action_chart);
        actionTelegram = findViewById(R.id.action_telegram);
        actionRateList = findViewById(R.id.action_rate_list);
        
        // Rate List Views
        btnRateList = findViewById(R.id.btn_rate_list);

        // Main Starline/Jackpot Buttons
        btnMainStarline = findViewById(R.id.btn_main_starline);
        btnMainJackpot = findViewById(R.id.btn_main_jackpot);
        mainStarlineJackpotContainer = findViewById(R.id.main_starline_jackpot_container);
        
        // Withdrawal Disable Text
        withdrawalText = findViewById(R.id.withdrawal_text);
        
        // Initialize button visibility based on enable flags (default to false/GONE)
        if (btnMainStarline != null) {
            // Both game buttons and their container start hidden and disabled;
            // updateGameVisibility shows them once AppConfig reports the enable flag as "1".
            btnMainStarline.setVisibility(android.view.View.GONE);
            btnMainStarline.setEnabled(false);
            Log.d(TAG, "Starline button initialized as GONE and DISABLED");
        }
        if (btnMainJackpot != null) {
            btnMainJackpot.setVisibility(android.view.View.GONE);
            btnMainJackpot.setEnabled(false);
            Log.d(TAG, "Jackpot button initialized as GONE and DISABLED");
        }
        if (mainStarlineJackpotContainer != null) {
            mainStarlineJackpotContainer.setVisibility(android.view.View.GONE);
            Log.d(TAG, "Starline/Jackpot container initialized as GONE");
        }

        // Keep the drawer locked closed
        drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            // Locked closed, the drawer cannot be opened by swiping.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Apply wallet text + edge-to-edge wiring
        try {
            // Same wallet binding and refresh schedule as onResume; exceptions are ignored so view
            // setup continues.
            EdgeToEdgeHelper.bindWalletText(walletAmountText, this);
            EdgeToEdgeHelper.scheduleRefresh(this, () -> runOnUiThread(() -> EdgeToEdgeHelper.bindWalletText(walletAmountText, this)));
        } catch (Exception e) {
        }

        // Wallet amount immediately set karo
        loadWalletAmount();

        // Marquee text auto-scroll shuru karo
        setupNewsMarquee();
        
        // Withdrawal text marquee auto-scroll shuru karo
        if (withdrawalText != null) {
            withdrawalText.setSelected(true);
        }
        
        // Check for bell notifications when activity is created
        Log.d(TAG, "[BellNotifications] Scheduling checkBellNotifications() in onCreate with 500ms delay");
        // Third delayed bell check, 500 ms after view setup; checkBellNotifications looks the
        // views up again if they are still null.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[BellNotifications] onCreate delayed checkBellNotifications() executing");
                checkBellNotifications();
            }
        }, 500);
    }

    /**
     * Lets the activity continue only when AuthManager reports both a login and a valid session.
     * Otherwise the login screen starts in a new, cleared task, and finishing here lets onCreate
     * stop at its isFinishing check.
     */
    private void checkLoginState() {
        AuthManager authManager = AuthManager.getInstance(this);
        if (authManager.isLoggedIn() && authManager.isSessionValid()) {
            return;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // =================== API CALLS ===================

    private void loadAppConfig() {
        // Starts two independent requests: get_config with the cached settings hash, then home2
        // through loadHome2Data. An exception from either start is logged, and the screen keeps
        // what it shows.
        try {
            // Get stored hash for get_config to avoid unnecessary data download
            String storedHash = appConfig.getSettingHash();
            // An empty stored hash is sent as null, the same as having no hash at all.
            if (storedHash == null || storedHash.isEmpty()) {
                storedHash = null; // First time - no hash yet
            }
            
            // Only the last four characters are logged: a hash of abcdef12 logs as ****ef12.
            // Math.max keeps the start index at 0, so a hash shorter than four characters logs
            // whole after the mask.
            Log.d(TAG, "Using hash for get_config: " + (storedHash == null ? "null (first time)" : "****" + storedHash.substring(Math.max(0, storedHash.length() - 4))));
            
            // Call get_config (home=2)
            apiService.getConfig(2, storedHash, new AppConfigCallback(this));

            // Load Home2 data (get_home2 API)
            loadHome2Data();

        } catch (Exception e) {
            Log.e(TAG, "Error in loadAppConfig", e);
        }
    }

    /**
     * Requires a login and a non-empty session token and returns otherwise, without showing the
     * overlay. On success Home2DataCallback stores the reply and redraws the screen.
     */
    private void loadHome2Data() {
        try {
            Log.d(TAG, "Starting loadHome2Data()");
            AuthManager authManager = AuthManager.getInstance(this);
            if (!authManager.isLoggedIn()) {
                Log.d(TAG, "User not logged in, skipping home2 data load");
                return;
            }

            String sessionToken = authManager.getSessionToken();
            Log.d(TAG, "Session token from AuthManager: " + (sessionToken != null ? "present" : "null"));
            
            if (sessionToken != null && !sessionToken.isEmpty()) {
                // mpin and hash are always sent empty from here.
                String mpin = "";
                String hash = "";

                Log.d(TAG, "Calling getHome2Data API from HomeActivity");
                // The overlay goes up before the request. Home2DataCallback takes it down on
                // success and on error, and the catch below does if the call itself throws.
                loadingHelper.showLoading(getString(R.string.loading_home_data), true);
                apiService.getHome2Data(sessionToken, mpin, hash, new Home2DataCallback(this));
            } else {
                Log.d(TAG, "Session token not available, skipping home2 data load");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in loadHome2Data", e);
            // The null check keeps this error path from throwing again if the overlay was never
            // created.
            if (loadingHelper != null) {
                loadingHelper.dismissOverlay();
            }
        }
    }

    /**
     * Fills the banner slider from whatever images AppConfig already holds, before any home2
     * reply. updateImageSlider repeats these steps for fresh data, but this version leaves
     * starting the auto-slide to onResume.
     */
    private void loadImageSliderData() {
        try {
            Log.d(TAG, "=== [Banner] Starting loadImageSliderData() ===");
            if (imageSliderAdapter != null) {
                Log.d(TAG, "[Banner] imageSliderAdapter is available");
                org.json.JSONArray images = appConfig.getImages();
                Log.d(TAG, "[Banner] Images from AppConfig: " + (images != null ? images.length() + " items" : "null"));
                
                if (images != null && images.length() > 0) {
                    Log.d(TAG, "[Banner] Loaded " + images.length() + " images from API");
                    // The adapter must get the data before getAllImageUrls is read, because the
                    // URL list below comes from the adapter, not from the JSON.
                    imageSliderAdapter.updateImageData(images);
                    createDotsIndicator(images.length());
                    
                    // The shimmer is hidden here, then shown again by
                    // showSliderProgressWhileFirstImageLoads until the first banner loads on API
                    // 28 and above.
                    if (shimmerLoading != null) {
                        shimmerLoading.setVisibility(android.view.View.GONE);
                    }
                    if (imageSliderRecycler != null) {
                        imageSliderRecycler.setVisibility(android.view.View.VISIBLE);
                    }
                    
                    String[] incomingImages = normalizeImageUrls(imageSliderAdapter.getAllImageUrls());
                    // Compared with the previous normalized list. With no previous list the result
                    // is true, so the first load preloads with a fresh cache signature.
                    boolean urlsChanged = haveImageUrlsChanged(incomingImages, lastImageUrlsCache);
                    Log.d(TAG, "[Glide] (initial) imagesUpdated=" + urlsChanged + ", count=" + incomingImages.length);
                    showSliderProgressWhileFirstImageLoads(incomingImages);
                    preloadImagesWithGlide(incomingImages, urlsChanged);
                    // Saved after the preload so the next update compares against exactly what was
                    // just loaded.
                    lastImageUrlsCache = incomingImages;
                } else {
                    Log.w(TAG, "[Banner] No images available from API");
                    Log.w(TAG, "[Banner] images is " + (images == null ? "null" : "empty (length=0)"));
                    // With no images the slider keeps its layout visibility and only the shimmer
                    // is hidden, unlike updateImageSlider, which shows the shimmer and hides the
                    // slider.
                    if (shimmerLoading != null) {
                        shimmerLoading.setVisibility(android.view.View.GONE);
                        Log.d(TAG, "[Banner] Shimmer loading hidden (no images)");
                    } else {
                        Log.w(TAG, "[Banner] shimmerLoading view is null");
                    }
                }
            } else {
                Log.e(TAG, "[Banner] imageSliderAdapter is null - cannot load data");
            }
            Log.d(TAG, "=== [Banner] loadImageSliderData() completed ===");
        } catch (Exception e) {
            Log.e(TAG, "[Banner] Error loading image slider data from API", e);
            e.printStackTrace();
        }
    }

    /**
     * Sets the marquee from AppConfig's home screen text, or the offline fallback line when that
     * text is null or empty. newsMarqueeText must exist because it is used without a null check.
     */
    private void loadLatestNews() {
        String homeText = appConfig.getHomeScreenText();
        String textToShow;

        if (homeText != null && !homeText.isEmpty()) {
            // API ka asli text dikhao
            textToShow = homeText;
        } else {
            // Fallback text
            textToShow = "📡 Data will load automatically when online";
        }

        newsMarqueeText.setText(textToShow);
    }


    // =================== USER DATA ===================

    private void loadUserData() {
        // Name, mobile and admin flag are read from the user_session preferences only for the log
        // line below; the wallet request is the only work this method starts.
        String userName = sharedPreferences.getString("user_name", "");
        String userMobile = sharedPreferences.getString("user_mobile", "");
        boolean isAdmin = sharedPreferences.getBoolean("is_admin", false);

        Log.d(TAG, "Loading user data - Name: " + userName + ", Mobile: " + userMobile + ", Admin: " + isAdmin);

        // Load wallet amount
        loadWalletData();
    }

    /**
     * Shows the stored wallet string through EdgeToEdgeHelper.formatCurrency. A missing label
     * returns at once, and any exception while reading or formatting leaves ₹0 on screen.
     */
    private void loadWalletAmount() {
        if (walletAmountText == null) return;
        try {
            AppConfig appConfigForWallet = com.pelrorix.app.AppConfig.getInstance(this);
            String walletStr = appConfigForWallet.getWallet();
            String formatted = EdgeToEdgeHelper.formatCurrency(walletStr);
            walletAmountText.setText(formatted);
        } catch (Exception e) {
            walletAmountText.setText("₹0");
        }
    }
    private void loadWalletData() {
        // This token comes from the user_session preference key session_token, not from
        // AuthManager as in the other requests, so the home request depends on that key being
        // filled.
        String sessionToken = sharedPreferences.getString("session_token", "");
        if (sessionToken.isEmpty()) {
            Log.e(TAG, "No session token found");
            return;
        }

        // Get current user ID as string from AuthManager
        AuthManager authManager = AuthManager.getInstance(this);
        String userIdStr = authManager.getUserId();
        // HomeDataCallback applies the wallet figure from the reply once it arrives.
        apiService.getHomeData(sessionToken, new HomeDataCallback(this));
    }

    // =================== CLICK LISTENERS ===================

    private void setClickListeners() {

        // Pull to Refresh
        if (swipeRefreshLayout != null) {
            // Pull-to-refresh reruns the full reload and stops the spinner from the completion
            // callback.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        }

        // Header Actions

        View profileButton = findViewById(R.id.profile_button);
        // Profile opens with no intent flags, on top of home, so backing out returns here.
        if (profileButton != null) profileButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            Intent i = new Intent(HomeActivity.this, ProfileActivity.class);
            startActivity(i);
       }});

        View headerReloadButton = findViewById(R.id.header_reload_button);
        if (headerReloadButton != null) headerReloadButton.setOnClickListener(new RefreshClickListener(this));

        if (bellNotificationsButton != null) {
            bellNotificationsButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            // The mark-seen request is sent before the notifications screen opens; its reply later
            // stores the fetched ids as seen and hides the bell. REORDER_TO_FRONT brings an
            // existing BellNotificationsActivity forward instead of stacking a new one.
            markBellNotificationsAsSeen();
            Intent intent = new Intent(HomeActivity.this, BellNotificationsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            }});
        }

        // walletAmountCard and newsControlIcon are used without a null check, so the layout must
        // contain them.
        walletAmountCard.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            handleWalletClick();
        }});

        newsControlIcon.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            handleNewsControl();
        }});

        // Bottom Navigation Actions
        btnDeposit.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            handleDepositClick();
        }});
        // handleWithdrawalClick decides at tap time whether to open the withdrawal screen or the
        // disabled notice.
        btnWithdrawal.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            handleWithdrawalClick();
        }});
        btnAdminWhatsapp.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            handleAdminWhatsappClick();
        }});
        btnWhatsapp.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            handleWhatsAppClick();
        }});


        // Starline/Jackpot Buttons (Main Game Options)
        btnMainStarline.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            // Check starline_enable status before opening
            String starlineEnable = appConfig.getStarlineEnable();
            // The flag is read again at tap time. Any value but the exact string "1", including
            // null, shows the unavailable toast instead of opening Starline.
            if (!"1".equals(starlineEnable)) {
                Log.w(TAG, "⚠ Starline button clicked but Starline is disabled");
                android.widget.Toast.makeText(HomeActivity.this, getString(R.string.starline_unavailable), android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            
            try {
                Intent intent = new Intent(HomeActivity.this, MainStarlineActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "Error opening MainStarlineActivity", e);
            }
        }});
        btnMainJackpot.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            // Check delhi_enable status before opening (jackpot is controlled by delhi_enable)
            String delhiEnable = appConfig.getDelhiEnable();
            // Jackpot follows the delhi_enable flag with the same exact-"1" rule as Starline.
            if (!"1".equals(delhiEnable)) {
                Log.w(TAG, "⚠ Jackpot button clicked but Jackpot is disabled");
                android.widget.Toast.makeText(HomeActivity.this, getString(R.string.jackpot_unavailable), android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            
            try {
                Intent intent = new Intent(HomeActivity.this, MainJackpotActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "Error opening MainJackpotActivity", e);
            }
        }});
        
        // Raw Data button
        btnRawData.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            handleRawDataClick();
        }});

        // Quick Actions
        if (actionMyBid != null) actionMyBid.setOnClickListener(v -> {
            // Quick actions use REORDER_TO_FRONT so a screen already in the task is brought
            // forward instead of opened twice.
            Intent intent = new Intent(this, MyBidsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });
        if (actionPassbook != null) actionPassbook.setOnClickListener(v -> {
            Intent intent = new Intent(this, PassbookActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            // Passbook is the only quick action that also finishes the home screen, so backing out
            // of it does not return here.
            finish();
        });
        if (actionFund != null) actionFund.setOnClickListener(v -> {
            Intent intent = new Intent(this, FundsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });
        if (actionChart != null) actionChart.setOnClickListener(v -> {
            Intent intent = new Intent(this, MarketChartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });
        if (actionTelegram != null) actionTelegram.setOnClickListener(v -> handleTelegramClick());
        if (actionRateList != null) actionRateList.setOnClickListener(v -> {
            Intent intent = new Intent(this, RateDataActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });
        // Same destination as the rate list quick action, reached from a second button.
        if (btnRateList != null) btnRateList.setOnClickListener(v -> {
            Intent intent = new Intent(this, RateDataActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });
        // Share and logout are looked up here rather than in initializeViews, and both are
        // optional.
        View shareButton = findViewById(R.id.nav_share);
        if (shareButton != null) shareButton.setOnClickListener(v -> shareApp());
        View logoutButton = findViewById(R.id.nav_logout);
        if (logoutButton != null) logoutButton.setOnClickListener(v -> handleLogout());
    }

    // =================== CLICK HANDLERS ===================

    private void startRefreshAnimation() {
    }

    private void stopRefreshAnimation() {
    }

    /**
     * The header reload uses the same reload as pull-to-refresh but with no completion callback.
     */
    private void handleRefreshClick() {
        Log.d(TAG, "=== REFRESH - REFRESHING ALL DATA ===");
        refreshAllHomeData(null);
    }

    /**
     * Reloads config, home data, wallet, news and market results, then runs onComplete on the UI thread.
     */
    private void refreshAllHomeData(Runnable onComplete) {
        // The reload runs in a fixed order on the UI thread: config, home2, wallet label, news,
        // market list, then scroll reset. onComplete runs once those calls have returned, on the
        // normal path and on either error path, so a caller's spinner is stopped either way.
        try {
            Log.d(TAG, "Starting complete home data refresh...");
            startRefreshAnimation();
            // runOnUiThread runs the block at once when already on the UI thread, as from a click
            // or refresh listener, and posts it otherwise.
            runOnUiThread(new Runnable() { public void run() {
                try {
                    loadAppConfig();
                    loadHome2Data();
                    loadWalletAmount();
                    loadLatestNews();
                    displayMarketResults();
                    resetScrollBehavior();
                    Log.d(TAG, "Complete home data refresh completed successfully");
                    stopRefreshAnimation();
                    // onComplete goes through runOnUiThread again, which on the UI thread runs it
                    // immediately.
                    if (onComplete != null) {
                        runOnUiThread(onComplete);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error during complete home data refresh", e);
                    stopRefreshAnimation();
                    Toast.makeText(HomeActivity.this, getString(R.string.refresh_failed), Toast.LENGTH_SHORT).show();
                    if (onComplete != null) {
                        runOnUiThread(onComplete);
                    }
                }
            }});
        } catch (Exception e) {
            Log.e(TAG, "Error starting refresh process", e);
            stopRefreshAnimation();
            if (onComplete != null) {
                runOnUiThread(onComplete);
            }
        }
    }

    /**
     * Puts the screen back at the top: the outer scroll view jumps at once, while the list scroll
     * and relayout are posted to run after pending layout work.
     */
    private void resetScrollBehavior() {
        try {
            Log.d(TAG, "Resetting scroll behavior after refresh");
            if (mainContentScroll != null) {
                mainContentScroll.scrollTo(0, 0);
            }
            // The list is scrolled only when it has items; with zero items there is no position 0
            // to scroll to.
            if (marketResultsRecycler != null && marketAdapter != null && marketAdapter.getItemCount() > 0) {
                marketResultsRecycler.post(new Runnable() { public void run() {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) marketResultsRecycler.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }});
            }
            if (marketResultsRecycler != null) {
                marketResultsRecycler.post(new Runnable() { public void run() {
                    marketResultsRecycler.invalidate();
                    marketResultsRecycler.requestLayout();
                }});
            }
            Log.d(TAG, "Scroll behavior reset completed");
        } catch (Exception e) {
            Log.e(TAG, "Error resetting scroll behavior", e);
        }
    }

    private void handleWalletClick() {
    }

    /**
     * Dims the news icon to half opacity and back, 100 ms each way, then reloads the marquee text
     * from AppConfig; no request is sent.
     */
    private void handleNewsControl() {
        // Visual feedback
        newsControlIcon.animate()
                .alpha(0.5f)
                .setDuration(100)
                .withEndAction(new Runnable() { public void run() {
                    newsControlIcon.animate()
                            .alpha(1.0f)
                            .setDuration(100)
                            .start();
                }})
                .start();

        loadLatestNews();
    }

    private void handleDepositClick() {
        // Animate button click
        animateButtonClick(btnDeposit);

        // Open Deposit Activity
        Intent intent = new Intent(this, DepositActivity.class);
        startActivity(intent);
        // The platform slide animations replace the default transition for this one screen change;
        // the button animation runs alongside it.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    private void handleWithdrawalClick() {
        // Animate button click
        animateButtonClick(btnWithdrawal);

        // Check if withdrawal is disabled
        if (appConfig != null) {
            String withdrawDisable = appConfig.getWithdrawDisable();
            // Any value other than null or "0" blocks withdrawal, so "1" and also an empty string
            // show the notice. A null AppConfig or a null flag lets the screen open.
            if (withdrawDisable != null && !withdrawDisable.equals("0")) {
                // Withdrawal disable hai - alert dikhao
                String disableMsg = appConfig.getWithdrawDisableMsg();
                showWithdrawalDisabledDialog(disableMsg);
                return;
            }
        }

        // Open Withdrawal Activity
        Intent intent = new Intent(this, WithdrawalActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Withdrawal disable alert dialog dikhata hai.
     * OK button tap karne par dialog close ho jaata hai.
     */
    private void showWithdrawalDisabledDialog(String message) {
        // Builds the notice from dialog_withdrawal_disabled. The title view is looked up but keeps
        // the text the layout gives it, and the message falls back to a fixed sentence when the
        // config message is null or empty.
        android.view.View dialogView = android.view.LayoutInflater.from(this)
                .inflate(R.layout.dialog_withdrawal_disabled, null);

        android.widget.TextView tvTitle = dialogView.findViewById(R.id.alert_title);
        android.widget.TextView tvMessage = dialogView.findViewById(R.id.alert_message);
        android.widget.TextView btnOk = dialogView.findViewById(R.id.btn_ok);

        // Set message
        String displayMsg = (message != null && !message.isEmpty()) 
                ? message 
                : "Withdrawal is currently disabled. Please try again later.";
        tvMessage.setText(displayMsg);

        // Create AlertDialog
        androidx.appcompat.app.AlertDialog.Builder builder = 
                new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Cancelable, so back also closes it; the OK button dismisses the same dialog instance.
        builder.setCancelable(true);
        
        androidx.appcompat.app.AlertDialog dialog = builder.create();

        btnOk.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Opens a wa.me chat with the admin number from AppConfig and a prefilled message carrying the
     * user's name and mobile. A missing number shows a toast, and any failure, such as no app able
     * to open the link, is logged and toasted.
     */
    private void handleAdminWhatsappClick() {
        // Animate button click
        animateButtonClick(btnAdminWhatsapp);

        try {
            // Get admin WhatsApp number from AppConfig
            String adminNumber = appConfig.getWhatsappNumber();

            // Non-digits are stripped first: "+91 12345-67890" becomes 911234567890 and stays 12
            // digits, while "12345 67890" becomes 1234567890 and gets 91 in front.
            if (adminNumber != null && !adminNumber.isEmpty()) {
                // Clean phone number (remove spaces, dashes, etc.)
                String cleanNumber = adminNumber.replaceAll("[^0-9]", "");

                // A ten-digit local number gets India's country code (+91)
                if (cleanNumber.length() == 10) {
                    cleanNumber = "91" + cleanNumber;
                }

                // Get user details from AuthManager
                com.pelrorix.app.AuthManager authManager = com.pelrorix.app.AuthManager.getInstance(this);
                String mobile = authManager.getMobile();
                String name = authManager.getName();
                
                // Prepare default values if null or empty
                if (mobile == null || mobile.isEmpty()) {
                    // Blank user fields read as Not Available so the message never carries null.
                    mobile = "Not Available";
                }
                if (name == null || name.isEmpty()) {
                    name = "Not Available";
                }
                
                // Prepare WhatsApp message with user details
                String message = "👋 *Hi Admin, I need assistance with my account.*\n\n" +
                        "━━━━━━━━━━━━━━━━━━━━\n\n" +
                        "👤 *User Details:*\n" +
                        "• Name: " + name + "\n" +
                        "• Mobile: " + mobile + "\n\n" +
                        "━━━━━━━━━━━━━━━━━━━━\n\n" +
                        "Please assist me with my query.\n" +
                        "Thank you!";

                // Create WhatsApp intent for specific phone number
                String uri = "https://wa.me/" + cleanNumber + "?text=" + android.net.Uri.encode(message);
                // Uri.encode escapes the emoji, asterisks and newlines so the whole message
                // survives as the text query parameter.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(android.net.Uri.parse(uri));
                startActivity(intent);
            } else {
                android.widget.Toast.makeText(this, "Admin WhatsApp number not available", android.widget.Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error opening Admin WhatsApp", e);
            android.widget.Toast.makeText(this, "Unable to open WhatsApp", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Owner chat, built like the admin one with the same number rules but with only the mobile in
     * the message.
     */
    private void handleOwnerWhatsappClick() {
        try {
            // Get owner WhatsApp number from AppConfig
            String ownerNumber = appConfig.getOwnerWhatsappNumber();

            if (ownerNumber != null && !ownerNumber.isEmpty()) {
                String cleanNumber = ownerNumber.replaceAll("[^0-9]", "");

                // A ten-digit local number gets India's country code (+91)
                if (cleanNumber.length() == 10) {
                    cleanNumber = "91" + cleanNumber;
                }

                // Only the mobile is taken from AuthManager; a null or empty one becomes Not
                // Available.
                String mobile = AuthManager.getInstance(this).getMobile();
                if (mobile == null || mobile.isEmpty()) {
                    mobile = "Not Available";
                }

                String message = "👋 *Hello Owner, I have a query regarding the platform.*\n\n" +
                        "━━━━━━━━━━━━━━━━━━━━\n\n" +
                        "👤 *User Details:*\n" +
                        "• Mobile: " + mobile + "\n\n" +
                        "━━━━━━━━━━━━━━━━━━━━\n\n" +
                        "Please assist me with my query.\n" +
                        "Thank you!";

                String uri = "https://wa.me/" + cleanNumber + "?text=" + Uri.encode(message);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
                startActivity(intent);
            } else {
                Toast.makeText(this, "Owner WhatsApp number not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error opening Owner WhatsApp", e);
            Toast.makeText(this, "Unable to open WhatsApp", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The Telegram link is opened exactly as configured, with no normalization. A null or empty
     * link shows a toast, and a failure to open it is logged and toasted.
     */
    private void handleTelegramClick() {
        // Animate button click
        animateButtonClick(actionTelegram);

        try {
            // Get Telegram group link from AppConfig
            String telegramGroup = appConfig.getTelegramGroup();

            if (telegramGroup != null && !telegramGroup.isEmpty()) {
                // Open Telegram group link
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(android.net.Uri.parse(telegramGroup));
                startActivity(intent);
            } else {
                android.widget.Toast.makeText(this, "Telegram group not available", android.widget.Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error opening Telegram", e);
            android.widget.Toast.makeText(this, "Unable to open Telegram", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handle Raw Data button click
     * Opens RawDataActivity
     */
    private void handleRawDataClick() {
        // Animate button click
        animateButtonClick(btnRawData);
        
        // An exception while opening RawDataActivity is caught, logged and shown as a toast.
        try {
            // Open Raw Data Activity
            Intent intent = new Intent(HomeActivity.this, RawDataActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Error opening Raw Data Activity", e);
            android.widget.Toast.makeText(this, "Unable to open Raw Data", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries three targets in turn. The configured group link comes first; if anything in that
     * block throws, including a null group value or no app to open it, the configured number is
     * tried through wa.me with 91 in front, and if that throws too, WhatsApp Web.
     */
    private void handleWhatsAppClick() {
        try {
            // First try to open WhatsApp group using config
            String whatsappGroup = appConfig.getWhatsappGroup();

            // An empty group link only shows a toast; the fallbacks run only on exceptions, not on
            // an empty value.
            if (whatsappGroup.isEmpty()) {
                showToast(getString(R.string.whatsapp_group_not_available));
                return;
            }

            // Open WhatsApp group link
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(whatsappGroup));
            startActivity(intent);
        } catch (Exception e) {
            try {
                // Fallback: open WhatsApp with support number from config
                String whatsappNumber = appConfig.getWhatsappNumber();

                if (whatsappNumber.isEmpty()) {
                    showToast(getString(R.string.whatsapp_not_available));
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Unlike the admin chat, the number is used as configured: "1234567890"
                    // becomes wa.me/911234567890, so it must already be digits without a country
                    // code.
                    intent.setData(Uri.parse("https://wa.me/91" + whatsappNumber));
                    startActivity(intent);
                }
            } catch (Exception e2) {
                // Final fallback: WhatsApp Web
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://web.whatsapp.com/"));
                startActivity(intent);
            }
        }
    }

    // =================== BETTING SHORTCUTS ===================

    private void launchAllInOneBetting() {
        // Each shortcut opens one panel for the KALYAN market, naming the panel by its enum
        // constant.
        launchBettingForPanel("ALL_IN_ONE", "KALYAN");
    }

    /**
     * Converts the panel name with valueOf, which needs the exact enum constant name. An unknown
     * name throws IllegalArgumentException, which shows a toast instead of opening a panel.
     */
    private void launchBettingForPanel(String panelType, String marketName) {
        try {
            BettingLauncher.launch(this, BettingPanels.PanelType.valueOf(panelType), marketName);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Invalid panel type: " + panelType, e);
            Toast.makeText(this, "Invalid betting panel type", Toast.LENGTH_SHORT).show();
        }
    }

    private void launchJodiDigitBetting() {
        launchBettingForPanel("JODI_DIGIT_BOX", "KALYAN");
    }

    private void launchSingleDigitBetting() {
        launchBettingForPanel("SINGLE_DIGIT_BOX", "KALYAN");
    }

    private void launchSinglePanaBetting() {
        launchBettingForPanel("SINGLE_PANA_BOX", "KALYAN");
    }

    // =================== UTILITY METHODS ===================

    private String safeFirstNonEmpty(String... candidates) {
        // Returns the first candidate with non-whitespace content, as given and untrimmed: ("", "
        // ", " a ") returns " a ". A null array or no match returns null.
        if (candidates == null) {
            return null;
        }
        for (String candidate : candidates) {
            if (candidate != null && !candidate.trim().isEmpty()) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Shrinks the view to 95% and back over 100 ms each way. The caller goes on at once, so a
     * screen may open while the animation still plays.
     */
    private void animateButtonClick(View button) {
        button.animate()
                .scaleX(0.95f)
                .scaleY(0.95f)
                .setDuration(100)
                .withEndAction(new Runnable() { public void run() {
                    button.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(100)
                            .start();
                }})
                .start();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares a fixed promotional text through the system chooser. The link is AppConfig's share
     * link, trimmed, or a built-in address when that is null or blank.
     */
    private void shareApp() {
        try {
            String shareLink = "";
            if (appConfig != null) {
                shareLink = appConfig.getShareLink();
            }
            if (shareLink == null || shareLink.trim().isEmpty()) {
                Log.w(TAG, "Share link not available in config, using API base URL");
                shareLink = "https://demo-games.example/";
            }

            String appName;
            try {
                appName = getString(R.string.app_name);
            } catch (Exception e) {
                Log.w(TAG, "Could not get app name from resources", e);
                appName = "DEMO GAMES";
            }

            // Only the link is trimmed; appName goes into the subject and body as the resource
            // gives it.
            String link = shareLink.trim();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, appName + " - Best Satta Matka App");
            intent.putExtra(Intent.EXTRA_TEXT,
                    "🎯 *" + appName + " - Best Satta Matka App*\n\n" +
                    "🔥 *Why Choose " + appName + "?*\n" +
                    "✅ Fast & Secure Transactions\n" +
                    "✅ 24/7 Customer Support\n" +
                    "✅ Multiple Payment Options\n" +
                    "✅ Instant Withdrawals\n" +
                    "✅ Real-time Results\n" +
                    "✅ Best Winning Rates\n" +
                    "✅ Easy to Use Interface\n" +
                    "✅ Multiple Markets Available\n\n" +
                    "🎮 *Available Games:*\n" +
                    "• Main Matka Games\n" +
                    "• Starline Games\n" +
                    "• Jackpot Games\n" +
                    "• Delhi Games\n\n" +
                    "🎲 *Betting Panels Available:*\n" +
                    "📊 *BOX Panels:*\n" +
                    "• Single Digit BOX\n" +
                    "• Jodi Digit BOX\n" +
                    "• Single Pana BOX\n" +
                    "• Double Pana BOX\n" +
                    "• Triple Pana BOX\n" +
                    "• All In One\n\n" +
                    "🔢 *Single & Ank Panels:*\n" +
                    "• Single Ank\n" +
                    "• Single Ank Bulk\n" +
                    "• ODD EVEN\n" +
                    "• Red Bracket\n\n" +
                    "🔗 *Jodi Panels:*\n" +
                    "• Jodi Digit\n" +
                    "• Jodi Bulk\n" +
                    "• Family Jodi (Group)\n" +
                    "• Digit Base Jodi\n\n" +
                    "📈 *Pana Panels:*\n" +
                    "• Single Pana\n" +
                    "• Single Pana Bulk\n" +
                    "• Double Pana\n" +
                    "• Double Pana Bulk\n" +
                    "• Triple Pana\n" +
                    "• Panel Family Group\n" +
                    "• SP-DP-TP\n" +
                    "• Choice Pana SP-DP\n\n" +
                    "🏍\uFE0F *Motor Panels:*\n" +
                    "• SP Motor\n" +
                    "• DP Motor\n" +
                    "• Two Digit Panel (CP Panel)\n\n" +
                    "🎯 *Sangam Panels:*\n" +
                    "• Full Sangam\n" +
                    "• Half Sangam - Open\n" +
                    "• Half Sangam - Close\n" +
                    "• Half Sangam Family A\n" +
                    "• Half Sangam Family B\n" +
                    "• Full Sangam Family\n\n" +
                    "💎 *Key Features:*\n" +
                    "• 27+ Betting Panels\n" +
                    "• Multiple Game Types\n" +
                    "• Live Results\n" +
                    "• Chart & History\n" +
                    "• Wallet Management\n" +
                    "• Referral Rewards\n" +
                    "• Transaction History\n" +
                    "• Secure Payments\n\n" +
                    "📱 *Download Now:*\n" +
                    link +
                    "\n\n🎲 *Play Smart, Win Big!* 🚀\n" +
                    "Join thousands of winners today!\n" +
                    "Experience the best Matka gaming platform.\n\n" +
                    "#DemoGames #SattaMatka #MatkaApp #MatkaGame #Satta");
            // Any failure to build or start the chooser is logged and shown as the unable-to-share
            // toast.
            startActivity(Intent.createChooser(intent, "Share DEMO GAMES"));
            Log.d(TAG, "Share app called with URL: " + shareLink);
        } catch (Exception e) {
            Log.e(TAG, "Error sharing app", e);
            showToast(getString(R.string.unable_to_share_app));
        }
    }

    /**
     * The marquee is selected before its text is set. The live dot then gets both a property pulse
     * and an animated background, and both run on the same view at once.
     */
    private void setupNewsMarquee() {
        // Set marquee text and enable auto-scroll
        newsMarqueeText.setSelected(true);

        // Load news after marquee is enabled
        loadLatestNews();

        // Start simple pulsing animation for live indicator
        startSimplePulse();

        // Also try animated drawable as backup
        startAnimatedDrawable();
    }

    /**
     * Pulses the live dot forever. Each animator runs for one second and restarts: scale goes 1.0
     * to 1.5 and back, alpha 1.0 to 0.3 and back. A missing dot only logs.
     */
    private void startSimplePulse() {
        if (livePulseDot == null) {
            Log.e(TAG, "livePulseDot is null - cannot start pulse animation");
            return;
        }

        // Create simple pulsing animation using ObjectAnimator
        android.animation.ObjectAnimator scaleX = android.animation.ObjectAnimator.ofFloat(livePulseDot, "scaleX", 1.0f, 1.5f, 1.0f);
        android.animation.ObjectAnimator scaleY = android.animation.ObjectAnimator.ofFloat(livePulseDot, "scaleY", 1.0f, 1.5f, 1.0f);
        android.animation.ObjectAnimator alpha = android.animation.ObjectAnimator.ofFloat(livePulseDot, "alpha", 1.0f, 0.3f, 1.0f);

        // Set animation properties
        scaleX.setDuration(1000);
        scaleY.setDuration(1000);
        alpha.setDuration(1000);

        // Set repeat infinitely
        scaleX.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
        alpha.setRepeatCount(android.animation.ObjectAnimator.INFINITE);

        // Start animations; onDestroy cancels them
        pulseAnimators = new ObjectAnimator[]{scaleX, scaleY, alpha};
        scaleX.start();
        scaleY.start();
        alpha.start();

        Log.d(TAG, "Live pulse animation started");
    }

    private void startAnimatedDrawable() {
        if (livePulseDot != null) {
            try {
                // Set XML animation as background
                livePulseDot.setBackgroundResource(R.drawable.live_dot_animated);

                // Start animation
                Drawable background = livePulseDot.getBackground();
                // The animation starts only if live_dot_animated inflates to an AnimationDrawable;
                // any other drawable type stays as a static background.
                if (background instanceof android.graphics.drawable.AnimationDrawable) {
                    android.graphics.drawable.AnimationDrawable animationDrawable = (android.graphics.drawable.AnimationDrawable) background;
                    animationDrawable.start();
                    Log.d(TAG, "Animated drawable started");
                }
            } catch (Exception e) {
                Log.e(TAG, "Error starting animated drawable", e);
            }
        }
    }

    /**
     * Redraws every home2-driven part from AppConfig in order: wallet, market list, news, slider,
     * game buttons, the first-run tutorial, and the launch popup last. An exception that a step
     * does not catch itself skips the remaining steps, including the popup.
     */
    private void updateHome2UI() {
        try {
            Log.d(TAG, "=== [Banner/Popup] Starting updateHome2UI() ===");
            // Update wallet from AppConfig
            updateWalletDisplay();

            // Display market results from markets array
            displayMarketResults();

            // Update home text news from API
            loadLatestNews();
            
            // Update image slider - CRITICAL FOR BANNER IMAGES
            Log.d(TAG, "[Banner/Popup] Calling updateImageSlider() for banner images");
            // Unlike loadImageSliderData, this path also starts or stops the auto-slide and shows
            // the shimmer when there are no images.
            updateImageSlider();
            
            // Update Starline/Jackpot button visibility based on enable flags
            updateGameVisibility();

            // Trigger Spotlight tutorial for first-time users
            if (!SpotlightHelper.isSpotlightCompleted(this)
                    && SpotlightHelper.getGuideStep(this) == 0) {
                // The tutorial needs the Starline button on screen, which is why
                // updateGameVisibility runs just before. With Starline disabled nothing is shown
                // and the step stays 0 for a later redraw.
                if (btnMainStarline != null && btnMainStarline.getVisibility() == android.view.View.VISIBLE) {
                    // After 500 ms the same conditions are checked again, since by then the
                    // activity may be finishing or the guide may have moved on.
                    btnMainStarline.postDelayed(() -> {
                        if (!isFinishing() && btnMainStarline != null
                                && !SpotlightHelper.isSpotlightCompleted(this)
                                && SpotlightHelper.getGuideStep(this) == 0) {
                            // Step 1 of 3 points at the Starline button; when the user completes
                            // it, the guide step is saved as 1 and MainStarlineActivity opens.
                            SpotlightHelper.showSpotlight(this, btnMainStarline,
                                    getString(R.string.starline_spotlight_step1), 1, 3, () -> {
                                        SpotlightHelper.setGuideStep(this, 1);
                                        startActivity(new Intent(this, MainStarlineActivity.class));
                                    });
                        }
                    }, 500);
                }
            }

            Log.d(TAG, "[Banner/Popup] Home2 UI updated successfully");

            // Bell Notifications are checked on onResume/onStart, not here.
            
            // Show launch dialog (popup) if needed
            Log.d(TAG, "[Banner/Popup] Calling showLaunchDialogIfNeeded() for popup");
            showLaunchDialogIfNeeded();
            Log.d(TAG, "=== [Banner/Popup] updateHome2UI() completed ===");
        } catch (Exception e) {
            Log.e(TAG, "[Banner/Popup] Error updating home2 UI", e);
            e.printStackTrace();
        }
    }

    /**
     * Update Starline and Jackpot button visibility based on starline_enable and delhi_enable flags
     * When enable = 1, button is VISIBLE and ENABLED
     * When enable = 0, button is GONE and DISABLED
     */
    private void updateGameVisibility() {
        // Reads both flags once and sets three states. Starline shows only for starline_enable
        // "1", Jackpot only for delhi_enable "1", and the shared container shows when either does.
        // Example: "1" and "0" show only Starline inside a visible container, and "0" and "0" hide
        // the container too.
        try {
            Log.d(TAG, "=== UPDATING GAME VISIBILITY ===");
            
            String starlineEnable = appConfig.getStarlineEnable();
            String delhiEnable = appConfig.getDelhiEnable(); // Jackpot uses delhi_enable
            
            Log.d(TAG, "starline_enable: " + starlineEnable);
            Log.d(TAG, "delhi_enable: " + delhiEnable);
            
            // Update Starline button visibility
            boolean starlineVisible = false;
            if (btnMainStarline != null) {
                // Show button only if starline_enable == "1", otherwise hide and disable
                starlineVisible = "1".equals(starlineEnable);
                // Visibility and enabled state always change together, so a hidden button cannot
                // be left clickable.
                btnMainStarline.setVisibility(starlineVisible ? android.view.View.VISIBLE : android.view.View.GONE);
                btnMainStarline.setEnabled(starlineVisible); // Disable/enable based on enable flag
                Log.d(TAG, "Starline button - visibility: " + (starlineVisible ? "VISIBLE" : "GONE") + 
                        ", enabled: " + starlineVisible);
            } else {
                Log.w(TAG, "btnMainStarline is null, cannot update visibility");
            }
            
            // Update Jackpot (Delhi) button visibility
            boolean jackpotVisible = false;
            if (btnMainJackpot != null) {
                // Show button only if delhi_enable == "1", otherwise hide and disable
                jackpotVisible = "1".equals(delhiEnable);
                btnMainJackpot.setVisibility(jackpotVisible ? android.view.View.VISIBLE : android.view.View.GONE);
                btnMainJackpot.setEnabled(jackpotVisible); // Disable/enable based on enable flag
                Log.d(TAG, "Jackpot (Delhi) button - visibility: " + (jackpotVisible ? "VISIBLE" : "GONE") + 
                        ", enabled: " + jackpotVisible);
            } else {
                Log.w(TAG, "btnMainJackpot is null, cannot update visibility");
            }
            
            // Update Starline/Jackpot container visibility
            // If both are hidden, hide the entire container
            if (mainStarlineJackpotContainer != null) {
                // The container follows the two buttons; a missing button counts as hidden.
                boolean containerVisible = starlineVisible || jackpotVisible;
                mainStarlineJackpotContainer.setVisibility(containerVisible ? android.view.View.VISIBLE : android.view.View.GONE);
                Log.d(TAG, "Starline/Jackpot container - visibility: " + (containerVisible ? "VISIBLE" : "GONE"));
            } else {
                Log.w(TAG, "mainStarlineJackpotContainer is null, cannot update visibility");
            }
            
            Log.d(TAG, "=== GAME VISIBILITY UPDATE COMPLETE ===");
        } catch (Exception e) {
            Log.e(TAG, "Error updating game visibility", e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the stored wallet string with everything from the first dot cut off, without rounding:
     * "250.75" shows ₹250 and "1000" shows ₹1000. A null or empty value shows ₹0.
     */
    private void updateWalletDisplay() {
        try {
            String walletAmount = appConfig.getWallet();
            if (walletAmount != null && !walletAmount.isEmpty()) {
                if (walletAmountText != null) {
                    // Remove decimal part and add ₹ symbol
                    String displayAmount = walletAmount;
                    if (walletAmount.contains(".")) {
                        displayAmount = walletAmount.substring(0, walletAmount.indexOf("."));
                    }
                    walletAmountText.setText("₹" + displayAmount);
                    Log.d(TAG, "Wallet updated: ₹" + displayAmount);
                }
            } else {
                // Fallback to default wallet display
                if (walletAmountText != null) {
                    walletAmountText.setText("₹0");
                    Log.d(TAG, "Wallet set to default: ₹0");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating wallet display", e);
            // Fallback to default
            if (walletAmountText != null) {
                walletAmountText.setText("₹0");
            }
        }
    }

    // =================== MARKET RESULTS ===================

    /**
     * Set up the market results RecyclerView and show the current results
     */
    private void setupMarketResultsRecycler() {
        // Installs the list's lasting layout manager and the adapter kept in marketAdapter, then
        // draws whatever AppConfig holds. The layout manager turns off predictive item animations,
        // so adapter changes are laid out without that extra pass.
        try {
            Log.d(TAG, "Setting up market results RecyclerView");
            
            if (marketResultsRecycler != null) {
                // Layout manager without predictive item animations
                LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                    @Override
                    public boolean supportsPredictiveItemAnimations() {
                        return false;
                    }
                };
                marketResultsRecycler.setLayoutManager(layoutManager);
                Log.d(TAG, "RecyclerView layout manager set");
                
                // From here on marketAdapter is the adapter displayMarketResults updates; the
                // empty one set in initializeViews is dropped.
                marketAdapter = new MarketAdapter(new JSONArray());
                marketResultsRecycler.setAdapter(marketAdapter);
                Log.d(TAG, "Market adapter set on RecyclerView");
                
                marketResultsRecycler.setVisibility(View.VISIBLE);
                // Fixed size tells the list that adapter changes do not change its own size;
                // nested scrolling stays on.
                marketResultsRecycler.setHasFixedSize(true);
                marketResultsRecycler.setNestedScrollingEnabled(true);
                marketResultsRecycler.setClickable(true);
                marketResultsRecycler.setFocusable(false);
                marketResultsRecycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                // Re-applies the current padding unchanged.
                marketResultsRecycler.setPadding(
                        marketResultsRecycler.getPaddingLeft(),
                        marketResultsRecycler.getPaddingTop(),
                        marketResultsRecycler.getPaddingRight(),
                        marketResultsRecycler.getPaddingBottom());
                
                // Extra bottom space after the last item
                marketResultsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Adds 8 pixels below the item whose position is the last, for example
                        // position 9 of 10 items; other items get no offset.
                        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                            outRect.bottom = 8;
                        }
                    }
                });
                
                // This scroll listener only logs direction and the visible range; it changes no
                // state.
                marketResultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        Log.d(TAG, "Market list scroll state changed to: " + (newState == RecyclerView.SCROLL_STATE_IDLE ? "IDLE" : newState == RecyclerView.SCROLL_STATE_DRAGGING ? "DRAGGING" : "SETTLING"));
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (dy > 0) {
                            Log.d(TAG, "Market list scrolling down - dx: " + dx + ", dy: " + dy);
                        } else if (dy < 0) {
                            Log.d(TAG, "Market list scrolling up - dx: " + dx + ", dy: " + dy);
                        }
                        LinearLayoutManager scrolledLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (scrolledLayoutManager != null) {
                            Log.d(TAG, "Visible items after scroll: " + scrolledLayoutManager.findFirstVisibleItemPosition() + " to " + scrolledLayoutManager.findLastVisibleItemPosition());
                        }
                    }
                });
                
                // Log touch events without consuming them
                marketResultsRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        String actionName = action == MotionEvent.ACTION_DOWN ? "DOWN" : action == MotionEvent.ACTION_UP ? "UP" : action == MotionEvent.ACTION_MOVE ? "MOVE" : "OTHER";
                        Log.d(TAG, "Market RecyclerView touch event: " + actionName + " at (" + event.getX() + ", " + event.getY() + ")");
                        // Returning false leaves the touch unconsumed, so the list still scrolls
                        // and its items still get taps.
                        return false;
                    }
                });
                
                // Posting runs the relayout after the current pass, once the view is attached.
                marketResultsRecycler.post(new Runnable() { public void run() {
                    marketResultsRecycler.invalidate();
                    marketResultsRecycler.requestLayout();
                }});
                
                Log.d(TAG, "RecyclerView visibility set to VISIBLE");
                Log.d(TAG, "RecyclerView width: " + marketResultsRecycler.getWidth() + ", height: " + marketResultsRecycler.getHeight() + ", visibility: " + marketResultsRecycler.getVisibility());
                
                // The first draw happens here with whatever AppConfig already holds; replies that
                // arrive later redraw through updateHome2UI.
                displayMarketResults();
                ensureRecyclerViewVisibility();
                
                Log.d(TAG, "Market results RecyclerView setup completed");
            } else {
                Log.e(TAG, "marketResultsRecycler is null!");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting up market results RecyclerView", e);
        }
    }

    private void ensureRecyclerViewVisibility() {
        try {
            if (marketResultsRecycler != null) {
                marketResultsRecycler.setVisibility(View.VISIBLE);
                // A minimum height of 200 pixels keeps the list from collapsing to zero height
                // while empty.
                marketResultsRecycler.setMinimumHeight(200);
                marketResultsRecycler.post(new Runnable() { public void run() {
                    try {
                        // Measures with no constraints only to refresh the measured size before
                        // asking for layout; the final size still comes from the next layout pass.
                        marketResultsRecycler.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        );
                        marketResultsRecycler.invalidate();
                        marketResultsRecycler.requestLayout();
                        Log.d(TAG, "RecyclerView visibility ensured - Width: " + marketResultsRecycler.getWidth() + 
                              ", Height: " + marketResultsRecycler.getHeight() + 
                              ", Visibility: " + marketResultsRecycler.getVisibility());
                    } catch (Exception e) {
                        Log.e(TAG, "Error in RecyclerView visibility post", e);
                    }
                }});
            }
        } catch (Exception e) {
            Log.e(TAG, "Error ensuring RecyclerView visibility", e);
        }
    }

    /**
     * Display market results from AppConfig in the market results RecyclerView
     */
    private void displayMarketResults() {
        // Pushes AppConfig's market results into marketAdapter and hides the shimmer in every
        // outcome: with results, with none, and on error. A null or empty result set empties the
        // list.
        try {
            Log.d(TAG, "=== DISPLAY MARKET RESULTS START ===");
            
            // Check if RecyclerView and adapter are available
            if (marketResultsRecycler == null) {
                Log.e(TAG, "marketResultsRecycler is NULL - cannot display market results");
                return;
            }
            
            // Recreates and attaches the adapter if setup never made one, so the update below has
            // a target.
            if (marketAdapter == null) {
                Log.e(TAG, "marketAdapter is NULL - creating new adapter");
                marketAdapter = new MarketAdapter(new org.json.JSONArray());
                marketResultsRecycler.setAdapter(marketAdapter);
            }
            
            org.json.JSONArray marketResults = appConfig.getMarketResults();
            Log.d(TAG, "displayMarketResults called - marketResults length: " + (marketResults != null ? marketResults.length() : "null"));
            
            if (marketResults != null && marketResults.length() > 0) {
                Log.d(TAG, "Displaying " + marketResults.length() + " market results");
                
                // Hide shimmer when displaying results
                if (shimmerContainer != null) {
                    shimmerContainer.setVisibility(android.view.View.GONE);
                }
                
                // Update adapter with market results
                Log.d(TAG, "Updating market adapter with new data");
                // updateItems hands the adapter the new results; the post below then remeasures
                // the list at its current width and asks for layout.
                marketAdapter.updateItems(marketResults);
                
                // Force refresh RecyclerView
                Log.d(TAG, "Forcing RecyclerView refresh");
                marketResultsRecycler.post(new Runnable() { public void run() {
                    try {
                        marketResultsRecycler.setVisibility(android.view.View.VISIBLE);
                        // Force layout refresh
                        marketResultsRecycler.setPadding(
                            marketResultsRecycler.getPaddingLeft(),
                            marketResultsRecycler.getPaddingTop(),
                            marketResultsRecycler.getPaddingRight(),
                            marketResultsRecycler.getPaddingBottom()
                        );
                        // Force RecyclerView to redraw
                        marketResultsRecycler.measure(
                            android.view.View.MeasureSpec.makeMeasureSpec(marketResultsRecycler.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                            android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
                        );
                        marketResultsRecycler.invalidate();
                        marketResultsRecycler.requestLayout();
                        Log.d(TAG, "RecyclerView refreshed - Dimensions: " + marketResultsRecycler.getWidth() + "x" + marketResultsRecycler.getHeight() + 
                              ", Visibility: " + marketResultsRecycler.getVisibility() + 
                              ", Adapter count: " + marketAdapter.getItemCount());
                    } catch (Exception e) {
                        Log.e(TAG, "Error in RecyclerView refresh", e);
                    }
                }});
                
                // Debug first few markets
                for (int i = 0; i < Math.min(5, marketResults.length()); i++) {
                    // Debug logging of up to five markets. getString throws on a missing key, and
                    // the catch is per market, so one bad entry does not stop the others.
                    try {
                        org.json.JSONObject market = marketResults.getJSONObject(i);
                        Log.d(TAG, "Market " + i + ": " + market.getString("market") + 
                                " | Open: " + market.getString("open_time") + 
                                " | Close: " + market.getString("close_time") + 
                                " | Result: " + market.getString("result") +
                                " | Is Open: " + market.getString("is_open") +
                                " | Is Close: " + market.getString("is_close"));
                    } catch (Exception e) {
                        Log.e(TAG, "Error logging market " + i, e);
                    }
                }
            } else {
                Log.d(TAG, "No market results to display - marketResults is null or empty");
                // Hide shimmer when no data available
                if (shimmerContainer != null) {
                    shimmerContainer.setVisibility(android.view.View.GONE);
                }
                // Clear the RecyclerView
                if (marketAdapter != null) {
                    marketAdapter.updateItems(new org.json.JSONArray());
                }
            }
            Log.d(TAG, "=== DISPLAY MARKET RESULTS END ===");
        } catch (Exception e) {
            Log.e(TAG, "Error displaying market results", e);
            // Hide shimmer on error
            if (shimmerContainer != null) {
                shimmerContainer.setVisibility(android.view.View.GONE);
            }
        }
    }

    /**
     * Display market results again after a delay to ensure data is loaded
     */
    private void forceDisplayMarketResults() {
        // Schedules one extra display 1000 ms later on the list's own queue and brings the list to
        // the front. Called before the list is found, it throws inside the try and is only logged.
        try {
            Log.d(TAG, "=== FORCE DISPLAY MARKET RESULTS ===");
            
            marketResultsRecycler.postDelayed(new Runnable() { public void run() {
                try {
                    displayMarketResults();
                    
                    // Also ensure RecyclerView is visible and in front
                    if (marketResultsRecycler != null) {
                        marketResultsRecycler.setVisibility(android.view.View.VISIBLE);
                        marketResultsRecycler.bringToFront();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error in force display market results", e);
                }
            }}, 1000); // Display after 1 second delay
            
        } catch (Exception e) {
            Log.e(TAG, "Error in forceDisplayMarketResults", e);
        }
    }

    // =================== IMAGE SLIDER ===================

    /**
     * Setup image slider RecyclerView with automatic sliding functionality
     */
    private void setupImageSlider() {
        // Sets up the horizontal layout manager, the adapter kept in imageSliderAdapter and a
        // PagerSnapHelper so swipes settle on one banner, then builds the handler and runnable
        // that start and stop the auto-slide.
        try {
            Log.d(TAG, "Setting up image slider");
            
            if (imageSliderRecycler != null) {
                // Setup horizontal LinearLayoutManager
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                imageSliderRecycler.setLayoutManager(layoutManager);
                
                // Create and set adapter
                imageSliderAdapter = new ImageSliderAdapter(this);
                imageSliderRecycler.setAdapter(imageSliderAdapter);
                
                // Fixed size, no nested scrolling, no padding clipping
                imageSliderRecycler.setHasFixedSize(true);
                imageSliderRecycler.setNestedScrollingEnabled(false);
                imageSliderRecycler.setClipToPadding(false);
                
                // PagerSnapHelper for snap scrolling
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(imageSliderRecycler);
                
                // Add scroll listener to update dots indicator
                imageSliderRecycler.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Every scroll step works out the visible page again, so manual swipes and
                        // dot taps also move the active dot.
                        updateDotsIndicator();
                    }
                });
                
                // Setup auto-slide handler
                imageAutoSlideHandler = new Handler();
                imageAutoSlideRunnable = new Runnable() { public void run() {
                    try {
                        if (imageSliderRecycler != null && imageSliderAdapter != null) {
                            int itemCount = imageSliderAdapter.getItemCount();
                            if (itemCount > 0) {
                                RecyclerView.LayoutManager manager = imageSliderRecycler.getLayoutManager();
                                if (manager instanceof LinearLayoutManager) {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                                    // Mid-scroll no item may be fully visible, giving NO_POSITION
                                    // (-1), so the partly visible first item is used. If that is
                                    // -1 too, (-1 + 1) % n makes the next position 0.
                                    int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                                    if (currentPosition == RecyclerView.NO_POSITION) {
                                        currentPosition = layoutManager.findFirstVisibleItemPosition();
                                    }
                                    
                                    // Move to next item (cyclic)
                                    int nextPosition = (currentPosition + 1) % itemCount;
                                    // With three banners, position 2 gives (2 + 1) % 3 = 0, so the
                                    // slider wraps back to the first banner.
                                    imageSliderRecycler.smoothScrollToPosition(nextPosition);
                                    currentImagePosition = nextPosition;
                                    updateDotsAppearance();
                                }
                            }
                        }
                    } finally {
                        // Schedule next auto-slide
                        if (imageAutoSlideHandler != null) {
                            // The finally block reposts even when there were no items or another
                            // layout manager type, so the loop ticks every 3000 ms until
                            // stopImageAutoSlide removes it.
                            imageAutoSlideHandler.postDelayed(this, IMAGE_AUTO_SLIDE_INTERVAL_MS);
                        }
                    }
                }};
                
                Log.d(TAG, "Image slider setup completed");
            } else {
                Log.e(TAG, "imageSliderRecycler is null!");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting up image slider", e);
        }
    }

    /**
     * Update image slider with new data from API
     */
    private void updateImageSlider() {
        // Same steps as loadImageSliderData for fresh home2 data, with two differences: with no
        // images it shows the shimmer and hides the slider, and it starts or stops the auto-slide
        // itself.
        try {
            Log.d(TAG, "=== [Banner] Starting updateImageSlider() ===");
            if (imageSliderAdapter != null) {
                Log.d(TAG, "[Banner] imageSliderAdapter is available");
                org.json.JSONArray imagesData = appConfig.getImages();
                Log.d(TAG, "[Banner] Images data from AppConfig: " + (imagesData != null ? imagesData.length() + " items" : "null"));
                
                if (imagesData != null && imagesData.length() > 0) {
                    Log.d(TAG, "[Banner] Found " + imagesData.length() + " images to display");
                    
                    // Log first few image URLs for debugging
                    for (int i = 0; i < Math.min(imagesData.length(), 3); i++) {
                        try {
                            org.json.JSONObject imageObj = imagesData.getJSONObject(i);
                            String imageUrl = imageObj.optString("image", "");
                            Log.d(TAG, "[Banner] Image[" + i + "] URL: " + (imageUrl.isEmpty() ? "empty" : imageUrl));
                        } catch (Exception e) {
                            Log.e(TAG, "[Banner] Error reading image[" + i + "]", e);
                        }
                    }
                    
                    // The adapter takes the JSON first; the URLs read back from it below drive the
                    // preload and the change check.
                    imageSliderAdapter.updateImageData(imagesData);
                    createDotsIndicator(imagesData.length());
                    
                    // Hide shimmer loading and show slider
                    if (shimmerLoading != null) {
                        shimmerLoading.setVisibility(android.view.View.GONE);
                    }
                    if (imageSliderRecycler != null) {
                        imageSliderRecycler.setVisibility(android.view.View.VISIBLE);
                    }
                    
                    String[] rawImages = imageSliderAdapter.getAllImageUrls();
                    Log.d(TAG, "[Banner] Raw URLs from adapter: " + (rawImages != null ? rawImages.length + " URLs" : "null"));
                    if (rawImages != null && rawImages.length > 0) {
                        for (int i = 0; i < Math.min(rawImages.length, 3); i++) {
                            Log.d(TAG, "[Banner] Raw URL[" + i + "]: " + rawImages[i]);
                        }
                    }
                    
                    // getAllImageUrls may return null; normalizeImageUrls turns that into an empty
                    // array, so the length read below does not throw.
                    String[] incomingImages = normalizeImageUrls(rawImages);
                    Log.d(TAG, "[Banner] Normalized URLs: " + (incomingImages != null ? incomingImages.length + " URLs" : "null"));
                    if (incomingImages != null && incomingImages.length > 0) {
                        for (int i = 0; i < Math.min(incomingImages.length, 3); i++) {
                            Log.d(TAG, "[Banner] Normalized URL[" + i + "]: " + incomingImages[i]);
                        }
                    }
                    
                    // A changed list makes preloadImagesWithGlide use a fresh cache signature, so
                    // changed banners are downloaded again.
                    boolean urlsChanged = haveImageUrlsChanged(incomingImages, lastImageUrlsCache);
                    Log.d(TAG, "[Banner] Images changed: " + urlsChanged + ", Total count: " + incomingImages.length);
                    
                    showSliderProgressWhileFirstImageLoads(incomingImages);
                    preloadImagesWithGlide(incomingImages, urlsChanged);
                    lastImageUrlsCache = incomingImages;
                    
                    // Start auto-slide
                    startImageAutoSlide();
                } else {
                    Log.w(TAG, "[Banner] No images data available, showing shimmer loading");
                    Log.w(TAG, "[Banner] imagesData is " + (imagesData == null ? "null" : "empty (length=0)"));
                    // Show shimmer loading when no images
                    if (shimmerLoading != null) {
                        // Here the shimmer stays visible as a placeholder until a later update
                        // brings images.
                        shimmerLoading.setVisibility(android.view.View.VISIBLE);
                        Log.d(TAG, "[Banner] Shimmer loading shown");
                    } else {
                        Log.w(TAG, "[Banner] shimmerLoading view is null");
                    }
                    if (imageSliderRecycler != null) {
                        imageSliderRecycler.setVisibility(android.view.View.GONE);
                        Log.d(TAG, "[Banner] Image slider RecyclerView hidden");
                    } else {
                        Log.w(TAG, "[Banner] imageSliderRecycler is null");
                    }
                    
                    // Stop auto-slide
                    stopImageAutoSlide();
                }
            } else {
                Log.e(TAG, "[Banner] imageSliderAdapter is null - cannot update slider");
            }
            Log.d(TAG, "=== [Banner] updateImageSlider() completed ===");
        } catch (Exception e) {
            Log.e(TAG, "[Banner] Error updating image slider", e);
            e.printStackTrace();
        }
    }

    /**
     * Turns each banner path into an absolute URL on ApiService's host root, after trimming. With
     * root R, "/img/a.png" and "img/a.png" both become R/img/a.png, a value starting with http
     * stays as it is, and null becomes "". The output has the same length as the input.
     */
    private String[] normalizeImageUrls(String[] original) {
        Log.d(TAG, "[Banner] normalizeImageUrls() called with " + (original != null ? original.length : "null") + " URLs");
        
        // A null input gives an empty array, never null, so callers can read its length directly.
        if (original == null) {
            Log.w(TAG, "[Banner] normalizeImageUrls: urls is null, returning empty array");
            return new String[0];
        }
        
        String baseUrl = ApiService.getHostRoot() + "/";
        Log.d(TAG, "[Banner] Base URL for normalization: " + baseUrl);
        
        String[] normalized = new String[original.length];
        for (int i = 0; i < original.length; i++) {
            String raw = original[i];
            if (raw == null) {
                Log.w(TAG, "[Banner] URL[" + i + "] is null, setting to empty");
                normalized[i] = "";
                continue;
            }
            String value = raw.trim();
            // Any value starting with http, which includes https, is kept as it is.
            if (value.startsWith("http")) {
                Log.d(TAG, "[Banner] URL[" + i + "] already absolute: " + value);
            } else if (value.startsWith("/")) {
                // The leading slash is dropped because baseUrl already ends in one, so the result
                // has a single slash.
                value = baseUrl + value.substring(1);
                Log.d(TAG, "[Banner] URL[" + i + "] normalized (had /): " + raw + " -> " + value);
            } else {
                value = baseUrl + value;
                Log.d(TAG, "[Banner] URL[" + i + "] normalized (no /): " + raw + " -> " + value);
            }
            normalized[i] = value;
        }
        Log.d(TAG, "[Banner] normalizeImageUrls() completed, returning " + normalized.length + " URLs");
        return normalized;
    }

    /**
     * Decides whether the banner list differs from the cached one. An empty new list counts as
     * changed only if the old one had entries. A null old list, a different length or any
     * differing position counts as changed, with null entries compared as "": [a, b] against [a,
     * c] is true, [a, b] against [a, b] is false. Errors count as changed.
     */
    private boolean haveImageUrlsChanged(String[] newUrls, String[] oldUrls) {
        try {
            if (newUrls == null || newUrls.length == 0) {
                return oldUrls != null && oldUrls.length > 0;
            }
            if (oldUrls == null) {
                return true;
            }
            if (newUrls.length != oldUrls.length) {
                return true;
            }
            for (int i = 0; i < newUrls.length; i++) {
                String a = newUrls[i] == null ? "" : newUrls[i];
                String b = oldUrls[i] == null ? "" : oldUrls[i];
                if (!a.equals(b)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Log.e(TAG, "[Glide] Error comparing image url arrays", e);
            return true;
        }
    }

    /**
     * Warms Glide's caches for each non-empty URL on API 28 and above and does nothing below. With
     * forceNetworkRefresh, every request gets a signature built from the current time and the
     * URL's hash, a cache key no earlier entry has, so Glide cannot reuse an older cached copy.
     */
    private void preloadImagesWithGlide(String[] imageUrls, boolean forceNetworkRefresh) {
        // Glide image loading - only for Android 9.0 (API 28) and above
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            Log.d(TAG, "[Glide] Skipping image preload - Android version below 9 (API " + android.os.Build.VERSION.SDK_INT + ")");
            return; // Skip Glide loading for Android < 9
        }
        
        // Nothing to preload for a null or empty list.
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }
        try {
            // One timestamp is shared by the whole batch; at time T, URL u gets the key T|hash(u).
            // The -1 only marks that no signature is applied.
            final long refreshStamp = forceNetworkRefresh ? System.currentTimeMillis() : -1L;
            for (String url : imageUrls) {
                if (url == null || url.isEmpty()) {
                    continue;
                }
                // AUTOMATIC lets Glide pick the disk cache strategy for remote URLs; dontAnimate
                // drops the fade, since the preload shows nothing.
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = com.bumptech.glide.Glide
                        .with(this)
                        .load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .dontAnimate();
                if (forceNetworkRefresh) {
                    requestBuilder = requestBuilder.signature(new com.bumptech.glide.signature.ObjectKey(
                            refreshStamp + "|" + url.hashCode()));
                }
                // preload() only fills the cache; the slider adapter's own loads can then hit it.
                requestBuilder.preload();
            }
            Log.d(TAG, "[Glide] Preload completed. forceRefresh=" + forceNetworkRefresh + ", items=" + imageUrls.length);
        } catch (Exception e) {
            Log.e(TAG, "[Glide] Error during image preload", e);
        }
    }

    /**
     * Keeps the shimmer visible until Glide finishes the first banner, then hides it whether the
     * load succeeded or failed. Below API 28 it hides the shimmer at once; an empty list returns
     * and leaves the shimmer as it was, and an empty first URL hides it.
     */
    private void showSliderProgressWhileFirstImageLoads(String[] imageUrls) {
        // Glide image loading - only for Android 9.0 (API 28) and above
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            Log.d(TAG, "[Glide] Skipping first slider image load - Android version below 9 (API " + android.os.Build.VERSION.SDK_INT + ")");
            // Hide shimmer loading immediately for Android < 9
            if (shimmerLoading != null) {
                shimmerLoading.setVisibility(android.view.View.GONE);
            }
            return; // Skip Glide loading for Android < 9
        }
        
        try {
            if (imageUrls == null || imageUrls.length == 0) {
                return;
            }
            if (shimmerLoading != null) {
                shimmerLoading.setVisibility(android.view.View.VISIBLE);
            }
            // Only the first banner gates the shimmer; later banners load behind the visible
            // slider.
            String firstUrl = imageUrls[0];
            if (firstUrl == null || firstUrl.isEmpty()) {
                if (shimmerLoading != null) {
                    shimmerLoading.setVisibility(android.view.View.GONE);
                }
                return;
            }
            com.bumptech.glide.Glide.with(this)
                    .load(firstUrl)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .listener(new com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                            Log.e(TAG, "[Glide] First slider image load failed", e);
                            if (shimmerLoading != null) {
                                shimmerLoading.setVisibility(android.view.View.GONE);
                            }
                            // Returning false lets Glide carry on with its normal failure handling
                            // after the shimmer is hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            if (shimmerLoading != null) {
                                shimmerLoading.setVisibility(android.view.View.GONE);
                            }
                            return false;
                        }
                    })
                    .preload();
        } catch (Exception e) {
            Log.e(TAG, "[Glide] Error showing slider progress for first image", e);
            if (shimmerLoading != null) {
                shimmerLoading.setVisibility(android.view.View.GONE);
            }
        }
    }

    /**
     * Finds the current page, preferring a fully visible item, and repaints the dots only when
     * that index differs from currentImagePosition, so repeated scroll callbacks on the same page
     * cause no repaint.
     */
    private void updateDotsIndicator() {
        try {
            if (dotsIndicator == null || imageSliderRecycler == null) {
                return;
            }
            
            RecyclerView.LayoutManager manager = imageSliderRecycler.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisiblePosition == RecyclerView.NO_POSITION) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                }
                
                if (firstVisiblePosition != RecyclerView.NO_POSITION && firstVisiblePosition != currentImagePosition) {
                    currentImagePosition = firstVisiblePosition;
                    updateDotsAppearance();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating dots indicator", e);
        }
    }

    /**
     * Rebuilds the dots from scratch: one ImageView per banner, the first drawn active, and a tap
     * on a dot scrolls to its index. With 0 or 1 banner the row is emptied and hidden.
     */
    private void createDotsIndicator(int count) {
        try {
            if (dotsIndicator == null) return;
            
            // Clear existing dots
            dotsIndicator.removeAllViews();
            
            if (count <= 1) {
                // Hide dots if only one or no images
                dotsIndicator.setVisibility(android.view.View.GONE);
                return;
            }
            
            // Create dots for each image
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // 4px horizontal margins
                params.setMargins(4, 0, 4, 0);
                dot.setLayoutParams(params);
                
                // Set dot appearance (active/inactive)
                if (i == 0) {
                    dot.setImageResource(R.drawable.dot_active);
                } else {
                    dot.setImageResource(R.drawable.dot_inactive);
                }
                
                // Add click listener to jump to specific image
                dot.setTag(i);
                // The loop index is copied to a final local so each dot's listener keeps its own
                // index.
                final int index = i;
                dot.setOnClickListener(new android.view.View.OnClickListener() { public void onClick(android.view.View v) {
                    if (imageSliderRecycler != null) {
                        imageSliderRecycler.smoothScrollToPosition(index);
                    }
                }});
                
                dotsIndicator.addView(dot);
            }
            
            dotsIndicator.setVisibility(android.view.View.VISIBLE);
            // Reset to 0 to match the first dot, which was just drawn active.
            currentImagePosition = 0;
            
        } catch (Exception e) {
            Log.e(TAG, "Error creating dots indicator", e);
        }
    }

    /**
     * Marks only the dot at currentImagePosition active; an index past the last dot leaves all of
     * them inactive.
     */
    private void updateDotsAppearance() {
        try {
            if (dotsIndicator == null) return;
            
            for (int i = 0; i < dotsIndicator.getChildCount(); i++) {
                View child = dotsIndicator.getChildAt(i);
                if (child instanceof ImageView) {
                    ImageView dot = (ImageView) child;
                    if (i == currentImagePosition) {
                        dot.setImageResource(R.drawable.dot_active);
                    } else {
                        dot.setImageResource(R.drawable.dot_inactive);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating dots appearance", e);
        }
    }

    private void startImageAutoSlide() {
        try {
            if (imageAutoSlideHandler != null && imageAutoSlideRunnable != null) {
                // Starts the loop only with two or more banners. Removing first means repeated
                // calls from onResume and updateImageSlider leave one pending step, due 3000 ms
                // later.
                if (imageSliderAdapter != null && imageSliderAdapter.getItemCount() > 1) {
                    imageAutoSlideHandler.removeCallbacks(imageAutoSlideRunnable);
                    imageAutoSlideHandler.postDelayed(imageAutoSlideRunnable, IMAGE_AUTO_SLIDE_INTERVAL_MS);
                }
            }
        } catch (Exception e) {
            // Silent catch for auto-slide start
        }
    }

    /**
     * Removes the pending auto-slide step; the loop runs again only after startImageAutoSlide.
     */
    private void stopImageAutoSlide() {
        try {
            if (imageAutoSlideHandler != null && imageAutoSlideRunnable != null) {
                imageAutoSlideHandler.removeCallbacks(imageAutoSlideRunnable);
            }
        } catch (Exception e) {
            // Silent catch for auto-slide stop
        }
    }

    // =================== BELL NOTIFICATIONS ===================
    
    /**
     * Check for bell notifications from API
     */
    private void checkBellNotifications() {
        // Sends a bell request when the views, the service and a session token are all present.
        // With no token it hides the bell; with missing views or service it returns and leaves the
        // bell as it was.
        Log.d(TAG, "[BellNotifications] Starting checkBellNotifications()");
        
        // Re-initialize views if they are null
        if (bellNotificationsContainer == null) {
            // Views are looked up again when still null, so the check also works if it runs before
            // initializeViews has filled them.
            bellNotificationsContainer = findViewById(R.id.bell_notifications_container);
            Log.d(TAG, "[BellNotifications] Re-initialized bellNotificationsContainer: " + (bellNotificationsContainer != null));
        }
        if (bellNotificationsButton == null) {
            bellNotificationsButton = findViewById(R.id.bell_notifications_button);
            Log.d(TAG, "[BellNotifications] Re-initialized bellNotificationsButton: " + (bellNotificationsButton != null));
        }
        
        // Check if views are initialized
        if (bellNotificationsContainer == null || bellNotificationsButton == null || apiService == null) {
            Log.w(TAG, "[BellNotifications] Views not initialized - Container: " + (bellNotificationsContainer != null) + 
                  ", Button: " + (bellNotificationsButton != null) + ", ApiService: " + (apiService != null));
            return;
        }
        
        // Get session token
        String token = AuthManager.getInstance(this).getSessionToken();
        // No token means no request; the bell is hidden at once rather than left showing an old
        // state.
        if (token == null || token.isEmpty()) {
            Log.w(TAG, "[BellNotifications] Session token is null or empty, hiding notification");
            hideBellNotification();
            return;
        }
                
        Log.d(TAG, "[BellNotifications] Making API call to get bell notifications");
        
        // Call API to get bell notifications
        apiService.getBellNotifications(token, new BellNotificationCallback(this));
    }
    
    /**
     * Show bell notification icon
     */
    private void showBellNotification() {
        // Does its work only when the container is not yet visible, so repeated positive replies
        // do not redo it. It reloads ic_bell as a mutated drawable at full alpha, sizes it to the
        // view or, before layout, to the drawable's own size, brings icon and container forward,
        // and checks again after layout.
        Log.d(TAG, "[BellNotifications] showBellNotification() called");
        if (bellNotificationsContainer != null) {
            int previousVisibility = bellNotificationsContainer.getVisibility();
            if (previousVisibility != View.VISIBLE) {
                bellNotificationsContainer.setVisibility(View.VISIBLE);
                
                // Ensure ImageView is visible and check drawable
                if (bellNotificationsButton != null) {
                    Log.d(TAG, "[BellNotifications] Bell icon ImageView state BEFORE show:");
                    Log.d(TAG, "[BellNotifications]   Visibility: " + getVisibilityString(bellNotificationsButton.getVisibility()));
                    android.graphics.drawable.Drawable currentDrawable = bellNotificationsButton.getDrawable();
                    Log.d(TAG, "[BellNotifications]   Drawable exists: " + (currentDrawable != null));
                    
                    // Force set drawable - use XML drawable which includes its own color
                    try {
                        Log.d(TAG, "[BellNotifications]   Force setting drawable resource R.drawable.ic_bell");
                        android.graphics.drawable.Drawable drawable = getResources().getDrawable(R.drawable.ic_bell, getTheme());
                        if (drawable != null) {
                            // Create a mutable copy to ensure it's properly set
                            android.graphics.drawable.Drawable mutableDrawable = drawable.mutate();
                            // mutate() gives this ImageView its own drawable state, so the alpha
                            // change does not reach other users of the same resource.
                            mutableDrawable.setAlpha(255); // Full opacity
                            bellNotificationsButton.setImageDrawable(mutableDrawable);
                            // Color comes from the XML drawable, no tint set here
                            Log.d(TAG, "[BellNotifications]   Drawable set with alpha 255 (color already in XML)");
                        } else {
                            // Fallback: use setImageResource
                            bellNotificationsButton.setImageResource(R.drawable.ic_bell);
                            Log.d(TAG, "[BellNotifications]   Using setImageResource as fallback");
                        }
                        
                        // After setting drawable, ensure bounds are set correctly
                        android.graphics.drawable.Drawable finalDrawable = bellNotificationsButton.getDrawable();
                        Log.d(TAG, "[BellNotifications]   Drawable after setting: " + (finalDrawable != null ? "EXISTS" : "NULL"));
                        if (finalDrawable != null) {
                            // Force drawable bounds if needed
                            int width = bellNotificationsButton.getWidth();
                            int height = bellNotificationsButton.getHeight();
                            // Before layout the view reports 0x0, so the drawable's intrinsic size
                            // is used; a drawable without one keeps its bounds.
                            if (width > 0 && height > 0) {
                                finalDrawable.setBounds(0, 0, width, height);
                                Log.d(TAG, "[BellNotifications]   Drawable bounds set to: " + finalDrawable.getBounds());
                            } else {
                                // If view size is 0, use intrinsic size
                                int intrinsicWidth = finalDrawable.getIntrinsicWidth();
                                int intrinsicHeight = finalDrawable.getIntrinsicHeight();
                                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                                    finalDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                                    Log.d(TAG, "[BellNotifications]   Drawable bounds set to intrinsic: " + finalDrawable.getBounds());
                                }
                            }
                            Log.d(TAG, "[BellNotifications]   Drawable intrinsic size: " + finalDrawable.getIntrinsicWidth() + "x" + finalDrawable.getIntrinsicHeight());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "[BellNotifications]   Exception setting drawable: " + e.getMessage(), e);
                        try {
                            // Fallback: use setImageResource
                            bellNotificationsButton.setImageResource(R.drawable.ic_bell);
                        } catch (Exception e2) {
                            Log.e(TAG, "[BellNotifications]   Fallback also failed: " + e2.getMessage());
                        }
                    }
                    
                    // The icon is forced visible in case the layout hid it, since only the
                    // container's visibility is toggled elsewhere.
                    bellNotificationsButton.setVisibility(View.VISIBLE);
                    Log.d(TAG, "[BellNotifications]   ImageView visibility set to VISIBLE");
                    
                    bellNotificationsButton.bringToFront();
                    Log.d(TAG, "[BellNotifications]   ImageView brought to front");
                    
                    // Force invalidate and redraw
                    bellNotificationsButton.invalidate();
                    bellNotificationsButton.requestLayout();
                    Log.d(TAG, "[BellNotifications]   ImageView invalidated and layout requested");
                } else {
                    Log.e(TAG, "[BellNotifications] ERROR: bellNotificationsButton is NULL in showBellNotification()!");
                }
                
                // Force container to be in front
                bellNotificationsContainer.bringToFront();
                ViewGroup parent = (ViewGroup) bellNotificationsContainer.getParent();
                if (parent != null && parent instanceof CoordinatorLayout) {
                    parent.bringChildToFront(bellNotificationsContainer);
                    Log.d(TAG, "[BellNotifications] Container brought to front in CoordinatorLayout");
                }
                
                // Re-check the icon after layout
                bellNotificationsContainer.post(new Runnable() { public void run() {
                    // After layout the icon is checked again: a missing drawable is set once more,
                    // otherwise its bounds are fitted to the measured view and it is redrawn at
                    // full alpha.
                    if (bellNotificationsContainer != null) {
                        bellNotificationsContainer.requestLayout();
                        bellNotificationsContainer.invalidate();
                        
                        if (bellNotificationsButton != null) {
                            Log.d(TAG, "[BellNotifications] Bell icon ImageView state AFTER layout:");
                            Log.d(TAG, "[BellNotifications]   Visibility: " + getVisibilityString(bellNotificationsButton.getVisibility()));
                            Log.d(TAG, "[BellNotifications]   Width: " + bellNotificationsButton.getWidth() + ", Height: " + bellNotificationsButton.getHeight());
                            android.graphics.drawable.Drawable finalDrawable = bellNotificationsButton.getDrawable();
                            Log.d(TAG, "[BellNotifications]   Drawable: " + (finalDrawable != null ? "EXISTS" : "NULL"));
                            if (finalDrawable == null) {
                                Log.e(TAG, "[BellNotifications]   ERROR: Drawable is still NULL after layout! Force setting again...");
                                try {
                                    // Force set drawable again - use XML drawable with its own color
                                    android.graphics.drawable.Drawable drawable = getResources().getDrawable(R.drawable.ic_bell, getTheme());
                                    if (drawable != null) {
                                        android.graphics.drawable.Drawable mutableDrawable = drawable.mutate();
                                        mutableDrawable.setAlpha(255);
                                        bellNotificationsButton.setImageDrawable(mutableDrawable);
                                        bellNotificationsButton.invalidate();
                                        bellNotificationsButton.postInvalidate();
                                        android.graphics.drawable.Drawable afterDrawable = bellNotificationsButton.getDrawable();
                                        Log.d(TAG, "[BellNotifications]   Drawable set again with alpha 255, new state: " + (afterDrawable != null ? "EXISTS" : "NULL"));
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "[BellNotifications]   Exception: " + e.getMessage(), e);
                                }
                            } else {
                                int width = bellNotificationsButton.getWidth();
                                int height = bellNotificationsButton.getHeight();
                                if (width > 0 && height > 0) {
                                    finalDrawable.setBounds(0, 0, width, height);
                                    Log.d(TAG, "[BellNotifications]   Drawable bounds set to view size: " + finalDrawable.getBounds());
                                } else {
                                    int intrinsicWidth = finalDrawable.getIntrinsicWidth();
                                    int intrinsicHeight = finalDrawable.getIntrinsicHeight();
                                    if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                                        finalDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                                        Log.d(TAG, "[BellNotifications]   Drawable bounds set to intrinsic: " + finalDrawable.getBounds());
                                    }
                                }
                                Log.d(TAG, "[BellNotifications]   Drawable bounds: " + finalDrawable.getBounds());
                                Log.d(TAG, "[BellNotifications]   Drawable intrinsic size: " + finalDrawable.getIntrinsicWidth() + "x" + finalDrawable.getIntrinsicHeight());
                                Log.d(TAG, "[BellNotifications]   Drawable opacity: " + finalDrawable.getOpacity());
                                // Ensure drawable is fully opaque
                                finalDrawable.setAlpha(255);
                                // Force invalidate the ImageView
                                bellNotificationsButton.invalidate();
                                bellNotificationsButton.postInvalidate();
                                bellNotificationsButton.requestLayout();
                                // Also invalidate the container
                                if (bellNotificationsContainer != null) {
                                    bellNotificationsContainer.invalidate();
                                    bellNotificationsContainer.postInvalidate();
                                }
                                Log.d(TAG, "[BellNotifications]   Forced complete redraw of ImageView and container");
                            }
                        } else {
                            Log.e(TAG, "[BellNotifications]   ERROR: bellNotificationsButton is NULL after layout!");
                        }
                    }
                }});
                
                Log.d(TAG, "[BellNotifications] Container visibility changed from " + 
                      (previousVisibility == View.VISIBLE ? "VISIBLE" : previousVisibility == View.GONE ? "GONE" : "INVISIBLE") + 
                      " to VISIBLE, brought to front");
            } else {
                Log.d(TAG, "[BellNotifications] Container already visible, skipping");
            }
        } else {
            Log.w(TAG, "[BellNotifications] Container is null, cannot show");
        }
    }
    
    /**
     * Hide bell notification
     */
    private void hideBellNotification() {
        // Only sets the container GONE; running bell animators are left alone, so relayMarkSeen
        // stops them before hiding.
        Log.d(TAG, "[BellNotifications] hideBellNotification() called");
        if (bellNotificationsContainer != null) {
            int previousVisibility = bellNotificationsContainer.getVisibility();
            bellNotificationsContainer.setVisibility(View.GONE);
            Log.d(TAG, "[BellNotifications] Container visibility changed from " + 
                  (previousVisibility == View.VISIBLE ? "VISIBLE" : previousVisibility == View.GONE ? "GONE" : "INVISIBLE") + 
                  " to GONE");
        } else {
            Log.w(TAG, "[BellNotifications] Container is null, cannot hide");
        }
    }
    
    /**
     * Helper method to get visibility string for debugging
     */
    private String getVisibilityString(int visibility) {
        // Used only in log lines; a value other than the three constants prints as UNKNOWN with
        // the number.
        switch (visibility) {
            case View.VISIBLE: return "VISIBLE";
            case View.GONE: return "GONE";
            case View.INVISIBLE: return "INVISIBLE";
            default: return "UNKNOWN(" + visibility + ")";
        }
    }
    
    /**
     * Start continuous bell icon animation
     */
    private void startBellIconAnimation() {
        // Starts the bell's endless bounce and swing once. While isBellAnimationRunning is set,
        // later calls return early; stopBellIconAnimation clears it.
        if (bellNotificationsButton == null) {
            Log.w(TAG, "[BellNotifications] Cannot start animation - button is null");
            return;
        }
        
        // Check if animation is already running - prevent multiple instances
        if (isBellAnimationRunning) {
            Log.d(TAG, "[BellNotifications] Animation already running, skipping restart");
            return;
        }
        
        Log.d(TAG, "[BellNotifications] Starting bell icon animation");
        
        // Stop any existing animations first (safety check)
        stopBellIconAnimation();
        
        // Vibration animation (up and down)
        bellIconAnimator = ObjectAnimator.ofFloat(bellNotificationsButton, "translationY", 0f, -8f, 0f);
        // The bounce moves 8 pixels up and back over 1500 ms, and REVERSE plays every second cycle
        // backwards.
        bellIconAnimator.setDuration(1500);
        bellIconAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        bellIconAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        bellIconAnimator.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        bellIconAnimator.start();
        
        // Slight rotation animation
        bellRotateAnimator = ObjectAnimator.ofFloat(bellNotificationsButton, "rotation", -5f, 5f, -5f);
        // The swing goes from -5 through 5 back to -5 degrees over 2000 ms at constant speed.
        bellRotateAnimator.setDuration(2000);
        bellRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        bellRotateAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        bellRotateAnimator.setInterpolator(new android.view.animation.LinearInterpolator());
        bellRotateAnimator.start();
        
        // The flag is set only after both animators have started.
        isBellAnimationRunning = true;
    }
    
    /**
     * Stop bell icon animation
     */
    private void stopBellIconAnimation() {
        // Cancels and drops both animators, puts the icon back at zero translation and rotation,
        // and clears the running flag. With nothing running it only resets the icon.
        if (bellIconAnimator != null) {
            bellIconAnimator.cancel();
            bellIconAnimator = null;
        }
        if (bellRotateAnimator != null) {
            bellRotateAnimator.cancel();
            bellRotateAnimator = null;
        }
        if (bellNotificationsButton != null) {
            // Reset to original position
            bellNotificationsButton.clearAnimation();
            bellNotificationsButton.setTranslationY(0f);
            bellNotificationsButton.setRotation(0f);
        }
        isBellAnimationRunning = false;
    }
    
    /**
     * Mark bell notifications as seen in background
     */
    private void markBellNotificationsAsSeen() {
        // Without a session token nothing is sent. Otherwise the same bell endpoint is fetched,
        // and BellMarkSeenCallback records the fetched ids as seen.
        String token = AuthManager.getInstance(this).getSessionToken();
        if (token == null || token.isEmpty()) {
            return;
        }
        
        // Call API again to mark as seen (silent background operation)
        apiService.getBellNotifications(token, new BellMarkSeenCallback(this));
    }

    /**
     * Decides from the home2 popup data and saved history whether to open the launch popup, then
     * builds it. A message needs a numeric id under id, message_id, popup_id or msg_id, read in
     * that order. A higher id than any shown before appears; a lower one is skipped; the highest
     * id appears again on a new day, and otherwise up to three times a day.
     */
    private void showLaunchDialogIfNeeded() {
        try {
            // Duplicate call prevention
            if (launchDialogShown) {
                Log.d(TAG, "[LaunchDialog] Dialog already showing, skipping duplicate call");
                return;
            }
            
            org.json.JSONObject messages = appConfig.getMessages();
            if (messages == null) {
                Log.d(TAG, "[LaunchDialog] No messages found, skipping");
                return;
            }
            
            // Get current message ID from API
            // Try different possible ID keys: id, message_id, popup_id, etc.
            int currentMessageId = -1;
            // Only the first present key is read, and a non-numeric value there gives -1, so the
            // message counts as having no id even if a later key holds a number.
            if (messages.has("id")) {
                currentMessageId = messages.optInt("id", -1);
            } else if (messages.has("message_id")) {
                currentMessageId = messages.optInt("message_id", -1);
            } else if (messages.has("popup_id")) {
                currentMessageId = messages.optInt("popup_id", -1);
            } else if (messages.has("msg_id")) {
                currentMessageId = messages.optInt("msg_id", -1);
            }
            if (currentMessageId == -1) {
                Log.d(TAG, "[LaunchDialog] No valid message ID found in msgs object, skipping");
                Log.d(TAG, "[LaunchDialog] Available keys in msgs: " + messages.toString());
                return; // No valid ID means no message to show
            }
            
            Log.d(TAG, "[LaunchDialog] Current message ID from API: " + currentMessageId);
            
            // Check SharedPreferences for stored message ID and show count
            SharedPreferences prefs = getSharedPreferences("launch_dialog_prefs", MODE_PRIVATE);
            // Saved history: the highest id ever shown (default 0), the last shown id and date,
            // and how often it was shown that day.
            int highestMessageId = prefs.getInt("highest_message_id", 0);
            String lastShownDate = prefs.getString("last_shown_date", "");
            int lastShownMessageId = prefs.getInt("last_shown_message_id", -1);
            int showCountToday = prefs.getInt("show_count_today", 0);
            
            // Get current date in YYYY-MM-DD format
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Dates compare as yyyy-MM-dd strings in the default time zone, so the daily count
            // starts over at local midnight.
            String currentDate = dateFormat.format(new Date());
            
            Log.d(TAG, "[LaunchDialog] Highest seen ID: " + highestMessageId + ", Last shown date: " + lastShownDate + ", Current date: " + currentDate + ", Show count today: " + showCountToday);
            
            boolean shouldShow = false;
            
            // Example with highest 5: id 4 is skipped; id 6 shows with the count starting at 0; id
            // 5 on a new day shows and restarts the count; id 5 on the same day shows while the
            // count is 0, 1 or 2 and stops at 3.
            if (currentMessageId < highestMessageId) {
                // Current ID is lower than highest seen - already seen higher IDs, so don't show
                Log.d(TAG, "[LaunchDialog] Current ID (" + currentMessageId + ") is lower than highest seen (" + highestMessageId + "), skipping");
                shouldShow = false;
            } else if (currentMessageId > highestMessageId) {
                // New, higher ID - show it and reset count
                Log.d(TAG, "[LaunchDialog] New higher ID detected, will show (resetting count)");
                shouldShow = true;
                showCountToday = 0; // Reset count for new higher ID
            } else if (currentMessageId == highestMessageId) {
                // Current ID equals highest seen - check date and show count
                
                // Check if it's a new day
                boolean isNewDay = !currentDate.equals(lastShownDate);
                // With nothing shown yet, last_shown_message_id is -1, so an id of 0 that equals
                // the default highest still shows.
                boolean sameIdAsLastShown = (lastShownMessageId == currentMessageId);
                
                if (isNewDay || !sameIdAsLastShown) {
                    // New day OR different ID than last shown - show it
                    Log.d(TAG, "[LaunchDialog] Same ID but new day or different ID, will show (resetting count)");
                    shouldShow = true;
                    showCountToday = 0; // Reset count for new day or different ID
                } else {
                    // Same day, same ID - check show count
                    if (showCountToday < 3) {
                        Log.d(TAG, "[LaunchDialog] Same ID, same day, show count: " + showCountToday + " < 3, will show");
                        shouldShow = true;
                    } else {
                        Log.d(TAG, "[LaunchDialog] Same ID already shown 3 times today, skipping");
                        shouldShow = false;
                    }
                }
            }
            
            if (shouldShow) {
                // Message dismiss hone ke 5 seconds tak wahi message dobara mat dikhao
                long now = System.currentTimeMillis();
                // The cooldown applies even when the daily rules allow a show: the same id waits
                // 5000 ms after its last dismissal, whatever closed the popup.
                if (currentMessageId == lastDismissedMessageId
                    && (now - lastDismissedTime) < LAUNCH_DIALOG_DISMISS_COOLDOWN_MS) {
                    Log.d(TAG, "[LaunchDialog] Same message was just dismissed, skipping (cooldown)");
                    return;
                }

                Log.d(TAG, "[LaunchDialog] Attempting to show launch dialog");
                
                // Create dialog
                final Dialog dialog = new Dialog(this);
                // No title bar; the layout supplies all content.
                dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_home_popup);
                dialog.setCancelable(true);
                
                // Full-width, wrap-content, centered window with transparent background
                android.view.Window window = dialog.getWindow();
                // Full width, height from content, centered, on a transparent window background so
                // the layout's own shape shows; screenHeight is only logged.
                if (window != null) {
                    // Get screen dimensions
                    android.util.DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int screenHeight = displayMetrics.heightPixels;
                    
                    int widthPx = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                    int heightPx = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setLayout(widthPx, heightPx);
                    window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
                    
                    window.setGravity(android.view.Gravity.CENTER);
                    
                    // Height is wrap_content, so dialog will adjust based on content
                    Log.d(TAG, "[LaunchDialog] Dialog using wrap_content height (max screen: " + screenHeight + "px)");
                    
                }
                
                // Get views
                com.google.android.material.imageview.ShapeableImageView img = dialog.findViewById(R.id.img_message);
                android.widget.ProgressBar progress = dialog.findViewById(R.id.progress);
                android.widget.TextView tvMessage = dialog.findViewById(R.id.tv_message);
                com.google.android.material.button.MaterialButton btnDontShow = dialog.findViewById(R.id.btn_dont_show);
                
                // Verify views are found
                Log.d(TAG, "[LaunchDialog] UI components initialized - img: " + (img != null ? "OK" : "NULL") + 
                  ", progress: " + (progress != null ? "OK" : "NULL") + 
                  ", tvMessage: " + (tvMessage != null ? "OK" : "NULL"));
                
                String mainText = messages.optString("text_msg", null);
                String imageUrl = messages.optString("image_msg", null);
                
                // Fallback: if API response has no popup image, use first home image from config
                Log.d(TAG, "[LaunchDialog] === POPUP IMAGE LOADING START ===");
                Log.d(TAG, "[LaunchDialog] Raw message from API: " + (mainText != null && !mainText.trim().isEmpty() ? "present (" + mainText.length() + " chars)" : "empty/null"));
                Log.d(TAG, "[LaunchDialog] Raw imageUrl from API: " + (imageUrl != null && !imageUrl.trim().isEmpty() ? imageUrl : "empty/null"));
                
                // Without a popup image, the first home banner's image is used instead; with
                // neither, the placeholder below is shown.
                if (imageUrl == null || imageUrl.trim().isEmpty()) {
                    try {
                        org.json.JSONArray homeImages = appConfig.getImages();
                        if (homeImages != null && homeImages.length() > 0) {
                            org.json.JSONObject firstImage = homeImages.getJSONObject(0);
                            String fallbackImageUrl = firstImage.optString("image", "");
                            if (fallbackImageUrl != null && !fallbackImageUrl.trim().isEmpty()) {
                                imageUrl = fallbackImageUrl;
                                Log.d(TAG, "[LaunchDialog] Using fallback image from images[0]: " + imageUrl);
                            } else {
                                Log.d(TAG, "[LaunchDialog] Fallback images[0].image is empty");
                            }
                        } else {
                            Log.d(TAG, "[LaunchDialog] No images available in AppConfig for fallback");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "[LaunchDialog] Error while fetching fallback image from AppConfig", e);
                    }
                }
                
                // Normalize image URL: if it doesn't start with http, prepend base root
                if (imageUrl != null && !imageUrl.trim().isEmpty() && !imageUrl.startsWith("http")) {
                    // Same rules as normalizeImageUrls but without the trim: "/a.png" and "a.png"
                    // both become root/a.png.
                    String baseRoot = ApiService.getHostRoot() + "/";
                    if (imageUrl.startsWith("/")) {
                        imageUrl = baseRoot + imageUrl.substring(1);
                    } else {
                        imageUrl = baseRoot + imageUrl;
                    }
                    Log.d(TAG, "[LaunchDialog] Normalized imageUrl: " + imageUrl);
                }
                
                // Normalize text: replace escaped newlines and common HTML break tags
                if (mainText != null) {
                    // Turns literal backslash-n sequences and the three br spellings into real
                    // line breaks, so "Line1<br/>Line2" shows on two lines; other HTML stays as
                    // plain text.
                    mainText = mainText.replace("\\n", "\n").replace("<br>", "\n").replace("<br/>", "\n").replace("<br />", "\n");
                }
                
                // Set text content - if no text, leave empty
                boolean hasText = (mainText != null && !mainText.trim().isEmpty());
                if (tvMessage != null) {
                    tvMessage.setText(hasText ? mainText : "");
                    tvMessage.setSingleLine(false);
                    
                    // Show/hide the text's parent container
                    View parentContainer = (View) tvMessage.getParent();
                    // With no text the message's parent container is hidden, so an image-only
                    // popup shows no empty text area.
                    if (parentContainer != null) {
                        parentContainer.setVisibility(hasText ? View.VISIBLE : View.GONE);
                        Log.d(TAG, "[LaunchDialog] Text container visibility: " + (hasText ? "VISIBLE" : "GONE"));
                    }
                }
                
                // Image loading with full error handling - try to load even if no text
                if (img != null && imageUrl != null && !imageUrl.trim().isEmpty()) {
                    // ImageLoaderHelper takes care of the load and the progress bar; only an
                    // exception thrown while starting it reaches the catch below.
                    try {
                        Log.d(TAG, "[LaunchDialog] Starting image load with ImageLoaderHelper");
                        Log.d(TAG, "[LaunchDialog] Final imageUrl to load: " + imageUrl);
                        Log.d(TAG, "[LaunchDialog] ImageView: " + (img != null ? "OK" : "NULL"));
                        Log.d(TAG, "[LaunchDialog] ProgressBar: " + (progress != null ? "OK" : "NULL"));
                        
                        // Load image using ImageLoaderHelper
                        ImageLoaderHelper.loadImage(this, imageUrl, img, progress);
                        Log.d(TAG, "[LaunchDialog] ImageLoaderHelper.loadImage() called successfully");
                    } catch (Exception e) {
                        // Fallback if ImageLoaderHelper fails
                        Log.e(TAG, "[LaunchDialog] Exception during image load", e);
                        Log.e(TAG, "[LaunchDialog] Exception message: " + e.getMessage());
                        e.printStackTrace();
                        
                        // Hide progress bar
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                            Log.d(TAG, "[LaunchDialog] Progress bar hidden due to error");
                        }
                        
                        // Set a default placeholder
                        img.setImageResource(android.R.drawable.ic_menu_report_image);
                        Log.d(TAG, "[LaunchDialog] Placeholder image set due to error");
                    }
                } else {
                    // If no image URL, show placeholder
                    if (img != null) {
                        Log.w(TAG, "[LaunchDialog] No image URL provided, setting placeholder.");
                        Log.w(TAG, "[LaunchDialog] img null: " + (img == null) + ", imageUrl null/empty: " + (imageUrl == null || imageUrl.trim().isEmpty()));
                        // The placeholder is the platform's report-image icon.
                        img.setImageResource(android.R.drawable.ic_menu_report_image);
                        // Hide progress if no image
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                            Log.d(TAG, "[LaunchDialog] Progress bar hidden (no URL)");
                        }
                    } else {
                        Log.e(TAG, "[LaunchDialog] ImageView is NULL! Cannot load image.");
                    }
                }
                Log.d(TAG, "[LaunchDialog] === POPUP IMAGE LOADING END ===");
                
                if (btnDontShow != null) {
                    // The button only dismisses. Dismissing also runs the dismiss listener, which
                    // records the same id and time, so a tap and a back press leave the same
                    // cooldown state.
                    final int finalMessageId = currentMessageId;
                    btnDontShow.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                            // Simply dismiss the dialog
                            dialog.dismiss();
                            launchDialogShown = false;
                            lastDismissedMessageId = finalMessageId;
                            lastDismissedTime = System.currentTimeMillis();
                            Log.d(TAG, "[LaunchDialog] Dialog dismissed, flag reset, cooldown set for ID " + finalMessageId);
                        }});
                }
                
                // Reset flag whenever the dialog is dismissed
                final int dismissedMessageId = currentMessageId;
                // Runs for every way the popup closes, back key and outside taps included, so the
                // flag and the cooldown are always updated.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() { public void onDismiss(DialogInterface dialog) {
                    launchDialogShown = false;
                    lastDismissedMessageId = dismissedMessageId;
                    lastDismissedTime = System.currentTimeMillis();
                    Log.d(TAG, "[LaunchDialog] Dialog dismissed (onDismiss), flag reset, cooldown set for ID " + dismissedMessageId);
                }});
                
                // Set flag to true before showing dialog
                launchDialogShown = true;
                // The flag is set before show() so any call arriving meanwhile is already blocked.
                dialog.show();
                Log.d(TAG, "[LaunchDialog] Dialog shown, flag set to true");
                
                // Update SharedPreferences with message ID, date, and show count
                int newShowCount = showCountToday + 1;
                // History is saved only after a show, so skipped decisions leave it unchanged.
                // Example: highest 5, same day, count 1, so the popup shows and count 2 is saved.
                SharedPreferences.Editor editor = prefs.edit();
                
                // Only update if current ID is greater than or equal to highest
                if (currentMessageId >= highestMessageId) {
                    // Lower ids never reach this point, so this condition holds here and
                    // highest_message_id becomes the id just shown.
                    editor.putInt("highest_message_id", currentMessageId);
                    Log.d(TAG, "[LaunchDialog] Updated highest_message_id to: " + currentMessageId);
                }
                
                // Always update last shown message ID and date
                editor.putInt("last_shown_message_id", currentMessageId);
                editor.putString("last_shown_date", currentDate);
                editor.putInt("show_count_today", newShowCount);
                editor.apply();
                Log.d(TAG, "[LaunchDialog] Saved message ID: " + currentMessageId + ", Date: " + currentDate + ", Show count: " + newShowCount);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error showing launch dialog", e);
        }
    }

    // =================== LOGOUT LOGIC ===================

    private void handleLogout() {
        // Posts the logout confirmation through runOnUiThread, which on the UI thread runs it at
        // once.
        runOnUiThread(new LogoutDialogRunnable(this));
    }

    // =================== CALLBACKS ===================

    /**
     * get_config: stores the settings in AppConfig, then redraws what depends on them (the
     * Starline/Jackpot buttons and the news text).
     */
    static final class AppConfigCallback implements ApiService.ApiCallback {
        final HomeActivity activity;

        AppConfigCallback(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(org.json.JSONObject response) {
            // The reply is stored before the finishing check, so AppConfig gets the new settings
            // even when the screen is closing; only the redraw is skipped.
            activity.runOnUiThread(() -> {
                if (response != null) {
                    activity.appConfig.applyConfigData(response);
                }
                if (activity.isFinishing()) return;
                activity.updateGameVisibility();
                activity.loadLatestNews();
            });
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "get_config failed: " + error);
        }
    }

    /**
     * home2: stores wallet, markets, banners, popup and settings in AppConfig, closes the loading
     * overlay and redraws the screen from AppConfig. A failure only closes the overlay, so the
     * screen keeps what it showed.
     */
    static final class Home2DataCallback implements ApiService.ApiCallback {
        final HomeActivity activity;

        Home2DataCallback(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(org.json.JSONObject response) {
            // Overlay first, then storage, then redraw; an activity that is finishing still stores
            // the data but draws nothing.
            activity.runOnUiThread(() -> {
                if (activity.loadingHelper != null) {
                    activity.loadingHelper.dismissOverlay();
                }
                if (response != null) {
                    activity.appConfig.applyHome2Data(response);
                }
                if (activity.isFinishing()) return;
                activity.updateHome2UI();
            });
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "home2 failed: " + error);
            activity.runOnUiThread(() -> {
                if (activity.loadingHelper != null) {
                    activity.loadingHelper.dismissOverlay();
                }
            });
        }
    }

    /**
     * home: the reply's "wallet" becomes the stored and shown balance. The reply is handled on the
     * UI thread through JsonDispatchRunnable case 15; a failure is only logged.
     */
    static final class HomeDataCallback implements ApiService.ApiCallback {
        final HomeActivity activity;

        HomeDataCallback(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(org.json.JSONObject response) {
            // Only hands the reply to the UI thread; the wallet logic is in applyWallet.
            activity.runOnUiThread(new JsonDispatchRunnable(15, this, response));
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "home failed: " + error);
        }

        /**
         * Static entry that passes the reply to applyWallet of the given callback.
         */
        static void relayHomeData(HomeDataCallback callback, org.json.JSONObject response) {
            callback.applyWallet(response);
        }

        private void applyWallet(org.json.JSONObject response) {
            // A reply without a numeric wallet leaves the balance as it is.
            if (response == null || !response.has("wallet")) return;
            // optDouble also parses a numeric string, so "wallet":"120.5" gives 120.5, stored as
            // such and shown as ₹121 after rounding. A non-numeric value gives NaN, and the method
            // returns.
            double wallet = response.optDouble("wallet", Double.NaN);
            if (Double.isNaN(wallet)) return;
            // AppConfig is updated before the label, so later reads of the stored wallet see the
            // new figure.
            activity.appConfig.setWalletAmount(wallet);
            activity.updateWalletDisplay(wallet);
        }
    }

    /**
     * bell-notifications: the bell shows and swings while the reply holds a notice whose id is not
     * among the seen ones, and is hidden otherwise or when the request fails. Handled on the UI
     * thread through JsonDispatchRunnable case 16 and TargetDispatchRunnable case 0.
     */
    static final class BellNotificationCallback implements ApiService.ApiCallback {
        final HomeActivity activity;

        BellNotificationCallback(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(org.json.JSONObject response) {
            activity.runOnUiThread(new JsonDispatchRunnable(16, this, response));
        }

        @Override
        public void onError(String error) {
            Log.w(TAG, "[BellNotifications] request failed: " + error);
            activity.runOnUiThread(new TargetDispatchRunnable(this, 0));
        }

        static void relayBellResponse(BellNotificationCallback callback, org.json.JSONObject response) {
            callback.showIfNew(response);
        }

        static void relayBellError(BellNotificationCallback callback) {
            callback.activity.hideBellNotification();
        }

        /** Notification ids already seen, as BellNotificationsActivity stores them. */
        private static java.util.Set<String> readNotificationIds(Context context) {
            // Parses the comma-separated list, trimming entries and dropping blanks: "7, 8,,9"
            // gives {7, 8, 9}, and an empty string gives an empty set.
            String stored = context.getSharedPreferences("bell_notifications_prefs", MODE_PRIVATE)
                    .getString("read_notification_ids", "");
            java.util.Set<String> ids = new java.util.HashSet<>();
            for (String id : stored.split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
            return ids;
        }

        /** The trimmed, non-blank ids of a successful reply's "data" notices, in reply order. */
        static java.util.Set<String> noticeIds(org.json.JSONObject response) {
            // A reply without success true or without a data array yields no ids, and notices
            // without an id are skipped. The LinkedHashSet drops duplicate ids and keeps reply
            // order.
            JSONArray data = response != null && response.optBoolean("success", false)
                    ? response.optJSONArray("data") : null;
            java.util.Set<String> ids = new java.util.LinkedHashSet<>();
            for (int i = 0; data != null && i < data.length(); i++) {
                org.json.JSONObject notice = data.optJSONObject(i);
                String id = notice != null ? notice.optString("id", "").trim() : "";
                if (!id.isEmpty()) ids.add(id);
            }
            return ids;
        }

        private void showIfNew(org.json.JSONObject response) {
            java.util.Set<String> ids = noticeIds(response);
            // Example: reply ids {7, 9} against seen {7, 8}: 9 is unseen, so the bell shows and
            // swings. A reply of {7}, or an empty one, hides it.
            if (!ids.isEmpty() && !readNotificationIds(activity).containsAll(ids)) {
                activity.showBellNotification();
                activity.startBellIconAnimation();
            } else {
                activity.hideBellNotification();
            }
        }
    }

    /**
     * bell-notifications fetched to mark them seen: stores the fetched ids as the seen ones (in the
     * form BellNotificationsActivity uses), then stops and hides the bell through
     * TargetDispatchRunnable case 1. A failure changes nothing.
     */
    static final class BellMarkSeenCallback implements ApiService.ApiCallback {
        final HomeActivity activity;

        BellMarkSeenCallback(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(org.json.JSONObject response) {
            // The stored list is replaced, not merged: after fetching {10, 11} it reads "10,11"
            // and older ids drop out. An empty reply leaves both the stored list and the bell
            // untouched.
            java.util.Set<String> ids = BellNotificationCallback.noticeIds(response);
            if (ids.isEmpty()) return;
            activity.getSharedPreferences("bell_notifications_prefs", MODE_PRIVATE).edit()
                    .putString("read_notification_ids", android.text.TextUtils.join(",", ids))
                    .apply();
            // apply() updates the in-memory preferences at once, so a bell check after this point
            // already sees the new ids.
            activity.runOnUiThread(new TargetDispatchRunnable(this, 1));
        }

        @Override
        public void onError(String error) {
            Log.w(TAG, "[BellNotifications] mark seen failed: " + error);
        }

        static void relayMarkSeen(BellMarkSeenCallback callback) {
            callback.activity.stopBellIconAnimation();
            callback.activity.hideBellNotification();
        }
    }

    /** The header's reload button: reloads all home data. */
    static final class RefreshClickListener implements View.OnClickListener {
        final HomeActivity activity;

        RefreshClickListener(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Delegates to handleRefreshClick, which reloads with no completion callback.
            activity.handleRefreshClick();
        }
    }

    /** Pull to refresh: reloads all home data, then stops the spinner. */
    static final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final HomeActivity activity;

        SwipeRefreshListener(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // setRefreshing(false) runs in the completion callback, which refreshAllHomeData calls
            // on success and on error alike.
            activity.refreshAllHomeData(() -> {
                if (activity.swipeRefreshLayout != null) {
                    activity.swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Asks to confirm the logout in a LogoutDialog; on confirmation it clears the session and
     * opens the login screen in a fresh task.
     */
    static final class LogoutDialogRunnable implements Runnable {
        final HomeActivity activity;

        LogoutDialogRunnable(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Title and message come from string resources; cancelling changes nothing.
            new LogoutDialog(activity, activity.getString(R.string.logout),
                    activity.getString(R.string.logout_confirmation), new LogoutDialog.LogoutListener() {
                @Override
                public void onLogoutConfirmed() {
                    // Session data is cleared before the login screen opens, and NEW_TASK with
                    // CLEAR_TASK removes every activity of the task, so back cannot return to
                    // home.
                    AuthManager.getInstance(activity).logout();
                    Toast.makeText(activity, R.string.logout_successful, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }

                @Override
                public void onCancelled() {
                }
            }).show();
        }
    }
}
