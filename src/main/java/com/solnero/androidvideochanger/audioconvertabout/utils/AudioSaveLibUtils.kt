/*
 * Moves a processed audio file into the configured audio directory, either renamed with a
 * timestamp or under its current name, then syncs the moved file to the gallery. The caller gets
 * back the destination path.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils

import util.FileUtils2
import app.analytics.FileHelper
import android.util.Log
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.utils.AudioGalleryUtil
import com.solnero.androidvideochanger.record.utils.TimeUtils
import config.AppConfig
import java.io.File

object AudioSaveLibUtils {

    /**
     * Always renames the file and discards the returned destination path.
     */
    fun saveAudioFile(destFile: File, funcStr: String) {
        saveAudioFile(destFile, funcStr, true)
    }

    /**
     * 将处理后的音频保存到音频目录并同步到相册
     */
    fun saveAudioFile(destFile: File, funcStr: String, isResetName: Boolean): String {
        val context = App.getInstance()
        val srcAudioPath = destFile.absolutePath

        var audioName: String
        if (isResetName) {
            // The new name is AUDIO_ plus the function label, a timestamp and the extension taken
            // from the source path's last dot, so the source path must contain a dot.
            audioName = "${AppConfig.audioDir}${File.separator}AUDIO_$funcStr${TimeUtils.formatFullTimestamp(System.currentTimeMillis())}${
                srcAudioPath.substring(srcAudioPath.lastIndexOf("."))
            }"
            // The stamp counts seconds: a second file saved within the same second gets "-1".
            audioName = AppConfig.audioDir + File.separator + FileHelper.uniqueFileName(audioName)
        } else {
            // Keeps the file's current name inside the audio directory.
            audioName = AppConfig.audioDir + File.separator + destFile.name
        }

        Log.e("saveAudioFile", "srcAudioPath:${srcAudioPath},audioPath:${audioName}")
        //将音频文件移动到音频目录
        // moveFile writes only into an existing folder, so the folder is made on first use.
        safeMkdirs(File(AppConfig.audioDir))
        FileUtils2.moveFile(srcAudioPath, audioName)
        // The gallery sync is given the destination path, since the file has been moved away from
        // srcAudioPath.
        AudioGalleryUtil.syncAudioToGallery(context, File(audioName), "音频文件", funcStr)
        return audioName
    }
}
