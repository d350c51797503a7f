package overlay;

import android.content.Context;

/** Meizu (Flyme)'s overlay permission. */
public class RomPermission {

    public static boolean checkPermission(Context context) {
        return AppOps.allowed(context, AppOps.OP_SYSTEM_ALERT_WINDOW);
    }

    /** Opens Meizu (Flyme)'s own permission screen, else the system overlay page, else the app details. */
    public static void requestPermission(Context context, int requestCode) {
        SettingsScreens.open(context, requestCode,
                new android.content.Intent("com.meizu.safe.security.SHOW_APPSEC").setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity").putExtra("packageName", context.getPackageName()),
                SettingsScreens.overlaySettings(context),
                SettingsScreens.appDetails(context));
    }
}
