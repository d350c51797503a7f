/*
 * Holds a static method that accepts a permission callback and does nothing with it.
 */
package com.elvivik.allcommon.utils;

public final class PermissionCallbackNoOp {

    public static void ignore(PermissionHelper.PermissionCallback callback) {
    }
}
