/*
 * Plays back one generated video and lets the user save it to the gallery or share it. initView
 * reads the path and the analytics title from the intent, reports the task, then hands the path to
 * the player; the lifecycle overrides pause, resume and release that player. Save and share both
 * go through saveOrShare, which sends the user to the cashier route unless
 * FeatureFlags.isFeatureThree() is true, and the same flag decides whether onCreate makes the
 * window secure. Leaving without saving prompts first, and onDestroy deletes the source file, so
 * the video has to be exported or shared before the screen closes.
 */
package com.solnero.androidvideochanger.videomodel.cutsame

import util.FileUtils2
import util.MediaUtils

import app.analytics.AppHelper
import app.analytics.FileHelper as FileManager
import app.analytics.SensorsReporter
import app.analytics.VideoShare
import app.ralletia.RouteNavigator
import app.settings.FeatureFlags
import app.toast.StatusBarUtils
import app.toast.ToastUtils2
import app.viewutil.setVisible
import ui.prompt.PromptDialogs

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.utils.gotoWebViewActivity
import com.solnero.androidvideochanger.videomodel.viewmodel.BaseViewModel
import com.solnero.androidvideochanger.databinding.ActivityVideoPreViewBinding
import com.solnero.common.base.BaseMVVMActivity
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdTaskResult

import java.util.ArrayList

class VideoPreViewActivity : BaseMVVMActivity<ActivityVideoPreViewBinding, BaseViewModel>(),
    View.OnClickListener {

    /**
     * Path of the video being previewed; onDestroy deletes this file.
     */
    private var srcVideoPath = ""
    private var absolutePath: String = ""
    /**
     * Set only after an export has finished, so onBackPressed stops asking to save.
     */
    private var isSave = false
    private var isSaveToLibrary = false

    /**
     * Used as the event title and as the prefix of cashier event names; falls back to a fixed
     * default when the intent carries none.
     */
    private var sensorsTitle = ""


    override fun getLayoutId(): Int? {
        return R.layout.activity_video_pre_view
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Top padding equal to the status bar height keeps the content below the status bar.
        mVDB.root.setPadding(0, StatusBarUtils.statusBarHeight, 0, 0)

        sensorsTitle = intent.getStringExtra("sensorsTitle") ?: "视频模板"
        val canReport = intent.getBooleanExtra("canReport", false)
        // The report link shows only when the caller allowed it and AppHelper's device check also
        // passes.
        mVDB.tvReport.setVisible(AppHelper.isHuaweiDevice() && canReport)
        mVDB.tvReport.setOnClickListener {
            gotoWebViewActivity(this, "举报", app.common.AppConfig.serverUrl("https://jinshuju.net/f/FORM_ID"))
        }

        // The task is reported as a success as soon as the preview opens, before the path is
        // checked.
        SensorsReporter.trackTask(
            sensorsTitle,
            "MP4",
            0F,
            HdTaskResult.Success
        )

        srcVideoPath = intent.getStringExtra("videoPath") as String

        // An empty path leaves nothing to play, so the screen closes, and return keeps the player
        // from being set up.
        if (srcVideoPath.isEmpty()) {
            ToastUtils2.showToast("数据为空，请重试")
            finish()
            return
        }

        mVDB.clickHandler = this

        val videoList: ArrayList<String> = ArrayList()
        videoList.add(srcVideoPath)
        mVDB.videoPlayer.setPlaySource(videoList)
        mVDB.videoPlayer.init()
        mVDB.videoPlayer.reload()
        mVDB.videoPlayer.playVideo()
    }

    private fun toHomeActivity() {
        RouteNavigator.openHomeWithPosition(this, 0)
        finish()
    }

    override fun onBackPressed() {
        // Until an export has finished, backing out asks whether to save: the left button runs the
        // save flow, the right one goes home without saving.
        if (!isSave) {
            PromptDialogs.showResultPrompt(this,
                getString(R.string.save_back_title),
                getString(R.string.do_save),
                getString(R.string.do_not_save),
                object : PromptDialogs.ResultListener {
                    override fun onLeft() {
                        saveOrShare(R.id.tv_save)
                    }

                    override fun onRight() {
                        toHomeActivity()
                    }
                })
        } else {
            toHomeActivity()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back,
            R.id.iv_back_home -> {
                onBackPressed()
            }
            R.id.tv_save -> {
                SensorsReporter.trackClickEvent(
                    sensorsTitle,
                    "保存到相册",
                    HdClickType.Button
                )

                saveOrShare(R.id.tv_save)
            }
            R.id.tv_share -> {
                SensorsReporter.trackClickEvent(
                    sensorsTitle,
                    "分享给好友",
                    HdClickType.Button
                )

                saveOrShare(R.id.tv_share)
            }
        }
    }

    //保存到相册
    private fun videoSave() {
        showProgress()
        // The callback hides the progress, marks the video saved and closes the screen, which
        // leads to onDestroy deleting the source file after the export.
        MediaUtils.exportVideo(this, srcVideoPath) {
            dissmissProgress()
            isSave = true
            ToastUtils2.showToast("保存成功")
            finish()
        }
    }

    private fun saveOrShare(id: Int) {
        // With the flag off, neither action runs; the user is routed to the cashier with an event
        // name built from the title and the action, e.g. "<title>_保存到相册" for save.
        if (!FeatureFlags.isFeatureThree()) {
            val eventName =
                if (id == R.id.tv_save) "${sensorsTitle}_保存到相册" else "${sensorsTitle}_分享给好友"

            RouteNavigator.openCashier(this, eventName, sensorsTitle)
            return
        }

        if (id == R.id.tv_save) {
            videoSave()
        } else {
            VideoShare.share(this, srcVideoPath)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the feature the window is secure, so the system blocks screenshots and screen
        // recording of the preview.
        if (!FeatureFlags.isFeatureThree()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun saveToLibrary() {
        if (!FeatureFlags.isFeatureThree()) return
        if (!isSaveToLibrary) {
            FileUtils2.copyToRecordDir(srcVideoPath)
            isSaveToLibrary = true
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onDestroy() {
        super.onDestroy()
        mVDB.videoPlayer.releaseVideo()
        // The source file is removed whenever the screen is destroyed, whether or not it was
        // saved.
        FileManager.deleteFile(
            srcVideoPath
        )
    }

    override fun onPause() {
        super.onPause()
        mVDB.videoPlayer.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        mVDB.videoPlayer.onResume()
    }
}
