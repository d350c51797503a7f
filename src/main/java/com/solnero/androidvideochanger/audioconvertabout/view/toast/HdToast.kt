/*
 * Shows centred custom toasts through a single Toast held in mToast. Every show method first calls
 * initToast, which cancels any current toast and inflates a new view. It then sets the duration
 * and text and calls show, so a new message replaces the previous one at once. Default uses a
 * layout with tv_text. ImgResult uses a layout with text_view and image_view for a success or fail
 * icon.
 */
package com.solnero.androidvideochanger.audioconvertabout.view.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.solnero.androidvideochanger.R

class HdToast(private val context: Context) {


    /**
     * Current toast; null before the first show and after cancelToast.
     */
    private var mToast: Toast? = null

    // 创建一个toast
    private fun initToast(type: HdToastType) {
        // Cancelling first keeps at most one toast from this instance on screen.
        cancelToast()
        mToast = Toast(context)
        if (type == HdToastType.Default) {
            mToast!!.view = LayoutInflater.from(context).inflate(R.layout.view_toast, null)
        } else {
            //移动到
            mToast!!.view = LayoutInflater.from(context).inflate(R.layout.layout_move_toast, null)
        }
        // Centred with no offset, overriding the platform's default position.
        mToast?.setGravity(Gravity.CENTER, 0, 0)
    }

    // 取消Toast
    fun cancelToast() {
        // Does nothing if no toast exists. Clearing the view and the reference makes the next
        // initToast start from scratch.
        mToast?.let {
            it.cancel()
            it.view = null
        }
        mToast = null
    }

    fun showLongToast(text: String) {
        initToast(HdToastType.Default)
        mToast?.duration = Toast.LENGTH_LONG
        // Because of the ?. calls, a layout without tv_text shows a toast with no text instead of
        // throwing.
        val HdTextView = mToast?.view?.findViewById<TextView>(R.id.tv_text)
        HdTextView?.text = text
        mToast?.show()
    }

    fun showToast(text: String) {
        initToast(HdToastType.Default)
        mToast?.duration = Toast.LENGTH_SHORT
        val HdTextView = mToast?.view?.findViewById<TextView>(R.id.tv_text)
        HdTextView?.text = text
        mToast?.show()
    }

    fun showLongToast(@StringRes textRes: Int) {
        initToast(HdToastType.Default)
        mToast?.duration = Toast.LENGTH_LONG
        val HdTextView = mToast?.view?.findViewById<TextView>(R.id.tv_text)
        HdTextView?.setText(textRes)
        mToast?.show()
    }

    /**
     * toast with use string in string.xml
     */
    fun showToast(@StringRes textRes: Int) {
        initToast(HdToastType.Default)
        mToast?.duration = Toast.LENGTH_SHORT
        val HdTextView = mToast?.view?.findViewById<TextView>(R.id.tv_text)
        HdTextView?.setText(textRes)
        mToast?.show()
    }

    // 显示带成功/失败图标的toast
    fun showToast(isSuccess: Boolean, text: String) {
        initToast(HdToastType.ImgResult)
        mToast?.duration = Toast.LENGTH_SHORT
        val textView = mToast?.view?.findViewById<TextView>(R.id.text_view)
        val iconView = mToast?.view?.findViewById<ImageView>(R.id.image_view)
        // The icon depends only on isSuccess; the text is whatever the caller passes.
        if (isSuccess) {
            iconView?.setImageResource(R.drawable.ic_toast_success)
        } else {
            iconView?.setImageResource(R.drawable.ic_toast_fail)
        }

        textView?.text = text
        mToast?.show()
    }

    /**
     * toast with use string in string.xml
     */
    fun showToast(isSuccess: Boolean, @StringRes textRes: Int) {
        initToast(HdToastType.ImgResult)
        mToast?.duration = Toast.LENGTH_SHORT
        val textView = mToast?.view?.findViewById<TextView>(R.id.text_view)
        val iconView = mToast?.view?.findViewById<ImageView>(R.id.image_view)
        if (isSuccess) {
            iconView?.setImageResource(R.drawable.ic_toast_success)
        } else {
            iconView?.setImageResource(R.drawable.ic_toast_fail)
        }

        textView?.setText(textRes)
        mToast?.show()
    }


    /**
     * toast类型
     */
    private enum class HdToastType constructor(val value: Int) {
        /**
         * Selects the layout in initToast: Default gets the plain text layout, and any other value
         * gets the icon layout.
         */
        Default(0), ImgResult(1)
    }
}
