/*
 * Activity extension that deletes recorded PCM files, then closes the activity.
 */
package app.media.io

import android.app.Activity
import android.util.Log
import com.solnero.androidvideochanger.record.utils.RecordFileCleaner

/**
 * activity 扩展：清除pcm文件并关闭页面
 */
fun Activity.clearPcmAndFinish() {
    Log.d("RecordUtil","clearPcmAndFinish")
    RecordFileCleaner.deletePcmFiles()
    finish()
}
