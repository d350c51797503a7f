/*
 * Draws a record button that toggles between pause and start backgrounds on each press and
 * publishes the toggled state through checkLivedata. While noVipAction is set, touches go to it
 * instead, and no toggling happens. setCheck lets other code set the state from outside, and can
 * choose the idle background instead of the start one.
 */
package com.solnero.androidvideochanger.record.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.solnero.androidvideochanger.R

class LbTouchView : View {
    private var defaultRes =R.drawable.record_btn_defalth
    private var pauseRes =R.drawable.record_btn_pause
    private var startRes =R.drawable.record_btn_start
    var checkLivedata= MutableLiveData<Boolean>()
    public var noVipAction:(()->Unit)?=null
    constructor(context: Context?) : super(context) {
        checkLivedata.value=false
        this.setBackgroundResource(defaultRes)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        checkLivedata.value=false
        this.setBackgroundResource(defaultRes)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        checkLivedata.value=false
        this.setBackgroundResource(defaultRes)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While set, each ACTION_DOWN calls noVipAction instead of toggling.
        if (noVipAction !=null){
            if (event?.action == MotionEvent.ACTION_DOWN) {
                noVipAction?.invoke()
            }
            // Returning false declines the gesture, so the later move and up events are not sent
            // to this view.
            return false
        }
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // The non-null assertion relies on every constructor setting the value to false before
            // any touch.
            val isChecked = checkLivedata.value!!
            if (!isChecked){
                this.setBackgroundResource(pauseRes)
            }else{
                this.setBackgroundResource(startRes)
            }
            // This is a synchronous set, so observers see the change during this touch. For
            // example, false becomes true, and the background shows pauseRes.
            checkLivedata.value=!isChecked
        }

        return super.onTouchEvent(event)
    }

    fun setCheck(isCheck:Boolean,isDefaultRes:Boolean=false){
        // postValue delivers later on the main thread while the background changes at once, so a
        // touch before delivery still reads the old value.
        checkLivedata.postValue(isCheck)
        if (isCheck){
            this.setBackgroundResource(pauseRes)
        }else{
            if (isDefaultRes){
                this.setBackgroundResource(defaultRes)
            }else{
                this.setBackgroundResource(startRes)
            }
        }
    }
}
