/*
 * Checks a list of runtime permissions and asks the system only for those not yet granted. When
 * all are already granted, or none were given, callback receives 0 at once. Otherwise the outcome
 * arrives through the Activity's permission result with requestCode, and callback is not called.
 */
package app.recorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查和请求辅助类
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onResult(int result);
    }

    /**
     * 检查并请求必要权限
     * @param activity 当前Activity
     * @param requestCode 请求码
     * @param callback 回调
     * @param permissions 需要请求的权限数组
     */
    @SuppressLint("NewApi")
    public static void checkAndRequestPermissions(
            Activity activity,
            int requestCode,
            PermissionCallback callback,
            String... permissions) {
        List<String> permissionList = new ArrayList<>();
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; ++i) {
                if (activity.checkSelfPermission(permissions[i]) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
        }
        // A permission listed twice is requested twice; an empty or null array goes to the
        // callback branch.
        if (permissionList.size() > 0) {
            activity.requestPermissions(
                    permissionList.toArray(new String[permissionList.size()]),
                    requestCode);
        } else if (callback != null) {
            callback.onResult(0);
        }
    }
}
