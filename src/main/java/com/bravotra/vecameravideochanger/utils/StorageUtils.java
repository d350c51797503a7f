package com.bravotra.vecameravideochanger.utils;

import com.alvaza.base.lib.utils.FileUtils;

/**
 * 存储工具类
 */
public class StorageUtils {
    /**
     * 获取路径所在分区的可用空间（MB）
     *
     * @param path 路径
     * @return 可用空间（MB）
     */
    public static long getAvailableMB(final String path) {
        return FileUtils.getAvailableMB(path);
    }

    /**
     * 检查路径所在分区空间是否超过200M
     *
     * @param path 路径
     * @return 是否足够
     */
    public static boolean hasEnoughSpace(final String path) {
        // Strictly more than 200 MB; exactly 200 counts as not enough.
        return getAvailableMB(path) > 200;
    }
}
