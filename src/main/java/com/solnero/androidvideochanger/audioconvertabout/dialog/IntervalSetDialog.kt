/*
 * A bottom-anchored, full-width dialog where the user picks a pause length on a seek bar, and the
 * matching bracketed token from mList goes to an ISetClickListener. onCreate inflates the binding
 * and styles the window. show() then resets the bar and wires up the seek bar, confirm/cancel and
 * batch handlers, so it needs onCreate to have run first. Each seek-bar step is half a second, and
 * the progress value is also the index into mList.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.DialogIntervalSetBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class IntervalSetDialog(context: Context) : BaseDialog(context, R.style.dialog) {
    private lateinit var binding: DialogIntervalSetBinding
    private var listener: ISetClickListener? = null

    /**
     * Index i holds the token for i * 0.5 seconds, matching the label from addSecondString, so
     * progress 3 selects "[1.5s]".
     */
    private val mList by lazy {
        arrayListOf(
            "[0.0s]", "[0.5s]", "[1s]", "[1.5s]",
            "[2s]", "[2.5s]", "[3s]", "[3.5s]",
            "[4s]", "[4.5s]", "[5s]"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()

        binding = DialogIntervalSetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setBottomDialog()
    }

    /**
     * Halves the progress and adds the 秒 suffix: progress 3 gives 1.5, whose string goes through
     * delZero first.
     */
    private fun addSecondString(slider: TextView, progress: Int) {
        slider.text = "${delZero((progress * 0.5).toString())}秒"
    }

    private fun seekBarListener() {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                addSecondString(binding.valueLabel, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

        })
    }

    private fun initDialogOkAndCancelListener() {
        binding.confirmButton.setOnClickListener {
            val value = binding.seekBar.progress
            // Progress 0 ("[0.0s]") closes the dialog without calling the listener, so a
            // zero-length token is never delivered.
            if (value == 0) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            listener?.onOkClick(mList[binding.seekBar.progress])
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.DialogAnimations)
    }

    override fun setFullWidthScreen() {
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setISetClickListener(listener: ISetClickListener): IntervalSetDialog {
        this.listener = listener
        return this
    }

    private fun initClickListener() {
        // The label and the image both trigger the same batch action and then close the dialog.
        binding.punctuationLabel.setOnClickListener {
            listener?.onBatchClick()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.imageView.setOnClickListener {
            listener?.onBatchClick()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun show() {
        // super.show() must come first because on the first show it runs onCreate, which
        // initializes binding; the handlers set below replace those from any earlier show.
        super.show()

        // The bar is reset to one step on every show. The label is set by hand because, on the
        // first show, the change listener is attached only after this.
        binding.seekBar.progress = 1
        addSecondString(binding.valueLabel, 1)

        seekBarListener()
        initDialogOkAndCancelListener()
        initClickListener()
    }


    companion object {
        private const val TAG = "IntervalSetDialog"
    }
}
