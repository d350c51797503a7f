package permission;

import android.util.SparseArray;

import com.telrolin.frame.base.PermissionBean;

/**
 * The permissions a route may require, by the code a route passes under "PermissionCode".
 * No route of the app declares one, so every code finds no bean and the route goes on.
 */
public class PermissionManager {
    private static final SparseArray<PermissionBean> BEANS = new SparseArray<>();

    public static PermissionBean findBean(int permissionCode) {
        return BEANS.get(permissionCode);
    }
}
