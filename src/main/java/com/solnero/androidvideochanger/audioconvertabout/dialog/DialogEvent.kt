/*
 * Holds the settings for an ok/cancel dialog in builder style. Each setter stores one value and
 * returns this, so calls can be chained, while the public properties stay read-only outside the
 * class. The dialog that reads these values then decides what to show.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import androidx.annotation.ColorRes

class DialogEvent(override var emitter: Any):BaseViewEvent() {
    var title: String = ""
        private set

    var content: String = ""
        private set

    var rightBtnText: String = ""
        private set

    var leftBtnText: String = ""
        private set

    /**
     * Filled only by the Int overload of setLeftBtnText and stays 0 until then. It is kept apart
     * from leftBtnText, so both can be set at once.
     */
    var leftBtnStrId: Int = 0
    private set

    var callback: OkCancelDialog.OkCancelDialogCallback? = null
        private set

    /**
     * Stays -1 until setRightBtnTextColor stores a color resource id here.
     */
    var color: Int = -1
        private set

    var cancelOnTouchOutside:Boolean = false//点击外部是否消失，默认false
        private set
    fun setTitle(title: String): DialogEvent {
        this.title = title
        return this
    }

    fun setContent(content: String): DialogEvent {
        this.content = content
        return this
    }

    fun setRightBtnText(rightBtnText: String): DialogEvent {
        this.rightBtnText = rightBtnText
        return this
    }

    fun setLeftBtnText(leftBtnText: String): DialogEvent {
        this.leftBtnText = leftBtnText
        return this
    }

    /**
     * This overload writes leftBtnStrId and leaves any text set earlier in leftBtnText unchanged.
     */
    fun setLeftBtnText(id: Int): DialogEvent {
        this.leftBtnStrId = id
        return this
    }

    fun setCallBack(callback: OkCancelDialog.OkCancelDialogCallback): DialogEvent {
        this.callback = callback

        return this
    }

    fun setRightBtnTextColor(@ColorRes color: Int): DialogEvent {
        this.color = color

        return this
    }
    //点击外部是否消失
    fun setCancelOnTouchOutside(cancelOnTouchOutside: Boolean): DialogEvent {
        this.cancelOnTouchOutside = cancelOnTouchOutside
        return this
    }
}
