/*
 * Export callback that chains conversions one source file at a time. A successful export records
 * its output path and asks the activity to export the next index. A failed export shows a toast
 * and starts nothing further. The start and progress callbacks do no work, and progress always
 * returns true.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import androidx.fragment.app.FragmentActivity
import app.toast.ToastUtils2
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.enums.SelectFormat
import com.alvaza.BaseVirtual
import com.alvaza.listener.ExportListener
import java.io.File

class ImportAudioActivityExportListener(
    private val supportList: ArrayList<String>,
    private val destFile: File,
    private val importActivity: ImportAudioActivity,
    private val fragmentActivity: FragmentActivity,
    private val format: SelectFormat,
    private val srcFilePath: ArrayList<String>,
    private val current: Int,
    private val toText: Boolean
) : ExportListener {
    override fun onExportEnd(result: Int, subErrorCode: Int, errorMsg: String?) {
        // Any result at or above the success code counts as success. supportList collects each
        // finished destination path and is passed on, so every later export call sees all earlier
        // outputs.
        if (result >= BaseVirtual.RESULT_SUCCESS) {
            supportList.add(destFile.absolutePath)
            // current + 1 moves to the next entry in srcFilePath: after index 0 succeeds, index 1
            // is exported.
            importActivity.export(fragmentActivity, format, srcFilePath, current + 1, supportList, toText)
        } else {
            // No further export is requested here, so the remaining files are not converted.
            ToastUtils2.showToastRes(R.string.format_convert_fail)
        }
    }

    override fun onExportStart() {
    }

    override fun onExporting(progress: Int, total: Int): Boolean {
        return true
    }

}
