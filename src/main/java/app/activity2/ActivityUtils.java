/*
 * Static helpers for activities: one strips each URI-grant flag the running platform version
 * defines from an intent, the other reports whether an activity was started by anything other than
 * an activity of its own package.
 */
package app.activity2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

/**
 * Activity 工具类。
 *
 */
public class ActivityUtils {

    /**
     * 清除 URI 授权标记。
     * 
     * @param intent 消息
     */
    public static void clearTaskFlags(Intent intent) {
        if (intent == null) {
            return;
        }
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
        }
        // AND with the inverted mask keeps every other flag the intent already carries.
        intent.setFlags(intent.getFlags() & ~flags);
    }

    /**
     * Activity是否由外部启动。
     *
     * @return true-是<br>false-否
     */
    public static boolean isCallerExternal(final Activity activity) {
        if (activity == null) {
            return true;
        }
        ComponentName caller = activity.getCallingActivity();
        // getCallingActivity is null when the activity was not started for a result, so such
        // launches also count as external.
        if (caller == null) {
            return true;
        }
        String packageName = caller.getPackageName();
        return packageName == null || !packageName.equals(activity.getPackageName());
    }

}
