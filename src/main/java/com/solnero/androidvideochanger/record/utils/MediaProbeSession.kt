package com.solnero.androidvideochanger.record.utils

import android.media.MediaMetadataRetriever

/**
 * Reads a media file's duration from its metadata.
 */
class MediaProbeSession {
    private var path: String? = null

    fun setMusic(path: String) {
        this.path = path
    }

    /**
     * Duration in seconds, 0 when the file cannot be read.
     */
    fun getDuration(): Float {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000f
        } catch (e: Exception) {
            0f
        } finally {
            retriever.release()
        }
    }
}
