/*
 * Decides whether the app may draw over other apps and opens the screen that grants it. On API 23
 * and above, the RomPermission and MiuiPermission predicates take precedence and otherwise the
 * platform overlay setting is used. Below API 23, a fixed chain of RomChecker and DeviceCapability
 * predicates picks one helper class, and the first true predicate wins. Checks and requests follow
 * the same branch order, so each check pairs with a request in the same helper class.
 */
package app.recorder;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import overlay.BackgroundPermission;
import overlay.DeviceCapability;
import overlay.FloatWindowHelper;
import overlay.MiuiPermission;
import overlay.PopupPermission;
import overlay.RomChecker;
import overlay.RomPermission;
import overlay.SystemPermission;

public class PermissionManager {
    /**
     * Built eagerly at class load. The class keeps no other state.
     */
    private static PermissionManager sInstance = new PermissionManager();

    public static PermissionManager getInstance() {
        return sInstance;
    }

    /**
     * Below API 23, an unmatched chain falls through to canDrawOverlays. There the Rom and Miui
     * predicates are already false and Settings is not consulted, so the device reports granted.
     */
    public boolean isPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return canDrawOverlays(context);
        else {
            if (RomChecker.useFloatWindowHelper()) {
                return isFloatWindowGranted(context);
            } else if (RomChecker.useRomPermission()) {
                return isLegacyGranted(context);
            } else if (RomChecker.usePopupPermission()) {
                return hasGrantedPermission(context);
            } else if (RomChecker.useSystemPermission()) {
                return checkSystemPermission(context);
            } else if (RomChecker.useBackgroundPermission()) {
                return checkBackgroundPermission(context);
            } else if (DeviceCapability.useMiuiPermission()) {
                return MiuiPermission.getOpMode(context) == AppOpsManager.MODE_ALLOWED;
            }
        }
        return canDrawOverlays(context);
    }

    /**
     * Below API 23, if no predicate matches, nothing is launched, so no result ever comes back for
     * requestCode.
     */
    public void requestPermission(Context activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissionForVersion(activity, requestCode);
        else {
            if (RomChecker.useFloatWindowHelper()) {
                requestFloatWindowPermission(activity, requestCode);
            } else if (RomChecker.useRomPermission()) {
                requestRomPermission(activity, requestCode);
            } else if (RomChecker.usePopupPermission()) {
                requestPopupPermission(activity, requestCode);
            } else if (RomChecker.useSystemPermission()) {
                requestLegacyPermission(activity, requestCode);
            } else if (RomChecker.useBackgroundPermission()) {
                requestBackgroundPermission(activity, requestCode);
            } else if (DeviceCapability.useMiuiPermission()) {
                requestOverlayPermission(activity, requestCode);
            }
        }
    }

    /**
     * result starts true, so below API 23, or when Settings.canDrawOverlays throws, the permission
     * counts as granted.
     */
    private boolean canDrawOverlays(Context context) {
        if (RomChecker.useRomPermission()) {
            return isLegacyGranted(context);
        }
        if (DeviceCapability.useMiuiPermission()) {
            return MiuiPermission.getOpMode(context) == AppOpsManager.MODE_ALLOWED;
        }
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                result = Settings.canDrawOverlays(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private boolean isFloatWindowGranted(Context context) {
        return FloatWindowHelper.checkPermission(context);
    }

    /**
     * The branches that start a screen here require an Activity. When the device requires the app
     * details page and FloatWindowHelper can't open its page, app details opens directly.
     * Otherwise the overlay page is tried, with app details as the fallback.
     */
    private void requestPermissionForVersion(Context activity, int requestCode) {
        if (RomChecker.useRomPermission()) {
            requestRomPermission(activity, requestCode);
        } else if (DeviceCapability.useMiuiPermission()) {
            requestSystemAlert(activity, requestCode);
        } else if (DeviceCapability.requiresAppDetails() && !FloatWindowHelper.canOpenPermissionPage(activity)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            ((Activity) activity).startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri), requestCode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            try {
                ((Activity) activity).startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri), requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                // 悬浮窗设置页无法打开时转到应用详情页
                ((Activity) activity).startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri), requestCode);
            }
        }
    }

    private void requestFloatWindowPermission(Context context, int requestCode) {
        FloatWindowHelper.requestPermission(context, requestCode);
    }

    private void requestRomPermission(Context context, int requestCode) {
        RomPermission.requestPermission(context, requestCode);
    }

    private boolean isLegacyGranted(Context context) {
        return RomPermission.checkPermission(context);
    }

    private void requestPopupPermission(Context context, int requestCode) {
        PopupPermission.requestPermission(context, requestCode);
    }

    private boolean hasGrantedPermission(Context context) {
        return PopupPermission.checkPermission(context);
    }

    private void requestLegacyPermission(Context context, int requestCode) {
        SystemPermission.requestPermission(context, requestCode);
    }

    private boolean checkSystemPermission(Context context) {
        return SystemPermission.checkPermission(context);
    }

    private void requestBackgroundPermission(Context context, int requestCode) {
        BackgroundPermission.requestPermission(context, requestCode);
    }

    private boolean checkBackgroundPermission(Context context) {
        return BackgroundPermission.checkPermission(context);
    }

    private void requestSystemAlert(Context context, int requestCode) {
        MiuiPermission.requestPermission(context, requestCode);
    }

    /**
     * Reached only from the pre-23 chain. On API 23 and above, requestSystemAlert calls
     * MiuiPermission.requestPermission instead.
     */
    private void requestOverlayPermission(Context context, int requestCode) {
        MiuiPermission.requestLegacyPermission(context, requestCode);
    }
}
