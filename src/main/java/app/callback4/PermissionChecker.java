package app.callback4;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检查工具类
 */
public class PermissionChecker {
    
    /**
     * 检查是否拥有指定权限
     *
     * @param context 上下文
     * @param permission 权限名称
     * @return true表示已授权，false表示未授权
     */
    public static boolean hasPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, including a denied runtime permission, yields
        // false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
