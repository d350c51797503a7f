/*
 * Chooses and applies the app's UI locale from a stored integer option. loadLanguage reads the
 * option from private preferences, and getLanguage loads it lazily with default 0 on its first
 * call. applyLanguage turns the option into a Locale through resolveLocale; on API 24+ it returns
 * a new configuration context, while older versions change the given context's resources and the
 * JVM default locale and return that same context.
 */
package app.screenrecord;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.Locale;

public class LanguageConfig {
    /**
     * Captured once at class load on API 24+, so later system language changes are not seen by
     * resolveLocale until the process restarts.
     */
    private static LocaleList locales;
    private static SharedPreferences prefs;
    private static int languageOption = 0;

    static {
        if (Build.VERSION.SDK_INT >= 24) {
            locales = LocaleList.getDefault();
        }
    }

    @TargetApi(24)
    private static Context createLocalizedContext(Context context, int opt) {
        Resources resources = context.getResources();
        Locale locale = resolveLocale(opt);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Setting a one-entry locale list as well makes resource lookup use only the chosen locale
        // instead of the rest of the system list.
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    @TargetApi(17)
    private static void applyLegacyLocale(Context context, int opt) {
        Locale locale = resolveLocale(opt);
        Resources resources = context.getResources();
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // 1 = Chinese, 2 = English, otherwise the system language (Chinese or else English)
    @TargetApi(24)
    private static Locale resolveLocale(int opt) {
        Locale locale;
        if (opt == 1) {
            locale = Locale.CHINESE;
        } else if (opt == 2) {
            locale = Locale.ENGLISH;
        } else {
            if (!CoreUtils.hasN() || locales == null || locales.size() < 1) {
                locale = Locale.getDefault();
            } else {
                locale = locales.get(0);
            }
            // Example: a system locale zh_TW is returned as is, while fr_FR becomes English; only
            // languages containing "zh" survive.
            if (!locale.getLanguage().contains("zh")) {
                locale = Locale.ENGLISH;
            }
        }
        return locale;
    }

    public static Context applyLanguage(Context context, int opt) {
        if (Build.VERSION.SDK_INT >= 24) {
            return createLocalizedContext(context, opt);
        }
        applyLegacyLocale(context, opt);
        return context;
    }

    public static int getLanguage(Context context) {
        if (prefs == null) {
            // Prefs stays null until the first load, so the first call reads the stored option
            // with default 0, which means follow the system language.
            loadLanguage(context, 0);
        }
        return languageOption;
    }

    public static void loadLanguage(Context context, int def) {
        prefs = context.getSharedPreferences("srLanguageConfig", Context.MODE_PRIVATE);
        languageOption = prefs.getInt("custom_language_pref_key", def);
    }
}
