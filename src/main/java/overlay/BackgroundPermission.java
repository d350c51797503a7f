package overlay;

import android.content.Context;

/** vivo's overlay permission. */
public class BackgroundPermission {

    public static boolean checkPermission(Context context) {
        return AppOps.allowed(context, AppOps.OP_SYSTEM_ALERT_WINDOW);
    }

    /** Opens vivo's own permission screen, else the system overlay page, else the app details. */
    public static void requestPermission(Context context, int requestCode) {
        SettingsScreens.open(context, requestCode,
                SettingsScreens.component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity").putExtra("packagename", context.getPackageName()),
                SettingsScreens.overlaySettings(context),
                SettingsScreens.appDetails(context));
    }
}
