// Stand-in for the AlvaZa editing engine SDK (com.alvaza): device capability answers; the stand-in's encoder settings need no all-key-frame support.
package com.alvaza.base.lib.utils;

public class DeviceSupportUtils {
    public static boolean checkSupportAllKeyFrame() {
        return true;
    }
}
