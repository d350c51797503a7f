/*
 * Shows a GIF screen whose two panels only send analytics click events, while the preview image
 * closes the screen. Panel tracking is bound inside EditorLauncher.runWhenReady, so those panels
 * stay unbound until that callback fires. Any activity result goes to EditResultHandler first, and
 * then the activity finishes.
 */
package com.solnero.androidvideochanger.home.gif

import BelvoLin.EditResultHandler
import BelvoLin.EditorLauncher

import android.content.Intent
import android.os.Bundle
import android.view.View

import app.analytics.SensorsReporter
import app.toast.NotQuickClickBindings.bindOnNotQuickClick

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ActivityTogifBinding
import com.solnero.sensors.bean.HdClickType
import com.telrolin.frame.base.BaseKtActivity

class ToGifActivity : BaseKtActivity<ActivityTogifBinding>(){

    /**
     * One handler per activity instance receives every result forwarded from onActivityResult.
     */
    private val resultHandler = EditResultHandler()

    private fun setupClickTracking() {
        bindOnNotQuickClick(mVDB.mainLayout) { onVideoToGifClick(it) }
        bindOnNotQuickClick(mVDB.toolbarLayout) { onPictureToGifClick(it) }
    }

    private fun onVideoToGifClick(view: View) {
        SensorsReporter.trackClick("功能转换", "GIF制作", "视频转GIF", HdClickType.Button)
    }

    private fun onPictureToGifClick(view: View) {
        SensorsReporter.trackClick("功能转换", "GIF制作", "图片转GIF", HdClickType.Button)
    }


    override fun getLayoutId(): Int = R.layout.activity_togif

    override fun bindEvent() {
        // Only the tracking bindings wait for the launcher; the back action below is bound at
        // once.
        EditorLauncher.runWhenReady(this) { setupClickTracking() }

        bindOnNotQuickClick(mVDB.previewImage) { onBackClick(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun isDarkStatusBar() = true

    private fun onBackClick(view: View) {
        finish()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultHandler.onActivityResult(requestCode, resultCode, data, this)
        // The activity finishes for every request and result code, including cancellations, after
        // the handler has processed the result.
        finish()

    }
}
