/*
 * Drives on-demand download and loading of a fixed set of native libraries through
 * SoDynamicLoadingModule, mirrors phase and percentage into an optional SoLoadingDialog, and
 * reports the outcome to queued listeners. init must run with enabled true so that loadSoFiles
 * fetches anything; otherwise loadSoFiles reports success at once. Module callbacks update phase,
 * progress and the loading and isLoaded flags, then post a message to the main-thread handler,
 * which notifies and removes every queued listener. phase and progressText are kept even without a
 * dialog, so a dialog that showDialog creates later starts in the current state.
 */
package com.elvivik.allcommon.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.bravotra.soDynamicLoading.DynamicLoadCallback
import com.bravotra.soDynamicLoading.SoDynamicLoadingModule
import app.dialog2.SoLoadingDialog
import java.math.BigDecimal
import java.math.RoundingMode

object SoDynamicLoadingUtils {

    private val TAG = "So库信息日志"

    enum class Phase {
        Null, Start, Download, Init
    }

    interface SoLoadListener {

        fun onSuccess()
        fun onFailure()
    }

    /**
     * Each listener gets one onSuccess or onFailure and is then removed, so add listeners before
     * calling loadSoFiles to hear that run's result.
     */
    private val listeners = ArrayList<SoLoadListener>()

    fun addListener(listener: SoLoadListener) {
        listeners.add(listener)
    }

    private val loadCallback = object : DynamicLoadCallback {
        override fun onZipDownloaded() {
            //从云控下载数据完成时回调
            val progress = SoDynamicLoadingModule.progress()
            Log.d(TAG, "So库开始从云控下载数据完成，当前进度：$progress")
            if (100f <= progress) {
                updatePhase(Phase.Init)
                updateProgressText("100%")
            }
        }

        override fun onAllLoaded() {
            //当so库加载完成时回调
            Log.d(TAG, "So库加载成功")

            isLoaded = true
            loading = false
            updatePhase(Phase.Null)
            dialog?.apply {
                dismiss()
            }
            dialog = null
            // Setting isLoaded here makes later loadSoFiles calls report success without loading
            // again.
            handler.sendEmptyMessage(1)
        }

        override fun onZipProgress(soName: String, progress: Int) {
            //当前下载的so包载度回调, soName：当前加载so名称，progress：当前进度
            Log.d(TAG, "So库zip下载进度：{name:$soName, progress:$progress}")
            val newPhase = Phase.Download
            if (newPhase != phase) {
                updatePhase(newPhase)
            }
            // Starts from this library's new value, adds the stored value of every other library
            // and replaces the stored value for soName; with 17 libraries, this one at 50 and the
            // rest summing to 300, the result is 350 / 1700 * 100 = 20.588..., shown as 20.6%.
            var total = progress
            soFileProgress = soFileProgress.map { (name, storedProgress) ->
                if (name == soName) {
                    name to progress
                } else {
                    total += storedProgress
                    name to storedProgress
                }
            }
            val percent = total.toDouble() / (soFileProgress.size * 100) * 100
            val doubleValue = BigDecimal(percent).setScale(1, RoundingMode.HALF_UP).toDouble()
            updateProgressText("${doubleValue}%")
        }

        override fun onJsonProgress(progress: Int) {
            //json配置下载进度
            Log.d(TAG, "So库json下载进度：$progress")
        }

        override fun onDownloadStart() {
            //开始从云控下载数据时回调
            Log.d(TAG, "So库开始从云控下载数据")
            // The delayed message moves the phase from Start to Init after 300 ms, but only if zip
            // progress has not already moved it to Download.
            handler.sendEmptyMessageDelayed(2, 300)
        }

        override fun onJsonDownloaded() {
            //当so库json文件下载完成时回调
            Log.d(TAG, "So库json下载完成")
        }

        override fun onLoadError(errorCode: Int, message: String) {
            //当so库加载失败时回调
            Log.d(TAG, "So库加载失败：{code:$errorCode, message:$message}")
            dialog?.apply {
                dismiss()
            }
            dialog = null
            updatePhase(Phase.Null)
            loading = false
            // isLoaded stays false and loading is cleared, so a later loadSoFiles call tries
            // again.
            handler.sendEmptyMessage(0)
        }
    }

