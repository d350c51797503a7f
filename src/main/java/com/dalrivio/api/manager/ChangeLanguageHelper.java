/*
 * Reduces the app's current language to one of three codes, using only the first locale in the
 * resources configuration.
 */
package com.dalrivio.api.manager;

import android.content.Context;

import java.util.Locale;

/**
 * The language the app shows: 1 Chinese, 2 English, 0 another.
 */
public class ChangeLanguageHelper {
    public static final int LANGUAGE_OTHER = 0;
    public static final int LANGUAGE_CHINESE = 1;
    public static final int LANGUAGE_ENGLISH = 2;

    public static int getAppLanguage(Context context) {
        // Only the first, preferred, locale decides; any further locales in the list are ignored.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        // Only the language part is compared, so zh-CN and zh-TW both give 1, en-GB gives 2, and
        // fr gives 0.
        if ("zh".equals(language)) {
            return LANGUAGE_CHINESE;
        }
        if ("en".equals(language)) {
            return LANGUAGE_ENGLISH;
        }
        return LANGUAGE_OTHER;
    }

    public static boolean isEn(Context context) {
        return getAppLanguage(context) == LANGUAGE_ENGLISH;
    }
}
