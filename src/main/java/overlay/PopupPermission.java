package overlay;

import android.content.Context;

/** 360 (QiKU)'s overlay permission. */
public class PopupPermission {

    public static boolean checkPermission(Context context) {
        return AppOps.allowed(context, AppOps.OP_SYSTEM_ALERT_WINDOW);
    }

    /** Opens 360 (QiKU)'s own permission screen, else the system overlay page, else the app details. */
    public static void requestPermission(Context context, int requestCode) {
        SettingsScreens.open(context, requestCode,
                SettingsScreens.component("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity"),
                SettingsScreens.overlaySettings(context),
                SettingsScreens.appDetails(context));
    }
}
