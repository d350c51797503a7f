/*
 * Registers an audio file with the system media library. The MIME type is chosen from the file
 * extension. A ContentValues row holding the title, artist, absolute path, MIME type and the time
 * added is inserted into MediaStore's external audio table. Only when that insert returns a row
 * URI is the path also handed to the media scanner. Any exception is logged and swallowed, so
 * callers get no signal that the sync failed.
 */
package com.solnero.androidvideochanger.record.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.util.Locale

/**
 * 音频文件插入到媒体库
 */
object AudioGalleryUtil {

    /**
     * 获取音频文件的 MIME 类型
     */
    private fun getMimeType(file: File): String {
        // Lowercasing with ROOT makes "MP3" and "mp3" map the same way on every locale. Unlisted
        // extensions become a generic binary type.
        val extension = file.extension.lowercase(Locale.ROOT)
        return when (extension) {
            "mp3" -> "audio/mpeg"
            "m4a" -> "audio/mp4"
            "m4r" -> "audio/mpeg4-generic"
            "wav" -> "audio/wav"
            "ogg" -> "audio/ogg"
            "aac" -> "audio/aac"
            "amr" -> "audio/amr"
            "wma" -> "audio/x-ms-wma"
            "flac" -> "audio/flac"
            "ac3" -> "audio/ac3"
            else -> "application/octet-stream"
        }
    }

    /**
     * 插入音频文件到系统媒体库
     *
     * @param context 应用上下文
     * @param audioFile 音频文件
     * @param title 音频标题
     * @param artist 艺术家
     */
    fun syncAudioToGallery(
        context: Context,
        audioFile: File,
        title: String?,
        artist: String?
    ) {

        try {
            val contentResolver: ContentResolver = context.contentResolver
            val mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val contentValues = ContentValues().apply {
                put(MediaStore.Audio.Media.TITLE, title)
                put(MediaStore.Audio.Media.ARTIST, artist)
                put(MediaStore.Audio.Media.DATA, audioFile.absolutePath)
                put(MediaStore.Audio.Media.MIME_TYPE, getMimeType(audioFile))
                // MediaStore's DATE_ADDED is in seconds, so 12_345_678 ms is stored as 12_345.
                put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            }

            // insert returns null when the provider refuses the row. In that case the scan is
            // skipped.
            val insertedUri: Uri? = contentResolver.insert(mediaUri, contentValues)
            if (insertedUri != null) {
                // With null MIME types the scanner works them out itself. The null callback means
                // nothing is told when scanning ends.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(audioFile.absolutePath),
                    null,
                    null
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("MediaUtil", "syncAudioFileToGallery error: ${e.message}")
        }
    }
}
