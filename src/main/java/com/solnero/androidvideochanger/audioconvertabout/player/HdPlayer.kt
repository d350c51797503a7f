/*
 * Plays a single audio file through the VirtualAudio engine and reports every time on the
 * speed-adjusted timeline. Raw engine positions are multiplied by the Music speed on the way out
 * (curTime, duration, progress events), and seek targets are divided by it on the way in. The
 * engine is created lazily once the audio SDK is ready, and its listener sends progress, prepared
 * and completion either to the HdPlayerCallback, if one is set, or to UseCaseStore as PlayerState
 * codes. setPlayResource must come first: most controls check isPrepare, which needs an engine and
 * a non-empty path, and they silently do nothing otherwise.
 */
package com.solnero.androidvideochanger.audioconvertabout.player

import android.media.MediaExtractor
import android.media.MediaFormat
import android.text.TextUtils
import android.util.Log
import app.broadcast.UseCaseStore
import app.player.PlayerState
import com.solnero.androidvideochanger.main.App
import com.alvaza.BaseVirtual
import com.alvaza.Music
import com.alvaza.PlayerControl
import com.alvaza.VirtualAudio
import com.alvaza.exception.InvalidArgumentException
import java.io.IOException

/**
 * @Description: 音频播放器
 */
class HdPlayer {
    /**
     * When null, player events go to UseCaseStore instead, so setting or clearing this changes
     * where listeners receive them.
     */
    private var hdPlayerCallback: HdPlayerCallback? = null

    /***
     * 音频播放对象
     */
    var mVirtualAudio: VirtualAudio? = null

    /**
     * 音频资源对象
     */
    var mMusic = Music()

    /***
     * 无回调时用于分发播放状态
     */
    private val transientDataProvider = UseCaseStore.instance


    /**
     * 是否正在加载播放资源
     */
    private var isLoading = false
    /**
     * 资源是否循环播放
     *  true 循环   false 不循环
     */
    private var isRepeat = false

    /**
     * Tries to create the engine right away; if the SDK is not ready yet, later calls through
     * isPrepare or start try again.
     */
    init {
        isVirtualAudioInitializedWithInit()
    }

    /**
     * 音频准备有无问题
     *
     * @return true if can play media.
     */
    private fun isPrepare(): Boolean {
        // This may create the engine as a side effect, so calling isPrepare can also start SDK
        // initialization.
        if (!isVirtualAudioInitializedWithInit() ) {
            return false
        }
        val source: String? = mMusic.getMusicPath()
        //资源为空
        return !TextUtils.isEmpty(source)
    }

    /***
     * 音频播放对象是否已经初始化
     * @return true 已初始化   false 未初始化
     */
    private fun isVirtualAudioInitialized(): Boolean {
        // Unlike the WithInit variant, this only checks and never creates the engine.
        return mVirtualAudio != null
    }

    /**
     * 音频播放对象是否已经初始化，未初始化时尝试初始化
     *
     * @return true if initialized, otherwise false
     */
    private fun isVirtualAudioInitializedWithInit(): Boolean {
        // The engine is built once and kept; the listener is attached only at creation, so it
        // reads whichever callback is set when each event fires.
        if (mVirtualAudio == null) {
            if (HdPlayerSdkInitHelper.isPlayerSdkInitialized()) {
                mVirtualAudio = VirtualAudio(App.getInstance().getApplicationContext())
                val playerListener: PlayerControl.PlayerListener = object : PlayerControl.PlayerListener {
                    override fun onGetCurrentPosition(time: Float) {
                        // Engine time is multiplied by the speed; at speed 1.5, an engine position
                        // of 10 is reported as 15.
                        val now: Float = time * speed
                        if (hdPlayerCallback != null) {
                            hdPlayerCallback!!.onProcess(now)
                        } else {
                            transientDataProvider.register(PlayerState(HdPlayer.isProcess, now))
                        }
                    }

                    override fun onPlayerPrepared() {
                        if (hdPlayerCallback != null) {
                            hdPlayerCallback!!.onPrepared()
                        } else {
                            transientDataProvider.register(PlayerState(isPrepared, 0f))
                        }
                    }

                    override fun onPlayerCompletion() {
                        if (hdPlayerCallback != null) {
                            hdPlayerCallback!!.onCompletion()
                        } else {
                            transientDataProvider.register(PlayerState(isCompleted, 0f))
                        }
                    }
                }
                mVirtualAudio?.setOnPlaybackListener(playerListener)
            }
        }
        return mVirtualAudio != null
    }

