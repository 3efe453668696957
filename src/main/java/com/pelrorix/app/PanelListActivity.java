/*
 * Shows a two-column grid of game cards for one market and opens the chosen game's screen.
 * onCreate reads the market name, display name, open and close flags, times and game type from the
 * launching intent. It then builds the card list with buildItems, which filters a fixed catalogue
 * by game type and by the per-game flags that checkGameEnabled reads from AppConfig, and hands
 * everything to PanelAdapter. The adapter binds each card's title, example numbers and asset icon.
 * On a tap it either shows an info dialog for a game barred in a close-only market or starts the
 * matching activity, forwarding the same market extras. For starline, a guide spotlight may be
 * posted onto the first card once the grid has laid out.
 */
package com.pelrorix.app;

import app.support.DebugLog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the intent-derived market state for the screen's lifetime; the adapter keeps its own final
 * references taken at creation, so reassigning these fields later would not reach the cards.
 */
public class PanelListActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before anything reads it; the spacing decoration, the adapter and the
     * starline spotlight all work on this grid.
     */
    private RecyclerView recyclerView;
    private TextView headerMarketName;
    private TextView headerWallet;
    private ImageView headerBack;
    private PanelAdapter adapter;
    /**
     * Raw intent extras, any of which may be null; they are only forwarded, and the adapter reads
     * is_open and is_close as the exact strings "0" and "1".
     */
    private String openTime;
    private String closeTime;
    private String isOpen;
    private String isClose;
    /**
     * Chooses the branch in buildItems: "starline", "jackpot", or anything else including null,
     * which gets the full catalogue.
     */
    private String gameType;

    @Override
    public void attachBaseContext(Context newBase) {
        // Apply saved language when this screen is created.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    /**
     * Order matters here: views are looked up after setContentView, the adapter is built only
     * after every extra is read, and the spotlight is posted after the adapter is set so the first
     * card can exist when it runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_list);
        EdgeToEdgeHelper.apply(this);

        // These lookups must follow setContentView, because before it findViewById has no
        // hierarchy to search and returns null.
        recyclerView = findViewById(R.id.panel_list_recycler);
        headerMarketName = findViewById(R.id.header_market_name);
        headerWallet = findViewById(R.id.header_wallet);
        headerBack = findViewById(R.id.header_back);
        // The back arrow only finishes this screen; no result is handed back to the caller.
        headerBack.setOnClickListener(v -> finishFromHeader(v));

        // Use display_name for header (prefer market_display over market_name)
        String marketDisplay = getIntent().getStringExtra("market_display");
        // An absent or empty market_display falls back to market_name; if both are missing the
        // header shows an empty string rather than the text "null".
        if (marketDisplay == null || marketDisplay.isEmpty()) {
            marketDisplay = getIntent().getStringExtra("market_name");
        }
        headerMarketName.setText(marketDisplay != null ? marketDisplay : "");
        // A TextView only runs a marquee ellipsis while selected, so this has effect only when the
        // header layout asks for one.
        headerMarketName.setSelected(true);
        
        // Receive original market name
        String marketName = getIntent().getStringExtra("market_name");

        // Kept as strings; the adapter treats is_open "0" together with is_close "1" as a
        // close-only market, and a null in either never matches.
        isOpen = getIntent().getStringExtra("is_open");
        isClose = getIntent().getStringExtra("is_close");
        openTime = getIntent().getStringExtra("open_time");
        closeTime = getIntent().getStringExtra("close_time");
        
        // game_type decides which games buildItems offers, and the adapter forwards it to every
        // game screen it starts.
        gameType = getIntent().getStringExtra("game_type");

        // Two columns; the decoration below assumes exactly two through position % 2 and position
        // < 2, so a different span count needs both changed together.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that item changes never resize the grid itself; the item list is
        // built once here and the adapter never changes it afterwards.
        recyclerView.setHasFixedSize(true);

        // Converts 2dp to pixels and truncates to int: at a density of 2.5 this is 5px, at 3.0 it
        // is 6px.
        int itemSpacingPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                getResources().getDisplayMetrics()
        );
        // Adds the decoration only when none is attached, so the offsets are never applied twice
        // to the same grid.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect,
                                           @NonNull View view,
                                           @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    // A view that is being removed or is not yet bound can report NO_POSITION;
                    // such views get no offsets at all.
                    int position = parent.getChildAdapterPosition(view);
                    if (position == RecyclerView.NO_POSITION) return;
                    // Splits the spacing so outer edges get the full amount and the middle gap the
                    // same total. With 6px, column 0 gets left 6 and right 3, column 1 gets left 3
                    // and right 6, a 3+3=6px gap. With 5px, integer division gives column 0 left 5
                    // right 2 and column 1 left 3 right 5, still a 5px gap.
                    int column = position % 2;
                    outRect.left = itemSpacingPx - column * itemSpacingPx / 2;
                    outRect.right = (column + 1) * itemSpacingPx / 2;
                    // The first row, positions 0 and 1, sits flush with the top; each later row is
                    // pushed down by the spacing, and with no bottom offset rows are separated by
                    // top offsets only.
                    outRect.top = (position < 2) ? 0 : itemSpacingPx;
                    outRect.bottom = 0;
                }
            });
        }

        // Get display name for adapter (for UI display)
        String displayMarketName = getIntent().getStringExtra("market_display");
        // The adapter gets the raw market_display extra, not the header's fallback value; when it
        // is missing the adapter stores an empty string, and that is what the starline single and
        // Crossing screens receive. A null marketName is turned into an empty string here.
        adapter = new PanelAdapter(this, buildItems(gameType), (marketName != null ? marketName : ""), displayMarketName, isOpen, isClose, openTime, closeTime, gameType);
        // Setting the adapter requests a layout pass, and the spotlight posted below relies on it
        // having run.
        recyclerView.setAdapter(adapter);

        // Starline guide: step 3 spotlight on first panel game card
        if ("starline".equals(gameType) && SpotlightHelper.getGuideStep(this) == 2) {
            // Runs only when the saved guide step is 2, and is posted so it runs after the grid
            // has laid out its children; run any earlier, getChildAt(0) would find no card.
            recyclerView.post(() -> showStep3Spotlight());
        }
    }

    @Override
    public void onResume() {
        // Adds nothing to the default, so coming back to this screen neither rebuilds the cards
        // nor re-reads the game flags from AppConfig; both happen once in onCreate.
        super.onResume();
    }

    private void onSpotlightDone() {
        // Runs as the spotlight's completion callback and records the guide as finished through
        // SpotlightHelper.
        SpotlightHelper.markSpotlightCompleted(this);
    }

    /**
     * Points the spotlight at the first card. For starline that is the open-single entry when
     * single is enabled, otherwise whichever game buildItems placed first.
     */
    private void showStep3Spotlight() {
        // getChildAt(0) is the first child currently attached to the grid, which is the first card
        // while the list is at its top; with an empty list it is null.
        View firstCard = recyclerView.getChildAt(0);
        // Nothing is shown when there is no card, or when the activity is already finishing and
        // its window is going away.
        if (firstCard != null && !isFinishing()) {
            SpotlightHelper.showSpotlight(this, firstCard,
                    getString(R.string.starline_spotlight_step3),
                    3, 3, () -> onSpotlightDone());
        }
    }

    private void finishFromHeader(View view) {
        // Header back arrow - close panel list activity
        finish();
    }

    // Builds the list of panel games, showing only games enabled in AppConfig
    private java.util.List<PanelItem> buildItems(String gameType) {
        // Fetched once and passed to every flag check below, so all cards are decided from the
        // same config instance.
        AppConfig config = AppConfig.getInstance(this);
        // Filled only at the end, from the two filtered lists, which must stay the same length
        // because they are read together by index.
        List<PanelItem> out = new ArrayList<>();
        
        // All 32 game items
        String[] names = new String[]{
                "Single Digit BOX","Jodi Digit BOX","Single Pana BOX","Double Pana BOX","Triple Pana BOX","All In One","Single Ank","Single Ank Bulk","ODD EVEN","Red Bracket","Jodi Digit","Jodi Bulk","Family Jodi (Group)","Digit Base Jodi","Single Pana","Single Pana Bulk","Double Pana","Double Pana Bulk","Triple Pana","Panel Family Group","SP-DP-TP","Choice Pana SP-DP","SP Motor","DP Motor","Two Digit Panel (CP Panel)","Crossing","Full Sangam","Half Sangam - Open","Half Sangam - Close","Half Sangam Family A","Half Sangam Family B","Full Sangam Family"
        };
        // Parallel to names: files[i] is the asset icon for names[i], and both hold 32 entries.
        // Inserting or removing a name without its file shifts every later icon. Several games
        // share one icon.
        String[] files = new String[]{
                "signle_digit.png","ic_jodidigits.png","single_pana.png","double_pana.png","ic_triplepana.png","double_pana.png","signle_digit.png",
                "signle_digit.png","ic_oddeven.png","ic_spmotor.png","ic_jodidigits.png","ic_jodidigits.png","ic_panel_group.png",
                "ic_jodidigits.png","single_pana.png","single_pana.png","double_pana.png","double_pana.png","ic_triplepana.png",
                "ic_panel_group.png","ic_spdptp.png","ic_panel_group.png","ic_spmotor.png","ic_dpmotor.png","double_pana.png","ic_jodidigits.png",
                "ic_dpmotor.png","ic_dpmotor.png","ic_dpmotor.png","ic_dpmotor.png","ic_dpmotor.png","ic_oddeven.png"
        };

        // Mapping from item names to game setting keys
        java.util.Map<String, String> nameToService = new java.util.HashMap<>();
        // All 32 catalogue names have a key here, and each key must also be a case in
        // checkGameEnabled, since an unknown key leaves the value empty and reads as enabled.
        nameToService.put("ODD EVEN","odd_even");
        nameToService.put("Single Digit BOX","single_digit_box"); nameToService.put("Jodi Digit BOX","jodi_digit_box"); nameToService.put("Single Pana BOX","single_pana_box"); nameToService.put("Double Pana BOX","double_pana_box"); nameToService.put("Triple Pana BOX","triple_pana_box");
        nameToService.put("All In One","all_in_one");nameToService.put("Single Ank","single"); nameToService.put("Single Ank Bulk","single_bulk"); nameToService.put("Red Bracket","red_bracket"); nameToService.put("Jodi Digit","jodi"); nameToService.put("Jodi Bulk","jodi_bulk"); nameToService.put("Family Jodi (Group)","group_jodi"); nameToService.put("Digit Base Jodi","digit_based_jodi");
        nameToService.put("Single Pana","single_pana"); nameToService.put("Single Pana Bulk","single_pana_bulk"); nameToService.put("Double Pana","double_pana"); nameToService.put("Double Pana Bulk","double_pana_bulk"); nameToService.put("Triple Pana","triple_pana"); nameToService.put("Panel Family Group","panel_group"); nameToService.put("SP-DP-TP","spdptp"); nameToService.put("Choice Pana SP-DP","choice_pana"); nameToService.put("SP Motor","sp_motor"); nameToService.put("DP Motor","dp_motor"); nameToService.put("Two Digit Panel (CP Panel)","two_digit"); nameToService.put("Crossing","crossing_jodi");
        nameToService.put("Full Sangam","full_sangam"); nameToService.put("Half Sangam - Open","half_sangam_open"); nameToService.put("Half Sangam - Close","half_sangam_close"); nameToService.put("Half Sangam Family A","half_sangam_family_a"); nameToService.put("Half Sangam Family B","half_sangam_family_b"); nameToService.put("Full Sangam Family","full_sangam_family");

        // Starline screen shows only selected games:
        // Open Single, Close Single, then Crossing, then Jodi games
        java.util.ArrayList<String> filteredNames = new java.util.ArrayList<>();
        // Every branch appends to both lists together, so index i in one always matches index i in
        // the other.
        java.util.ArrayList<String> filteredFiles = new java.util.ArrayList<>();
        
        // From Starline: single, crossing and jodi games, each if enabled
        if ("starline".equals(gameType)) {
            // Single Ank Open and Close, if single is enabled
            if (checkGameEnabled(config, "single")) {
                // These two entries use localized string resources, not catalogue names; the
                // adapter recognises them by comparing against the same resources. Both use the
                // single-digit icon and depend only on the single flag.
                filteredNames.add(getString(R.string.starline_open_single));
                filteredFiles.add("signle_digit.png");
                filteredNames.add(getString(R.string.starline_close_single));
                filteredFiles.add("signle_digit.png");
            }
            
            // Crossing (default enabled)
            if (checkGameEnabled(config, "crossing_jodi")) {
                // Finds Crossing in the catalogue to reuse its name and icon; the break stops at
                // the first match.
                for (int i = 0; i < names.length; i++) {
                    if ("Crossing".equals(names[i])) {
                        filteredNames.add(names[i]);
                        filteredFiles.add(files[i]);
                        break;
                    }
                }
            }
            
            // Jodi games (all default enabled)
            String[] starlineJodiGames = new String[]{"Red Bracket", "Jodi Digit", "Jodi Bulk", "Family Jodi (Group)", "Digit Base Jodi"};
            // Adds these jodi games in this array's order rather than the catalogue's, each
            // checked under its own key; a name that is not in the catalogue is skipped without
            // error.
            for (String jgName : starlineJodiGames) {
                for (int i = 0; i < names.length; i++) {
                    if (jgName.equals(names[i])) {
                        // svc is non-null here because every listed name is mapped, which matters
                        // because checkGameEnabled switches on it and a null switch value throws.
                        String svc = nameToService.get(names[i]);
                        if (checkGameEnabled(config, svc)) {
                            filteredNames.add(names[i]);
                            filteredFiles.add(files[i]);
                        }
                        // Breaks after the match whether or not the game was enabled, so each
                        // listed name is added at most once.
                        break;
                    }
                }
            }
        }
        // From Jackpot: jodi games only, each if enabled
        else if ("jackpot".equals(gameType)) {
            // The same five jodi games as starline, but jackpot has no single or Crossing rows;
            // with all five flags empty or "1" the grid shows five cards.
            String[] jackpotGames = new String[]{"Red Bracket", "Jodi Digit", "Jodi Bulk", "Family Jodi (Group)", "Digit Base Jodi"};
            // Lookup is by exact name, and the inner loop ends at the first hit.
            for (String gameName : jackpotGames) {
                for (int i = 0; i < names.length; i++) {
                    if (gameName.equals(names[i])) {
                        String svc = nameToService.get(names[i]);
                        if (checkGameEnabled(config, svc)) {
                            filteredNames.add(names[i]);
                            filteredFiles.add(files[i]);
                        }
                        break;
                    }
                }
            }
        }
        // Other markets: every enabled game
        else {
            // Keeps catalogue order; a name without a mapping is always shown, and a mapped name
            // only when its flag is empty or "1".
            for (int i = 0; i < names.length; i++) {
                // Crossing maps to crossing_jodi, so the general check below would give the same
                // answer; this early skip reaches it first.
                if ("Crossing".equals(names[i]) && !checkGameEnabled(config, "crossing_jodi")) continue;
                String svc = nameToService.get(names[i]);
                // Example: with single_bulk "0" and every other flag empty, only Single Ank Bulk
                // is dropped, leaving 31 cards in catalogue order.
                if (svc == null || checkGameEnabled(config, svc)) {
                    filteredNames.add(names[i]);
                    filteredFiles.add(files[i]);
                }
            }
        }

        // Row numbers start at 1. For starline with single "1", crossing_jodi empty, red_bracket
        // "0" and the other jodi flags empty, the result is Open Single, Close Single, Crossing,
        // Jodi Digit, Jodi Bulk, Family Jodi (Group) and Digit Base Jodi, numbered 1 to 7.
        for (int i = 0; i < filteredNames.size(); i++) {
            out.add(new PanelItem(filteredNames.get(i), filteredFiles.get(i), i + 1));
        }
        // An empty list is possible when every relevant flag is off; the grid then shows no cards
        // and the starline spotlight finds no first card.
        return out;
    }

    /*
     * Reads a game's enabled flag from AppConfig.
     */
    private static Boolean checkGameEnabled(AppConfig config, String service) {
        // Starting empty means a key with no case below falls through to the enabled default.
        String value = "";

        // Switching on a String needs service to be non-null, otherwise a NullPointerException is
        // thrown; every caller passes a key taken from nameToService or a literal.
        switch (service) {
            case "odd_even":
                // Each case reads one AppConfig getter; the case strings must match the
                // nameToService values exactly, including crossing_jodi for the Crossing card.
                value = config.getOddEven();
                break;
            case "single_digit_box":
                value = config.getSingleDigitBox();
                break;
            case "jodi_digit_box":
                value = config.getJodiDigitBox();
                break;
            case "single_pana_box":
                value = config.getSinglePanaBox();
                break;
            case "double_pana_box":
                value = config.getDoublePanaBox();
                break;
            case "triple_pana_box":
                value = config.getTriplePanaBox();
                break;
            case "all_in_one":
                value = config.getAllInOne();
                break;
            case "single":
                value = config.getSingle();
                break;
            case "single_bulk":
                value = config.getSingleBulk();
                break;
            case "red_bracket":
                value = config.getRedBracket();
                break;
            case "jodi":
                value = config.getJodi();
                break;
            case "jodi_bulk":
                value = config.getJodiBulk();
                break;
            case "group_jodi":
                value = config.getGroupJodi();
                break;
            case "digit_based_jodi":
                value = config.getDigitBasedJodi();
                break;
            case "single_pana":
                value = config.getSinglePana();
                break;
            case "single_pana_bulk":
                value = config.getSinglePanaBulk();
                break;
            case "double_pana":
                value = config.getDoublePana();
                break;
            case "double_pana_bulk":
                value = config.getDoublePanaBulk();
                break;
            case "triple_pana":
                value = config.getTriplePana();
                break;
            case "panel_group":
                value = config.getPanelGroup();
                break;
            case "spdptp":
                value = config.getSpdptp();
                break;
            case "choice_pana":
                value = config.getChoicePana();
                break;
            case "sp_motor":
                value = config.getSpMotor();
                break;
            case "dp_motor":
                value = config.getDpMotor();
                break;
            case "two_digit":
                value = config.getTwoDigit();
                break;
            case "crossing_jodi":
                value = config.getCrossingJodi();
                break;
            case "full_sangam":
                value = config.getFullSangam();
                break;
            case "half_sangam_open":
                value = config.getHalfSangamOpen();
                break;
            case "half_sangam_close":
                value = config.getHalfSangamClose();
                break;
            case "half_sangam_family_a":
                value = config.getHalfSangamFamilyA();
                break;
            case "half_sangam_family_b":
                value = config.getHalfSangamFamilyB();
                break;
            case "full_sangam_family":
                value = config.getFullSangamFamily();
                break;
        }

        // Empty means no setting, so the game is enabled by default
        if (value.isEmpty()) {
            // Only the exact string "1" counts as a setting that enables: "" gives true, "1" gives
            // true, and "0" or "true" gives false.
            return true;
        }

        // "1" = enabled, anything else = disabled
        return "1".equals(value);
    }

    /**
     * The name is also the key that the adapter routes on in openGame and exampleFor, so renaming
     * a catalogue entry means renaming it in those switches and branches too.
     */
    public static class PanelItem {
        public final String name;
        /**
         * Path inside the app's assets, opened by PanelAdapter.loadAsset; a missing file falls
         * back to a placeholder icon.
         */
        public final String iconFile;
        public PanelItem(String name, String iconFile, int rowNumber) { 
            this.name = name; 
            this.iconFile = iconFile; 
        }
    }

    /**
     * Binds PanelItem entries into cards and routes taps to game screens. The activity passes
     * itself as context, which lets openGame call startActivity without FLAG_ACTIVITY_NEW_TASK.
     */
    public static class PanelAdapter extends RecyclerView.Adapter<PanelAdapter.PanelViewHolder> {
        /**
         * Used for resources, assets, dialogs and startActivity, and held for as long as the
         * adapter lives.
         */
        public final Context context;
        public final List<PanelItem> items;
        public final String marketName;  // Original market name
        public final String marketDisplay;  // Display name for UI
        /**
         * Kept as the raw strings received; isCloseOnlyMarket compares them exactly, so null or
         * any other value counts as not close-only.
         */
        public final String isOpen;
        public final String isClose;
        public final String openTime;
        public final String closeTime;
        public final String gameType;

        public PanelAdapter(Context context, List<PanelItem> items, String marketName, String marketDisplay, String isOpen, String isClose, String openTime, String closeTime, String gameType) {
            this.context = context;
            // A null list becomes an empty fixed-size list, so getItemCount returns 0 instead of
            // throwing.
            this.items = items != null ? items : Arrays.asList();
            this.marketName = marketName;
            // A null display name becomes empty, and that is what the starline single and Crossing
            // screens receive.
            this.marketDisplay = marketDisplay != null ? marketDisplay : "";
            this.isOpen = isOpen;
            this.isClose = isClose;
            this.openTime = openTime;
            this.closeTime = closeTime;
            // A null game type is forwarded as "main" to every screen started from here;
            // buildItems had already treated null as the full catalogue.
            this.gameType = gameType != null ? gameType : "main";
        }

        @NonNull
        @Override
        public PanelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = DebugLog.inflate(parent, R.layout.item_panel_card, parent, false);
            // Each new holder wraps one freshly created card; onBindViewHolder fills it, possibly
            // many times as it is reused.
            return new PanelViewHolder(v);
        }

        // The posted card measurement as TargetDispatchRunnable runs it (case 4)
        public static void prepareCard(PanelViewHolder holder) {
            // Performs the same read that onBindViewHolder posts after each bind.
            measureCard(holder);
        }

        private static void measureCard(PanelViewHolder holder) {
            // Reads the card's size after layout; the results are not used
            holder.itemView.getWidth();
            holder.itemView.getLayoutParams();
        }

        @Override
        public void onBindViewHolder(@NonNull PanelViewHolder holder, int position) {
            // The list never changes after construction, so position indexes straight into what
            // buildItems produced.
            PanelItem item = items.get(position);
            TextView title = holder.title;
            TextView exampleNumbers = holder.exampleNumbers;
            title.setText(item.name);
            // Selected so that a long title can scroll if its layout uses a marquee ellipsis.
            title.setSelected(true);
            String examples = exampleFor(item.name);
            // Both visibility branches are needed because holders are reused: a card that showed
            // examples must hide the line again when rebound to a name without any.
            if (examples != null && !examples.isEmpty()) {
                exampleNumbers.setText(examples);
                exampleNumbers.setVisibility(View.VISIBLE);
            } else {
                exampleNumbers.setVisibility(View.GONE);
            }
            
            // Load icon from assets
            loadAsset(holder.icon, item.iconFile);

            // The listener is replaced on every bind, so a recycled card opens the item it now
            // shows rather than the one it showed before.
            holder.itemView.setOnClickListener(v -> openGame(item, v));

            // Measure the card after the layout pass
            holder.itemView.post(() -> measureCard(holder));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Dispatches on the exact card name: the close-only restriction first, then the localized
         * starline singles, then one branch per catalogue name, each starting its activity and
         * returning. Every branch forwards market_name, game_type, is_open, is_close, open_time
         * and close_time.
         */
        private void openGame(PanelItem item, View view) {
            String gameName = item.name;

            // In a close-only market, restricted games show an info dialog instead
            if (isCloseOnlyMarket() && isRestrictedGame(gameName)) {
                // Example: with is_open "0" and is_close "1", a tap on Jodi Digit shows the dialog
                // with the market times and starts nothing; the same tap with is_open "1" opens
                // JodiDigitActivity.
                showInfoDialog(gameName);
                return;
            }

            // Starline: open/close Single Ank rows go to SingleAnkActivity
            String starlineOpenSingle = context.getResources().getString(R.string.starline_open_single);
            String starlineCloseSingle = context.getResources().getString(R.string.starline_close_single);
            if (gameName.equals(starlineOpenSingle) || gameName.equals(starlineCloseSingle)) {
                Intent intent = new Intent(context, SingleAnkActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("market_display", marketDisplay);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                // Open single is sent as "left" and close single as "right"; apart from this extra
                // and market_display, SingleAnkActivity gets the same extras as the plain Single
                // Ank row.
                intent.putExtra("starline_single_type", gameName.equals(starlineOpenSingle) ? "left" : "right");
                context.startActivity(intent);
                return;
            }

            // The plain Single Ank row sends neither starline_single_type nor market_display.
            if (gameName.equals("Single Ank")) {
                Intent intent = new Intent(context, SingleAnkActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            // From here on the branches differ only in the target activity class; their extras are
            // identical, except that Crossing also sends market_display.
            if (gameName.equals("Single Ank Bulk")) {
                Intent intent = new Intent(context, SingleDigitBulkActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Jodi Digit")) {
                Intent intent = new Intent(context, JodiDigitActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Jodi Bulk")) {
                Intent intent = new Intent(context, JodiBulkActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Family Jodi (Group)")) {
                Intent intent = new Intent(context, GroupJodiActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Panel Family Group")) {
                Intent intent = new Intent(context, PanelGroupActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Digit Base Jodi")) {
                Intent intent = new Intent(context, DigitBaseJodiActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Single Pana Bulk")) {
                Intent intent = new Intent(context, SinglePanaBulkActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Double Pana Bulk")) {
                Intent intent = new Intent(context, DoublePanaBulkActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("SP-DP-TP")) {
                Intent intent = new Intent(context, SpDpTpActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Choice Pana SP-DP")) {
                Intent intent = new Intent(context, ChoicePanaSpDpTpActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("SP Motor")) {
                Intent intent = new Intent(context, SpMotorActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("DP Motor")) {
                Intent intent = new Intent(context, DpMotorActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Single Pana")) {
                Intent intent = new Intent(context, SinglePanaActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Double Pana")) {
                Intent intent = new Intent(context, DoublePanaActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Triple Pana")) {
                Intent intent = new Intent(context, TriplePanaActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Single Digit BOX")) {
                Intent intent = new Intent(context, SingleDigitBoxActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Jodi Digit BOX")) {
                Intent intent = new Intent(context, JodiDigitBoxActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Triple Pana BOX")) {
                Intent intent = new Intent(context, TriplePanaBoxActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Single Pana BOX")) {
                Intent intent = new Intent(context, SinglePanaBoxActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Double Pana BOX")) {
                Intent intent = new Intent(context, DoublePanaBoxActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("All In One")) {
                Intent intent = new Intent(context, AllInOneActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("ODD EVEN")) {
                Intent intent = new Intent(context, OddEvenActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Red Bracket")) {
                Intent intent = new Intent(context, RedBracketActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Two Digit Panel (CP Panel)")) {
                Intent intent = new Intent(context, TwoDigitPanelActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            // Crossing is the one catalogue game that also forwards market_display, as the
            // starline single rows do, so an empty display name reaches it as "".
            if (gameName.equals("Crossing")) {
                Intent intent = new Intent(context, CrossingActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("market_display", marketDisplay);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Full Sangam")) {
                Intent intent = new Intent(context, FullSangamActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Half Sangam - Open")) {
                Intent intent = new Intent(context, HalfSangamOpenActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Half Sangam - Close")) {
                Intent intent = new Intent(context, HalfSangamCloseActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Full Sangam Family")) {
                Intent intent = new Intent(context, FullSangamFamilyActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Half Sangam Family A")) {
                Intent intent = new Intent(context, HalfSangamFamilyAActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            if (gameName.equals("Half Sangam Family B")) {
                Intent intent = new Intent(context, HalfSangamFamilyBActivity.class);
                intent.putExtra("market_name", marketName);
                intent.putExtra("game_type", gameType);
                intent.putExtra("is_open", isOpen);
                intent.putExtra("is_close", isClose);
                intent.putExtra("open_time", openTime);
                intent.putExtra("close_time", closeTime);
                context.startActivity(intent);
                return;
            }

            // Reached only by a name with no branch above. Every catalogue name and both starline
            // rows have one, so this fires for an entry added to buildItems without a matching
            // branch.
            Toast.makeText(context, gameName, Toast.LENGTH_SHORT).show();
        }


        // Check if market is in close-only mode
        private boolean isCloseOnlyMarket() {
            // Both must match exactly: "0" and "1" give true, "1" and "1" give false, and a null
            // in either gives false because equals is called on the literal.
            return "0".equals(isOpen) && "1".equals(isClose);
        }
        
        /*
         * Games that cannot be played while the market is close-only.
         */
        private boolean isRestrictedGame(String gameName) {
            // Market must be close-only to have restrictions
            if (!isCloseOnlyMarket()) {
                return false;  // Market is open, no games restricted
            }
            
            // Twelve names; anything not listed, such as Single Ank, the pana games, Crossing and
            // the starline rows, stays playable in a close-only market.
            String restrictedGames[] = {
                "Jodi Digit BOX", "Red Bracket", "Jodi Digit", 
                "Jodi Bulk", "Family Jodi (Group)", "Digit Base Jodi",
                "Full Sangam", "Half Sangam - Open", "Half Sangam - Close", 
                "Half Sangam Family A", "Half Sangam Family B", "Full Sangam Family"
            };
            
            // Check if game is in restricted list
            for (String restricted : restrictedGames) {
                // An exact, case-sensitive match against the card name.
                if (restricted.equals(gameName)) {
                    return true;
                }
            }
            
            // Any name not in the list is allowed, including the localized starline rows.
            return false;
        }

        private void showInfoDialog(String gameName) {
            // Passes the game name and the market times; the callback it gets does nothing.
            new InfoDialog(context, gameName, openTime, closeTime, () -> {}).show();
        }

        private String exampleFor(String gameName) {
            // A null name gives no examples, so the card hides its example line.
            if (gameName == null) return null;
            // Handle starline localized names
            String starlineOpenSingle = context.getResources().getString(R.string.starline_open_single);
            String starlineCloseSingle = context.getResources().getString(R.string.starline_close_single);
            // The localized starline names cannot be case labels, because Java needs compile-time
            // constants there, so they are checked under default instead.
            switch (gameName) {
                case "Single Digit BOX":
                    return "1, 2, 3...9";
                case "Jodi Digit BOX":
                    return "12, 34, 56...";
                case "Single Pana BOX":
                    return "123, 456...";
                case "Double Pana BOX":
                    return "112, 223...";
                case "Triple Pana BOX":
                    return "111, 222...";
                case "All In One":
                    return "Multiple types";
                case "Single Ank":
                    return "1, 2, 3...9";
                case "Single Ank Bulk":
                    return "1, 2, 3...9";
                case "ODD EVEN":
                    return "1, 2, 3...9";
                case "Red Bracket":
                    return "11, 12, 24...";
                case "Jodi Digit":
                    return "11, 12, 24...";
                case "Jodi Bulk":
                    return "11, 12, 24...";
                case "Family Jodi (Group)":
                    return "12, 34, 56...";
                case "Digit Base Jodi":
                    return "12, 34, 56...";
                case "Single Pana":
                    return "123, 456...";
                // Grouped labels share one return: SP Motor shows the single pana examples and DP
                // Motor the double pana ones.
                case "Single Pana Bulk":
                case "SP Motor":
                    return "123, 456...";
                case "Double Pana":
                case "Double Pana Bulk":
                case "DP Motor":
                    return "112, 223...";
                case "Triple Pana":
                    return "111, 222...";
                case "Panel Family Group":
                    return "Group";
                case "SP-DP-TP":
                    return "SP, DP, TP";
                case "Choice Pana SP-DP":
                    return "SP, DP";
                case "Two Digit Panel (CP Panel)":
                    return "11, 12...";
                case "Crossing":
                    return "1-2, 3-4...";
                case "Full Sangam":
                    return "Open + Close";
                case "Half Sangam - Open":
                    return "Open digit";
                case "Half Sangam - Close":
                    return "Close digit";
                case "Half Sangam Family A":
                    return "Family A";
                case "Half Sangam Family B":
                    return "Family B";
                case "Full Sangam Family":
                    return "Family";
                default:
                    // Handle starline localized names
                    if (gameName.equals(starlineOpenSingle) || gameName.equals(starlineCloseSingle))
                        return "1, 2, 3...9";
                    // Unknown names return null, and onBindViewHolder then hides the example line.
                    return null;
            }
        }

        /**
         * Runs on the thread that binds, which for RecyclerView is the main thread; each bind
         * reads and decodes the file again.
         */
        private void loadAsset(ImageView target, String fileName) {
            android.graphics.Bitmap bitmap = null;
            // try-with-resources closes the asset stream even if decoding fails; a missing file
            // throws IOException, which leaves bitmap null.
            try (java.io.InputStream is = context.getAssets().open(fileName)) {
                bitmap = android.graphics.BitmapFactory.decodeStream(is);
            } catch (IOException ignored) {
            }
            
            // decodeStream also returns null for data it cannot decode, so both a missing file and
            // an unreadable one end in the placeholder branch.
            if (bitmap != null) {
                target.setImageBitmap(bitmap);
                // Both branches set the background, so a reused ImageView does not keep the grey
                // placeholder after a later load succeeds.
                target.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            } else {
                target.setImageResource(android.R.drawable.ic_menu_gallery);
                // Light grey placeholder background
                target.setBackgroundColor(0xFFE0E0E0);
            }
        }

        /**
         * Looks up the three views once per card when it is created, so each bind reuses them
         * instead of searching the view hierarchy again.
         */
        public static class PanelViewHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView title;
            public final TextView exampleNumbers;
            public PanelViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.panel_icon);
                title = itemView.findViewById(R.id.panel_title);
                exampleNumbers = itemView.findViewById(R.id.panel_example_numbers);
            }
        }
    }
}
