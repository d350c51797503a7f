/*
 * Counts elapsed time in whole seconds on a Handler loop and pushes each new total to registered
 * TickListener observers. A Runnable that reposts itself adds 1000 ms on each run while not
 * paused. start and resume repost it, pause removes it, and reset clears the total and notifies 0.
 */
package util

import android.os.Handler

import timer.TickListener
import timer.TickNotifier
import timer.TickNotifierImpl

object ElapsedTimer {
    private val handler = Handler()
    private var tickNotifier: TickNotifier = TickNotifierImpl()
    var elapsedMillis: Long = 0
    private var paused: Boolean = false
    private val ticker: Runnable = object : Runnable {
        override fun run() {
            if (!paused) {
                elapsedMillis += 1000
                handler.post {
                    try {
                        tickNotifier.notifyTick(elapsedMillis)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                handler.postDelayed(this, 1000)
            }
        }
    }

    fun start(){
        paused = false
        handler.removeCallbacks(ticker)
        // This post has no delay, so the first run adds 1000 at once: starting from 0, listeners
        // see 1000 before a second has passed.
        handler.post(ticker)
    }
    fun pause(){
        paused = true
        handler.removeCallbacks(ticker)
    }
    fun resume(){
        paused = false
        handler.removeCallbacks(ticker)
        handler.post(ticker)
    }
    fun reset(){
        paused = true
        handler.removeCallbacks(ticker)
        elapsedMillis = 0
        tickNotifier.notifyTick(0)
    }
    fun stop() = reset()
    fun addObserver(observer: TickListener){
        tickNotifier.register(observer)
    }
    fun removeObserver(observer: TickListener){
        tickNotifier.unregister(observer)
    }
}
