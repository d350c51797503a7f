/*
 * Finds the app's channel, from ChannelUtil or else from the manifest meta-data key
 * SENSORS_CHANNEL, and extracts the host part of a URL string.
 */
package com.elvivik.allcommon.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.solnero.sensors.utils.ChannelUtil

object ChannelHelper {

    /**
     * Gives an empty string, never null, when both sources fail; any exception from the manifest
     * lookup, such as absent meta-data, also ends in an empty result.
     */
    fun getApkChannel(context: Context): String {
        var apkChannel = ChannelUtil.getChannel(context)
        if (apkChannel == null || apkChannel.isEmpty()) {
            try {
                val info = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                apkChannel = info.metaData.getString("SENSORS_CHANNEL")
            } catch (e: Exception) {
                apkChannel = ""
                e.printStackTrace()
            }

        }
        Log.e("AppChannel", "apkChannel = $apkChannel")
        return if (apkChannel == null || apkChannel.isEmpty()) "" else apkChannel
    }

    fun extractHost(url: String?): String? {
        var urlAddr = ""
        if (url != "") {
            if (url!!.contains("://")) {
                val split = url.split("://".toRegex()).dropLastWhile { it.isEmpty() }
                val array = split.toTypedArray()
                if (array.size > 1) {
                    urlAddr = array[1].substringBefore("/")
                }
            }
        }
        return urlAddr
    }
}
