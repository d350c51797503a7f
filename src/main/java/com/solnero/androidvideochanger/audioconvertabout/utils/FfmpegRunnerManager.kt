/*
 * Runs FFmpeg jobs one at a time through a single shared instance that tracks running and
 * canceling flags. When idle, runCmd starts the job and stores the caller's listener. When busy,
 * runCmd asks FFmpeg to quit, and a request made during that cancel is kept as the only pending
 * job. The listener overrides clear the flags when a job ends, report a canceled end with code
 * -10000, and then start the pending job.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils

import com.solnero.androidvideochanger.audioconvertabout.ffmpeg.FFmpegCmdUtil
import com.solnero.mediakits.fftools.FFmpegCmd

class FfmpegRunnerManager private constructor(): FFmpegCmd.FfmpegListener {
    companion object {
        val instance = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = FfmpegRunnerManager()
    }

    /**
     * Set to true only by onFfmpegHandlerBegin, not by runCmd, and cleared when a job ends.
     */
    var isRunning = false
        private set

    var isCanceling = false
        private set

    private var listener : FFmpegCmd.FfmpegListener? = null

    private var cache: FfmpegRunnerBean? = null


    fun runCmd(commands: Array<String>, onHandleListener: FFmpegCmd.FfmpegListener) {
        // A busy manager never runs the new commands right away. During a cancel they replace any
        // earlier pending request. Otherwise the running job is told to quit and this request is
        // not stored.
        val isRunning = isRunning
        if (isRunning) {
            val isCanceling = isCanceling
            if (isCanceling) {
                cache = FfmpegRunnerBean(commands, onHandleListener)
            } else {
                this.isCanceling = true
                FFmpegCmd.quit()
            }
        } else {
            this.listener = onHandleListener
            cache = null
            // The caller's listener goes straight to FFmpegCmdUtil and is also stored so the
            // override callbacks can forward to it.
            FFmpegCmdUtil.runCmd(commands, onHandleListener)
        }

    }

    override fun onFfmpegHandlerBegin() {
        isRunning = true
        listener?.onFfmpegHandlerBegin()
    }

    /**
     * A canceled job reports -10000 instead of FFmpeg's code. The flags are cleared before the
     * cached job is replayed, so runCmd takes its idle branch, which also empties cache.
     */
    override fun onFfmpegHandlerEnd(code: Int, message: String?) {
        if (isCanceling) {
            listener?.onFfmpegHandlerEnd(-10000, message)
            isCanceling = false
            isRunning = false
            listener = null
            val tempCache = cache
            if (tempCache != null) {
                runCmd(tempCache.commands, tempCache.onHandleListener)
            }
        } else {
            listener?.onFfmpegHandlerEnd(code, message)
            listener = null
            isCanceling = false
            isRunning = false
        }
    }

    override fun onProgress(current: Int, total: Int) {
        if (isCanceling) { // 正在取消中, 不用调用原监听了
            return
        }
        listener?.onProgress(current, total)
    }

    /**
     * Clearing the listener first means this job's end callback reaches no one. Any pending cache
     * is kept and runs once that end arrives.
     */
    fun cancel() {
        isCanceling = true
        listener = null
        FFmpegCmd.quit()
    }

    fun clearListener() {
        listener = null
    }
}
