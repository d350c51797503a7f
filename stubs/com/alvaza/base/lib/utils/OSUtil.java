// Stand-in for the AlvaZa editing engine SDK (com.alvaza): tells the phone maker's system from Build.MANUFACTURER.
package com.alvaza.base.lib.utils;

import android.os.Build;

public class OSUtil {
    private static boolean maker(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String name : names) {
            if (manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() { return maker("xiaomi", "redmi"); }

    public static boolean isEmui() { return maker("huawei", "honor"); }

    public static boolean is360() { return maker("360", "qiku"); }

    public static boolean isSmartisan() { return maker("smartisan"); }

    public static boolean isFlyme() { return maker("meizu"); }

    public static boolean isOppo() { return maker("oppo"); }

    public static boolean isVivo() { return maker("vivo"); }
}
