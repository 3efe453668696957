package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.pelrorix.app.R;

/**
 * View binding for activity_home.xml.
 */
public final class HomeBinding implements ViewBinding {
    @NonNull2
    public final DrawerLayout root;

    /**
     * Private: built only by bind(), after every required view has been found non-null. The
     * argument order matches the lookup order there.
     */
    private HomeBinding(
            @NonNull2 DrawerLayout root,
            @NonNull2 LinearLayout actionButtonsContainer,
            @NonNull2 LinearLayout actionChart,
            @NonNull2 LinearLayout actionFund,
            @NonNull2 LinearLayout actionMyBid,
            @NonNull2 LinearLayout actionPassbook,
            @NonNull2 LinearLayout actionRateList,
            @NonNull2 LinearLayout actionTelegram,
            @NonNull2 CardView appLogoCard,
            @NonNull2 ImageView appLogoImage,
            @NonNull2 TextView appNameText,
            @NonNull2 ImageView bellNotificationsButton,
            @NonNull2 FrameLayout bellNotificationsContainer,
            @NonNull2 LinearLayout btnAdminWhatsapp,
            @NonNull2 LinearLayout btnDeposit,
            @NonNull2 MaterialCardView btnMainJackpot,
            @NonNull2 MaterialCardView btnMainStarline,
            @NonNull2 LinearLayout btnRateList,
            @NonNull2 LinearLayout btnRawData,
            @NonNull2 LinearLayout btnWithdrawal,
            @NonNull2 LinearLayout dotsIndicator,
            @NonNull2 DrawerLayout drawerLayout,
            @NonNull2 CardView headerReloadButton,
            @NonNull2 CardView imageSliderContainer,
            @NonNull2 RecyclerView imageSliderRecycler,
            @NonNull2 View livePulseDot,
            @NonNull2 NestedScrollView mainContentScroll,
            @NonNull2 LinearLayout mainStarlineJackpotContainer,
            @NonNull2 RecyclerView marketResultsRecycler,
            @NonNull2 RecyclerView marketsRecyclerView,
            @NonNull2 LinearLayout navActionButtonsContainer,
            @NonNull2 ImageView newsControlIcon,
            @NonNull2 LinearLayout newsMarqueeContainer,
            @NonNull2 TextView newsMarqueeText,
            @NonNull2 CardView profileButton,
            @NonNull2 LinearLayout shimmerContainer,
            @NonNull2 LinearLayout shimmerLoading,
            @NonNull2 View shimmerView,
            @NonNull2 SwipeRefreshLayout swipeRefresh,
            @NonNull2 LinearLayout topBar,
            @NonNull2 CardView walletAmountCard,
            @NonNull2 TextView walletAmountText,
            @NonNull2 LinearLayout whatsappButton,
            @NonNull2 TextView withdrawalText
    ) {
        this.root = root;
    }

    /**
     * Returns the DrawerLayout root typed as View, as ViewBinding requires. getRootLayout()
     * returns the same object typed as DrawerLayout.
     */
    @Override
    @NonNull2
    public View getRoot() {
        return root;
    }

    @NonNull2
    public DrawerLayout getRootLayout() {
        return root;
    }

