/*
 * Copies the content behind a picker uri into cacheDir/system_select and returns the local copy,
 * or null when nothing was copied. The file name comes from the display name in the content
 * resolver, or from the last path segment for file uris. Subclasses set defaultSuffix, which is
 * used only in the fallback name.
 */
package com.solnero.androidvideochanger.audioconvertabout.selector.parse

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.file.FileTextUtils
import java.io.File

/**
 * 把系统选择器返回的 uri 复制到应用缓存目录，得到可直接读取的本地文件
 */
open class SystemOtherFileParser {

    /** 没有显示名时使用的文件名后缀 */
    protected open val defaultSuffix = ""

    /**
     * @return 复制好的文件；读不到内容时为 null
     */
    fun parse(context: Context, uri: Uri): File? {
        // File(it).name keeps only the last path component, so "a/b.txt" becomes "b.txt". An empty
        // name, ".", ".." or no name at all falls back to "file_<current ms>" plus defaultSuffix.
        val name = queryDisplayName(context, uri)?.let { File(it).name }?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: "file_${System.currentTimeMillis()}$defaultSuffix"
        val dir = File(context.cacheDir, "system_select")
        // The mkdirs result is not checked; a folder that already exists is fine.
        dir.mkdirs()
        val path = FileTextUtils.copyUriToFile(uri, context, File(dir, name).absolutePath)
        // FileTextUtils signals a failed copy with an empty path, which becomes null here.
        return if (path.isEmpty()) null else File(path)
    }

    private fun queryDisplayName(context: Context, uri: Uri): String? {
        // A file uri has no content resolver row, so its last path segment serves as the name.
        if (uri.scheme == "file") {
            return uri.lastPathSegment
        }
        // query can return null, and the safe call then skips to return null. use closes the
        // cursor on every path, including the early return inside it.
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(0)
            }
        }
        return null
    }
}
