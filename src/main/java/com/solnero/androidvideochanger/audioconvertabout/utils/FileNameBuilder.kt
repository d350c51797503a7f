/*
 * Picks output File paths for audio tasks inside one root folder, which is read from
 * FileExtItemDbUtil when the builder is created. A name stem comes from one of three places: the
 * source file name, a fixed literal, or a per-type prefix plus a six-digit date. A numeric suffix
 * is then raised until the candidate is free. A path counts as taken when the database already
 * records it or when it exists on disk, so each check queries both.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils

import android.util.Log
import com.solnero.androidvideochanger.audioconvertabout.db.FileExtItemDbUtil
import com.solnero.androidvideochanger.record.enums.AudioFormat
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FileNameBuilder {

    /**
     * Read once per instance. Every path built later sits directly in this folder.
     */
    private val folder: File = FileExtItemDbUtil.getRootFolder()

    /**
     * Formats the current time as yyMMdd with Locale.ROOT. This gives six digits (two-digit year,
     * month, day) that do not depend on the device language.
     */
    private fun getFileNameByTime(): String {
        val sdf: SimpleDateFormat =
            SimpleDateFormat("yyMMdd", Locale.ROOT)
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        return sdf.format(calendar.time)
    }

    /**
     * Tries the bare name first, then suffixes from 2 upward. With abc.mp3 and abc2.mp3 taken, it
     * returns abc3.mp3. The extension is lower-cased before any check, so MP3 and mp3 requests
     * lead to the same file.
     */
    private fun getUniqueNameFile(destNameStart: String, formatStr: String): File {
        val formatStr2 = formatStr.lowercase(Locale.ROOT)
        var fileA: File = File(folder, "$destNameStart.$formatStr2")
        var idx = 2
        while (idx < Int.MAX_VALUE) {
            if (isFileExisted(fileA)) {
                fileA = File(folder, "${destNameStart}${idx}.$formatStr2")
            } else {
                break
            }
            idx += 1
        }
        Log.d("FileNameBuilder", "getUniqueNameFile ${fileA.absolutePath} ")
        return fileA
    }

    /**
     * Unlike getUniqueNameFile, the extension is fixed to mp3 and numbering starts at 1. With
     * rec1.mp3 taken, the result is rec2.mp3.
     */
    fun getUniqueName(destName: String): File {
        var fileA: File = File(folder, "$destName" + 1 + ".mp3")
        var idx = 2
        while (idx < Int.MAX_VALUE) {
            if (isFileExisted(fileA)) {
                fileA = File(folder, "$destName$idx.mp3")
            } else {
                break
            }
            idx += 1
        }
        Log.d("FileNameBuilder", "getUniqueNameFile ${fileA.absolutePath} ")
        return fileA
    }

    /**
     * 判断文件是否存在，添加兼容
     */
    private fun isFileExisted(fileA: File): Boolean {
        //判断新建的文件是否有存在于数据库或file对象
        return FileExtItemDbUtil.isFileDbExist(fileA.absolutePath) || fileA.exists()
    }

    /**
     * Picks two distinct free paths that share one prefix. A prefix over 15 characters is swapped
     * for the type's default prefix plus the date. fileA starts at suffix 1 and fileB at 2, and
     * each loop pass moves only the first taken one to the next unused index, so the two never
     * coincide. Trace: with x1 and x2 taken, fileA becomes x3, then fileB becomes x4, and the loop
     * stops once both are free.
     */
    private fun createFileList(
        fileNameStart: String,
        type: String,
        formatStr: String
    ): ArrayList<File> {
        // Shadowing the parameter with a var lets the long-name fallback replace it.
        var fileNameStart = fileNameStart
        val formatStr2 = formatStr.lowercase(Locale.ROOT)
        val nameStart = onEnFileType2FileNameStart(type)
        val fileNameByTime = getFileNameByTime()
        if (fileNameStart.length > 15) {
            fileNameStart = nameStart + fileNameByTime
        }
        var fileA: File = File(folder, "${fileNameStart}1." + formatStr2)
        var fileB: File = File(folder, "${fileNameStart}2." + formatStr2)
        var idx = 3
        while (idx < Int.MAX_VALUE) {
            if (isFileExisted(fileA)) {
                fileA = File(folder, "${fileNameStart}" + idx + "." + formatStr2)
            } else if (isFileExisted(fileB)) {
                fileB = File(folder, "${fileNameStart}" + idx + "." + formatStr2)
            } else {
                break
            }
            idx += 1
        }
        val fileList = ArrayList<File>()
        fileList.add(fileA)
        fileList.add(fileB)
        for (f in fileList) {
            Log.d("FileNameBuilder", "createFileList   ${f.absolutePath}   ")
        }
        return fileList
    }

    /**
     * Passes the AudioFormat's format string to the private overload above.
     */
    fun createFileList(
        fileName: String,
        type: String,
        destFormat: AudioFormat
    ): ArrayList<File> {
        return createFileList(fileName, type, destFormat.format)
    }

    /**
     * Passes the AudioFormat's format string to the String overload below.
     */
    fun createNewFileName(srcFile: File, type: String, destFormat: AudioFormat): File {
        return createNewFileName(srcFile, type, destFormat.format)
    }

    /**
     * Chooses a name stem from the task type, then lets getUniqueNameFile append 2, 3 and so on
     * until the path is free.
     */
    fun createNewFileName(srcFile: File, type: String, destFormatStr: String): File {
        val destFormatStr2 = destFormatStr.lowercase(Locale.ROOT)
        val nameStart = onEnFileType2FileNameStart(type)
        val fileNameByTime = getFileNameByTime()
        Log.e("nameStart", nameStart)
        val destNameStart = when (type) {
            "VIDEO_TO_AUDIO", "AUDIO_CUT", "AUDIO_MIXING", "AUDIO_SPLIT", "ADD_FILE", "AUDIO_CONVERSION" -> {
                // Source names longer than 15 characters (without extension) are replaced by the
                // type prefix plus the date. Shorter ones are kept as they are.
                if (isUseCreateName(srcFile)) {
                    //如果文件夹文件名字命名超过15个字符，导出的音频名字为默认名字
                    nameStart + fileNameByTime
                } else {
                    //截取原视频的名字来拼接新创建文件的名字
                    srcFile.nameWithoutExtension
                }

            }
            "AUDIO_MERGE" -> {
                "拼接" + fileNameByTime
            }
            "AUDIO_EXTRACT_HUMAN_VOICE" -> {
                "人声" + fileNameByTime
            }
            "VIDEO_TO_TEXT" -> {
                // Keeps the text before the first dot and appends 1. For example, clip.v2.mp4
                // gives clip1; if clip1 is taken, the unique-name step yields clip12, then clip13.
                srcFile.name.split(".")[0] + "1"
            }
            "AUDIO_EXTRACT_APM" -> {
                "伴奏" + fileNameByTime
            }
            else -> {
                // Any other type uses its mapped prefix plus the date. Types with no mapping get
                // the mapping's final default prefix.
                nameStart + fileNameByTime
            }
        }
        return getUniqueNameFile(destNameStart, destFormatStr2)
    }

    /**
     * Length is measured on the name without extension, so clip.mp4 counts as 4 characters.
     */
    private fun isUseCreateName(file: File) = file.nameWithoutExtension.length > 15

    /**
     * 输出的文件名字文件在文件夹的列表|文件
     */
    private fun onEnFileType2FileNameStart(type: String): String {
        // Several types share one prefix. Any type string not listed gets the final default
        // prefix.
        return when (type) {
            "IMAGE_TO_TEXT" -> {
                "转语音"
            }
            "IMAGE_TO_AUDIO" -> {
                "转语音"
            }
            "TEXT_TO_VOICE" -> {
                "转语音"
            }
            "AUDIO_MERGE" -> {
                "音频拼接"
            }
            "AUDIO_MIXING" -> {
                "音频混合"
            }
            "AUDIO_CUT" -> {
                "剪辑"
            }
            "VIDEO_TO_AUDIO" -> {
                "音频提取"
            }
            "VIDEO_TO_TEXT" -> {
                "音频提取"
            }
            "FOLDER" -> {
                "文件夹"
            }
            "AUDIO_CONVERSION" -> {
                "转格式"
            }
            "AUDIO_SPLIT" -> {
                "分割"
            }
            "RECORDER" -> {
                "录音机"
            }
            "RECORDER_PROMPT" -> {
                "录音"
            }
            "AUDIO_EXTRACT_APM" -> {
                "伴奏提取"
            }
            "AUDIO_EXTRACT_HUMAN_VOICE" -> {
                "人声提取"
            }
            "VOICE_TRANSLATE" -> {
                "语音翻译"
            }
            "AUDIO_BACKGROUND" -> {
                "文字转语音背景音乐"
            }
            else -> {
                "转文字"
            }
        }
    }
}
