package common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solnero.androidvideochanger.main.App;

/**
 * Reads the app's channel from its manifest meta-data.
 */
public class ChannelResolver {

    /**
     * The meta-data value stored under key, or "" when there is none.
     */
    public static String resolve(String key) {
        Context context = App.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData != null ? info.metaData.get(key) : null;
            return value != null ? String.valueOf(value) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
