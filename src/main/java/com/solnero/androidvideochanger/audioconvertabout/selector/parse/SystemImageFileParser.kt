/*
 * Copies the same way as SystemOtherFileParser, except that a file without a display name gets
 * ".jpg" on its fallback name.
 */
package com.solnero.androidvideochanger.audioconvertabout.selector.parse

/**
 * 系统相册选中的图片复制为本地文件
 */
class SystemImageFileParser : SystemOtherFileParser() {
    override val defaultSuffix = ".jpg"
}
