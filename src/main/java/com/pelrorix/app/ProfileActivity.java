/*
 * Shows the signed-in user's profile and lets them edit their name and email, switch the app
 * language, or log out. onCreate returns early to the login screen when there is no session;
 * otherwise it finds the views, fills them from AuthManager and the "user_session" preferences,
 * and wires the click handlers. A profile save or logout goes through a dialog, then a callback,
 * then storage, and finally the screen is refreshed or left. A language change saves the choice
 * and restarts at HomeActivity, because each screen takes its locale only in attachBaseContext.
 */
package com.pelrorix.app;

import app.support.DebugLog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.util.Locale;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Preferences file shared with other code. This screen reads "user_email" and "is_admin" from
     * it and writes "user_name" and "user_email" after a successful profile update.
     */
    private static final String PREF_NAME = "user_session";

    private ImageView headerBack;
    private LinearLayout adminBadgeContainer;
    private LinearLayout languageRow;
    private TextView profileNameText;
    private TextView profileMobileText;
    private TextView detailName;
    private TextView detailMobile;
    private TextView detailEmail;
    private TextView detailUserId;
    private TextView detailLanguage;
    private View logoutButton;

    private AuthManager authManager;
    private SharedPreferences sharedPreferences;

    @Override
    public void attachBaseContext(Context newBase) {
        // The locale is applied to the base context before any resources are read, so every
        // getString here resolves in the saved language. A language change only shows up on a
        // newly started activity, which is why restartApp is needed.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        authManager = AuthManager.getInstance(this);
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        // The session check runs before initViews, so when logged out no views are looked up and
        // no listeners are set before the activity closes.
        if (!authManager.isLoggedIn()) {
            goToLogin();
            finish();
            return;
        }

        initViews();
        loadUserDetails();
        setupClickListeners();
    }

    private void initViews() {
        headerBack = findViewById(R.id.header_back);
        profileNameText = findViewById(R.id.profile_name_text);
        profileMobileText = findViewById(R.id.profile_mobile_text);
        detailName = findViewById(R.id.detail_name);
        detailMobile = findViewById(R.id.detail_mobile);
        detailEmail = findViewById(R.id.detail_email);
        detailUserId = findViewById(R.id.detail_user_id);
        adminBadgeContainer = findViewById(R.id.admin_badge_container);
        languageRow = findViewById(R.id.language_row);
        detailLanguage = findViewById(R.id.detail_language);
        logoutButton = findViewById(R.id.logout_button);
    }

    /**
     * Also called after a successful profile save, so it must stay safe to run more than once; it
     * only sets text and visibility.
     */
    private void loadUserDetails() {
        String fullName = authManager.getUserName();
        String phone = authManager.getUserMobile();
        String userId = authManager.getUserId();
        String email  = sharedPreferences.getString("user_email", "");
        boolean isAdmin = sharedPreferences.getBoolean("is_admin", false);

        // Null values become "" so the isEmpty checks below cannot throw. The email needs no such
        // step because the preferences default already gives "".
        if (fullName == null) fullName = "";
        if (phone == null) phone = "";
        if (userId == null) userId = "";

        // The header shows the localized "name" label followed by " -" when no name is stored. The
        // mobile header is simply left blank when empty.
        profileNameText.setText(fullName.isEmpty() ? (getString(R.string.name) + " -") : fullName);
        profileMobileText.setText(phone.isEmpty() ? "" : phone);

        // The detail rows use "-" as a placeholder for each missing value, for example an empty
        // userId shows "-".
        detailName.setText(fullName.isEmpty() ? "-" : fullName);
        detailMobile.setText(phone.isEmpty() ? "-" : phone);
        detailEmail.setText(email.isEmpty() ? "-" : email);
        detailUserId.setText(userId.isEmpty() ? "-" : userId);

        // The badge is explicitly set to GONE when not admin, so a reload after a state change
        // also hides it.
        if (isAdmin && adminBadgeContainer != null) {
            adminBadgeContainer.setVisibility(View.VISIBLE);
        } else if (adminBadgeContainer != null) {
            adminBadgeContainer.setVisibility(View.GONE);
        }

        if (detailLanguage != null) {
            // The saved language code is shown as the language's own native name (see
            // getNativeLanguageName) rather than in the current UI language.
            String savedLanguageCode = LocaleHelper.getSavedLanguageCode(this);
            String languageNativeName = getNativeLanguageName(savedLanguageCode);
            detailLanguage.setText(languageNativeName);
        }

    }

    private void setupClickListeners() {
        // Header back button
        if (headerBack != null) {
            headerBack.setOnClickListener(v -> finish());
        }

        // Logout button
        if (logoutButton != null) {
            logoutButton.setOnClickListener(v -> showLogoutConfirmation());
        }

        // Language row
        if (languageRow != null) {
            languageRow.setOnClickListener(v -> showLanguageDialog());
        }

        // Name row: edit name and email
        detailName.setOnClickListener(v -> showEditProfileDialog());
    }

    /**
     * Name and email are edited in a small dialog and sent with updateProfile; the accepted values
     * are kept where this screen reads them (AuthManager and "user_session") and shown again.
     */
    private void showEditProfileDialog() {
        // The inflate call gets a null parent because the AlertDialog supplies the container
        // through setView.
        View form = getLayoutInflater().inflate(R.layout.dialog_edit_profile, null);
        EditText nameInput = form.findViewById(R.id.edit_profile_name);
        EditText emailInput = form.findViewById(R.id.edit_profile_email);
        nameInput.setText(authManager.getUserName());
        emailInput.setText(sharedPreferences.getString("user_email", ""));
        // The cancel button has a null listener, so it only closes the dialog. Save passes the two
        // field values to saveProfile.
        new AlertDialog.Builder(this).setTitle(R.string.edit_profile).setView(form)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, (dialog, which) -> saveProfile(
                        DebugLog.textOf(nameInput), DebugLog.textOf(emailInput)))
                .show();
    }

    private void saveProfile(String name, String email) {
        ApiService.getInstance(this).updateProfile(authManager.getSessionToken(), name, email, new ApiService.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The HTTP call can succeed while the server still rejects the update. A missing
                // or false "success" flag is routed to onError with the server's "error" text or a
                // default message.
                if (!response.optBoolean("success", false)) {
                    onError(response.optString("error", "Profile update failed"));
                    return;
                }
                // The existing token and mobile are stored again with the new name, so only the
                // name changes in AuthManager's saved state.
                authManager.saveLoginState(authManager.getSessionToken(), authManager.getUserMobile(), name);
                // The email is kept only in the preferences file, which is where loadUserDetails
                // and the edit dialog read it back.
                sharedPreferences.edit().putString("user_name", name).putString("user_email", email).apply();
                loadUserDetails();
                Toast.makeText(ProfileActivity.this, R.string.profile_updated, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(ProfileActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showLogoutConfirmation() {
        // Confirming the dialog runs performLogout; cancelling leaves the session and the screen
        // as they are.
        LogoutDialog dialog = new LogoutDialog(this,
                getString(R.string.logout),
                getString(R.string.logout_confirmation),
                new LogoutDialog.LogoutListener() {
                    @Override
                    public void onLogoutConfirmed() {
                        performLogout();
                    }

                    @Override
                    public void onCancelled() {
                        // Do nothing
                    }
                });
        dialog.show();
    }

    private void performLogout() {
        // The session is cleared before navigating, so the login screen starts with the user
        // signed out.
        authManager.logout();

        Toast.makeText(this, R.string.logout_successful, Toast.LENGTH_SHORT).show();

        goToLogin();
        finish();
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back from login
        // cannot return to a profile screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showLanguageDialog() {
        // Entries are in the order that dispatchLanguageSelected maps by index (0 English through
        // 7 Gujarati). Both lists must change together.
        String[] languages = {
                "English",
                getNativeLanguageName("hi"),
                getNativeLanguageName("ur"),
                getNativeLanguageName("kn"),
                getNativeLanguageName("ta"),
                getNativeLanguageName("te"),
                getNativeLanguageName("mr"),
                getNativeLanguageName("gu")
        };

        // The saved value is an English language name such as "Tamil". It is converted to the same
        // native name used in the array so the current language can be found by string match.
        String currentLanguage = LocaleHelper.getSavedLanguage(this);
        int selectedIndex = 0;

        String currentNativeName = "English";
        if (currentLanguage.equals("Hindi")) currentNativeName = getNativeLanguageName("hi");
        else if (currentLanguage.equals("Urdu")) currentNativeName = getNativeLanguageName("ur");
        else if (currentLanguage.equals("Kannada")) currentNativeName = getNativeLanguageName("kn");
        else if (currentLanguage.equals("Tamil")) currentNativeName = getNativeLanguageName("ta");
        else if (currentLanguage.equals("Telugu")) currentNativeName = getNativeLanguageName("te");
        else if (currentLanguage.equals("Marathi")) currentNativeName = getNativeLanguageName("mr");
        else if (currentLanguage.equals("Gujarati")) currentNativeName = getNativeLanguageName("gu");

        // The search finds the position to preselect. If the saved name matches none of the
        // checks, currentNativeName stays "English" and index 0 is preselected.
        for (int i = 0; i < languages.length; i++) {
            if (languages[i].equals(currentNativeName)) {
                selectedIndex = i;
                break;
            }
        }

        String dialogTitle = getString(R.string.select_language);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(dialogTitle);
        // Single-choice items act right away: tapping any entry dispatches the choice, and there
        // is no confirm button.
        builder.setSingleChoiceItems(languages, selectedIndex,
                (dialog, which) -> dispatchLanguageSelected(currentLanguage, dialog, which));

        String cancelText = getString(R.string.cancel);
        builder.setNegativeButton(cancelText, (dialog, which) -> dispatchLanguageDialogCancel(dialog, which));

        builder.show();
    }

    private static void dispatchLanguageDialogCancel(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    private void dispatchLanguageSelected(String currentLanguage, DialogInterface dialog, int which) {
        String selectedLanguage;
        String languageCode;

        // The index comes from the array built in showLanguageDialog. Any index outside 0 to 6
        // falls to Gujarati. The English name is turned into the code that LocaleHelper stores.
        switch(which) {
            case 0:
                selectedLanguage = "English";
                languageCode = LocaleHelper.getLanguageCode(selectedLanguage);
                break;
            case 1:
                selectedLanguage = "Hindi";
                languageCode = LocaleHelper.getLanguageCode(selectedLanguage);
                break;
            case 2:
                selectedLanguage = "Urdu";
                languageCode = LocaleHelper.getLanguageCode(selectedLanguage);
                break;
            case 3:
                selectedLanguage = "Kannada";
                languageCode = LocaleHelper.getLanguageCode(selectedLanguage);
                break;
            case 4:
                selectedLanguage = "Tamil";
                languageCode = LocaleHelper.getLanguageCode(selectedLanguage);
                break;
            case 5:
                selectedLanguage = "Telugu";
                languageCode = LocaleHelper.getLanguageCode(selectedLanguage);
                break;
            case 6:
                selectedLanguage = "Marathi";
                languageCode = LocaleHelper.getLanguageCode(selectedLanguage);
                break;
            default: // case 7: Gujarati
                selectedLanguage = "Gujarati";
                languageCode = LocaleHelper.getLanguageCode(selectedLanguage);
                break;
        }

        // Picking the language already in use only closes the dialog, which avoids a needless
        // restart. For example, choosing "Hindi" while "Hindi" is saved does nothing more.
        if (!currentLanguage.equals(selectedLanguage)) {
            LocaleHelper.saveLanguage(this, selectedLanguage, languageCode);

            String message;

            // Hindi uses its own complete message. Every other language fills its localized name
            // into the shared language_changed format.
            if (selectedLanguage.equals("Hindi")) {
                message = getString(R.string.language_changed_hindi);
            } else if (selectedLanguage.equals("Urdu")) {
                String urduText = getString(R.string.urdu);
                message = getString(R.string.language_changed, urduText);
            } else if (selectedLanguage.equals("Kannada")) {
                String kannadaText = getString(R.string.kannada);
                message = getString(R.string.language_changed, kannadaText);
            } else if (selectedLanguage.equals("Tamil")) {
                String tamilText = getString(R.string.tamil);
                message = getString(R.string.language_changed, tamilText);
            } else if (selectedLanguage.equals("Telugu")) {
                String teluguText = getString(R.string.telugu);
                message = getString(R.string.language_changed, teluguText);
            } else if (selectedLanguage.equals("Marathi")) {
                String marathiText = getString(R.string.marathi);
                message = getString(R.string.language_changed, marathiText);
            } else if (selectedLanguage.equals("Gujarati")) {
                String gujaratiText = getString(R.string.gujarati);
                message = getString(R.string.language_changed, gujaratiText);
            } else {
                String englishText = getString(R.string.english);
                message = getString(R.string.language_changed, englishText);
            }
            dialog.dismiss();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

            // The restart must come after saveLanguage so the new activities read the stored
            // language in attachBaseContext.
            restartApp();
        } else {
            dialog.dismiss();
        }
    }

    private void restartApp() {
        Intent intent = new Intent(this, HomeActivity.class);
        // The task is cleared so every activity is rebuilt in the new locale instead of older ones
        // staying on the back stack in the old language.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    /**
     * A separate configuration copy is used so the activity's own configuration stays unchanged.
     * Each language name is read from that language's own resources, for example "ta" reads
     * R.string.tamil with a Tamil locale and so returns Tamil's self-name.
     */
    private String getNativeLanguageName(String languageCode) {
        Configuration config = new Configuration(getResources().getConfiguration());

        Locale locale;
        switch (languageCode) {
            case "hi":
                locale = new Locale("hi");
                break;
            case "ur":
                locale = new Locale("ur");
                break;
            case "kn":
                locale = new Locale("kn");
                break;
            case "ta":
                locale = new Locale("ta");
                break;
            case "te":
                locale = new Locale("te");
                break;
            case "mr":
                locale = new Locale("mr");
                break;
            case "gu":
                locale = new Locale("gu");
                break;
            case "en":
            default:
                // Unknown codes fall back to English here, and the second switch returns the
                // literal "English" for them as well.
                locale = Locale.ENGLISH;
                break;
        }

        config.setLocale(locale);
        // createConfigurationContext builds a Resources object bound to the chosen locale, and
        // only this lookup uses it.
        Resources resources = createConfigurationContext(config).getResources();

        switch (languageCode) {
            case "hi": return resources.getString(R.string.hindi);
            case "ur": return resources.getString(R.string.urdu);
            case "kn": return resources.getString(R.string.kannada);
            case "ta": return resources.getString(R.string.tamil);
            case "te": return resources.getString(R.string.telugu);
            case "mr": return resources.getString(R.string.marathi);
            case "gu": return resources.getString(R.string.gujarati);
            case "en":
            default: return "English";
        }
    }
}
