/*
 * Shows and dismisses one dialog built from the dialog_m3u8identify layout, keeping at most one
 * reference in this object. The show method creates a new dialog on every call, displays it and
 * then sets its width; dismiss closes the dialog only if it is showing, then clears the reference.
 */
package com.solnero.androidvideochanger.home.m3u8

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import dialog.AppDialog
import com.solnero.androidvideochanger.R

object M3u8IdentifyDialog {

    private var dialog: Dialog? = null

    fun dismiss() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            dialog = null
        }
    }

    fun show(context: Context) {
        dialog = AppDialog(context, R.style.allcom_dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_m3u8identify, null)
        dialog!!.setContentView(view)

        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
        val window = dialog!!.window
        val lp = window!!.attributes
        val m = context.resources.displayMetrics
        //对话框宽度为屏幕宽度的80%
        lp.width = (m.widthPixels * 0.8).toInt()
        // Writing the attributes back applies the new width, which is 80% of the screen width, so
        // a 1080-pixel-wide screen gives 864.
        dialog!!.window!!.attributes = lp


    }
}
