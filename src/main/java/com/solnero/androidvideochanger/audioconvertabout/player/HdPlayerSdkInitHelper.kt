/*
 * Sets up the AlvaZa audio SDK once for the whole app, using the application context and a "ve"
 * storage directory. HdPlayer calls isPlayerSdkInitialized before it builds its engine, and that
 * call tries to initialize whenever the SDK is not ready. An initialization failure is only
 * logged, so callers see it only as a false result.
 */
package com.solnero.androidvideochanger.audioconvertabout.player

import android.util.Log
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.utils.FileHelper
import com.alvaza.AlvaZa
import com.alvaza.exception.InitializeException

/**
 * @Description: 底层sdk初始化工具
 */
object HdPlayerSdkInitHelper {
    /**
     * 初始化底层音频sdk
     */
    fun initAlvaZa() {
        try {
            // Calling this again after a successful initialization does nothing.
            if (!AlvaZa.isInitialized()) {
                AlvaZa.initialize(
                    App.getInstance().getApplicationContext(),
                    FileHelper.getStorageDir(
                        App.getInstance().getApplicationContext(),
                        "ve"
                    ),
                    "YOUR_APP_KEY",
                    "",
                    "YOUR_LICENSE_KEY", false
                )
            }
        } catch (e: InitializeException) {
            Log.d("", "音频播放器初始化错误：" + e.message)
        }
    }

    /**
     * 底层sdk是否初始化
     */
    fun isPlayerSdkInitialized(): Boolean {
        // Returns the state read before any initialization attempt, so a call that triggers
        // initialization still returns false and only a later call sees the change.
        var result = AlvaZa.isInitialized()
        if (!result) {
            initAlvaZa()
        }
        return result
    }
}
