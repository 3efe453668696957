/*
 * Offers a fixed list of wallet providers in a dialog and reports the one the user taps. The
 * constructor fills providers before onCreate runs. onCreate inflates the layout and hands the
 * list to a WalletProviderAdapter, together with a callback that forwards the tapped provider to
 * the dialog's own listener and then dismisses the dialog. Each row's click listener calls that
 * callback with the provider it is bound to.
 */
package com.pelrorix.app;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WalletProviderDialog extends Dialog {
    
    /**
     * Receives the whole WalletProvider, so callers can read its key, name and icon.
     */
    public interface OnWalletProviderSelectedListener {
        void onProviderSelected(WalletProvider provider);
    }
    
    public final Context context;
    public final OnWalletProviderSelectedListener listener;
    /**
     * Built once in the constructor and passed by reference to the adapter, so its order is the
     * order the rows appear in.
     */
    public ArrayList<WalletProvider> providers;
    
    /**
     * key is the value that tells providers apart; several entries share the generic ic_wallet
     * icon, so the icon alone cannot.
     */
    public static class WalletProvider {
        public final String name;
        public final int iconRes;
        public final String key;
        
        public WalletProvider(String name, int iconRes, String key) {
            this.name = name;
            this.iconRes = iconRes;
            this.key = key;
        }
        
        public String getName() { return name; }
        public int getIconRes() { return iconRes; }
        public String getKey() { return key; }
    }
    
    public WalletProviderDialog(@NonNull Context context, OnWalletProviderSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        
        // Initialize providers list
        populateProviders();
    }
    
    /**
     * The nine keys are all distinct, so a listener can branch on provider.getKey(); "other" is
     * the last row.
     */
    private void populateProviders() {
        providers = new ArrayList<>();
        providers.add(new WalletProvider("Paytm Wallet", R.drawable.ic_paytm, "paytm"));
        providers.add(new WalletProvider("PhonePe Wallet", R.drawable.ic_phonepe, "phonepe"));
        providers.add(new WalletProvider("Google Pay", R.drawable.ic_googlepay, "gpay"));
        providers.add(new WalletProvider("Amazon Pay", R.drawable.ic_wallet, "amazonpay"));
        providers.add(new WalletProvider("MobiKwik", R.drawable.ic_wallet, "mobikwik"));
        providers.add(new WalletProvider("Freecharge", R.drawable.ic_wallet, "freecharge"));
        providers.add(new WalletProvider("JioMoney", R.drawable.ic_wallet, "jiomoney"));
        providers.add(new WalletProvider("Airtel Money", R.drawable.ic_airtel, "airtelmoney"));
        providers.add(new WalletProvider("Other", R.drawable.ic_wallet, "other"));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dialog_wallet_provider_selection);
        
        // The dialog layout must contain wallet_provider_recycler; otherwise findViewById returns
        // null and the next line throws NullPointerException.
        RecyclerView recyclerView = findViewById(R.id.wallet_provider_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        
        // The adapter gets this lambda rather than the dialog's listener. The dialog's listener
        // runs first when it is non-null, and dismiss runs even when listener is null.
        WalletProviderAdapter adapter = new WalletProviderAdapter(providers, 
            provider -> {
                if (listener != null) {
                    listener.onProviderSelected(provider);
                }
                dismiss();
            });
        
        recyclerView.setAdapter(adapter);
    }
    
    public class WalletProviderAdapter extends RecyclerView.Adapter<WalletProviderAdapter.WalletProviderViewHolder> {
        
        /**
         * These fields shadow the dialog's providers and listener; the adapter uses only the list
         * and callback passed to its constructor.
         */
        public final List<WalletProvider> providers;
        public final OnWalletProviderSelectedListener listener;
        
        public WalletProviderAdapter(List<WalletProvider> providers, 
                                   OnWalletProviderSelectedListener listener) {
            this.providers = providers;
            this.listener = listener;
        }
        
        @NonNull
        @Override
        public WalletProviderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_wallet_provider, parent, false);
            return new WalletProviderViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(@NonNull WalletProviderViewHolder holder, int position) {
            WalletProvider provider = providers.get(position);
            holder.bind(provider);
        }
        
        @Override
        public int getItemCount() {
            // Requires a non-null list; the dialog passes the one its constructor built.
            return providers.size();
        }
        
        public class WalletProviderViewHolder extends RecyclerView.ViewHolder {
            public final ImageView iconView;
            public final TextView nameView;
            
            public WalletProviderViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.wallet_provider_icon);
                nameView = itemView.findViewById(R.id.wallet_provider_name);
            }
            
            public void bind(WalletProvider provider) {
                iconView.setImageResource(provider.getIconRes());
                nameView.setText(provider.getName());
                
                // A new listener is set on every bind, replacing the earlier one, so a recycled
                // row reports the provider it shows now rather than one it showed before.
                itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onProviderSelected(provider);
                    }
                });
            }
        }
    }
}
