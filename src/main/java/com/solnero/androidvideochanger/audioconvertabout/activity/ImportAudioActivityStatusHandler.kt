/*
 * Maps scan status reports onto the activity's UI state. The flag string names which scanner
 * reported, and any flag other than the two handled strings is ignored.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.view.View
import com.solnero.androidvideochanger.audioconvertabout.bean.EnScanStatus
import com.solnero.androidvideochanger.main.App

// Shows or hides the scan progress layout and reloads the list once a scan has finished
internal suspend fun handleScanStatus(activity: ImportAudioActivity, flag: String, status: EnScanStatus) {
    // For DB_SCAN, every status other than SCANNED shows the progress layout and sets loading.
    if (flag == "DB_SCAN") {
        if (status == EnScanStatus.SCANNED) {
            activity.mBinding.layoutScanStatus.visibility = View.GONE
            activity.loading = false
            activity.mDbScanner.queryListByType(activity.mBinding.searchView.searchCondition)
        } else {
            activity.mBinding.layoutScanStatus.visibility = View.VISIBLE
            activity.loading = true
        }
    } else if (flag == "FULL_SCAN") {
        // FULL_SCAN ignores statuses other than SCANNING and SCANNED and leaves the layout as it
        // was.
        when (status) {
            EnScanStatus.SCANNING -> {
                activity.mBinding.layoutScanStatus.visibility = View.VISIBLE
                activity.loading = true
            }
            EnScanStatus.SCANNED -> {
                // Only a finished full scan marks the app as ready; a finished DB scan does not.
                App.getInstance().ready = true
                // The reload reuses the search view's current condition, so the refreshed list
                // stays filtered.
                activity.mFullAudioScanner.queryListByType(activity.mBinding.searchView.searchCondition)
                activity.mBinding.layoutScanStatus.visibility = View.GONE
                activity.loading = false
            }
            else -> {}
        }
    }
}
