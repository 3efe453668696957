/*
 * Lists four wallet rows whose ids come from the saved withdrawal details. onCreate builds an
 * adapter with one row per entry of KEYS, bound from an empty details object until data arrives,
 * and onResume fetches the details every time the screen comes to the front. The reply handler
 * hides the progress bar and hands the details to the adapter, which rebinds every row. A row tap
 * opens PaymentDetailsActivity with that row's key, and coming back runs onResume again, so an
 * edit shows here.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

/**
 * The UPI ids withdrawals can be paid to (UPI, PhonePe, Paytm, Google Pay), as saved in the
 * withdrawal details. A tap on one opens PaymentDetailsActivity at that field, where changes are
 * saved behind the OTP.
 */
public class UpiWalletDetailsActivity extends AppCompatActivity {

    private static final String TAG = "UpiWalletDetails";

    /** Detail key, label and icon of each wallet row, in display order. */
    private static final String[] KEYS = {"upi", "phonepe", "paytm", "gpay"};
    /**
     * NAMES and ICONS must keep the length and order of KEYS: getItemCount uses KEYS.length and
     * onBindViewHolder indexes all three arrays by position, so a shorter array would throw.
     */
    private static final String[] NAMES = {"UPI ID", "PhonePe", "Paytm", "Google Pay"};
    private static final int[] ICONS = {R.drawable.ic_wallet, R.drawable.ic_phonepe, R.drawable.ic_paytm, R.drawable.ic_googlepay};

    /**
     * Created once in onCreate and refilled by each reply, so it outlives every load.
     */
    private UpiWalletAdapter adapter;
    private ProgressBar progress;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_wallet_details);
        ((TextView) findViewById(R.id.header_title)).setText("UPI Wallets");
        progress = findViewById(R.id.upi_wallet_progress);
        RecyclerView recycler = findViewById(R.id.upi_wallet_recycler);
        adapter = new UpiWalletAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        findViewById(R.id.header_back).setOnClickListener(v -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on return, so a change saved on the details screen shows here.
        progress.setVisibility(View.VISIBLE);
        // Each resume sends a fresh request; each answer replaces the adapter's whole details
        // object.
        ApiService.getInstance(this).getWithdrawDetails(FundsActivity.sessionToken(this), FundsActivity.userId(this),
                new UpiWalletResponseHandler(this));
    }

    /** The saved details; answered through ResponseDispatchRunnable 28 (reply) and 29 (error). */
    public static class UpiWalletResponseHandler extends FundsActivity.Answer<UpiWalletDetailsActivity> {
        UpiWalletResponseHandler(UpiWalletDetailsActivity activity) {
            super(activity);
        }

        @Override
        Runnable onUi(boolean replied) {
            return replied ? new ResponseDispatchRunnable(this, response, 28) : new ResponseDispatchRunnable(this, error, 29);
        }

        public static void forwardResponse(UpiWalletResponseHandler handler, JSONObject response) {
            handler.activity.progress.setVisibility(View.GONE);
            // detailsOf takes the details object out of the reply, and the adapter rebinds all
            // four rows from it.
            handler.activity.adapter.setDetails(PaymentDetailsActivity.detailsOf(response));
        }

        public static void forwardError(UpiWalletResponseHandler handler, String error) {
            handler.activity.progress.setVisibility(View.GONE);
            // The rows keep what they showed before, the unbound "Not added" state on a first
            // load.
            handler.toastError(TAG, "Loading wallets");
        }
    }

    /** One row per wallet with its saved id, or "Not added". */
    public static class UpiWalletAdapter extends RecyclerView.Adapter<UpiWalletAdapter.WalletHolder> {
        private final UpiWalletDetailsActivity activity;
        /**
         * Starts empty so rows can bind before the first reply arrives.
         */
        private JSONObject details = new JSONObject();

        UpiWalletAdapter(UpiWalletDetailsActivity activity) {
            this.activity = activity;
        }

        void setDetails(JSONObject details) {
            // Replaced, not merged, so a key absent from a newer reply shows "Not added" again.
            this.details = details;
            // The whole list is redrawn because any of the four rows may have changed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public WalletHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upi_wallet, parent, false);
            return new WalletHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WalletHolder holder, int position) {
            // The position picks the key read here and the matching icon and label below.
            String id = FundsActivity.firstOf(details, KEYS[position]);
            holder.icon.setImageResource(ICONS[position]);
            holder.name.setText(NAMES[position]);
            holder.id.setText(id.isEmpty() ? "Not added" : id);
            // A new handler per bind carries this row's key, so a recycled holder never keeps an
            // earlier row's key.
            holder.itemView.setOnClickListener(new UpiWalletItemClickHandler(activity, KEYS[position]));
        }

        @Override
        public int getItemCount() {
            return KEYS.length;
        }

        static class WalletHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;
            final TextView id;

            WalletHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.wallet_icon);
                name = itemView.findViewById(R.id.wallet_name);
                id = itemView.findViewById(R.id.wallet_id);
            }
        }

        /** A tap on a wallet; runs handleClick through TargetDispatchRunnable case 7. */
        public static class UpiWalletItemClickHandler extends FundsActivity.KeyClickHandler<UpiWalletDetailsActivity> {
            UpiWalletItemClickHandler(UpiWalletDetailsActivity activity, String key) {
                super(activity, key, 7);
            }

            public static void handleClick(UpiWalletItemClickHandler handler) {
                Intent intent = new Intent(handler.activity, PaymentDetailsActivity.class);
                // EXTRA_FIELD tells the details screen which field to open at, for example
                // "phonepe" for the second row.
                intent.putExtra(PaymentDetailsActivity.EXTRA_FIELD, handler.key);
                handler.activity.startActivity(intent);
            }
        }
    }
}
