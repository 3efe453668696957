/*
 * Checks how LocaleHelper turns a saved language into a localised Context, and what its name and
 * code lookups return for values they do not know. The first test first asserts the default, then
 * saves Marathi and reads it back through each accessor.
 */
package com.pelrorix.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    @Test
    public void savedLanguageLocalisesTheReturnedContext() {
        Context context = RuntimeEnvironment.getApplication();
        // Precondition: no language has been saved in this application yet, so the saved code is
        // the default "en".
        assertEquals("en", LocaleHelper.getSavedLanguageCode(context));

        LocaleHelper.saveLanguage(context, "Marathi", LocaleHelper.getLanguageCode("Marathi"));
        // The locale is read from the Context that setLocale returns, not from the one passed in.
        Context localised = LocaleHelper.setLocale(context);

        assertEquals("mr", localised.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Marathi", LocaleHelper.getLanguageName(LocaleHelper.getSavedLanguageCode(context)));
        assertEquals("Marathi", LocaleHelper.getSavedLanguage(context));
    }

    @Test
    public void unknownNamesAndCodesFallBackToEnglish() {
        // A name the helper does not map (here written in lowercase) gives "en", and a code it
        // does not map gives "English".
        assertEquals("en", LocaleHelper.getLanguageCode("hindi"));
        assertEquals("English", LocaleHelper.getLanguageName("fr"));
    }
}
