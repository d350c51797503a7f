/*
 * Helpers that sort files by extension, measure audio duration, check import and upload limits,
 * and delete or create paths without throwing. Duration tries MediaPlayer first and falls back to
 * AudioPlayer when it gets no positive value. The import checks rely on that probe. The format
 * helpers decide which extensions are reported as MP3 instead of their own.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils

import app.audio.AudioPlayer
import app.viewutil.getLowerCaseExtension
import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import com.solnero.androidvideochanger.record.enums.AudioFormat
import com.solnero.androidvideochanger.record.utils.releasePlayer
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files

/**
 * Null counts as already gone and returns true. On API 26 and up, Files.delete throws for a
 * missing or undeletable file, and that becomes false. Older releases return File.delete's boolean
 * instead.
 */
private fun deleteFileByNio(file: File?): Boolean {
    if (file == null) return true
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            val path = file.toPath()
            Files.delete(path)
            true
        } catch (e: Exception) {
            false
        }
    } else {
        file.delete()
    }
}

/**
 * A zero-length file counts as absent, the same as a missing one.
 */
fun File.isNotExist(): Boolean {
    return !this.exists() || this.length() == 0L
}

fun File.isExist(): Boolean {
    return !isNotExist()
}

/**
 * Uses the same rule as isExist, but also accepts null and returns false for it.
 */
fun isNormal(file: File?): Boolean {
    return file != null && file.exists() && file.length() > 0L
}

/**
 * Returns 0 for a missing file and -1 when MediaPlayer cannot open or prepare it, so callers must
 * test for a positive value rather than for non-zero.
 */
fun File.getAudioDuration(): Long {
    if (!exists()) {
        return 0L
    }
    var duration : Long = -1
    val mediaPlayer = MediaPlayer()
    try {
        val stream = FileInputStream(this)
        // use closes the stream after the duration is read or when setup throws, and finally
        // releases the player on every path.
        stream.use {
            mediaPlayer.setDataSource(it.fd)
            mediaPlayer.prepare()
            duration = mediaPlayer.getDuration().toLong()
        }
    } catch (e: Exception) {
        Log.d("","getAudioDuration ${e.message}")
    } finally {
        mediaPlayer.releasePlayer()
    }
    return duration
}

fun File.getDurations(): Int {
    return 0
}


/**
 * The fallback's float seconds are scaled and truncated, so 2.5f gives 2500 ms. A missing file
 * returns 0 from the probe and so also takes the fallback.
 */
fun File.getDurationMs(): Long {
    val durationMillis = getAudioDuration()
    // MediaPlayer 获取不到时再用 AudioPlayer 兜底。
    return if (durationMillis > 0) {
        durationMillis
    } else {
        (getDurationSecond() * 1000).toLong()
    }
}

fun File.getDurationSecond(): Float {
    val audioPlayer = AudioPlayer()
    audioPlayer.setMusic(absolutePath)
    return audioPlayer.duration
}

/**
 * 导入文件大于800M,或者大于3小时，不进行导入
 */
fun File.isFileAllowImport(): Boolean {
    // 800 * 1024 * 1024 is 838,860,800 bytes, and the duration limit is 10,800,000 ms. The size
    // test runs first, so an oversized file is rejected without probing its duration.
    return length() <= 800 * 1024 * 1024// 800M
            && getDurationMs() < 3 * 60 * 60 * 1000 // 3小时
}

/**
 * 文件大小是否允许导入,文件大小800M
 */
fun File.isFileSizeAllowImport(): Boolean {
    return length() <= 800 * 1024 * 1024 // 800M
}

/**
 * Applies the same limits as isFileAllowImport to a duration the caller has already measured, so
 * the file is not probed again.
 */
fun File.isFileSizeAllowImport(durationMs: Long): Boolean {
    return length() <= 800 * 1024 * 1024 // 800M
            && durationMs < 3 * 60 * 60 * 1000 // 3小时
}

/**
 * 文件大小是否允许上传,文件大小200M
 */
fun File.isFileSizeAllowUpload(): Boolean {
    // 200 * 1024 * 1024 is 209,715,200 bytes.
    return length() <= 200 * 1024 * 1024 // 200M
}

fun File.isMp3(): Boolean {
    return getLowerCaseExtension() == "mp3"
}

fun File.isNullExtension(): Boolean {
    return getLowerCaseExtension().isEmpty()
}

fun File.isWav(): Boolean {
    return getLowerCaseExtension() == "wav"
}

