package convert;

import android.content.Context;
import android.os.Build;

/**
 * Tells whether the device's system has the "background pop-up" permission (Xiaomi, vivo, OPPO
 * and their sub-brands), so the permission page shows that row.
 */
public class ConvertChecker {

    public static boolean check(Context context) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("xiaomi") || manufacturer.contains("redmi")
                || manufacturer.contains("vivo") || manufacturer.contains("oppo")
                || manufacturer.contains("realme") || manufacturer.contains("oneplus");
    }
}
