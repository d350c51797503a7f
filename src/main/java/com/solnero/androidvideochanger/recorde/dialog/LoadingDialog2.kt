/*
 * Shows a loading dialog that is a fixed square, cannot be cancelled, and may carry a message.
 * setLoading switches between show and dismiss. Both of those check isShowing and catch
 * exceptions, so a repeated call does nothing and a failure is only printed.
 */
package com.solnero.androidvideochanger.recorde.dialog

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.solnero.androidvideochanger.R

class LoadingDialog2 (private var activity: Activity, private var message: String? = null) :
    Dialog(activity, R.style.loading_dialog) {


    private val resources: Resources = Resources.getSystem()
    /**
     * This converts 86dp to pixels using the system display metrics, and onCreate uses the result
     * as both the width and the height of the window.
     */
    private val size: Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86f, resources.displayMetrics)
            .toInt()

    override fun dismiss() {
        try {
            if (this.isShowing) {
                super.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            this.show()
        } else {
            this.dismiss()
        }
    }

    /**
     * The message is read only in onCreate, which runs on the first show, so a message set after
     * that point is never displayed.
     */
    fun setMessage(message: String?) {
        this.message = message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(activity, R.layout.dialog_loading_layout, null)
        val txEmpty = view.findViewById<TextView>(R.id.tx_empty)
        // When the message is null, the text from the layout stays as it is.
        if (message != null) {
            txEmpty.text = message
        }

        setContentView(view)
        setCancelable(false)
        window!!.setLayout(size, size)
    }

    override fun show() {
        try {
            if (!isShowing) {
                super.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



}
