/*
 * Bottom dialog with two seek bars, one for punctuation and one for paragraph space, each stepping
 * in half seconds. Every show() resets both bars to zero, writes their labels, attaches listeners
 * that keep the labels in step and wires the buttons. Confirm maps each bar's position to an entry
 * of mList and passes both to the IBatchSetClickListener, with null for any bar left at zero, then
 * closes the dialog.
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
import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra
import com.solnero.androidvideochanger.databinding.DialogIntervalBatchSetBinding

class IntervalBatchSetDialog(context: Context):BaseDialog(context,R.style.dialog){
    companion object{
        private const val TAG = "IntervalBatchSetDialog"
    }

    private lateinit var binding: DialogIntervalBatchSetBinding

    private var listener: IBatchSetClickListener? = null

    /**
     * Index i holds the entry for i*0.5 seconds, giving 11 entries from 0 to 5 s. A bar's position
     * is used directly as the index, so neither bar's max may exceed 10.
     */
    private val mList:ArrayList<FileExtra> by lazy {
        arrayListOf(
            FileExtra("[0.0s]"),
            FileExtra("[0.5s]"),
            FileExtra("[1s]"),
            FileExtra("[1.5s]"),
            FileExtra("[2s]"),
            FileExtra("[2.5s]"),
            FileExtra("[3s]"),
            FileExtra("[3.5s]"),
            FileExtra("[4s]"),
            FileExtra("[4.5s]"),
            FileExtra("[5s]")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width and animation are applied to the window before the content view is set; the bottom
        // gravity is applied after it.
        setFullWidthScreen()
        setDefaultDialogAnim()

        binding = DialogIntervalBatchSetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setBottomDialog()
    }

    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.DialogAnimations)
    }

    override fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun setFullWidthScreen() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun show() {
        // On the first show, super.show() runs onCreate, which initialises binding. Touching
        // binding before that point would throw.
        super.show()

        // The labels are written by hand because, on the first show, the listeners are attached
        // only afterwards.
        binding.punctuationSeekBar.progress = 0
        addSecondString(binding.tvPunctuationValue,0)
        binding.paragraphSpaceSeekBar.progress = 0
        addSecondString(binding.tvParagraphSpaceValue,0)

        // Listeners are attached again on each show and replace the previous ones.
        seekBarListener()

        initDialogOkAndCancelListener()
    }

    fun setIBatchSetClickListener(iBatchSetClickListener:IBatchSetClickListener):IntervalBatchSetDialog{
        this.listener = iBatchSetClickListener
        return this
    }

    private fun addSecondString(view: TextView,i:Int) {
        // For example, i = 3 gives 1.5 and the text "1.5秒"; i = 4 gives 2.0, which delZero
        // shortens to "2"; i = 0 gives "0".
        val string = delZero((i*0.5).toString()) + "秒"
        view.text = string
    }

    private fun initDialogOkAndCancelListener(){
        binding.confirmButton.setOnClickListener {
            var punctuation: FileExtra? = mList[binding.punctuationSeekBar.progress]
            var paragraph: FileExtra? = mList[binding.paragraphSpaceSeekBar.progress]

            // Position 0 is reported as null instead of the "[0.0s]" entry. Position 2, for
            // example, sends the "[1s]" entry.
            if (binding.punctuationSeekBar.progress == 0) punctuation = null
            if (binding.paragraphSpaceSeekBar.progress == 0) paragraph = null

            listener?.onOkClick(punctuation,paragraph)
            // The listener runs before the dialog closes.
            dismiss()
        }

        binding.cancelButton.setOnClickListener { dismiss() }
    }

    private fun seekBarListener(){
        with(binding){
            punctuationSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // fromUser is ignored, so progress set from code also updates the label.
                    addSecondString(tvPunctuationValue,progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
                }
            })

            paragraphSpaceSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    addSecondString(tvParagraphSpaceValue,progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
                }
            })
        }
    }


}
