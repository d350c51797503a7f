/*
 * Base for request classes, giving subclasses the application context, a live network check and a
 * flag for a request in progress.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice

import android.content.Context
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.utils.NetworkUtils
import kotlin.jvm.JvmField

abstract class BaseRetrofitRequest {

    /*
   * 是否正在请求中
   */
    var isRequesting: Boolean = false

    /**
     * Set when the object is built, so App must already be set up before any subclass is created.
     */
    @JvmField
    protected var mAppContext: Context = App.getInstance().applicationContext

    protected val isNetAvailable: Boolean
        get() = NetworkUtils.isNetworkAvailable()
}
