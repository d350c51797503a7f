/*
 * Foreground service that turns a screen-capture grant from its start intent into a
 * MediaProjection. It keeps the projection in the companion's shared field and announces on the
 * "RecorderCode" bus which capture may go ahead. onStartCommand stores the request code, result
 * code and result intent, builds the projection, posts the event for the request code, and then
 * starts observing the bus. When a capture reports failure on the bus, the observer rebuilds the
 * projection from the stored grant and posts the matching request again. A failure to build shows
 * a toast and stops the service; onDestroy removes the notification and the observer.
 */
package com.solnero.androidvideochanger.recorde.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer

import app.toast.ToastUtils2

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.utils.NotificationTool
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import tracker.LiveDataBus2

class MediaProjectionService : Service() {
    private val recorderBus = LiveDataBus2.channel<Any>("RecorderCode")
    /**
     * Acts only on the two failure values. The rebuild reuses resultCode and resultData from the
     * last start, so onStartCommand must have run first.
     */
    private val recorderObserver = Observer<Any> { o ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (o === LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL || o === LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE_FAIL) {
                try {
                    mediaProjection = (getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager).getMediaProjection(
                        resultCode!!,
                        resultData!!
                    )
                    mediaProjection!!.registerCallback(object : MediaProjection.Callback() {}, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils2.showToast(getString(R.string.screen_permissions_toast))
                    stopService(Intent(this, MediaProjectionService::class.java))
                    return@Observer
                }
                // A video failure posts the video request again and a picture failure the picture
                // request; push has no retry path.
                if (o === LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL) {
                    LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO)
                } else {
                    LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE)
                }
            }
        }
    }
    /**
     * Copied from the start intent; requestCode chooses which event the when below posts.
     */
    private var requestCode: Int? = null
    private var resultCode: Int? = null
    private var resultData: Intent? = null

    override fun onBind(intent: Intent): IBinder {
        return LocalBinder()
    }

    override fun onDestroy() {
        super.onDestroy()

        //清除前台通知
        NotificationTool.instance.stopForegroundNotification()
        recorderBus.removeObserver(recorderObserver)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)

        // Comes before any other work, because a service started with startForegroundService must
        // move to the foreground promptly.
        NotificationTool.instance.startForegroundNotification(this)
        Log.e("Nimbus", "MEdiaPro--serviceNotification -- 创建前台通知栏")

        // Missing extras become -1. A null intent leaves all three null, and a result that holds
        // no projection gives a null one, so the !! below throws into the catch.
        requestCode = intent?.getIntExtra("requestCode", -1)
        resultCode = intent?.getIntExtra("resultCode", -1)
        resultData = intent?.getParcelableExtra("data")

        try {
            mediaProjection = (getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager).getMediaProjection(
                resultCode!!,
                resultData!!
            )
            // From Android 14 a projection makes no display before a callback is registered.
            mediaProjection!!.registerCallback(object : MediaProjection.Callback() {}, null)

            // 200, 201 and 202 map to video, picture and push. Any other code, -1 included, posts
            // nothing, but the projection is still kept and the observer still registered.
            when (requestCode) {
                200 -> {
                    LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO)

                }
                201 -> {
                    LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE)

                }
                202 -> {
                    LiveDataBus2.channel<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PUSH)
                }
            }

            // 截图或录屏获取失败时重新获取MediaProjection
            recorderBus.observeForever(recorderObserver)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils2.showToast(getString(R.string.screen_permissions_toast))
            stopService(Intent(this, MediaProjectionService::class.java))
        }
        // The system will not recreate the service after killing it.
        return START_NOT_STICKY
    }

    inner class LocalBinder : Binder() {

    }

    /**
     * The projection lives in the companion, so other code can read it without binding. onDestroy
     * does not clear it.
     */
    companion object ProjectionServiceHelper {

         var mediaProjection: MediaProjection? = null
        fun startProjectionService(context: Context, intent: Intent) {
            Log.e("录屏媒体服务", "启动")
            // From O on, a start from the background must use startForegroundService, which
            // onStartCommand meets by posting its notification first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stopProjectionService(context: Context) {
            Log.e("录屏媒体服务", "停止")
            context.stopService(Intent(context, MediaProjectionService::class.java))
        }
    }
}
