// Replacement for XXPermissions' OnPermissionCallback: the result of a permission request.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: whether every requested one was. */
    void onGranted(@NonNull List<String> permissions, boolean all);

    /** permissions: those denied; never: whether some were denied with "don't ask again". */
    default void onDenied(@NonNull List<String> permissions, boolean never) {
    }
}
