/*
 * Shows a rules screen once per creation: onCreate binds the views and calls loadGameRules, which
 * sends the stored session to ApiService.getGameRules with a GameRulesResponseHandler. The handler
 * moves each reply or error onto the UI thread, where it ends in showRules or showMessage. Both
 * leave exactly one of the rules text and the message text holding content, and both hide the
 * spinner.
 */
package com.pelrorix.app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the game rules the server sends from game-rules: each rule's title in bold, then its
 * text. Without a session nothing is requested and a log-in hint is shown instead.
 */
public class GameRulesActivity extends AppCompatActivity {
    private static final String TAG = "GameRulesActivity";

    /**
     * Only loadGameRules shows these views' loading state; showRules and showMessage are the only
     * methods that settle it afterward.
     */
    private ProgressBar progressBar;
    private TextView emptyText;
    private TextView rulesText;

    @Override
    public void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.setLocale becomes the base, so every getString call
        // on this screen resolves against it.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rules);

        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.empty_text);
        rulesText = findViewById(R.id.rules_text);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());

        // This runs after the views are bound because loadGameRules and its callbacks use
        // progressBar, emptyText and rulesText.
        loadGameRules();
    }

    private void loadGameRules() {
        String session = AuthManager.getInstance(this).getSessionToken();
        // A null session and an empty session are treated alike, and no request is sent for
        // either.
        if (session == null || session.isEmpty()) {
            showMessage(getString(R.string.login_required));
            return;
        }
        // The spinner is shown and any earlier message hidden before the request, because the
        // reply reaches this screen later through the handler.
        progressBar.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        ApiService.getInstance(this).getGameRules(session, new GameRulesResponseHandler(this));
    }

    /**
     * "data" holds the rules, each with a "title" and a "rule"; a plain string in "data" is shown
     * as it is. A reply with success false shows its message.
     */
    private void showRules(JSONObject response) {
        progressBar.setVisibility(View.GONE);
        // A missing reply, a missing "success" or a false "success" all end here, for example
        // {"success":false} shows no_rules because its message is empty.
        if (response == null || !response.optBoolean("success", false)) {
            String message = response != null ? response.optString("message", "") : "";
            showMessage(message.isEmpty() ? getString(R.string.no_rules) : message);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        // optJSONArray gives null when "data" is absent or is not an array, so a string "data"
        // reaches the else branch.
        JSONArray rules = response.optJSONArray("data");
        if (rules != null) {
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.optJSONObject(i);
                // Entries that are not objects are skipped before the separator is appended, so
                // they leave no extra blank lines.
                if (rule == null) continue;
                // The separator goes only between rules: for two rules A and B the text reads
                // titleA, newline, ruleA, blank line, titleB, newline, ruleB.
                if (text.length() > 0) text.append("\n\n");
                String title = rule.optString("title", "");
                if (!title.isEmpty()) {
                    // The span covers just the title characters, and SPAN_EXCLUSIVE_EXCLUSIVE
                    // keeps text appended after it from becoming bold.
                    int start = text.length();
                    text.append(title);
                    text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.append("\n");
                }
                text.append(rule.optString("rule", ""));
            }
        } else {
            text.append(response.optString("data", ""));
        }
        // Whitespace-only content, such as a list of objects with no titles or rules, counts as
        // empty and shows no_rules.
        if (text.toString().trim().isEmpty()) {
            showMessage(getString(R.string.no_rules));
            return;
        }
        emptyText.setVisibility(View.GONE);
        rulesText.setText(text);
    }

    /**
     * The spinner is hidden here too, because showMessage is also reached from forwardError.
     */
    private void showMessage(String message) {
        progressBar.setVisibility(View.GONE);
        rulesText.setText("");
        emptyText.setText(message);
        emptyText.setVisibility(View.VISIBLE);
    }

    /** Answers of getGameRules, handed to the UI thread through JsonDispatchRunnable cases 3 and 4. */
    static final class GameRulesResponseHandler implements ApiService.ApiCallback {
        private final GameRulesActivity activity;

        GameRulesResponseHandler(GameRulesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // runOnUiThread runs the runnable at once when already on the UI thread and posts it
            // otherwise, so views are touched only on that thread.
            activity.runOnUiThread(new JsonDispatchRunnable(3, this, response));
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(new JsonDispatchRunnable(4, this, error));
        }

        static void forwardResponse(GameRulesResponseHandler handler, JSONObject response) {
            handler.activity.showRules(response);
        }

        static void forwardError(GameRulesResponseHandler handler, String error) {
            Log.e(TAG, "Game rules error: " + error);
            // The raw error is logged and also passed as the format argument of load_failed, so
            // the user sees it inside that string.
            handler.activity.showMessage(handler.activity.getString(R.string.load_failed, error));
        }
    }
}
