/*
 * A bottom-anchored, full-width dialog offering three number-reading choices: each button passes
 * one bracketed token from mList to an INumReadClickListener and closes the dialog. onCreate
 * inflates the binding and styles the window. show() attaches the button handlers afterwards and
 * relies on super.show() having run onCreate, so binding is ready.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.DialogNumReadSelectBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NumReadSelectDialog(context: Context) : BaseDialog(context, R.style.dialog) {
    private lateinit var binding: DialogNumReadSelectBinding
    private var listener: INumReadClickListener? = null
    /**
     * Order matters: indices 0, 1 and 2 correspond to btnReadNum, btnReadValue and btnReadTel in
     * show().
     */
    private val mList by lazy {
        arrayListOf("[=number]", "[=value]", "[=tel]")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()

        binding = DialogNumReadSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setBottomDialog()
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

    fun setINumReadClickListener(listener: INumReadClickListener): NumReadSelectDialog {
        this.listener = listener
        return this
    }

    override fun show() {
        // This runs on every show, so each call simply replaces the three click handlers.
        super.show()

        binding.btnReadNum.setOnClickListener {
            click(0)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnReadValue.setOnClickListener {
            click(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnReadTel.setOnClickListener {
            click(2)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The dialog is dismissed even when no listener is set, so a button press always closes it.
     */
    private fun click(index: Int) {
        listener?.onClick(mList[index])
        dismiss()
    }

    companion object {
        private const val TAG = "NumReadSelectDialog"
    }
}
