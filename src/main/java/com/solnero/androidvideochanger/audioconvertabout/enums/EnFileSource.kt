package com.solnero.androidvideochanger.audioconvertabout.enums

/**
 * 文件数据源
 */
enum class EnFileSource {
    /**
     * Exactly one of these origins applies to each file.
     */
    APP_FILE, // 关联app
    SYSTEM_FILE, // 系统文件
    CLOUD_FILE, // 云存储文件
}
