/*
 * Callback receiving current and previous scroll offsets from an EnSmartScrollView.
 */
package view

import android.view.View
import com.solnero.common.view.EnSmartScrollView

interface ScrollListener {
    /**
     * 滚动监听
     */

    fun onScrolled(view: View, mScrollView: EnSmartScrollView, l: Int, t: Int, oldl: Int, oldt: Int)
}
