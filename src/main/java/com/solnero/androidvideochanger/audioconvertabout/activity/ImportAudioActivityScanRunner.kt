/*
 * Starts either the database scan or the full audio scan, chosen by isScanDB.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

internal suspend fun runAudioScan(activity: ImportAudioActivity) {
    if (activity.isScanDB) {
        activity.mDbScanner.scanAsync()
    } else {
        activity.mFullAudioScanner.scanAsync()
    }
}