    // what：0 加载失败，1 加载成功，2 开始下载后仍处于Start阶段时切换为Init
    private val handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (2 == msg.what) {
                if (Phase.Start == phase) {
                    updatePhase(Phase.Init)
                }
                return
            }
            // Messages 0 and 1 both drain the whole queue, so a listener added after the result
            // waits for the next loadSoFiles call.
            while (!listeners.isEmpty()) {
                val listener = listeners.removeAt(0)
                if (1 == msg.what) {
                    listener.onSuccess()
                } else {
                    listener.onFailure()
                }
            }
        }
    }

    /**
     * Stays false until init is called with true.
     */
    private var enabled = false

    var isLoaded = false
        private set

    /**
     * Blocks a second loadSoFiles while one is running; onAllLoaded and onLoadError clear it.
     */
    private var loading = false

    @SuppressLint("StaticFieldLeak")
    private var dialog: SoLoadingDialog? = null

    fun init(context: Context, enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) {
            Log.d(TAG, "So库加载功能未开启")
            return
        }
        SoDynamicLoadingModule.initialize(context, "com.solnero.androidvideochanger/v3.8.0.0/so", true)
        SoDynamicLoadingModule.setListener(loadCallback)
    }

    private var phase = Phase.Null
    private var progressText = "0%"

    private fun updatePhase(newPhase: Phase) {
        phase = newPhase
        dialog?.setPhase(newPhase)
    }

    private fun updateProgressText(text: String) {
        progressText = text
        dialog?.setProgress(progressText)
    }

    /**
     * Creates the dialog only when none exists and loading has not finished, and shows it only if
     * a load is already under way; otherwise loadSoFiles shows it when the phase becomes Start.
     */
    fun showDialog(context: Context) {
        if (dialog == null && !isLoaded) {
            dialog = SoLoadingDialog(context).apply {
                this.setPhase(phase)
                this.setProgress(progressText)
                if (Phase.Null != phase) {
                    show()
                }
            }
        }
    }

    /**
     * Pairs each library name with its last reported zip progress, which onZipProgress uses to
     * compute the overall percentage.
     */
    private var soFileProgress: List<Pair<String, Int>> = emptyList()

    /**
     * Starts the module's load for the given names and returns each name paired with progress 0.
     */
    private fun buildSoList(vararg libraries: String): List<Pair<String, Int>> {
        SoDynamicLoadingModule.loadSos(*libraries)
        return libraries.toList().map { it to 0 }
    }

    fun loadSoFiles() {
        Log.d(TAG, "加载So库文件")
        if (loading) {
            Log.d(TAG, "当前正在加载So库文件，请勿重复加载")
            return
        }
        // When disabled (the libraries ship with the app) or already loaded, the libraries count
        // as loaded and pending listeners get onSuccess straight away.
        if (!enabled || isLoaded) {
            isLoaded = true
            handler.sendEmptyMessage(1)
            return
        }
        updatePhase(Phase.Start)
        dialog?.apply {
            setPhase(phase)
            show()
        }
        Log.d(TAG, "开始加载So库")
        loading = true
        soFileProgress =
            buildSoList(
                "libMNN",
                "libVEBase",
                "libAlvaZaFFmpeg",
                "libavcodec",
                "libessentia",
                "libmlkit-segmentation",
                "libxeno_native",
                "libface_detector_v2_jni",
                "libAlvaZa",
                "libAlvaZaImpl",
                "libijkffmpeg",
                "libmnnkitcore",
                "libavformat",
                "libavfilter",
                "libtensorflowlite_jni",
                "libneonuijni_public",
                "libwhisper"
            )
    }
}