    /**
     * 音频采样率
     */
    private var sampleRate = -1
    /**
     * Returns -1 until setPlayResource has read a rate, or when no audio track was found.
     */
    fun getAudioSampleRate(): Int {
        return sampleRate
    }


    /**
     * 获取当前时间
     */
    val curTime: Float
        get() {
            if (!isVirtualAudioInitialized()) {
                return 0f
            }
            // Negative engine positions are clamped to 0 before scaling.
            if (mVirtualAudio!!.getCurrentPosition() < 0) {
                return 0f
            }
            return mVirtualAudio!!.getCurrentPosition() * speed
        }

    /**
     * 获取总时长
     *
     * @return duration of media source.
     */
    val duration: Float
        get() {
            if (isVirtualAudioInitialized()) {
                // Returns -1 for no engine or a non-positive duration, so callers must treat -1 as
                // unknown rather than as a length.
                if (mVirtualAudio!!.getDuration() <= 0) {
                    return -1f
                }
                return mVirtualAudio!!.getDuration() * speed
            }
            return -1f
        }


    /**
     * 获取不计速度的原时长
     *
     * @return duration without speed
     */
    val durationWithoutSpeed: Float
        get() {
            if (isVirtualAudioInitialized()) {
                if (mVirtualAudio!!.getDuration() <= 0) {
                    return -1f
                }
                return mVirtualAudio!!.getDuration()
            }
            return -1f
        }

    /**
     * 获取播放源头地址
     */
    val playResource: String?
        get() = mMusic.getMusicPath()

    /***
     * 获取播放器速度
     */
    val speed: Float
        get() {
            if (!isVirtualAudioInitialized()) {
                return 1f
            }
            // Falls back to 1 when there is no engine or the Music speed is not positive, so
            // callers never divide by zero.
            return if (mMusic.getSpeed() > 0) mMusic.getSpeed() else 1.0f
        }


    /**
     * 获取播放状态
     *
     * @return is play or not.
     */
    val isPlaying: Boolean
        get() {
            if (!isVirtualAudioInitialized()) {
                return false
            }
            return mVirtualAudio!!.isPlaying()
        }

    /**
     * 暂停
     */
    fun pause() {
        if (isPrepare()) {
            if (!isVirtualAudioInitialized()) {
                return
            }

            mVirtualAudio!!.pause()

        }
    }

    /**
     * 将同步的播放进度移动到新的位置

     * @param time
     */
    fun seekTo(time: Float) {
        if (isPrepare()) {
            if (!isVirtualAudioInitialized()) {
                return
            }
            val duration: Float = this.duration
            // When paused and the target is at or past the end, the engine is moved to the end and
            // stopped instead of seeking past it.
            if (!isPlaying && time >= duration) { // 当为暂停，且即将跳转到结束位置时
                mVirtualAudio?.seekTo(duration / speed) //先跳转到结束位置
                mVirtualAudio?.stop() //再执行stop停止
            } else {
                // The target is in scaled time, so it is divided by the speed: 30 at speed 1.5
                // seeks the engine to 20.
                mVirtualAudio?.seekTo(time / speed)
            }
        }
    }


    /**
     * 资源循环播放
     *
     * @param isRepeat
     */
    fun setAutoRepeat(isRepeat: Boolean) {
        if (!isVirtualAudioInitialized()) {
            return
        }
        // Saved so that setPlayResource and setSpeed can apply it again after they reset the
        // engine.
        this.isRepeat = isRepeat
        mVirtualAudio!!.setAutoRepeat(isRepeat)
    }

    /**
     * set回调监听器
     *
     * @param callback
     */
    fun setCallback(callback: HdPlayerCallback?) {
        this.hdPlayerCallback = callback
    }


    /**
     * 设置音乐源地址，设置播放资源
     *
     * @param pathName
     */
    fun setPlayResource(pathName: String?) {
        // The sample rate is read even if no engine exists; the Music object is replaced only when
        // the engine is present.
        if (pathName != null) {
            sampleRate = getAudioSampleRate(pathName)
        }
        isLoading = true
        mVirtualAudio?.let {
            // The old speed is read before mMusic is replaced, so the new file keeps the current
            // playback speed.
            val backup_speed = speed
            mMusic = BaseVirtual.createMusic(pathName)
            try {
                mMusic.setSpeed(backup_speed)
                it.reset()
                it.setAutoRepeat(isRepeat)
                // On InvalidArgumentException the new mMusic is already assigned but not built
                // into the engine, so getters can report its path while the engine holds nothing.
                it.addMusic(mMusic).build()
            } catch (e: InvalidArgumentException) {
                Log.i(TAG, "设置音频资源：" + e.message)
            }
        }
        isLoading = false
    }


