/*
 * Wraps permission requests around PermissionXXAllCommonUtils and XXPermissions and turns their
 * grant and deny results into simpler callbacks. The all-file-access paths run through
 * requestWithFallback, where noSwitch decides whether a denial still counts as success. The
 * runtime-permission paths build a permission list from flags. On permanent denial they use
 * SharedPrefs to remember each permission, and they open the system settings page only on a repeat
 * permanent denial.
 */
package com.elvivik.allcommon.utils;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionHelper {

    /**
     * onSuccess must be implemented. The onFinish and onFailure defaults delegate to
     * PermissionCallbackDefaults.
     */
    public interface PermissionCallback{
        void onSuccess();
        default void onFinish() {
            PermissionCallbackDefaults.onFinish(this);
        }
        default void onFailure() {
            PermissionCallbackDefaults.onFailure(this);
        }
    }

    /**
     * Callback for requestWithRationale. It is invoked once per result, and for a partial grant it
     * may not be invoked at all.
     */
    public interface RationaleCallback {
        void onPermissionGranted();
        void onRationaleNeeded();
    }

    /** 申请所有文件访问权限，被拒绝时也回调成功 */
    public static void requestSimple(Activity activity, String tips, PermissionHelper.PermissionCallback callback) {
        // noSwitch is false here, so a denial still calls onSuccess and then onFinish.
        requestWithFallback(activity, tips, false, callback);
    }

    /** 申请权限：全部授予时回调授予，部分授予且类型 "2" 或 "1" 已授予时回调另一分支 */
    public static void requestWithRationale(Activity activity, Boolean needStorage, String type, RationaleCallback callback) {
        PermissionXXAllCommonUtils utils = PermissionXXAllCommonUtils.INSTANCE;
        // Only the storage flag and type shape this request. Audio and camera are always passed as
        // false.
        utils.requestPermissions(activity, utils.buildPermissionList(activity, needStorage, false, false, type), type, new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all)
                    callback.onPermissionGranted();
                else {
                    PermissionXXAllCommonUtils helper = PermissionXXAllCommonUtils.INSTANCE;
                    // On a partial grant, onRationaleNeeded fires only when media permission type
                    // "2" or "1" is granted. Otherwise neither callback runs.
                    if(helper.isMediaPermissionGranted(activity, "2") || helper.isMediaPermissionGranted(activity, "1"))
                        callback.onRationaleNeeded();
                }

            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                // never means at least one permission was permanently denied. The ordinary denial
                // case only shows a toast.
                if (never) {
                    boolean oneFalse = false;
                    int m = 0;
                    for (int i = 0; i < permissions.size(); i++) {
                        String mPermission = permissions.get(i);
                        // A permission counts only if it is marked do-not-ask-again and
                        // SharedPrefs already holds false for it, meaning an earlier permanent
                        // denial was recorded. Every do-not-ask permission is then recorded as
                        // false.
                        if (XXPermissions.isDoNotAskAgainPermissions(activity, mPermission)) {
                            if(!SharedPrefs.getBoolean(mPermission, true)){
                                oneFalse = true;
                                m += 1;
                            }
                            SharedPrefs.putBoolean2(mPermission, false);
                        }
                    }
                    // Settings open only when every denied permission was already recorded. For
                    // example, take denied [A, B] with both marked do-not-ask. On the first call
                    // both read the default true, so m is 0 and both are recorded. On the next
                    // call m is 2, which equals the size, so settings open.
                    if(oneFalse && m ==permissions.size())
                        XXPermissions.startPermissionActivity(activity, permissions);
                } else {
                    Toast.makeText(activity, "权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** 申请所有文件访问权限；被拒绝时若 noSwitch 为 false 仍回调成功，随后回调结束 */
    public static void requestWithFallback(final Activity activity, String tips, final boolean noSwitch, final PermissionCallback callback) {
        PermissionXXAllCommonUtils.INSTANCE.requestAllFileAccess(activity, tips, new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                // The granted path calls only onSuccess, not onFinish.
                callback.onSuccess();
            }
            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                // When the request is denied, onSuccess runs first unless noSwitch is true, and
                // onFinish always runs last.
                if (!noSwitch) callback.onSuccess();
                callback.onFinish();
            }
        });
    }

    /** 统一申请：通过参数选择申请哪些权限 */
    public static void requestWithOptions(Activity activity, Boolean needStorage, Boolean needAudio, Boolean needCamera, String type, PermissionCallback callback) {
        PermissionXXAllCommonUtils utils = PermissionXXAllCommonUtils.INSTANCE;
        // The list is built from all three flags plus type and passed to the same request path as
        // requestWithRationale.
        utils.requestPermissions(activity, utils.buildPermissionList(activity, needStorage, needAudio, needCamera, type), type, new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                // A partial grant calls nothing on the callback, and onFailure is never called
                // from here.
                if (all) callback.onSuccess();
            }
            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                // Same permanent-denial handling as requestWithRationale: settings open only when
                // every denied permission had already been recorded as denied in SharedPrefs.
                if (never) {
                    boolean oneFalse = false;
                    int m = 0;
                    for (int i = 0; i < permissions.size(); i++) {
                        String mPermission = permissions.get(i);
                        if (XXPermissions.isDoNotAskAgainPermissions(activity, mPermission)) {
                            if(!SharedPrefs.getBoolean(mPermission, true)){
                                oneFalse = true;
                                m += 1;
                            }
                            SharedPrefs.putBoolean2(mPermission, false);
                        }
                    }
                    if(oneFalse && m ==permissions.size())
                        XXPermissions.startPermissionActivity(activity, permissions);
                } else {
                    Toast.makeText(activity, "权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /** 以空提示文字申请所有文件访问权限；isFlag 为 true 时被拒绝后不回调成功 */
    public static void requestWithFlag(final Activity activity, final boolean isFlag, final PermissionCallback callback) {
        // isFlag is passed as noSwitch, so true suppresses onSuccess on denial. The tip text is
        // always empty.
        requestWithFallback(activity, "", isFlag, callback);
    }
}
