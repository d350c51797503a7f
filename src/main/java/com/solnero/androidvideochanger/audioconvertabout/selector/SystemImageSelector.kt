/*
 * Opens the system picker for one image with ACTION_PICK and remembers the request code. The host
 * forwards its activity result to handleSystemFile, which copies the picked uri to a local file
 * through the parser and passes the file to onFile. select must run before handleSystemFile,
 * because requestCode starts at -1 and is set only there.
 */
package com.solnero.androidvideochanger.audioconvertabout.selector

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.solnero.androidvideochanger.audioconvertabout.selector.parse.SystemImageFileParser
import java.io.File

/**
 * 通过系统相册选择一张图片，结果在 onActivityResult 中交给 handleSystemFile
 */
class SystemImageSelector {
    private var parser = SystemImageFileParser()
    /**
     * Stored by select so handleSystemFile can tell this selector's result from others.
     */
    private var requestCode = -1

    /**
     * Replaces the default SystemImageFileParser, for example with a subclass that uses another
     * suffix.
     */
    fun init(parser: SystemImageFileParser) {
        this.parser = parser
    }

    fun select(activity: Activity, requestCode: Int, onError: (Exception) -> Unit) {
        this.requestCode = requestCode
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            onError(e)
        }
    }

    /**
     * @return 请求码是本选择器发出的时为 true（无论是否取到文件）
     */
    fun handleSystemFile(requestCode: Int, data: Intent, activity: Activity, onFile: (File) -> Unit): Boolean {
        if (requestCode != this.requestCode) {
            return false
        }
        // A missing uri or a failed copy gives null: onFile is not called, but the result is still
        // claimed with true.
        val file = data.data?.let { parser.parse(activity, it) }
        if (file != null) {
            onFile(file)
        }
        return true
    }
}
