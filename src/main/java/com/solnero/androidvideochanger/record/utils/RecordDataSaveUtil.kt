/*
 * Finishes a recording off the main thread. The waveform samples and the tag list are written as
 * text files into the audio-track directories, and their paths are stored on a FileExtItem. The
 * temporary recording is then renamed to its final file. Next it is moved into the app's audio
 * folder under a name built from the recorder label and a full timestamp. That moved file is
 * registered with the media library. The function either returns a review item pointing at the
 * moved path or throws, for example IOException when the rename fails. The waveform and tag files
 * are written before the rename, so they stay behind if it fails.
 */
package com.solnero.androidvideochanger.record.utils

import util.FileUtils2
import app.media.io.StoragePaths
import config.AppConfig
import android.content.Context
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.args.AudioReviewArgItem
import com.solnero.androidvideochanger.record.bean.CountInfo
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.record.enums.EnAudioWaveFormat
import com.solnero.androidvideochanger.record.enums.EnPage
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RecordDataSaveUtil {
    suspend fun saveRecording(
        context: Context,
        fileTemp: File,
        file: File,
        fileNameWithOutExt: String,
        voiceList: MutableList<Short>,
        tagList: MutableList<CountInfo>
    ): AudioReviewArgItem? {
        // Every step is file or provider I/O, so the whole sequence runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val fileExtItem = FileExtItem()
            // The path is the directory, a separator, the label string, the base name and the WG1
            // suffix, for example <trackDir>/<label>rec1<suffix>.
            val recordWave =
                (StoragePaths.getAudioTrackDir()) + File.separator +
                        (context.getString(R.string.keep_audio_track)) + fileNameWithOutExt + EnAudioWaveFormat.WG1.toSuffix()
            FileRWExtUtil.saveToText(voiceList, recordWave)
            // The FileExtItem is filled in but not returned or stored here.
            fileExtItem.setWaveGraphPath(recordWave)
            val recordTag =
                (StoragePaths.getAudioTrackTagDir()) + File.separator +
                        (context.getString(R.string.keep_audio_track_tag)) + fileNameWithOutExt + ".txt"
            FileRWExtUtil.saveToText(tagList, recordTag)
            fileExtItem.setTagPath(recordTag)
            // When the temporary and final paths are the same, no rename is needed.
            if (fileTemp.absolutePath != file.absolutePath) {
                if (!fileTemp.renameTo(file)) {
                    throw IOException("Could not rename " + fileTemp.absolutePath + " to " + file.absolutePath)
                }
            }
            // The extension taken below keeps its dot: "/a/b.m4a" gives ".m4a", so the moved file
            // keeps its format.
            val itemFilePath = file.absolutePath
            // 把文件备份到外部目录
            var ext = itemFilePath.substring(itemFilePath.lastIndexOf("."))
            // The same newFileName is passed to the move and to the gallery sync, so the gallery
            // entry gets the timestamped name. The outer folder is the file library's audio folder,
            // where the other audio tools save theirs ("saved to the file library").
            var newFileName = AppConfig.audioDir + File.separator + context.getString(R.string.tool_item_recorder) + TimeUtils.formatFullTimestamp(
                System.currentTimeMillis()
            ) + ext
            // Creates the destination folder before the move, since the move needs it to exist.
            File(AppConfig.audioDir).mkdirs()
            FileUtils2.moveFile(itemFilePath, newFileName)
            // Uses the application instance rather than the passed context. The title and artist
            // are fixed labels.
            AudioGalleryUtil.syncAudioToGallery(
                App.getInstance(),
                File(newFileName),
                "音频文件",
                "录音机"
            )

            // The returned item points at the moved file, not at the original path.
            val item = AudioReviewArgItem()
            item.setFilePath(newFileName)
            item.setFirstEnter(true)
            item.setPage(EnPage.DEFAULT_PAGE)
            return@withContext item
        }
    }
}
