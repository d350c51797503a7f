package overlay;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Huawei's overlay permission, and vivo's switch for starting screens from the background. */
public class FloatWindowHelper {

    public static boolean checkPermission(Context context) {
        return AppOps.allowed(context, AppOps.OP_SYSTEM_ALERT_WINDOW);
    }

    public static boolean hasFloatPermission(Context context) {
        return checkPermission(context);
    }

    /** Opens Huawei's floating-window manager, else the system overlay page, else app details. */
    public static void requestPermission(Context context, int requestCode) {
        SettingsScreens.open(context, requestCode,
                SettingsScreens.component("com.huawei.systemmanager",
                        "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"),
                SettingsScreens.component("com.huawei.systemmanager",
                        "com.huawei.notificationmanager.ui.NotificationManagmentActivity"),
                SettingsScreens.overlaySettings(context),
                SettingsScreens.appDetails(context));
    }

    /** Whether the system's overlay settings page can be opened on this device. */
    public static boolean canOpenPermissionPage(Context context) {
        return SettingsScreens.overlaySettings(context).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * vivo's "start in background" switch, read from its permission manager (0 = allowed). Other
     * devices, and a vivo that does not answer, have no such switch.
     */
    public static boolean canStartFromBackground(Context context) {
        if (!RomChecker.isVivo()) {
            return true;
        }
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        try (Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?",
                new String[]{context.getPackageName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("currentstate")) == 0;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    public static boolean hasBackgroundPermission(Context context) {
        return canStartFromBackground(context);
    }
}
