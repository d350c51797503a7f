/*
 * Loads the waveform for an audio file and publishes it both to waveDataLive and to the optional
 * LoadWaveCallBack. loadWaveViewData picks a loader from the format of the stored waveform file:
 * WG1 reads a JSON list of shorts, and WG2 reads a short list together with a stored maximum. Both
 * loaders also read a JSON list of CountInfo tags. When the format is unknown or a loader returns
 * false, createFfmpegWave builds a new WG2 waveform from the audio through DrawingWaveData,
 * publishes it, and saves its path and maximum on the FileExtItem. cancelLoad clears the shared
 * isLoading flag and quits FFmpeg, and createFfmpegWave checks that flag both before compression
 * and when compression ends.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import app.media.io.StoragePaths
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.bean.WaveBean
import com.solnero.androidvideochanger.audioconvertabout.bean.update
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.bean.AudioInfoItem
import com.solnero.androidvideochanger.record.bean.CountInfo
import com.solnero.androidvideochanger.record.config.AudioParams
import com.solnero.androidvideochanger.record.enums.EnAudioWaveFormat
import com.solnero.androidvideochanger.record.utils.FileRWExtUtil
import com.solnero.androidvideochanger.record.utils.FileRecordUtil
import com.solnero.mediakits.ffmpegextent.DrawingWaveData
import com.solnero.mediakits.fftools.FFmpegCmd
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.viewutil.orEmpty

class WaveViewModel : BaseViewModel() {

    /**
     * Drives a data-binding spinner: createFfmpegWave sets it to true and sets it back to false on
     * each of its return paths.
     */
    val loading: ObservableBoolean = ObservableBoolean()
    /**
     * Cancellation flag: createFfmpegWave sets it to true, cancelLoad clears it, and
     * createFfmpegWave reads it before compressing and again in onCompressEnd.
     */
    private var isLoading = false
    private var callBack: LoadWaveCallBack? = null
    /**
     * Written with postValue because every loader runs off the main thread on Dispatchers.IO.
     */
    val waveDataLive = MutableLiveData<WaveBean?>()
    interface LoadWaveCallBack {
        fun loadWaveFinish(waveBean: WaveBean)
    }

    /**
     * 获取波形图
     */
    private suspend fun createFfmpegWave(
        fileExtItem: FileExtItem,
        audioFilePath: String
    ) =
        withContext(Dispatchers.IO) {
            loading.set(true)
            // Set before the delay and compressAudio so that a cancelLoad() call during either can
            // be seen.
            isLoading = true
            val nameWithoutExtension = File(audioFilePath).nameWithoutExtension
            // For audio "/a/song.mp3" this is the audio-track directory, a separator, the
            // audiotrack string resource, "song" and the WG2 suffix.
            var wavePath =
                "${StoragePaths.getAudioTrackDir()}${File.separator}${
                    App.getInstance().applicationContext.getString(R.string.audiotrack)
                }$nameWithoutExtension${EnAudioWaveFormat.WG2.toSuffix()}"
            Log.e("wavePath", wavePath)
            // Stops any FFmpeg command that is already running before a new extraction starts. The
            // following 200 ms suspension is also a window in which cancelLoad can still stop this
            // load.
            FFmpegCmd.quit()
            delay(200)
            Log.i(TAG, "DrawingWave_Path:$audioFilePath-$wavePath")
            val drawingWaveData =
                DrawingWaveData(
                    audioFilePath,
                    wavePath,
                    StoragePaths.getTempPcmDir()
                )

            val chunksPerSecond = AudioParams.getChunksPerSecond()
            // A cancelLoad() call during the delay stops the load before compression starts.
            if (!isLoading) {
                loading.set(false)
                return@withContext
            }
            // The result arrives through the listener rather than as a return value, so publishing
            // and saving happen inside onCompressEnd.
            drawingWaveData.compressAudio(
                chunksPerSecond,
                3,
                object : DrawingWaveData.CompressListener {
                    override fun onCompress(progress: Int, max: Int) {
                        Log.d(TAG, "onCompress $progress $max")
                    }

                    override fun onCompressBegin() {
                        Log.d(TAG, "onCompressBegin")
                    }

                    override fun onCompressEnd(result: Int, msg: String?) {
                        Log.d(TAG, "onCompressEnd $result $msg")
                        drawingWaveData.close()
                        // If the load was cancelled, nothing is published or saved, and the output
                        // file is only marked for deletion when the JVM exits.
                        if (!isLoading) {
                            val file = File(wavePath)
                            file.deleteOnExit()
                            loading.set(false)
                            return
                        }
                        Log.d(TAG, "onCompressEnd1 $result $msg")
                        // The maximum is taken from the samples held in memory, while the
                        // published list comes from loadSamples.
                        val maxValue = getMaxValue(drawingWaveData.samples)
                        FFmpegCmd.quit()
                        // Publishing is skipped when loadSamples gives null. Even then, the item
                        // can still be saved below and loading is still reset.
                        if (drawingWaveData.loadSamples() != null) {
                            val list = FileRWExtUtil.toShortList(drawingWaveData.loadSamples())
                            // The LiveData and the callback each get their own WaveBean, both with
                            // an empty tag list.
                            waveDataLive.postValue(
                                WaveBean(
                                    list, mutableListOf(),
                                    maxValue,
                                    EnAudioWaveFormat.WG2
                                )
                            )
                            callBack?.loadWaveFinish(
                                WaveBean(
                                    list, mutableListOf(),
                                    maxValue,
                                    EnAudioWaveFormat.WG2
                                )
                            )
                        }
                        //判断录屏是否被删除
                        if (FileRecordUtil.isFileRecorded(audioFilePath)) {
                            //判断输出文件是否存在
                            val file = File(wavePath)
                            // The item is saved only when the output file really exists, so it is
                            // never pointed at a waveform that was not written.
                            if (file.exists()) {
                                fileExtItem.setWaveGraphPath(wavePath)
                                fileExtItem.setMaxVolume(maxValue)
                                fileExtItem.update()
                            }
                        }
                        loading.set(false)
                    }
                })
        }

    /**
     * Returns 0 for a null or empty sample array; otherwise it returns the largest sample.
     */
    private fun getMaxValue(wgList: ShortArray?): Float {
        if (wgList == null || wgList.isEmpty()) return 0f
        // Picks the largest signed value, not the largest magnitude. For example, [-300, 120, 45]
        // gives 120f, and an all-negative array gives a negative result.
        return wgList.maxOrNull()?.toFloat() ?: 0f
    }

    private suspend fun loadAudioTrackFFmpeg(
        audioTrackPath: String?,
        tagInfoPath: String?,
        maxV: Float
    ): Boolean = withContext(Dispatchers.IO) {
        Log.d(TAG, "loadAudioTrackFFmpeg ")
        // A maximum of zero or less, or a missing track file, returns false, which makes
        // loadWaveViewData regenerate the waveform.
        if (maxV <= 0) return@withContext false
        if (!File(audioTrackPath.orEmpty()).exists()) return@withContext false
        Log.e("audioTrackPath", audioTrackPath + "11111111111")
        val audioTracks = FileRWExtUtil.readShortList(audioTrackPath)
        // A missing or unreadable tag file is not fatal here: a parse failure or a null result
        // becomes an empty tag list.
        val tagList = withContext(Dispatchers.IO) {
            try {
                val json = FileRWExtUtil.readText(tagInfoPath)
                return@withContext Gson().fromJson<MutableList<CountInfo>?>(
                    json,
                    object : TypeToken<List<CountInfo>>() {
                    }.type
                )
            } catch (e: Exception) {
                null
            }
        } ?: mutableListOf()
        waveDataLive.postValue(WaveBean(audioTracks, tagList, maxV, EnAudioWaveFormat.WG2))
        callBack?.loadWaveFinish(WaveBean(audioTracks, tagList, maxV, EnAudioWaveFormat.WG2))
        return@withContext true
    }

    /**
     * Stricter than the WG2 loader: if either the tag JSON or the track JSON fails to parse or is
     * null, it returns false. A WG1 file has no stored maximum, so 0f is published.
     */
    private suspend fun loadAudioTrackTxt(audioTrackPath: String, tagInfoPath: String): Boolean =
        withContext(Dispatchers.IO) {
            Log.d(TAG, "loadAudioTrackTxt ")
            if (!File(audioTrackPath).exists()) return@withContext false
            val tagList = withContext(Dispatchers.IO) {
                try {
                    val json = FileRWExtUtil.readText(tagInfoPath)
                    return@withContext Gson().fromJson<MutableList<CountInfo>?>(
                        json,
                        object : TypeToken<List<CountInfo>>() {
                        }.type
                    )
                } catch (e: Exception) {
                    null
                }
            } ?: return@withContext false

            val audioTracks =
                    withContext(Dispatchers.IO) {
                        try {
                            // The track file is expected to be a JSON array of shorts, such as
                            // "[12,-4,30]". Any read or parse error returns null, and then the
                            // loader returns false.
                            return@withContext Gson().fromJson<MutableList<Short>>(
                                FileRWExtUtil.readText(audioTrackPath),
                                object : TypeToken<List<Short>>() {
                                }.type
                            )
                        } catch (e: Exception) {
                            return@withContext null
                        }
                    } ?: return@withContext false
            waveDataLive.postValue(WaveBean(audioTracks, tagList, 0f, EnAudioWaveFormat.WG1))
            callBack?.loadWaveFinish(WaveBean(audioTracks, tagList, 0f, EnAudioWaveFormat.WG1))
            return@withContext true
        }

    /**
     * Has no effect on a load that has already gone past onCompressEnd's isLoading check. It also
     * stops any other FFmpeg command.
     */
    fun cancelLoad() {
        isLoading = false
        FFmpegCmd.quit()
    }

    /**
     * The format is chosen from the name of wgPath. A WG1 or WG2 load that fails, or any other
     * format, falls through to createFfmpegWave, so missing or corrupt stored data is rebuilt from
     * the audio. The work runs in viewModelScope and is cancelled when the ViewModel is cleared.
     */
    fun loadWaveViewData(audioFilePath: String, audioInfoItem: AudioInfoItem, item: FileExtItem) {
        val audioTrackPath = audioInfoItem.wgPath
        val tagInfoPath = audioInfoItem.tagPath
        val maxV =   audioInfoItem.maxV
        viewModelScope.launch {
            val audioWaveType = EnAudioWaveFormat.fromFileName(audioTrackPath)
            val isSuccess = when (audioWaveType) {
                EnAudioWaveFormat.WG1 -> loadAudioTrackTxt(audioTrackPath, tagInfoPath)
                EnAudioWaveFormat.WG2 -> loadAudioTrackFFmpeg(audioTrackPath, tagInfoPath, maxV)
                else -> false
            }
            if (!isSuccess) {
                createFfmpegWave(item, audioFilePath)
            }
        }
    }

    /**
     * Only one callback is kept, so each call replaces the previous one. The file loaders call it
     * on a Dispatchers.IO thread, not on the main thread.
     */
    fun setCallBack(callBack: LoadWaveCallBack) {
        this.callBack = callBack
    }

    companion object {
        val gson = Gson()
        private const val TAG = "WaveViewModel"
    }
}
