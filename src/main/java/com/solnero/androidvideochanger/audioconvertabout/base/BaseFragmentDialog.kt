/*
 * Base for data-binding dialogs that inflates the given layout and sizes and styles its window
 * from overridable getters. onCreate drops the title, and onCreateView applies an optional window
 * animation and inflates the binding. onStart runs on every show and copies cancel rules, back-key
 * handling, gravity, dim, width and height onto the dialog window. Subclasses change the look by
 * overriding the getters rather than the lifecycle methods. An optional DismissListener is told
 * after each dismiss.
 */
package com.solnero.androidvideochanger.audioconvertabout.base

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

abstract class BaseFragmentDialog<T : ViewDataBinding>(@LayoutRes private val layoutId: Int) :
    DialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected  lateinit var dataBinding: T
    protected var mActivity: Activity? = null
    private var dismissListener: DismissListener? = null

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    open fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * 0.8F by default, 80% of the screen width
     */
    open fun getScaleWidth(): Float {
        return 0.8f
    }

    /**
     * True by default; returning false consumes the back key and keeps the dialog open
     */
    open fun onBackPressed(): Boolean {
        return true
    }

    open fun getDimAmount(): Float {
        return 0.7f
    }

    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    open fun getDialogAnim(): Int {
        // -1 means no custom animation, and onCreateView skips the window animation in that case.
        return -1
    }

    open fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    open fun getCanceled(): Boolean{
        return true
    }

    open fun getWindowWidth(): Int {
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // For example, a 1080-pixel-wide display and the 0.8 default give 864. With no activity
        // the metrics stay zero and the width is 0.
        return (dm.widthPixels * getScaleWidth()).toInt()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this@BaseFragmentDialog.mActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The animation is set on the window before the view is inflated, and only when the dialog
        // and its window exist.
        if (null != dialog && -1 != getDialogAnim() && null != dialog!!.window) {
            dialog!!.window?.attributes?.windowAnimations =
                getDialogAnim()
        }
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, container,false)
        return dataBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (null != this@BaseFragmentDialog.dismissListener) {
            dismissListener!!.onDismiss()
        }
    }

    /**
     * Called every time a dialog is shown
     */
    override fun onStart() {
        super.onStart()
        this@BaseFragmentDialog.dialog?.let {
            this@BaseFragmentDialog.dialog!!.setCanceledOnTouchOutside(getCanceledOnTouchOutside())
            this@BaseFragmentDialog.dialog!!.setCancelable(getCanceled())
            this@BaseFragmentDialog.dialog!!.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // Only the key-up of back is judged: when onBackPressed returns false this
                    // returns true, which consumes the key and keeps the dialog open.
                    return@setOnKeyListener !this@BaseFragmentDialog.onBackPressed()
                }
                false
            }
            val window = it.window
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Without a window, the remaining size and position settings are skipped.
            val params = window?.attributes ?: return@let
            params.gravity = getGravity()
            params.dimAmount = getDimAmount()
            params.width = getWindowWidth()
            params.height = getWindowHeight()
            window.attributes = params
        }
    }

    fun show(activity: FragmentActivity) {
        // The class name is used as the fragment tag, so all instances of one subclass share a
        // tag.
        show(activity.supportFragmentManager, this@BaseFragmentDialog.javaClass.toString())
    }

    interface DismissListener {
        fun onDismiss()
    }
}
