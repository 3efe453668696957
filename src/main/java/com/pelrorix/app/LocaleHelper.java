/*
 * Converts between language display names and language codes, stores the chosen pair in the
 * "app_settings" preferences, and builds a context configured for the stored code. Activities call
 * setLocale(Context) from attachBaseContext, so the saved code is applied when such an activity is
 * created.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Get language code from language name
     */
    public static String getLanguageCode(String languageName) {
        // Matching is exact and case-sensitive, so "hindi" or any unlisted name gives "en"; a null
        // name throws NullPointerException.
        if (languageName.equals("Hindi")) return "hi";
        else if (languageName.equals("Urdu")) return "ur";
        else if (languageName.equals("Kannada")) return "kn";
        else if (languageName.equals("Tamil")) return "ta";
        else if (languageName.equals("Telugu")) return "te";
        else if (languageName.equals("Marathi")) return "mr";
        else if (languageName.equals("Gujarati")) return "gu";
        return "en";
    }

    /**
     * Get language name from code
     */
    public static String getLanguageName(String code) {
        // Inverse of getLanguageCode; unknown codes give "English", and a null code throws
        // NullPointerException.
        if (code.equals("hi")) return "Hindi";
        else if (code.equals("ur")) return "Urdu";
        else if (code.equals("kn")) return "Kannada";
        else if (code.equals("ta")) return "Tamil";
        else if (code.equals("te")) return "Telugu";
        else if (code.equals("mr")) return "Marathi";
        else if (code.equals("gu")) return "Gujarati";
        return "English";
    }

    /**
     * Get saved language code from SharedPreferences
     */
    public static String getSavedLanguageCode(Context context) {
        SharedPreferences pref = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        // Returns "en" until a language has been saved.
        return pref.getString("language_code", "en");
    }

    public static String getSavedLanguage(Context context) {
        SharedPreferences pref = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        return pref.getString("selected_language", "English");
    }

    /**
     * Save language to SharedPreferences
     */
    public static void saveLanguage(Context context, String languageName, String languageCode) {
        SharedPreferences pref = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        // Name and code are stored as given, with no check that they match each other; apply
        // updates the in-memory values at once and writes to disk in the background.
        pref.edit()
                .putString("selected_language", languageName)
                .putString("language_code", languageCode)
                .apply();
    }

    /**
     * Set app locale based on saved language
     */
    public static Context setLocale(Context context) {
        String languageCode = getSavedLanguageCode(context);
        return setLocale(context, languageCode);
    }

    /**
     * Set app locale for given language code
     */
    public static Context setLocale(Context context, String languageCode) {
        Locale locale = Locale.forLanguageTag(languageCode);
        // Also changes the process-wide default Locale, which String.format and other
        // locale-sensitive formatting elsewhere in the app then use.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = res.getConfiguration();

        config.setLocale(locale);

        // The returned context carries the new locale; callers must use it, as attachBaseContext
        // does, for resources to follow it.
        return context.createConfigurationContext(config);
    }
}