    /**
     * 设置播放速度

     * @param speed
     */
    fun setSpeed(speed: Float) {
        if (!isPrepare()) {
            return
        }
        if (speed <= 0) return
        if (!isVirtualAudioInitialized()) {
            return
        }
        //播放速度有改变
        val targetPosition = mVirtualAudio!!.getCurrentPosition() * this.speed / speed //section的实时play_time
        val playPath: String? = mMusic.getMusicPath()
        val playing = isPlaying
        // The previous Music and raw position are saved so the failure path can rebuild the old
        // state.
        val previousMusic = mMusic
        val previousPosition = mVirtualAudio!!.getCurrentPosition()

        // 重置mMusic
        mMusic = BaseVirtual.createMusic(playPath)

        mMusic.setSpeed(speed, true)

        try {
            mVirtualAudio!!.reset()
            mVirtualAudio!!.addMusic(mMusic)
            mVirtualAudio!!.build()
            // The order reset, add, build, then repeat and seek is needed because reset clears the
            // engine's settings.
            mVirtualAudio!!.setAutoRepeat(isRepeat)
            mVirtualAudio!!.seekTo(targetPosition)
            if (playing) {
                mVirtualAudio!!.start()
            }
        } catch (e: InvalidArgumentException) {
            Log.i(TAG, "addMusic_Exception:" + e.message)
            // 恢复原来的播放资源
            mMusic = previousMusic
            // Rebuilds the earlier Music at its old raw position and resumes if it was playing; a
            // second failure is only logged.
            try {
                mVirtualAudio!!.reset()
                mVirtualAudio!!.addMusic(mMusic)
                mVirtualAudio!!.build()
                mVirtualAudio!!.setAutoRepeat(isRepeat)
                mVirtualAudio!!.seekTo(previousPosition)
                if (playing) {
                    mVirtualAudio!!.start()
                }
            } catch (e2: InvalidArgumentException) {
                Log.i(TAG, "addMusic_Exception:" + e2.message)
            }
        }
    }


    /**
     * 设置音量
     */
    fun setVolume(volume: Int) {
        // Values of 0 or below are ignored here; setVolume0 below passes any value, including 0,
        // to the mix factor.
        if (!isPrepare() || volume <= 0) return
        if (!isVirtualAudioInitialized()) {
            return
        }
        mMusic.setMixFactor(volume)
    }


    /**
     * 设置音量
     */
    fun setVolume0(volume: Int) {
        if (isPrepare()) {
            if (!isVirtualAudioInitialized()) {
                return
            }
            mMusic.setMixFactor(volume)
        }
    }


    /**
     * 开始播放
     */
    fun start() {
        if (!isPrepare()) {
            return
        }
        // Only this start may create the engine; start(nPos) needs an existing one.
        if (isVirtualAudioInitializedWithInit()) {
            mVirtualAudio!!.start()
        }
    }

    /***
     * 停止播放
     */
    fun stop() {
        if (mVirtualAudio == null) {
            return
        }
        // Reset runs before stop, so the engine no longer holds the loaded Music afterwards.
        mVirtualAudio?.let {
            it.reset()
            it.stop()
        }
    }


    /**
     * Returns the rate of the first track whose MIME type begins with "audio/", or -1 if there is
     * none or the file cannot be read; the extractor is always released.
     */
    private fun getAudioSampleRate(path: String): Int {
        var sampleRate = -1
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(path)
            for (trackIndex in 0 until extractor.getTrackCount()) {
                val format: MediaFormat = extractor.getTrackFormat(trackIndex)
                if (format.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    break
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            extractor.release()
        }
        return sampleRate
    }

    /**
     * 开始播放并设置播放时间
     */
    fun start(nPos: Float) {
        if (isPrepare()) {
            if (isVirtualAudioInitialized()) {
                // nPos goes to the engine as is, without dividing by the speed as seekTo does.
                mVirtualAudio!!.start(nPos)
            }
        }
    }

    companion object {
        private var TAG = "HdPlayer"

        /**
         * Event codes put into PlayerState when no callback is set.
         */
        const val isProcess = 0 //播放中
        const val isPrepared = 1 // 准备好了
        const val isCompleted = 2 // 播放结束

    }
}
