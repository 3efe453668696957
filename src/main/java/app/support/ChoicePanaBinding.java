/*
 * Binds the views of the activity_choice_pana_sp_dp_tp layout. inflate builds the view tree and
 * passes it to bind, which looks up nineteen required child views by id in a fixed order. If every
 * one is present, bind wraps the ConstraintLayout root in a binding. The first id with no matching
 * view stops the lookups and raises a NullPointerException naming that resource. The constructor
 * keeps only the root, so the other views are checked for presence and then dropped.
 */
package app.support;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrorix.app.R;

/**
 * View binding for activity_choice_pana_sp_dp_tp.xml.
 */
public final class ChoicePanaBinding implements ViewBinding {

    /** Root ConstraintLayout. */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Private, and bind is its only caller here; it receives every view bind found but stores only
     * root, so callers reach child views through the root.
     */
    private ChoicePanaBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button addBidButton,
            @NonNull TextView bidCountText,
            @NonNull RecyclerView bidListRecycler,
            @NonNull CheckBox dpCheckbox,
            @NonNull LinearLayout footerBar,
            @NonNull Button gameTypeButton,
            @NonNull ImageView headerBack,
            @NonNull LinearLayout headerBar,
            @NonNull TextView headerMarketName,
            @NonNull TextView headerWallet,
            @NonNull EditText leftDigitInput,
            @NonNull EditText middleDigitInput,
            @NonNull EditText pointsInput,
            @NonNull EditText rightDigitInput,
            @NonNull CheckBox spCheckbox,
            @NonNull Button submitButton,
            @NonNull TextView totalPointsText,
            @NonNull CheckBox tpCheckbox,
            @NonNull CardView walletAmountCard) {
        this.root = root;
    }

    /**
     * Meets the ViewBinding contract with the general View type; getRootLayout below returns the
     * same object typed as ConstraintLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    @NonNull
    /**
     * Inflates the view binding from a LayoutInflater.
     *
     * @param inflater Layout inflater.
     * @return Binding instance.
     */
    public static ChoicePanaBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false mean the view is inflated with no layout parameters from a
        // parent and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    /**
     * Inflates the view binding and optionally attaches to a parent.
     *
     * @param inflater Layout inflater.
     * @param parent Optional parent.
     * @param attachToParent Attach to parent when true.
     * @return Binding instance.
     */
    public static ChoicePanaBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true, then adds the view by hand.
        // bind therefore always gets the layout's own root, not the parent that LayoutInflater
        // returns when it attaches.
        View view = inflater.inflate(R.layout.activity_choice_pana_sp_dp_tp, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, otherwise addView is
        // called on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ChoicePanaBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one ends in the exception below.
        int id;
        // Labeled block: any break jumps past the return to the error code after the block, with
        // id still holding the id that failed.
        missingId:
        {
            // id is set before each lookup so the error path can report which one failed; e.g. if
            // only dp_checkbox is absent, the first three lookups pass and id ends as
            // R.id.dp_checkbox.
            id = R.id.add_bid_button;
            // findChildViewById searches the children of rootView and their descendants and
            // returns null when none has the id. The result is cast to Button on assignment, so a
            // view of another class under this id throws ClassCastException instead.
            Button addBidButton = ViewBindings.findChildViewById(rootView, id);
            if (addBidButton == null) {
                break missingId;
            }

            id = R.id.bid_count_text;
            TextView bidCountText = ViewBindings.findChildViewById(rootView, id);
            if (bidCountText == null) {
                break missingId;
            }

            id = R.id.bid_list_recycler;
            RecyclerView bidListRecycler = ViewBindings.findChildViewById(rootView, id);
            if (bidListRecycler == null) {
                break missingId;
            }

            id = R.id.dp_checkbox;
            CheckBox dpCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (dpCheckbox == null) {
                break missingId;
            }

            id = R.id.footer_bar;
            LinearLayout footerBar = ViewBindings.findChildViewById(rootView, id);
            if (footerBar == null) {
                break missingId;
            }

            id = R.id.game_type_button;
            Button gameTypeButton = ViewBindings.findChildViewById(rootView, id);
            if (gameTypeButton == null) {
                break missingId;
            }

            id = R.id.header_back;
            ImageView headerBack = ViewBindings.findChildViewById(rootView, id);
            if (headerBack == null) {
                break missingId;
            }

            id = R.id.header_bar;
            LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.header_market_name;
            TextView headerMarketName = ViewBindings.findChildViewById(rootView, id);
            if (headerMarketName == null) {
                break missingId;
            }

            id = R.id.header_wallet;
            TextView headerWallet = ViewBindings.findChildViewById(rootView, id);
            if (headerWallet == null) {
                break missingId;
            }

            id = R.id.left_digit_input;
            EditText leftDigitInput = ViewBindings.findChildViewById(rootView, id);
            if (leftDigitInput == null) {
                break missingId;
            }

            id = R.id.middle_digit_input;
            EditText middleDigitInput = ViewBindings.findChildViewById(rootView, id);
            if (middleDigitInput == null) {
                break missingId;
            }

            id = R.id.points_input;
            EditText pointsInput = ViewBindings.findChildViewById(rootView, id);
            if (pointsInput == null) {
                break missingId;
            }

            id = R.id.right_digit_input;
            EditText rightDigitInput = ViewBindings.findChildViewById(rootView, id);
            if (rightDigitInput == null) {
                break missingId;
            }

            id = R.id.sp_checkbox;
            CheckBox spCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (spCheckbox == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.total_points_text;
            TextView totalPointsText = ViewBindings.findChildViewById(rootView, id);
            if (totalPointsText == null) {
                break missingId;
            }

            id = R.id.tp_checkbox;
            CheckBox tpCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (tpCheckbox == null) {
                break missingId;
            }

            id = R.id.wallet_amount_card;
            CardView walletAmountCard = ViewBindings.findChildViewById(rootView, id);
            if (walletAmountCard == null) {
                break missingId;
            }

            // The cast needs rootView to be a ConstraintLayout; any other root fails with
            // ClassCastException even when all nineteen ids are found.
            return new ChoicePanaBinding(
                    (ConstraintLayout) rootView,
                    addBidButton, bidCountText, bidListRecycler, dpCheckbox,
                    footerBar, gameTypeButton, headerBack, headerBar, headerMarketName,
                    headerWallet, leftDigitInput, middleDigitInput, pointsInput,
                    rightDigitInput, spCheckbox, submitButton, totalPointsText,
                    tpCheckbox, walletAmountCard);
        }
        // Turns the numeric id into its full resource name for the message. This local String
        // shares the label's name without conflict, since labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
