package app.toast;

import androidx.annotation.StringRes;

/**
 * Reads string resources through the application context.
 */
public class StringResources {

    public static String getStringById(@StringRes int resId) {
        return AppContext2.getContext().getString(resId);
    }
}
