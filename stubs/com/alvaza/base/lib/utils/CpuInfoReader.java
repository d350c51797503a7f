// Stand-in for the AlvaZa editing engine SDK (com.alvaza): reads the CPU description once (/proc/cpuinfo).
package com.alvaza.base.lib.utils;

import java.io.File;

public class CpuInfoReader {
    private static String cpuInfo;

    public static String readCpuAllInfo() {
        if (cpuInfo == null) {
            String text = FileUtils.readTxtFile(new File("/proc/cpuinfo"));
            cpuInfo = text != null ? text : "";
        }
        return cpuInfo;
    }
}
