package util;

import com.solnero.androidvideochanger.main.App;

/**
 * Reads resources through the application, for code that holds no Context.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return App.getInstance().getString(resId);
    }
}
