/*
 * Fans out view callbacks to registered ViewCallbackObserver instances, in the order they were
 * added. When a lifecycle has been bound, each observer added afterwards is also registered with
 * it. Observers added before bindLifecycle stay only in the local list. isCallbackIntercepted
 * answers back-press interception. dispatchCallback delivers an event to every observer, with the
 * payload cast to the type that callback expects.
 */
package com.solnero.androidvideochanger.record.utils

import androidx.lifecycle.Lifecycle

class ViewCallbackEmitter {

    /**
     * ON_HIDDEN and ON_UNHIDDEN fall into dispatch's empty branch, so no observer method runs for
     * them.
     */
    enum class ViewCallback {
        ON_HIDDEN, ON_UNHIDDEN, ON_ACTIVITY_RESULT, ON_BACK_PRESS, ON_KEY_DOWN
    }

    private val observers: MutableList<ViewCallbackObserver> = mutableListOf()

    /**
     * Null until bindLifecycle is called.
     */
    private var fragmentLifecycle: Lifecycle? = null

    companion object

    /**
     * Returns this so it can be chained with construction.
     */
    fun bindLifecycle(lifecycle: Lifecycle): ViewCallbackEmitter {
        fragmentLifecycle = lifecycle
        return this
    }

    fun addObserver(observer: ViewCallbackObserver) {
        fragmentLifecycle?.addObserver(observer)
        observers.add(observer)
    }

    /**
     * 返回键时，任一观察者的 onBackPressed() 返回 false 即视为拦截
     */
    fun isCallbackIntercepted(type: ViewCallback): Boolean {
        // Only ON_BACK_PRESS can ever return true. The loop stops at the first observer returning
        // false, so later observers are not asked.
        for (observer in observers) {
            if (type == ViewCallback.ON_BACK_PRESS && !observer.onBackPressed()) {
                return true
            }
        }
        return false
    }

    fun dispatchCallback(type: ViewCallback, result: Any?) {
        for (observer in observers) {
            when (type) {
                ViewCallback.ON_BACK_PRESS -> {
                    // Here every observer runs, and the Boolean results are ignored.
                    observer.onBackPressed()
                }
                ViewCallback.ON_KEY_DOWN -> {
                    // Passing a result that is not a KeyDownResult throws ClassCastException.
                    val keyDownResult: KeyDownResult = result as KeyDownResult
                    observer.onKeyDown(keyDownResult)
                }
                ViewCallback.ON_ACTIVITY_RESULT -> {
                    // Likewise, the result must be an ActivityResult2.
                    val activityResultResults: ActivityResult2 = result as ActivityResult2
                    observer.onActivityResult(activityResultResults)
                }
                else -> {

                }
            }
        }
    }
}
