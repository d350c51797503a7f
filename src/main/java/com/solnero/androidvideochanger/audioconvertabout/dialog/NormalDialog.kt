/*
 * Concrete BaseDialog2 configured by the caller, as in
 * NormalDialog.init().setLayoutId(id).setConvertListener(listener).show(manager). Both setters
 * must run before show, because onCreateView reads the layout id and the listener.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import com.solnero.androidvideochanger.audioconvertabout.callback.ViewConvertListener

/**
 * A BaseDialog2 whose layout and view filling are given by the caller.
 */
class NormalDialog : BaseDialog2() {
    /**
     * Stays 0 until setLayoutId; returned by intLayoutId when the view is inflated.
     */
    private var layoutId = 0
    private var convertListener: ViewConvertListener? = null

    override fun intLayoutId(): Int = layoutId

    override fun convertView(holder: ViewHolder, dialog: BaseDialog2) {
        // With no listener set, the inflated view is shown unfilled.
        convertListener?.convertView(holder, dialog)
    }

    fun setLayoutId(layoutId: Int): NormalDialog {
        this.layoutId = layoutId
        return this
    }

    fun setConvertListener(convertListener: ViewConvertListener): NormalDialog {
        this.convertListener = convertListener
        return this
    }

    companion object {
        @JvmStatic
        fun init(): NormalDialog = NormalDialog()
    }
}
