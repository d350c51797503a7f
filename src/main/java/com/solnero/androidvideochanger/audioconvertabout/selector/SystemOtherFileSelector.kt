package com.solnero.androidvideochanger.audioconvertabout.selector

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.solnero.androidvideochanger.audioconvertabout.selector.parse.SystemOtherFileParser
import java.io.File

/**
 * 通过系统文件选择器选择文档（txt、doc、docx），结果在 onActivityResult 中交给 handleSystemFile
 */
class SystemOtherFileSelector {
    private var parser = SystemOtherFileParser()

    fun init(parser: SystemOtherFileParser) {
        this.parser = parser
    }

    fun select(activity: Activity, onError: (Exception) -> Unit) {
        // CATEGORY_OPENABLE limits results to uris that can be opened as a stream, which the
        // parser needs in order to copy them.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, DOCUMENT_TYPES)
        try {
            activity.startActivityForResult(intent, REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            // Raised when no installed app handles ACTION_GET_CONTENT; the error is passed to
            // onError.
            onError(e)
        }
    }

    /**
     * @return 请求码属于本选择器时为 true（无论是否取到文件）
     */
    fun handleSystemFile(requestCode: Int, data: Intent, activity: Activity, onFile: (File) -> Unit): Boolean {
        if (requestCode != REQUEST_CODE) {
            return false
        }
        // A missing uri or a failed copy means no callback. The method still returns true, so the
        // caller stops looking for another handler.
        val file = data.data?.let { parser.parse(activity, it) }
        if (file != null) {
            onFile(file)
        }
        return true
    }

    companion object {
        /**
         * Must differ from every other request code the host activity uses, or this selector would
         * claim those results.
         */
        private const val REQUEST_CODE = 10113
        /**
         * MIME types for plain text, legacy Word .doc and Word .docx documents.
         */
        private val DOCUMENT_TYPES = arrayOf(
            "text/plain",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        )
    }
}
