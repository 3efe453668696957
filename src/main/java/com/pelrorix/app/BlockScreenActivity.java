/*
 * Shows the full-screen account-blocked notice and offers three actions: logging out, chatting for
 * help, or calling for help. Other code opens it through start(), which clears the task so earlier
 * screens cannot be reached. The back key does nothing, so leaving the screen goes through logout.
 * The message text comes from an intent extra, with a string resource used when the extra is
 * missing or empty. The chat and call numbers come from AppConfig.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class BlockScreenActivity extends AppCompatActivity {
    private static final String TAG = "BlockScreenActivity";
    /**
     * Key shared by start() and onCreate for passing the block message through the intent.
     */
    private static final String EXTRA_BLOCK_MESSAGE = "block_message";

    private TextView blockMessageText;
    private Button logoutButton;
    private CardView whatsappHelpButton;
    private CardView callHelpButton;
    private AppConfig appConfig;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_screen);

        // Initialize AppConfig
        appConfig = AppConfig.getInstance(this);

        // Initialize views
        initializeViews();
        setupClickListeners();

        // Get block message from intent
        Intent intent = getIntent();
        String blockMessage = intent.getStringExtra(EXTRA_BLOCK_MESSAGE);
        // A null or empty extra both fall back to the default blocked message resource.
        if (blockMessage != null && !blockMessage.isEmpty()) {
            blockMessageText.setText(blockMessage);
        } else {
            blockMessageText.setText(getString(R.string.account_blocked_default_message));
        }
    }

    private void initializeViews() {
        blockMessageText = findViewById(R.id.block_message_text);
        logoutButton = findViewById(R.id.logout_button);
        whatsappHelpButton = findViewById(R.id.whatsapp_help_button);
        callHelpButton = findViewById(R.id.call_help_button);
    }

    private void setupClickListeners() {
        // Each button is null-checked, so a layout without one of them still opens; that action is
        // simply unavailable.
        if (logoutButton != null) {
            logoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleLogout();
                }
            });
        }

        if (whatsappHelpButton != null) {
            whatsappHelpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleWhatsAppHelp();
                }
            });
        }

        if (callHelpButton != null) {
            callHelpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCallHelp();
                }
            });
        }
    }

    private void handleWhatsAppHelp() {
        // A null or empty configured number shows a toast and opens nothing.
        String number = appConfig.getWhatsappNumber();
        
        if (number == null || number.isEmpty()) {
            Toast.makeText(this, getString(R.string.whatsapp_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        
        try {
            // Pre-filled message for account blocked
            String message = "Hello! My account has been blocked. Please help me unblock my account.";
            String encodedMessage = Uri.encode(message);

            // Create WhatsApp intent
            Uri whatsappUri = Uri.parse("https://wa.me/91" + number + "?text=" + encodedMessage);
            Intent intent = new Intent(Intent.ACTION_VIEW, whatsappUri);
            startActivity(intent);

        } catch (Exception e) {
            Log.e(TAG, "Error opening WhatsApp", e);
            // Fallback: try direct WhatsApp API
            try {
                // Second attempt with the same number and message in the api.whatsapp.com send
                // URL. If this also fails, the user gets the not-available toast.
                Uri whatsappUri = Uri.parse("https://api.whatsapp.com/send?phone=91" + number + 
                        "&text=" + Uri.encode("Hello! My account has been blocked. Please help me unblock my account."));
                Intent intent = new Intent(Intent.ACTION_VIEW, whatsappUri);
                startActivity(intent);
            } catch (Exception fallbackError) {
                Log.e(TAG, "Error opening WhatsApp fallback", fallbackError);
                Toast.makeText(this, getString(R.string.whatsapp_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleCallHelp() {
        // Get call number from AppConfig
        String number = appConfig.getCallNumber();
        
        if (number == null || number.isEmpty()) {
            Toast.makeText(this, getString(R.string.call_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Error opening dialer", e);
            Toast.makeText(this, getString(R.string.unable_to_open_dialer), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleLogout() {
        AuthManager authManager = AuthManager.getInstance(this);
        // The session is cleared before the login screen starts, and the clear-task flags drop
        // this screen and everything under it.
        authManager.logout();

        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Prevent going back
        // Do nothing
    }

    /**
     * Usable from any Context: NEW_TASK allows starting from outside an activity, and CLEAR_TASK
     * removes every activity already in the task before this one opens.
     */
    public static void start(Context context, String message) {
        Intent intent = new Intent(context, BlockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_BLOCK_MESSAGE, message);
        context.startActivity(intent);
    }
}
