package activitystack

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The teleprompter's open screens, held weakly: the create and edit screens register here, and the
 * permission screen finishes them by class once the floating window opens.
 */
class ActivityStackManager private constructor() {

    private val activities = mutableListOf<WeakReference<out Activity>>()

    fun register(activityRef: WeakReference<out Activity>) {
        activities.removeAll { it.get() == null }
        activities.add(activityRef)
    }

    /** Finishes every registered activity of exactly this class. */
    fun finishActivity(aClass: Class<*>) {
        val iterator = activities.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next().get()
            if (activity == null || activity::class.java == aClass) {
                iterator.remove()
                if (activity != null && !activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }

    companion object {
        private val instance = ActivityStackManager()

        @JvmStatic
        fun getInstance(): ActivityStackManager = instance
    }
}
