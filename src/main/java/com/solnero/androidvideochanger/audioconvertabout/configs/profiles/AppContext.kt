/*
 * Holds the process-wide Application that init stores once and hands it back as Context or
 * Application. Reading either before init throws.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs.profiles

import android.app.Application
import android.content.Context

object AppContext {

    private lateinit var context: Application

    fun getContext(): Context = context


    val application: Application
        get() = context

    fun init(context: Application) {
        this.context = context
    }

    /**
     * 全局变量
     */
    var appInitDone = false
    var appInitDistanceTime = 0f
}
