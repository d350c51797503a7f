/*
 * Callbacks that the emitter forwards to observers, with empty defaults so implementers override
 * only what they need.
 */
package com.solnero.androidvideochanger.record.utils

import androidx.lifecycle.LifecycleObserver

interface ViewCallbackObserver : LifecycleObserver {

    /**
     * 代理对应的 Activity 结果回调
     */
    fun onActivityResult(results: ActivityResult2) {

    }

    /**
     * 处理返回键
     */
    fun onBackPressed(): Boolean {
        // True means the back press is not intercepted. The emitter treats false as interception.
        return true
    }

    /**
     * 处理按键按下事件
     */
    fun onKeyDown(results: KeyDownResult?) {

    }
}