fun File.isAac(): Boolean {
    return getLowerCaseExtension() == "aac"
}

fun File.isM4a(): Boolean {
    return getLowerCaseExtension() == "m4a"
}

/**
 * 需要转换格式的音频，目前支持的只有 mp3 wav aac m4a 4种格式，这四种格式之外都需要转换
 * @return true 需要转换， false 不需要
 */
fun File.needFormatAudio(): Boolean {
    // Any other extension, including none at all, counts as needing conversion. For example,
    // song.flac returns true and song.wav returns false.
    return !isMp3()
            && !isWav()
            && !isAac()
            && !isM4a()
}

/**
 * Extensions outside mp3, wav, aac and m4a map to the MP3 format string, and the rest keep their
 * own extension.
 */
fun File.getFormatExtension(): String {
    if (needFormatAudio()) {
        return AudioFormat.MP3.format
    }
    return getLowerCaseExtension()
}

/**
 * Unlike getFormatExtension, only ape is mapped to MP3 here, so ogg, flac and others keep their
 * extension.
 */
fun File.getImportFormatExtension(): String {
    if (isApe()) {
        return AudioFormat.MP3.format
    }
    return getLowerCaseExtension()
}

fun File.isOgg():Boolean {
    return getLowerCaseExtension() == "ogg"
}

fun File.isFlac():Boolean {
    return getLowerCaseExtension() == "flac"
}

fun File.isAc3():Boolean {
    return getLowerCaseExtension() == "ac3"
}

// 是否为支持的音频文件
fun File.isSupportAudio(): Boolean {
    // Accepts the four direct formats plus ape, ogg, flac and ac3. pcm is not included.
    return isApe()
            || isMp3()
            || isWav()
            || isAac()
            || isM4a()
            || isOgg()
            || isFlac()
            || isAc3()
}

fun File.isPcm():Boolean {
    return getLowerCaseExtension() == "pcm"
}

fun File.isApe():Boolean {
    return getLowerCaseExtension() == "ape"
}

fun File.isPdf():Boolean {
    return getLowerCaseExtension() == "pdf"
}

fun File.isWord():Boolean {
    return getLowerCaseExtension() == "word"
}

fun File.isDoc():Boolean {
    return getLowerCaseExtension() == "doc"
}

fun File.isDocx():Boolean {
    return getLowerCaseExtension() == "docx"
}

fun File.isTxt():Boolean {
    return getLowerCaseExtension() == "txt"
}

fun File.isEpub():Boolean  {
    return getLowerCaseExtension() == "epub"
}

//"pdf", "word", "doc", "docx", "txt", "epub"
// 是否为支持的文本文件
fun File.isSupportDocument():Boolean  {
    return isEpub()
            || isPdf()
            || isDoc()
            || isDocx()
            || isWord()
            || isTxt()
}


//"mp4", "avi", "rm", "rmvb", "mov", "mpeg", "wmv", "vob", "3gp", "mkv", "flv", "mpg"
// 是否为支持的视频文件
fun File.isSupportVideo():Boolean {
    val extension = getLowerCaseExtension()
    return "mp4" == extension
            || "avi" == extension
            || "rm" == extension
            || "rmvb" == extension
            || "mov" == extension
            || "mpeg" == extension
            || "wmv" == extension
            || "vob" == extension
            || "3gp"== extension
            || "mkv" == extension
            || "flv" == extension
            || "mpg" == extension
}

/**
 * Unlike deleteFileByNio, null or a missing file returns false. Any exception from the checks or
 * the delete is also returned as false.
 */
fun safeDelete(file: File?): Boolean {
    try {
        if (file == null) {
            return false
        }
        if (!file.exists()) {
            return false
        }
        return deleteFileByNio(file)
    } catch (e: Exception) {
        return false
    }
}

/**
 * The mkdirs result is ignored, so callers cannot tell whether the folder was created.
 */
fun safeMkdirs(file: File?) {
    if (file == null) {
        return
    }
    if (!file.exists()) {
        file.mkdirs()
    }
}

/**
 * This extension and the top-level isNormal(File?) both compile to static methods taking a File,
 * so distinct JVM names keep their signatures apart. The same holds for safeDelete below.
 */
@JvmName("isNormalFile")
fun File?.isNormal(): Boolean = isNormal(this)

@JvmName("safeDeleteFile")
fun File?.safeDelete(): Boolean = safeDelete(this)
