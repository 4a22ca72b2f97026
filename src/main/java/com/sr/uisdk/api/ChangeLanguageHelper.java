/*
 * Resolves an integer language setting to a Locale and applies it to a Context so that resources
 * load in that language. A setting of 1 means Chinese and 2 means English; any other value follows
 * the system language, narrowed to Chinese or English. initLanguage reads the persisted setting
 * into static state, and getLanguageSetting runs it lazily with a default of 0. wrapContext picks
 * a path by Android version: on N and later it builds a new configuration context, and on older
 * versions it rewrites the existing resources in place.
 */
package com.sr.uisdk.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.Locale;

public class ChangeLanguageHelper {
    /**
     * Holds the setting loaded from preferences, and stays 0 until initLanguage runs.
     */
    private static int language;

    private static SharedPreferences preferences;
    /**
     * Captured once when the class loads on N and later, and stays null on older versions.
     */
    private static LocaleList systemLocales;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocales = LocaleList.getDefault();
        }
        language = 0;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Locale resolveLocale(int languageSetting) {
        Locale locale;
        if (languageSetting == 1) {
            locale = Locale.CHINESE;
        } else if (languageSetting == 2) {
            locale = Locale.ENGLISH;
        } else if (CoreUtils.hasN()) {
            // Falls back to the default locale when the captured system list is null or empty.
            if (systemLocales == null || systemLocales.size() < 1) {
                locale = Locale.getDefault();
            } else {
                locale = systemLocales.get(0);
            }
            // Any language code that does not contain "zh" becomes English. A system language of
            // "ja" resolves to English, while "zh" keeps the system locale as it is.
            if (!locale.getLanguage().contains("zh")) {
                locale = Locale.ENGLISH;
            }
        } else {
            locale = Locale.getDefault();
            if (!locale.getLanguage().contains("zh")) {
                locale = Locale.ENGLISH;
            }
        }
        return locale;
    }

    public static void initLanguage(Context context, int languageSetting) {
        preferences = context.getSharedPreferences("srLanguageConfig", Context.MODE_PRIVATE);
        // A value already stored under the key wins, and the argument is used only when nothing
        // has been saved.
        language = preferences.getInt("custom_language_pref_key", languageSetting);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context, int languageSetting) {
        Resources resources = context.getResources();
        Locale locale = resolveLocale(languageSetting);
        // Copies the configuration so the context's own resources keep their locale, and only the
        // returned context sees the change.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void applyLegacyLocale(Context context, int languageSetting) {
        Locale locale = resolveLocale(languageSetting);
        Resources resources = context.getResources();
        // Changes the process-wide default locale and updates the shared resources in place, so
        // every user of these resources is affected.
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static int getLanguageSetting(Context context) {
        // A first call made before initLanguage loads preferences with 0, the follow-system
        // default.
        if (preferences == null) {
            initLanguage(context, 0);
        }
        return language;
    }

    /**
     * Applies the language argument directly and never reads the stored setting. Callers must use
     * the returned context, because on N and later it is a different object from the argument.
     */
    public static Context wrapContext(Context context, int language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context, language);
        }
        applyLegacyLocale(context, language);
        return context;
    }
}
