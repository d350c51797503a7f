/*
 * Builder-style event that describes an OK/Cancel dialog. Each setter stores one value and returns
 * this, so calls can be chained before the event is handed on. Every property is publicly readable
 * but can be changed only through these setters.
 */
package com.solnero.androidvideochanger.audioconvertabout.eventbus.events

import androidx.annotation.ColorRes
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog

class DialogEvent(override var emitter: Any) : BaseViewEvent() {

    /**
     * Stays null until setCallBack is called.
     */
    var callback: OkCancelDialog.OkCancelDialogCallback? = null
        private set
    var cancelOnTouchOutside: Boolean = false
        private set
    var leftBtnStrId: Int = 0
        private set
    var title = ""
        private set
    var content = ""
        private set
    var leftBtnText = ""
        private set
    var rightBtnText = ""
        private set
    /**
     * Stays -1 until setRightBtnTextColor stores a colour resource id.
     */
    var color = -1
        private set

    fun setCallBack(callback: OkCancelDialog.OkCancelDialogCallback): DialogEvent {
        this.callback = callback
        return this
    }

    fun setCancelOnTouchOutside(cancelOnTouchOutside: Boolean): DialogEvent {
        this.cancelOnTouchOutside = cancelOnTouchOutside
        return this
    }

    fun setContent(content: String): DialogEvent {
        this.content = content
        return this
    }

    fun setLeftBtnText(leftBtnText: String): DialogEvent {
        this.leftBtnText = leftBtnText
        return this
    }

    fun setRightBtnText(rightBtnText: String): DialogEvent {
        this.rightBtnText = rightBtnText
        return this
    }

    fun setRightBtnTextColor(@ColorRes colorId: Int): DialogEvent {
        this.color = colorId
        return this
    }

    fun setTitle(title: String): DialogEvent {
        this.title = title
        return this
    }

    /**
     * This overload takes a string resource id and sets leftBtnStrId but leaves leftBtnText
     * untouched, so the id and the text can both be set on one event.
     */
    fun setLeftBtnText(leftBtnStrId: Int): DialogEvent {
        this.leftBtnStrId = leftBtnStrId
        return this
    }


}
