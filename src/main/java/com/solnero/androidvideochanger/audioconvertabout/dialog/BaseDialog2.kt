/*
 * Base DialogFragment that inflates the layout from intLayoutId and passes the view, wrapped in a
 * ViewHolder, to convertView for the subclass to fill. In onStart it sizes the window to the
 * screen width minus margin dp on each side, with the height wrapping the content. setMargin and
 * show return the dialog so calls can be chained. The margin must be set before the dialog starts,
 * because it is read only in onStart.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Dialog fragment base: the subclass names the layout and fills the views; the margin is kept
 * on both sides of the window.
 */
abstract class BaseDialog2 : DialogFragment() {
    private var margin = 0

    abstract fun intLayoutId(): Int

    abstract fun convertView(holder: ViewHolder, dialog: BaseDialog2)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the returned view itself.
        val view = inflater.inflate(intLayoutId(), container, false)
        convertView(ViewHolder.create(view), this)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog window there is nothing to size, so the defaults stay.
        val window = dialog?.window ?: return
        val params = window.attributes
        // For example, margin 16 at density 3 gives 48 px, so a 1080 px wide screen gets a 1080 -
        // 96 = 984 px wide window.
        val marginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(), resources.displayMetrics).toInt()
        params.width = resources.displayMetrics.widthPixels - 2 * marginPx
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    /** Margin on each side, in dp. */
    fun setMargin(margin: Int): BaseDialog2 {
        this.margin = margin
        return this
    }

    fun show(manager: FragmentManager): BaseDialog2 {
        // The current time in milliseconds serves as the fragment tag, giving each show a tag
        // distinct from earlier ones.
        show(manager, System.currentTimeMillis().toString())
        return this
    }
}
