/*
 * Helpers for deleting files, checking that they are non-empty and reading audio length. Duration
 * lookup tries Android's MediaPlayer first. If that gives no positive value, it falls back to the
 * probe session's duration, which is scaled from seconds to milliseconds. On Android O and later,
 * deletion goes through java.nio Files, and on older versions through File.delete. Errors are
 * turned into false or -1 instead of being thrown.
 */
package com.solnero.androidvideochanger.record.utils

import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import app.viewutil.getLowerCaseExtension
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files

/**
 * 安全删除文件的扩展函数
 * 调用file?.deleteFileSafely()即可，避免空指针和异常
 * @return 删除成功返回 true，失败返回 false
 */
fun File?.deleteFileSafely(): Boolean =
    try {
        // A null receiver or a missing file makes the chain null, and null == true gives false.
        this?.takeIf { it.exists() }?.let { fileToDelete ->
            fileToDelete.deleteFile()
        } == true
    } catch (e: Exception) {
        // 捕获所有可能的异常，避免崩溃
        false
    }

/**
 * 文件删除的核心扩展函数
 * 适配新旧Android版本
 */
private fun File?.deleteFile(): Boolean =
    if (this == null) {
        true // null文件直接返回成功
    } else {
        // Files.delete throws on failure where File.delete only returns false, so each branch ends
        // up as a Boolean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.delete(this.toPath())
                true
            } catch (e: Exception) {

                false
            }
        } else {
            this.delete() // 传统删除方法
        }
    }

/**
 * A file that exists with zero bytes also counts as empty.
 */
fun isNonEmptyFile(file: File?): Boolean = file?.let {
    it.exists() && it.length() > 0
} ?: false

fun File.isApeFile(): Boolean = this.getLowerCaseExtension() == "ape"

fun File.getDurationMillis(): Long {
    // A result of 0 or -1 triggers the fallback. For example, a probe value of 2.5 becomes 2500
    // ms.
    return getMediaPlayerDuration().takeIf { it > 0L } ?: run {
        (getProbeDuration() * 1000).toLong()
    }
}

/**
 * 获取音频时长 MediaPlayer
 */
fun File.getMediaPlayerDuration(): Long {
    val mediaPlayer = MediaPlayer()
    try {
        val fileInputStream = FileInputStream(this)
        return fileInputStream.use { stream ->
            mediaPlayer.setDataSource(stream.fd)
            mediaPlayer.prepare()
            // MediaPlayer reports milliseconds, and -1 when the length is unknown.
            mediaPlayer.duration.toLong()
        }
    } catch (e: Exception) {
        Log.d("", "getAudioDuration ${e.message}")
        // Returning -1 makes getDurationMillis use the probe.
        return -1L
    } finally {
        // Runs on both the success path and the error path, so the player is handed to
        // releasePlayer either way.
        mediaPlayer.releasePlayer()
    }
}

fun File.getProbeDuration(): Float {
    val mediaProbeSession = MediaProbeSession()
    mediaProbeSession.setMusic(absolutePath)
    return mediaProbeSession.getDuration()
}
