/*
 * Shows a list of market rows from a JSONArray in a RecyclerView and turns a tap on a row into
 * either a closed-market dialog or a PanelListActivity launch. The adapter hands each array
 * element to MarketViewHolder.bind. bind stores it in the holder's market field, fills the name,
 * result and time views, and picks one of five statuses (Holiday, RUNNING, RUNNING CLOSE, CLOSED,
 * PENDING) from the active, is_open and is_close keys, each with its own icon and color theme. The
 * click listener is set once in the holder's constructor and reads that same market field at tap
 * time, so it acts on the element bound last. updateItems swaps the whole array and redraws every
 * row.
 */
package com.pelrorix.app;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MarketViewHolder> {
    /**
     * Held by reference and read on every bind; it may be null, which getItemCount reports as zero
     * rows. Assigning it directly instead of through updateItems leaves the RecyclerView unaware
     * that its rows changed.
     */
    public JSONArray items;

    public MarketAdapter(JSONArray items) {
        this.items = items;
    }

    @NonNull
    @Override
    public MarketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the root of
        // item_market must be a CardView, since the holder casts it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market, parent, false);
        return new MarketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketViewHolder holder, int position) {
        // getJSONObject throws when the element at position is not a JSON object; the exception is
        // caught and logged here, so that row keeps whatever an earlier bind left in its recycled
        // views.
        try {
            Log.d("MarketAdapter", "onBindViewHolder called for position: " + position);
            holder.bind(items.getJSONObject(position));
            Log.d("MarketAdapter", "onBindViewHolder completed for position: " + position);
        } catch (JSONException e) {
            Log.e("MarketAdapter", "Error in onBindViewHolder for position: " + position, e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.length() : 0;
    }

    /**
     * Replaces the array reference and redraws every row; passing null empties the list, since
     * getItemCount then returns 0.
     */
    public void updateItems(JSONArray newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    /**
     * One market row. The market field links bind and the click listener: bind writes it and the
     * listener reads it. It stays null until the first bind, and a tap before then only logs.
     */
    public static class MarketViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView, resultView, timeView;
        public final FrameLayout statusIconContainer;
        public final ImageView statusIcon;
        public final TextView statusText, fakeUsersView;
        public final CardView card;
        public JSONObject market;

        public MarketViewHolder(@NonNull View itemView) {
            super(itemView);
            // Casts the row root, so a layout whose root is not a CardView makes this constructor
            // throw ClassCastException.
            card = (CardView) itemView;
            nameView = itemView.findViewById(R.id.market_name);
            resultView = itemView.findViewById(R.id.market_result);
            timeView = itemView.findViewById(R.id.market_time);
            statusIconContainer = itemView.findViewById(R.id.market_status_icon_container);
            statusIcon = itemView.findViewById(R.id.market_status_icon);
            statusText = itemView.findViewById(R.id.market_status_text);
            fakeUsersView = itemView.findViewById(R.id.fake_users);
            
            // Set tag for debugging
            itemView.setTag("MarketItem_" + getAdapterPosition());
            
            // Always set click listener - let the dialog/checks handle the logic
            itemView.setOnClickListener(v -> {
                Log.d("MarketViewHolder", "Market item clicked - Position: " + getAdapterPosition() + ", Market: " + (market != null ? market.optString("market", "Unknown") : "Null"));
                try {
                    if (market != null) {
                        // The only call in this block that can throw JSONException: a market
                        // without a "market" key jumps to the catch below and still opens
                        // PanelListActivity, with the fallback name.
                        String marketName = market.getString("market");
                        // A missing active key defaults to "yes", so that market is treated as not
                        // on holiday.
                        String live_status = market.optString("active", "yes");
                        // A missing is_open, is_close, open_time or close_time reads as "", so the
                        // holiday and closed checks below still run.
                        String is_open = market.optString("is_open", "");
                        String is_close = market.optString("is_close", "");
                        String open_time = market.optString("open_time", "");
                        String close_time = market.optString("close_time", "");
                        
                        // Trim whitespace
                        if (live_status != null) {
                            live_status = live_status.trim();
                        }
                        
                        Log.d("MarketViewHolder", "Market status - active: '" + live_status + "', is_open: " + is_open + ", is_close: " + is_close);
                        
                        // Check holiday first - live_status = "no" means market is on holiday
                        boolean isHoliday = live_status != null && "no".equalsIgnoreCase(live_status);
                        // Check market closed status
                        boolean isMarketClosed = "0".equals(is_open) && "0".equals(is_close);
                        
                        // Show closed dialog if holiday or market is closed
                        if (isHoliday || isMarketClosed) {
                            // Holiday is tested first only to choose the log text; both cases show
                            // the same dialog.
                            if (isHoliday) {
                                Log.d("MarketViewHolder", "Market is on holiday, showing closed dialog for: " + marketName);
                            } else {
                                Log.d("MarketViewHolder", "Market is closed, showing closed dialog for: " + marketName);
                            }
                            showClosedDialog();
                            // Returning here means holiday and fully closed markets never open
                            // PanelListActivity, while RUNNING CLOSE (is_open "0", is_close "1")
                            // and PENDING markets fall through and do.
                            return;
                        }
                        
                        // Open PanelListActivity if market is neither on holiday nor closed
                        Log.d("MarketViewHolder", "Opening PanelListActivity for market: " + marketName);
                        Context ctx = v.getContext();
                        Intent i = new Intent(ctx, PanelListActivity.class);
                        // The four status strings are passed unchanged, so PanelListActivity gets
                        // "" for any of them the market lacks; game_type is "main" on both launch
                        // paths here.
                        i.putExtra("market_name", marketName);
                        i.putExtra("game_type", "main");
                        i.putExtra("is_open", is_open);
                        i.putExtra("is_close", is_close);
                        i.putExtra("open_time", open_time);
                        i.putExtra("close_time", close_time);
                        ctx.startActivity(i);
                    } else {
                        Log.e("MarketViewHolder", "Current market is null, cannot open activity");
                    }
                } catch (JSONException e) {
                    Log.e("MarketViewHolder", "Error getting market data from JSON", e);
                    // Open with a safe fallback name if tile click fails
                    Context ctx = v.getContext();
                    Intent i = new Intent(ctx, PanelListActivity.class);
                    i.putExtra("market_name", "Market");
                    i.putExtra("game_type", "main");
                    ctx.startActivity(i);
                }
            });
        }

        /**
         * Show market closed dialog when a holiday or closed market is clicked
         */
        private void showClosedDialog() {
            // Show the market closed dialog
            showMarketClosedDialog();
        }

        /**
         * Each apply*Theme method sets the card background and all four text colors, so a recycled
         * holder keeps no color from the status it showed before. A failure inside is caught and
         * logged, leaving the colors set so far in place.
         */
        private void applyRunningTheme() {
            try {
                // White card background
                if (card != null) {
                    card.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
                }
                
                // Black market name
                nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
                
                // Blue result
                resultView.setTextColor(itemView.getContext().getResources().getColor(R.color.logo_blue));
                
                // Gray time
                timeView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                
                // Green text for RUNNING
                fakeUsersView.setTextColor(itemView.getContext().getResources().getColor(R.color.success_green));
                // Don't set text here - it will be set in bind method with actual server data
                
            } catch (Exception e) {
                Log.e("MarketViewHolder", "Error applying RUNNING theme", e);
            }
        }

        /**
         * Same as the RUNNING theme except that fakeUsersView gets warning_amber.
         */
        private void applyRunningCloseTheme() {
            try {
                // White card background
                if (card != null) {
                    card.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
                }
                
                // Black market name
                nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
                
                // Blue result
                resultView.setTextColor(itemView.getContext().getResources().getColor(R.color.logo_blue));
                
                // Gray time
                timeView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                
                // Orange text for RUNNING CLOSE
                fakeUsersView.setTextColor(itemView.getContext().getResources().getColor(R.color.warning_amber));
                
            } catch (Exception e) {
                Log.e("MarketViewHolder", "Error applying RUNNING CLOSE theme", e);
            }
        }

        /**
         * Differs from RUNNING CLOSE by turning the result gray; bind later overrides that result
         * color for any result other than "--".
         */
        private void applyClosedTheme() {
            try {
                // White card background
                if (card != null) {
                    card.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
                }
                
                // Black market name
                nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
                
                // Gray result
                resultView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                
                // Gray time
                timeView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                
                // Dark gray text for CLOSED
                fakeUsersView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                
            } catch (Exception e) {
                Log.e("MarketViewHolder", "Error applying CLOSED theme", e);
            }
        }

        /**
         * Uses the same colors as the CLOSED theme.
         */
        private void applyPendingTheme() {
            try {
                if (card != null) {
                    card.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
                }
                
                nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
                resultView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                timeView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                
                // Dark gray text for PENDING
                fakeUsersView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                
            } catch (Exception e) {
                Log.e("MarketViewHolder", "Error applying PENDING theme", e);
            }
        }

        /**
         * The only theme that changes the card color and a view's visibility: it turns the card
         * gray and hides fakeUsersView. bind sets fakeUsersView's visibility again afterwards in
         * every branch, so a recycled holiday row shows the count again when it is rebound to a
         * non-holiday market with a positive count.
         */
        private void applyHolidayTheme() {
            try {
                // Gray card background for holiday
                if (card != null) {
                    card.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.background_gray));
                }
                
                // Gray market name
                nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                
                // Gray result
                resultView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                
                // Gray time
                timeView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                
                // Gray text for holiday - no fake players shown
                fakeUsersView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                // Hide fake players for holiday markets
                fakeUsersView.setVisibility(View.GONE);
                
                Log.d("MarketViewHolder", "Holiday theme applied - gray card with muted text");
                
            } catch (Exception e) {
                Log.e("MarketViewHolder", "Error applying Holiday theme", e);
            }
        }

        /**
         * Does nothing when market is null and passes the whole market object to
         * MarketClosedDialog. Both listener callbacks only log, so neither button navigates
         * anywhere from here. Any exception while building or showing the dialog is logged and
         * swallowed.
         */
        private void showMarketClosedDialog() {
            try {
                if (market != null) {
                    MarketClosedDialog closedDialog = new MarketClosedDialog(
                        itemView.getContext(),
                        market,
                        new MarketClosedDialog.Listener() {
                            @Override
                            public void onOkClicked() {
                                Log.d("MarketViewHolder", "Market closed dialog OK clicked");
                            }

                            @Override
                            public void onViewOtherClicked() {
                                Log.d("MarketViewHolder", "Market closed dialog View Other clicked");
                            }
                        }
                    );
                    closedDialog.show();
                    Log.d("MarketViewHolder", "Market closed dialog shown");
                }
            } catch (Exception e) {
                Log.e("MarketViewHolder", "Error showing market closed dialog", e);
            }
        }

        /**
         * Fills the row in this order: store m, text views, status icon and theme, player count,
         * result color, then clickability. A JSONException from the "market" lookup skips every
         * later step, so the icon, theme and count stay as the previous bind left them.
         */
        public void bind(JSONObject m) {
            try {
                Log.d("MarketViewHolder", "Binding market item - Position: " + getAdapterPosition() + ", Market: " + m.optString("market", "Unknown"));
                
                // Stored before the getString call below. If "market" is missing, clicks already
                // use m even though some views still show the previous market.
                this.market = m; // Store the market data
                
                // Set tag for debugging
                itemView.setTag("MarketItem_" + getAdapterPosition() + "_" + m.optString("market", "Unknown"));
                
                // Only a missing "market" throws; any other missing key reads as "", so every view
                // shows this market and none keeps the previous one's text.
                nameView.setText(m.getString("market"));
                String result = m.optString("result", "");
                resultView.setText(result);
                String openTime = m.optString("open_time", "");
                String closeTime = m.optString("close_time", "");
                // Missing times give " - ", or for example "10:00 - " when only open_time is set.
                timeView.setText(openTime + " - " + closeTime);
                
                // Apply white card background
                if (card != null) {
                    // applyHolidayTheme later replaces this white with background_gray; every
                    // other theme sets white again.
                    card.setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
                }
                
                // Check market status
                String live_status = m.optString("active", "yes");
                // A missing is_open or is_close reads as "", which matches none of the "1"/"0"
                // pairs below, so the market lands in PENDING unless it is on holiday.
                String is_open = m.optString("is_open", "");
                String is_close = m.optString("is_close", "");
                
                // Trim whitespace
                if (live_status != null) {
                    live_status = live_status.trim();
                }
                
                Log.d("MarketViewHolder", "Market: " + m.optString("market", "Unknown") + ", active: '" + live_status + "', is_open: " + is_open + ", is_close: " + is_close);
                
                // Apply theme based on market status with icon
                int whiteColor = itemView.getContext().getResources().getColor(android.R.color.white);
                // Both are made visible on every bind. The first matching case sets the status:
                // active "no" (any letter case, after trimming) is Holiday whatever is_open and
                // is_close hold. Otherwise is_open/is_close of "1"/"1" is RUNNING, "0"/"1" is
                // RUNNING CLOSE and "0"/"0" is CLOSED. Anything else, such as "1"/"0" or blanks,
                // is PENDING.
                statusIconContainer.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                
                // live_status = "no" means market is on holiday
                if (live_status != null && "no".equalsIgnoreCase(live_status)) {
                    // Holiday - gray circle with close icon
                    statusIconContainer.setBackgroundResource(R.drawable.bg_circle_gray);
                    statusIcon.setImageResource(R.drawable.ic_close);
                    // The white tint is set again in every branch, so the icon is tinted white
                    // whichever drawable it shows.
                    statusIcon.setColorFilter(whiteColor);
                    statusText.setText("Holiday");
                    applyHolidayTheme();
                } else if ("1".equals(is_open) && "1".equals(is_close)) {
                    // RUNNING - green circle with play arrow
                    statusIconContainer.setBackgroundResource(R.drawable.bg_circle_green);
                    statusIcon.setImageResource(R.drawable.ic_play_arrow_white);
                    statusIcon.setColorFilter(whiteColor);
                    statusText.setText("RUNNING");
                    applyRunningTheme();
                } else if ("0".equals(is_open) && "1".equals(is_close)) {
                    // RUNNING CLOSE - orange circle with clock
                    statusIconContainer.setBackgroundResource(R.drawable.bg_circle_orange);
                    statusIcon.setImageResource(R.drawable.ic_clock);
                    statusIcon.setColorFilter(whiteColor);
                    statusText.setText("RUNNING CLOSE");
                    applyRunningCloseTheme();
                } else if ("0".equals(is_open) && "0".equals(is_close)) {
                    // CLOSED - red circle with close icon
                    statusIconContainer.setBackgroundResource(R.drawable.bg_circle_red);
                    statusIcon.setImageResource(R.drawable.ic_close);
                    statusIcon.setColorFilter(whiteColor);
                    statusText.setText("CLOSED");
                    applyClosedTheme();
                } else {
                    // PENDING - gray circle with clock
                    statusIconContainer.setBackgroundResource(R.drawable.bg_circle_gray);
                    statusIcon.setImageResource(R.drawable.ic_clock);
                    statusIcon.setColorFilter(whiteColor);
                    statusText.setText("PENDING");
                    applyPendingTheme();
                }
                
                // Show fake players count ONLY from server JSON - no random generation
                // If server doesn't provide count, show nothing
                if (live_status != null && "no".equalsIgnoreCase(live_status.trim())) {
                    // Holiday - no fake players
                    fakeUsersView.setText("");
                    fakeUsersView.setVisibility(View.GONE);
                    Log.d("MarketViewHolder", "Hiding fake players for holiday market: " + m.optString("market", "Unknown"));
                } else {
                    // Try to get fake players count from server JSON only
                    // Check multiple possible field names from server
                    int emulatedCount = -1;
                    
                    // Priority: fake_players > playing_count > fake_users > players
                    if (m.has("fake_players")) {
                        // Keys are tried in order, and a later key is read only while the count is
                        // still negative. Example: fake_players "0" gives 0, so playing_count is
                        // never read and the row hides the count; fake_players "abc" gives -1, and
                        // playing_count is tried next.
                        emulatedCount = readIntOrDefault(m, "fake_players", -1);
                    }
                    if (emulatedCount < 0 && m.has("playing_count")) {
                        emulatedCount = readIntOrDefault(m, "playing_count", -1);
                    }
                    if (emulatedCount < 0 && m.has("fake_users")) {
                        emulatedCount = readIntOrDefault(m, "fake_users", -1);
                    }
                    if (emulatedCount < 0 && m.has("players")) {
                        emulatedCount = readIntOrDefault(m, "players", -1);
                    }
                    
                    // Show count ONLY if server provided it (greater than 0)
                    if (emulatedCount > 0) {
                        fakeUsersView.setVisibility(View.VISIBLE);
                        fakeUsersView.setText(emulatedCount + " Playing");
                        Log.d("MarketViewHolder", "Showing fake players from server: " + emulatedCount + " for market: " + m.optString("market", "Unknown"));
                    } else {
                        // No server data - don't show anything
                        fakeUsersView.setText("");
                        fakeUsersView.setVisibility(View.GONE);
                        Log.d("MarketViewHolder", "No fake player count from server for market: " + m.optString("market", "Unknown"));
                    }
                }
                
                // Adjust result color for markets that are not on holiday
                if (live_status != null && !"no".equalsIgnoreCase(live_status)) {
                    if ("--".equals(result)) {
                        resultView.setTextColor(itemView.getContext().getResources().getColor(R.color.text_secondary));
                    } else {
                        resultView.setTextColor(itemView.getContext().getResources().getColor(R.color.logo_blue));
                    }
                }
                
                // Always ensure item is clickable
                itemView.setClickable(true);
                itemView.setFocusable(true);
                itemView.setEnabled(true);
                
                Log.d("MarketViewHolder", "Market item bound successfully - Clickable: " + itemView.isClickable() + ", Focusable: " + itemView.isFocusable() + ", Enabled: " + itemView.isEnabled());
                
            } catch (JSONException e) {
                Log.e("MarketViewHolder", "Error binding market item at position " + getAdapterPosition(), e);
                e.printStackTrace();
            }
        }

        /**
         * Returns def when the key is absent, when the value is JSON null or any other non-number,
         * non-string type, or when Integer.parseInt fails. Numbers are truncated by intValue, so
         * 12.9 becomes 12; strings must be plain integers, so "25" gives 25 but " 25" gives def.
         */
        private int readIntOrDefault(JSONObject jo, String key, int def) {
            try {
                if (jo.has(key)) {
                    Object v = jo.get(key);
                    if (v instanceof Number) return ((Number) v).intValue();
                    if (v instanceof String) return Integer.parseInt((String) v);
                }
            } catch (Exception ignored) {}
            return def;
        }
    }
}
