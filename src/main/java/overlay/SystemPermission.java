package overlay;

import android.content.Context;

/** OPPO (ColorOS)'s overlay permission. */
public class SystemPermission {

    public static boolean checkPermission(Context context) {
        return AppOps.allowed(context, AppOps.OP_SYSTEM_ALERT_WINDOW);
    }

    /** Opens OPPO (ColorOS)'s own permission screen, else the system overlay page, else the app details. */
    public static void requestPermission(Context context, int requestCode) {
        SettingsScreens.open(context, requestCode,
                SettingsScreens.component("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"),
                SettingsScreens.overlaySettings(context),
                SettingsScreens.appDetails(context));
    }
}
