/*
 * Acts as a bridge with no layout for the screen-capture consent prompt: initView reads
 * requestCode from the starting intent and launches the system capture intent with it.
 * onActivityResult handles codes 200, 201 and 202. A refusal shows a toast and, for 200 only,
 * stops RecorderService, while consent is forwarded to MediaProjectionService. Every finish also
 * refreshes the notification through NotificationTool.
 */
package com.solnero.androidvideochanger.recorde.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.databinding.ViewDataBinding
import app.toast.ToastUtils2
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.service.MediaProjectionService
import com.solnero.androidvideochanger.recorde.service.RecorderService
import com.solnero.androidvideochanger.recorde.utils.NotificationTool

class MediaProjectionPermissionActivity :
    BaseActivity<BaseViewModel, ViewDataBinding>(false, false) {

    override fun getLayoutId(): Int? {
        return null
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun getPageName(): String = "获取屏幕权限"

    private var projectionManager: MediaProjectionManager? = null

    /**
     * Any exception while getting the service or starting the prompt is reduced to a toast, and
     * nothing else happens on that path.
     */
    private fun requestScreenCapture(requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                projectionManager =
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                startActivityForResult(
                    projectionManager!!.createScreenCaptureIntent(), requestCode
                )
            } catch (ignore: Exception) {
                ToastUtils2.showToast(getString(R.string.permission_acquisition_failed_toast))
            }

        }
    }


    /**
     * The refresh runs after super.finish, so every path that closes this activity, including the
     * result handler, updates the notification.
     */
    override fun finish() {
        super.finish()
        NotificationTool.getInstance().refreshNotification(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//导航栏设为透明
            window.setNavigationBarColor(Color.TRANSPARENT)
        }
        // A missing extra gives -1; on return, only codes 200 to 202 reach the handling in
        // onActivityResult.
        val requestCode = intent.getIntExtra("requestCode", -1)
        requestScreenCapture(requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("录屏服务", "分享屏幕权限-回调")
        when (requestCode) {
            200, 201, 202 -> {
                if (resultCode != Activity.RESULT_OK) {
                    ToastUtils2.showToast(getString(R.string.screen_permission_toast))
                    //没有开启，就关闭服务
                    if (requestCode == 200) {
                        stopService(Intent(this, RecorderService::class.java))
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // resultCode and the consent data are what the platform needs to create a
                        // MediaProjection, so both are forwarded to the service together with
                        // requestCode.
                        val intent = Intent(this, MediaProjectionService::class.java).apply {
                            putExtra("resultCode", resultCode)
                            putExtra("requestCode", requestCode)
                            putExtra("data", data)
                        }
                        MediaProjectionService.startProjectionService(this, intent)
                        Log.e("录屏服务", "分享屏幕权限-启动")
                    }
                }
                finish()
            }
        }
    }
}
