/*
 * Sends an in-process broadcast with a fixed action string through LocalBroadcastManager, using
 * the app instance as context.
 */
package app.broadcast

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solnero.androidvideochanger.main.App

object CreateItemBroadcaster {
    @JvmStatic
    fun sendCreateNewItemBroadcast() {
        // 发送广播
        val intent = Intent("cn.hd.create_new_item")
        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(intent)
    }
}
