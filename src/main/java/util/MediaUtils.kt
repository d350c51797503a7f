/*
 * Holds media helpers that export a video through VideoExporter and hand the result string to a
 * callback, add an image row to MediaStore, and ask the media scanner to index a video. An empty
 * path makes the export and the scan do nothing.
 */
package util

import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import com.solnero.androidvideochanger.utils.VideoExporter
import com.solnero.sensors.R

object MediaUtils {
    fun exportVideo(context: Context, videoPath:String, videoType:String = "mp4", action:(String)->Unit){
        if (!TextUtils.isEmpty(videoPath)) {
            // ResultSubscriber passes each onNext value to action; every other observer event is
            // left to ExportObserver's own handling.
            VideoExporter.export(context, videoPath, videoType)
                .subscribe(ResultSubscriber(action))
        }
    }

    fun addImageToGallery(context:Context, path: String){
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "未定义")
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/png")
        values.put(MediaStore.Images.ImageColumns.DATA,path)
        // DATE_TAKEN is stored as the current epoch milliseconds in string form.
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,java.lang.String.valueOf(System.currentTimeMillis()))
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION,context.getString(R.string.app_name))
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values)
    }

    fun scanVideoFile(context:Context, videoPath:String) {
        if (!TextUtils.isEmpty(videoPath)) {
            val mFileMMr = MediaMetadataRetriever()
            try {
                Log.e("导出文件", videoPath)
                mFileMMr.setDataSource(videoPath)
                // Width, height and duration must all parse as integers; a missing or non-numeric
                // value throws, is caught below, and the scan is skipped.
                val width =
                    mFileMMr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        .toInt()
                val height =
                    mFileMMr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        .toInt()
                val duration =
                    mFileMMr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toInt()
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(videoPath),
                    arrayOf("video/*"),
                    null
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The retriever is released in finally so that it is freed whether or not the scan
                // was reached.
                mFileMMr.release()
            }
        }
    }

    private class ResultSubscriber(
        private val action: (String) -> Unit
    ) :
        VideoExporter.ExportObserver<String>() {
        override fun onNext(result: String) {
            action(result)
        }
    }
}
