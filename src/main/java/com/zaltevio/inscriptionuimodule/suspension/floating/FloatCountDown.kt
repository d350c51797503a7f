/*
 * Shows a full-screen overlay that counts down once a second, then posts START_SCROLL on the
 * "FloatingCode" LiveDataBus2 channel and removes itself. show() adds the view and starts a
 * GlobalScope coroutine that waits off the main thread and runs tickTask on Dispatchers.Main, and
 * dismiss() cancels that coroutine and removes the view.
 */
package com.zaltevio.inscriptionuimodule.suspension.floating

import tracker.LiveDataBus2
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.zaltevio.inscriptionuimodule.R
import com.zaltevio.inscriptionuimodule.suspension.LiveDataBusEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * description:倒计时悬浮窗
 */
@SuppressLint("InflateParams")
class FloatCountDown(context: Context, windowManager: WindowManager) :
    FloatWindowBase(context, windowManager) {

    private val rootView = LayoutInflater.from(context).inflate(R.layout.floating_count_down, null)
    private var countDownView: TextView? = null
    private val layoutParams = createLayoutParams()
    private var job: Job? = null

    /**
     * Holds the number on screen; with 3 the text goes 3, 2, 1, 0, about one second apart, before
     * the overlay closes.
     */
    private var count: Int = 3


    val tickTask = object : Runnable {
        override fun run() {
            // Runs on the main thread because it changes a view.
            count--
            countDownView?.text = "$count"
        }
    }


    fun show() {
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        windowManager.addView(rootView, layoutParams)
        countDownView = rootView.findViewById(R.id.tv_count_down)
        countDownView?.text = "$count"

        job = GlobalScope.launch {

            // If count is already 0 or less, there is no wait and the event is posted at once.
            if (count > 0) {

                delay(1000)

                do {
                    withContext(Dispatchers.Main) {
                        tickTask.run()
                    }
                    // The check comes after the tick, so 0 is shown before the loop ends.
                    if (count<=0) {
                        break
                    }
                    delay(1000)
                } while (true)


            }
            //通知启动滚动界面
            LiveDataBus2.with<Any>("FloatingCode")
                .post(LiveDataBusEntity.START_SCROLL)

            // The coroutine calls dismiss() itself, so dismiss() also cancels the coroutine that
            // is calling it.
            withContext(Dispatchers.Main) {
                dismiss()

            }

        }


    }

    fun dismiss() {
        job?.cancel()
        windowManager.removeViewImmediate(rootView)

    }


}
