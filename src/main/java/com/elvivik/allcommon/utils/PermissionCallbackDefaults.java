package com.elvivik.allcommon.utils;

/**
 * The default bodies of PermissionHelper.PermissionCallback's optional methods, for callbacks
 * that override them only to keep the default: both do nothing.
 */
public final class PermissionCallbackDefaults {

    public static void onFinish(PermissionHelper.PermissionCallback callback) {
    }

    public static void onFailure(PermissionHelper.PermissionCallback callback) {
    }

    /**
     * Same as onFinish: the finished callback is dropped.
     */
    public static void discard(PermissionHelper.PermissionCallback callback) {
    }
}
