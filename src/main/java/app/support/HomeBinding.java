/*
 * Binds the activity_home layout, whose root is a DrawerLayout. inflate builds the tree and bind
 * checks forty-two required child views by id before wrapping the root. Each lookup stores its id
 * first, so the first missing view aborts the rest and the error names that id. The drawerLayout
 * entry is not looked up but is the root itself. The constructor keeps only the root; every other
 * view is only checked for presence.
 */
package app.support;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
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
    /**
     * The only stored view; getRoot and getRootLayout both return it.
     */
    @NonNull
    public final DrawerLayout root;

    /**
     * Takes the root and every view bind resolved but keeps just root; the drawerLayout argument
     * is the same object as root.
     */
    private HomeBinding(
            @NonNull DrawerLayout root,
            @NonNull LinearLayout actionButtonsContainer,
            @NonNull LinearLayout actionChart,
            @NonNull LinearLayout actionFund,
            @NonNull LinearLayout actionMyBid,
            @NonNull LinearLayout actionPassbook,
            @NonNull LinearLayout actionRateList,
            @NonNull LinearLayout actionTelegram,
            @NonNull CardView appLogoCard,
            @NonNull ImageView appLogoImage,
            @NonNull TextView appNameText,
            @NonNull ImageView bellNotificationsButton,
            @NonNull FrameLayout bellNotificationsContainer,
            @NonNull LinearLayout btnAdminWhatsapp,
            @NonNull LinearLayout btnDeposit,
            @NonNull MaterialCardView btnMainJackpot,
            @NonNull MaterialCardView btnMainStarline,
            @NonNull LinearLayout btnRateList,
            @NonNull LinearLayout btnRawData,
            @NonNull LinearLayout btnWithdrawal,
            @NonNull LinearLayout dotsIndicator,
            @NonNull DrawerLayout drawerLayout,
            @NonNull CardView headerReloadButton,
            @NonNull CardView imageSliderContainer,
            @NonNull RecyclerView imageSliderRecycler,
            @NonNull View livePulseDot,
            @NonNull NestedScrollView mainContentScroll,
            @NonNull LinearLayout mainStarlineJackpotContainer,
            @NonNull RecyclerView marketResultsRecycler,
            @NonNull RecyclerView marketsRecyclerView,
            @NonNull LinearLayout navActionButtonsContainer,
            @NonNull ImageView newsControlIcon,
            @NonNull LinearLayout newsMarqueeContainer,
            @NonNull TextView newsMarqueeText,
            @NonNull CardView profileButton,
            @NonNull LinearLayout shimmerContainer,
            @NonNull LinearLayout shimmerLoading,
            @NonNull View shimmerView,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull LinearLayout topBar,
            @NonNull CardView walletAmountCard,
            @NonNull TextView walletAmountText,
            @NonNull LinearLayout whatsappButton,
            @NonNull TextView withdrawalText
    ) {
        this.root = root;
    }

    /**
     * Returns the root typed as View, as ViewBinding requires.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * The same object as getRoot, typed as DrawerLayout so callers can use drawer methods without
     * casting.
     */
    @NonNull
    public DrawerLayout getRootLayout() {
        return root;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attach mean the inflated view stays detached and gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false so the returned view is the layout root rather than
        // the parent; attaching, if asked for, happens just below.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // attachToParent true requires a non-null parent, else addView is called on null and
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so a layout missing a required id fails at inflation
        // time.
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it names the first absent view.
        int id;
        // Labeled so each failed lookup can break straight to the error code after the block,
        // skipping the return.
        missingId:
        {
            // Lookups run in alphabetical id order, with the drawer slot filled from the root.
            // When several ids are absent, only the alphabetically first is reported.
            id = R.id.action_buttons_container;
            // findChildViewById searches rootView's children and their descendants, not rootView
            // itself, and returns null when none has the id. The generic result is cast to the
            // declared type on assignment.
            LinearLayout actionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionButtonsContainer == null) {
                break missingId;
            }

            id = R.id.action_chart;
            LinearLayout actionChart = ViewBindings.findChildViewById(rootView, id);
            if (actionChart == null) {
                break missingId;
            }

            id = R.id.action_fund;
            LinearLayout actionFund = ViewBindings.findChildViewById(rootView, id);
            if (actionFund == null) {
                break missingId;
            }

            id = R.id.action_my_bid;
            LinearLayout actionMyBid = ViewBindings.findChildViewById(rootView, id);
            if (actionMyBid == null) {
                break missingId;
            }

            id = R.id.action_passbook;
            LinearLayout actionPassbook = ViewBindings.findChildViewById(rootView, id);
            if (actionPassbook == null) {
                break missingId;
            }

            id = R.id.action_rate_list;
            LinearLayout actionRateList = ViewBindings.findChildViewById(rootView, id);
            if (actionRateList == null) {
                break missingId;
            }

            id = R.id.action_telegram;
            LinearLayout actionTelegram = ViewBindings.findChildViewById(rootView, id);
            if (actionTelegram == null) {
                break missingId;
            }

            id = R.id.app_logo_card;
            CardView appLogoCard = ViewBindings.findChildViewById(rootView, id);
            if (appLogoCard == null) {
                break missingId;
            }

            id = R.id.app_logo_image;
            ImageView appLogoImage = ViewBindings.findChildViewById(rootView, id);
            if (appLogoImage == null) {
                break missingId;
            }

            id = R.id.app_name_text;
            TextView appNameText = ViewBindings.findChildViewById(rootView, id);
            if (appNameText == null) {
                break missingId;
            }

            id = R.id.bell_notifications_button;
            ImageView bellNotificationsButton = ViewBindings.findChildViewById(rootView, id);
            if (bellNotificationsButton == null) {
                break missingId;
            }

            id = R.id.bell_notifications_container;
            FrameLayout bellNotificationsContainer = ViewBindings.findChildViewById(rootView, id);
            if (bellNotificationsContainer == null) {
                break missingId;
            }

            id = R.id.btn_admin_whatsapp;
            LinearLayout btnAdminWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (btnAdminWhatsapp == null) {
                break missingId;
            }

            id = R.id.btn_deposit;
            LinearLayout btnDeposit = ViewBindings.findChildViewById(rootView, id);
            if (btnDeposit == null) {
                break missingId;
            }

            // Typed as MaterialCardView: a view with this id but of another class fails with
            // ClassCastException, not with the missing-view error.
            id = R.id.btn_main_jackpot;
            MaterialCardView btnMainJackpot = ViewBindings.findChildViewById(rootView, id);
            if (btnMainJackpot == null) {
                break missingId;
            }

            id = R.id.btn_main_starline;
            MaterialCardView btnMainStarline = ViewBindings.findChildViewById(rootView, id);
            if (btnMainStarline == null) {
                break missingId;
            }

            id = R.id.btn_rate_list;
            LinearLayout btnRateList = ViewBindings.findChildViewById(rootView, id);
            if (btnRateList == null) {
                break missingId;
            }

            id = R.id.btn_raw_data;
            LinearLayout btnRawData = ViewBindings.findChildViewById(rootView, id);
            if (btnRawData == null) {
                break missingId;
            }

            id = R.id.btn_withdrawal;
            LinearLayout btnWithdrawal = ViewBindings.findChildViewById(rootView, id);
            if (btnWithdrawal == null) {
                break missingId;
            }

            id = R.id.dots_indicator;
            LinearLayout dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }

            // Taken from rootView rather than looked up, because the child search skips the root
            // itself. If the root is not a DrawerLayout, this cast throws ClassCastException
            // before the later ids are checked.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.header_reload_button;
            CardView headerReloadButton = ViewBindings.findChildViewById(rootView, id);
            if (headerReloadButton == null) {
                break missingId;
            }

            id = R.id.image_slider_container;
            CardView imageSliderContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageSliderContainer == null) {
                break missingId;
            }

            id = R.id.image_slider_recycler;
            RecyclerView imageSliderRecycler = ViewBindings.findChildViewById(rootView, id);
            if (imageSliderRecycler == null) {
                break missingId;
            }

            // Declared as plain View, so a view of any class with this id is accepted; only its
            // presence matters.
            id = R.id.live_pulse_dot;
            View livePulseDot = ViewBindings.findChildViewById(rootView, id);
            if (livePulseDot == null) {
                break missingId;
            }

            id = R.id.main_content_scroll;
            NestedScrollView mainContentScroll = ViewBindings.findChildViewById(rootView, id);
            if (mainContentScroll == null) {
                break missingId;
            }

            id = R.id.main_starline_jackpot_container;
            LinearLayout mainStarlineJackpotContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainStarlineJackpotContainer == null) {
                break missingId;
            }

            id = R.id.market_results_recycler;
            RecyclerView marketResultsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (marketResultsRecycler == null) {
                break missingId;
            }

            id = R.id.markets_recycler_view;
            RecyclerView marketsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (marketsRecyclerView == null) {
                break missingId;
            }

            id = R.id.nav_action_buttons_container;
            LinearLayout navActionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (navActionButtonsContainer == null) {
                break missingId;
            }

            id = R.id.news_control_icon;
            ImageView newsControlIcon = ViewBindings.findChildViewById(rootView, id);
            if (newsControlIcon == null) {
                break missingId;
            }

            id = R.id.news_marquee_container;
            LinearLayout newsMarqueeContainer = ViewBindings.findChildViewById(rootView, id);
            if (newsMarqueeContainer == null) {
                break missingId;
            }

            id = R.id.news_marquee_text;
            TextView newsMarqueeText = ViewBindings.findChildViewById(rootView, id);
            if (newsMarqueeText == null) {
                break missingId;
            }

            id = R.id.profile_button;
            CardView profileButton = ViewBindings.findChildViewById(rootView, id);
            if (profileButton == null) {
                break missingId;
            }

            id = R.id.shimmer_container;
            LinearLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerContainer == null) {
                break missingId;
            }

            id = R.id.shimmer_loading;
            LinearLayout shimmerLoading = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLoading == null) {
                break missingId;
            }

            // Also plain View, like livePulseDot, so only the presence of the id is checked.
            id = R.id.shimmer_view;
            View shimmerView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.top_bar;
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The same id name is used in ChoicePanaBinding; each binding resolves it only inside
            // the tree it is given.
            id = R.id.wallet_amount_card;
            CardView walletAmountCard = ViewBindings.findChildViewById(rootView, id);
            if (walletAmountCard == null) {
                break missingId;
            }

            id = R.id.wallet_amount_text;
            TextView walletAmountText = ViewBindings.findChildViewById(rootView, id);
            if (walletAmountText == null) {
                break missingId;
            }

            id = R.id.whatsapp_button;
            LinearLayout whatsappButton = ViewBindings.findChildViewById(rootView, id);
            if (whatsappButton == null) {
                break missingId;
            }

            id = R.id.withdrawal_text;
            TextView withdrawalText = ViewBindings.findChildViewById(rootView, id);
            if (withdrawalText == null) {
                break missingId;
            }

            // rootView is passed twice, as root and through drawerLayout. Both are casts to
            // DrawerLayout, so this one cannot fail once the cast at drawerLayout has passed.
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
        // Reached only by a break; e.g. if only top_bar is absent, the first thirty-seven lookups
        // succeed, the thirty-eighth breaks, and the message ends with top_bar's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
