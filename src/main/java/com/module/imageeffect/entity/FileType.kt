package com.module.imageeffect.entity

/**
 * Kinds of file the server tasks take, with the content type an upload sends.
 */
enum class FileType(val mimeType: String) {
    MP4("video/mp4")
}
