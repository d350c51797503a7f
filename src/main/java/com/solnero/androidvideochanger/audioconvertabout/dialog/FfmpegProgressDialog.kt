/*
 * Shows an ffmpeg job's progress in a dialog that the back key and outside touches cannot close.
 * The cancel button only forwards the click to the listener set through setMyCancelListener. The
 * chainable setters write into the inflated views only while the dialog is showing, so callers
 * must show it first and then push the title, description and progress.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.DialogProgressFfmpegBinding

class FfmpegProgressDialog(context: Context) : Dialog(context, R.style.fragment_dialog) {
    var progress: Int = 0

    /**
     * Stays null until setMyCancelListener is called; until then a cancel click does nothing and
     * the dialog stays open.
     */
    private var listener: CancelListener? = null

    private val mBinding: DialogProgressFfmpegBinding = DialogProgressFfmpegBinding.inflate(layoutInflater)

    private fun setButton() {
        mBinding.cancelButton.setOnClickListener {
            listener?.onCancelClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both flags off, only code closes the dialog, for example the cancel listener
        // calling dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(mBinding.root)

        setButton()

        // The window does not take key input focus.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    }

    override fun show() {
        super.show()
        Log.d("FfmpegProgressDialog", "show")
    }

    fun setMyCancelListener(listener: CancelListener): FfmpegProgressDialog {
        this.listener = listener
        return this
    }

    fun setDesc(desc: String): FfmpegProgressDialog {
        if (isShowing) {
            // An empty description hides the line instead of leaving a blank gap.
            if (desc.isEmpty()) {
                mBinding.descText.visibility = View.GONE
            } else {
                mBinding.descText.visibility = View.VISIBLE

                mBinding.descText.text = desc
            }
        }

        return this
    }

    fun setTitle(title: String): FfmpegProgressDialog {
        if (isShowing) {
            mBinding.titleText.text = title
        }

        return this
    }

    fun setTitleId(@StringRes id: Int): FfmpegProgressDialog {
        if (isShowing) {
            mBinding.titleText.setText(id)
        }

        return this
    }

    fun setProgressNum(progress: Int): FfmpegProgressDialog {
        // The value is stored even while the dialog is hidden, but the bar and label change only
        // on a call made while it is showing.
        this.progress = progress
        if (isShowing) {
            mBinding.progressBar.progress = progress
            // For example, 42 is shown as "42%".
            mBinding.progressDescText.text = "$progress%"
        }

        return this
    }
}
