/*
 * A NestedScrollView that, on each scroll change, sorts the position into TOP, BOTTOM or CENTER.
 * It passes that bucket with the raw scroll values to a listener set through
 * setSmartScrollViewListener.
 */
package com.solnero.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.core.widget.NestedScrollView

import view.ScrollListener

class SmartScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    /**
     * Null until set; until then, positions are still classified and logged but not reported.
     */
    private var listener: ScrollListener? = null

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldX, oldY)
        // scrollY 0 is reported as TOP even when the content is shorter than the view.
        if(scrollY == 0){
            Log.d("", " 顶部")
            listener?.onScrolled(this, EnSmartScrollView.TOP, scrollX, scrollY, oldX, oldY);
        }else{
            val child: View? = getChildAt(0)
            // Bottom means the first child's measured height equals the view height plus scrollY,
            // e.g. a 1500 child in a 1000 view is at BOTTOM only when scrollY is exactly 500.
            if (child != null && child.measuredHeight == height + scrollY) {
                Log.d("", " 底部")
                listener?.onScrolled(this, EnSmartScrollView.BOTTOM, scrollX, scrollY, oldX, oldY);
            }else{
                Log.d("", " 中间")
                listener?.onScrolled(this, EnSmartScrollView.CENTER, scrollX, scrollY, oldX, oldY)
            }
        }
    }

    fun setSmartScrollViewListener(listener: ScrollListener){
        this.listener = listener;
    }
}
