package overlay;

import android.content.Context;
import android.content.Intent;

/** MIUI's own permission editor: the overlay switch and the background-start switch. */
public class MiuiPermission {

    /** The overlay app-op's mode (AppOpsManager.MODE_ALLOWED when granted). */
    public static int getOpMode(Context context) {
        return AppOps.mode(context, AppOps.OP_SYSTEM_ALERT_WINDOW);
    }

    public static boolean canDrawOverlays(Context context) {
        return AppOps.allowed(context, AppOps.OP_SYSTEM_ALERT_WINDOW);
    }

    public static boolean hasBackgroundStartPermission(Context context) {
        return AppOps.allowed(context, AppOps.OP_MIUI_BACKGROUND_START);
    }

    public static boolean hasBackgroundPermission(Context context) {
        return hasBackgroundStartPermission(context);
    }

    /** MIUI 8 and later: the app's page of the permission editor, else the system overlay page. */
    public static void requestPermission(Context context, int requestCode) {
        SettingsScreens.open(context, requestCode, editor(context, "com.miui.permcenter.permissions.PermissionsEditorActivity"),
                editor(context, "com.miui.permcenter.permissions.AppPermissionsEditorActivity"),
                SettingsScreens.overlaySettings(context), SettingsScreens.appDetails(context));
    }

    /** Older MIUI: the editor's older activity, else the app's details page. */
    public static void requestLegacyPermission(Context context, int requestCode) {
        SettingsScreens.open(context, requestCode, editor(context, "com.miui.permcenter.permissions.AppPermissionsEditorActivity"),
                SettingsScreens.appDetails(context));
    }

    private static Intent editor(Context context, String className) {
        return new Intent("miui.intent.action.APP_PERM_EDITOR")
                .setClassName("com.miui.securitycenter", className)
                .putExtra("extra_pkgname", context.getPackageName());
    }

    /** On MIUI, whether its background pop-up switch is off. */
    public static boolean isBlocked(Context context) {
        return RomChecker.isMiui() && !hasBackgroundStartPermission(context);
    }
}
