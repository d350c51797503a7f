/*
 * Wraps a plain Dialog instead of extending it. The constructor inflates the given layout through
 * data binding, builds the dialog with a dimmed or undimmed style, and wires dismissal first to
 * the optional function and then to onDialogDismiss. Subclasses reach their views through
 * mDataBinding and override onDialogDismiss. Each of show, showFull and dismiss checks isShowing
 * first, so a repeated call does nothing.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.solnero.androidvideochanger.R

open class HdBaseDialog<T:ViewDataBinding >(
        mContext: Context,
        @LayoutRes layoutId:Int,
        cancelable:Boolean = true,
        private val isDim:Boolean = true,
        function: (() -> Unit)? = null
){
    private val dialog: Dialog

    val mDataBinding:T

    init {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),layoutId,null,false)
        // isDim is a constructor property, so it is already set when createDialog reads it here.
        dialog = createDialog(mContext)
        dialog.setCancelable(cancelable)
        // The single cancelable flag controls both closing by the back key and closing by an
        // outside touch.
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setContentView(mDataBinding.root)
        // Runs on every dismissal, whether it comes from code, the back key or an outside touch.
        // The passed function runs before the subclass hook.
        dialog.setOnDismissListener {
            function?.invoke()
            onDialogDismiss()
        }

        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    }

    private fun createDialog(context: Context): Dialog {
        return Dialog(context,if (isDim) R.style.HdDialog else R.style.HdDialogNoDim)
    }

    open fun show(){
        if (!dialog.isShowing){
            // Sets full width with the height fitted to the content. The size is applied again on
            // each show.
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            dialog.show()
        }
    }

    fun showFull(){
        if (!dialog.isShowing){
            val window = dialog.window!!
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            // Cutout mode exists only from API 28, so on older devices only the window size
            // changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
                // Lets the content lay out under the status bar while the insets stay stable.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            dialog.show()
        }
    }

    open fun onDialogDismiss(){

    }

    fun dismiss(){
        if (dialog.isShowing){
            dialog.dismiss()
        }
    }

    fun isShowing() = dialog.isShowing
}
