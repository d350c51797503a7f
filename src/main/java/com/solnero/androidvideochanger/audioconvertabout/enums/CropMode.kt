package com.solnero.androidvideochanger.audioconvertabout.enums

/**
 * The two modes are opposites over the same selection: one keeps it, the other removes it.
 */
enum class CropMode {
    RETAIN_SELECT, // 保留选中片段 (删除未选中)
    DELETE_SELECT  // 删除选中片段 (保留未选中)
}
