/*
 * Keeps a single shared stack of activities and finds the first one whose runtime class is exactly
 * the given class; a subclass instance does not match its parent.
 */
package com.solnero.androidvideochanger.recorde.base

import android.app.Activity
import java.util.Stack

class ActivityStack private constructor() {

    private var activities = Stack<Activity>()

    fun findActivity(aClass: Class<*>): Activity? {
        activities.forEach { activity ->
            if (activity::class.java == aClass) {
                return activity
            }
        }
        return null
    }

    companion object {
        val instance = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = ActivityStack()
    }
}