    @NonNull2
    public static HomeBinding inflate(@NonNull2 LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root receives no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_home and binds it. parent may be null only while attachToParent is false.
     */
    @NonNull2
    public static HomeBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation. With true, LayoutInflater would return the parent, and
        // bind() needs the inflated DrawerLayout itself. The parent is still passed so the root's
        // layout params are generated from it.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // attachToParent true with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated activity_home root. rootView must be a DrawerLayout containing
     * every listed ID. Otherwise a ClassCastException or the NullPointerException at the end is
     * thrown.
     */
    @NonNull2
    public static HomeBinding bind(@NonNull2 View rootView) {
        int id;
        // Every lookup stores its ID in id before searching. After a break, id therefore holds the
        // first missing view's ID, and the later lookups never run.
        missingId:
        {
            // Only the first missing view is reported. A layout lacking several IDs needs one run
            // per ID to list them all.
            id = R.id.action_buttons_container;
            LinearLayout actionButtonsContainer = ViewBindings.findChildViewById(id, rootView);
            if (actionButtonsContainer == null) {
                break missingId;
            }

            id = R.id.action_chart;
            LinearLayout actionChart = ViewBindings.findChildViewById(id, rootView);
            if (actionChart == null) {
                break missingId;
            }

            id = R.id.action_fund;
            LinearLayout actionFund = ViewBindings.findChildViewById(id, rootView);
            if (actionFund == null) {
                break missingId;
            }

            id = R.id.action_my_bid;
            LinearLayout actionMyBid = ViewBindings.findChildViewById(id, rootView);
            if (actionMyBid == null) {
                break missingId;
            }

            id = R.id.action_passbook;
            LinearLayout actionPassbook = ViewBindings.findChildViewById(id, rootView);
            if (actionPassbook == null) {
                break missingId;
            }

            id = R.id.action_rate_list;
            LinearLayout actionRateList = ViewBindings.findChildViewById(id, rootView);
            if (actionRateList == null) {
                break missingId;
            }

            id = R.id.action_telegram;
            LinearLayout actionTelegram = ViewBindings.findChildViewById(id, rootView);
            if (actionTelegram == null) {
                break missingId;
            }

            id = R.id.app_logo_card;
            CardView appLogoCard = ViewBindings.findChildViewById(id, rootView);
            if (appLogoCard == null) {
                break missingId;
            }

            id = R.id.app_logo_image;
            ImageView appLogoImage = ViewBindings.findChildViewById(id, rootView);
            if (appLogoImage == null) {
                break missingId;
            }

            id = R.id.app_name_text;
            TextView appNameText = ViewBindings.findChildViewById(id, rootView);
            if (appNameText == null) {
                break missingId;
            }

            id = R.id.bell_notifications_button;
            ImageView bellNotificationsButton = ViewBindings.findChildViewById(id, rootView);
            if (bellNotificationsButton == null) {
                break missingId;
            }

            id = R.id.bell_notifications_container;
            FrameLayout bellNotificationsContainer = ViewBindings.findChildViewById(id, rootView);
            if (bellNotificationsContainer == null) {
                break missingId;
            }

            id = R.id.btn_admin_whatsapp;
            LinearLayout btnAdminWhatsapp = ViewBindings.findChildViewById(id, rootView);
            if (btnAdminWhatsapp == null) {
                break missingId;
            }

            id = R.id.btn_deposit;
            LinearLayout btnDeposit = ViewBindings.findChildViewById(id, rootView);
            if (btnDeposit == null) {
                break missingId;
            }

            id = R.id.btn_main_jackpot;
            MaterialCardView btnMainJackpot = ViewBindings.findChildViewById(id, rootView);
            if (btnMainJackpot == null) {
                break missingId;
            }

            id = R.id.btn_main_starline;
            MaterialCardView btnMainStarline = ViewBindings.findChildViewById(id, rootView);
            if (btnMainStarline == null) {
                break missingId;
            }

            id = R.id.btn_rate_list;
            LinearLayout btnRateList = ViewBindings.findChildViewById(id, rootView);
            if (btnRateList == null) {
                break missingId;
            }

            id = R.id.btn_raw_data;
            LinearLayout btnRawData = ViewBindings.findChildViewById(id, rootView);
            if (btnRawData == null) {
                break missingId;
            }

            id = R.id.btn_withdrawal;
            LinearLayout btnWithdrawal = ViewBindings.findChildViewById(id, rootView);
            if (btnWithdrawal == null) {
                break missingId;
            }

            id = R.id.dots_indicator;
            LinearLayout dotsIndicator = ViewBindings.findChildViewById(id, rootView);
            if (dotsIndicator == null) {
                break missingId;
            }

            // The drawer is the root itself, not a child lookup, so id is not updated here. A root
            // that is not a DrawerLayout fails at this cast with a ClassCastException, before the
            // remaining lookups run.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.header_reload_button;
            CardView headerReloadButton = ViewBindings.findChildViewById(id, rootView);
            if (headerReloadButton == null) {
                break missingId;
            }

            id = R.id.image_slider_container;
            CardView imageSliderContainer = ViewBindings.findChildViewById(id, rootView);
            if (imageSliderContainer == null) {
                break missingId;
            }

            id = R.id.image_slider_recycler;
            RecyclerView imageSliderRecycler = ViewBindings.findChildViewById(id, rootView);
            if (imageSliderRecycler == null) {
                break missingId;
            }

            id = R.id.live_pulse_dot;
            View livePulseDot = ViewBindings.findChildViewById(id, rootView);
            if (livePulseDot == null) {
                break missingId;
            }

            id = R.id.main_content_scroll;
            NestedScrollView mainContentScroll = ViewBindings.findChildViewById(id, rootView);
            if (mainContentScroll == null) {
                break missingId;
            }

            id = R.id.main_starline_jackpot_container;
            LinearLayout mainStarlineJackpotContainer = ViewBindings.findChildViewById(id, rootView);
            if (mainStarlineJackpotContainer == null) {
                break missingId;
            }

            id = R.id.market_results_recycler;
            RecyclerView marketResultsRecycler = ViewBindings.findChildViewById(id, rootView);
            if (marketResultsRecycler == null) {
                break missingId;
            }

            id = R.id.markets_recycler_view;
            RecyclerView marketsRecyclerView = ViewBindings.findChildViewById(id, rootView);
            if (marketsRecyclerView == null) {
                break missingId;
            }

            id = R.id.nav_action_buttons_container;
            LinearLayout navActionButtonsContainer = ViewBindings.findChildViewById(id, rootView);
            if (navActionButtonsContainer == null) {
                break missingId;
            }

            id = R.id.news_control_icon;
            ImageView newsControlIcon = ViewBindings.findChildViewById(id, rootView);
            if (newsControlIcon == null) {
                break missingId;
            }

            id = R.id.news_marquee_container;
            LinearLayout newsMarqueeContainer = ViewBindings.findChildViewById(id, rootView);
            if (newsMarqueeContainer == null) {
                break missingId;
            }

            id = R.id.news_marquee_text;
            TextView newsMarqueeText = ViewBindings.findChildViewById(id, rootView);
            if (newsMarqueeText == null) {
                break missingId;
            }

            id = R.id.profile_button;
            CardView profileButton = ViewBindings.findChildViewById(id, rootView);
            if (profileButton == null) {
                break missingId;
            }

            id = R.id.shimmer_container;
            LinearLayout shimmerContainer = ViewBindings.findChildViewById(id, rootView);
            if (shimmerContainer == null) {
                break missingId;
            }

            id = R.id.shimmer_loading;
            LinearLayout shimmerLoading = ViewBindings.findChildViewById(id, rootView);
            if (shimmerLoading == null) {
                break missingId;
            }

            id = R.id.shimmer_view;
            View shimmerView = ViewBindings.findChildViewById(id, rootView);
            if (shimmerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(id, rootView);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.top_bar;
            LinearLayout topBar = ViewBindings.findChildViewById(id, rootView);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.wallet_amount_card;
            CardView walletAmountCard = ViewBindings.findChildViewById(id, rootView);
            if (walletAmountCard == null) {
                break missingId;
            }

            id = R.id.wallet_amount_text;
            TextView walletAmountText = ViewBindings.findChildViewById(id, rootView);
            if (walletAmountText == null) {
                break missingId;
            }

            id = R.id.whatsapp_button;
            LinearLayout whatsappButton = ViewBindings.findChildViewById(id, rootView);
            if (whatsappButton == null) {
                break missingId;
            }

            id = R.id.withdrawal_text;
            TextView withdrawalText = ViewBindings.findChildViewById(id, rootView);
            if (withdrawalText == null) {
                break missingId;
            }

            // The same root object is passed twice, once as root and once as drawerLayout.
            return new HomeBinding(
                    (DrawerLayout) rootView,
                    actionButtonsContainer,
                    actionChart,
                    actionFund,
                    actionMyBid,
                    actionPassbook,
                    actionRateList,
                    actionTelegram,
                    appLogoCard,
                    appLogoImage,
                    appNameText,
                    bellNotificationsButton,
                    bellNotificationsContainer,
                    btnAdminWhatsapp,
                    btnDeposit,
                    btnMainJackpot,
                    btnMainStarline,
                    btnRateList,
                    btnRawData,
                    btnWithdrawal,
                    dotsIndicator,
                    drawerLayout,
                    headerReloadButton,
                    imageSliderContainer,
                    imageSliderRecycler,
                    livePulseDot,
                    mainContentScroll,
                    mainStarlineJackpotContainer,
                    marketResultsRecycler,
                    marketsRecyclerView,
                    navActionButtonsContainer,
                    newsControlIcon,
                    newsMarqueeContainer,
                    newsMarqueeText,
                    profileButton,
                    shimmerContainer,
                    shimmerLoading,
                    shimmerView,
                    swipeRefresh,
                    topBar,
                    walletAmountCard,
                    walletAmountText,
                    whatsappButton,
                    withdrawalText
            );
        }
        // Turns the numeric ID into its resource name, in the form package:id/top_bar, so the
        // message names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers of either inflate overload see this too, since both end in bind().
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
