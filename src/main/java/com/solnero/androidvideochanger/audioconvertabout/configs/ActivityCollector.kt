/*
 * Keeps a shared list of activities that callers register, so all of them can be finished
 * together; callers must remove each one themselves.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs

import android.app.Activity

import java.util.ArrayList

object ActivityCollector {
    /**
     * Duplicates are kept, and remove drops only the first match.
     */
    private val arrayList = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        arrayList.add(activity)
    }

    fun removeActivity(activity: Activity) {
        arrayList.remove(activity)
    }

    /**
     * 关闭列表中所有尚未结束的Activity，并清空列表
     */
    fun clearAllActivity() {
        for (activity in arrayList) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        arrayList.clear()
    }
}
