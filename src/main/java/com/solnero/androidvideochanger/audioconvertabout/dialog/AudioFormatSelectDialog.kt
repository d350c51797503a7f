/*
 * Shows every SelectFormat value in a three-column grid at the bottom of the screen. When one is
 * tapped, it passes the matching AudioFormat to the registered callback and closes itself.
 * onCreate sets the window's width, animation and bottom gravity around inflating the binding,
 * then builds the grid. The callback is supplied through setCallback before the dialog is shown;
 * with no callback set, a tap only dismisses the dialog.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.DialogFormatAdapter
import com.solnero.androidvideochanger.audioconvertabout.enums.SelectFormat
import com.solnero.androidvideochanger.audioconvertabout.utils.DensityUtil
import com.solnero.androidvideochanger.audioconvertabout.view.GridItemDecoration
import com.solnero.androidvideochanger.databinding.DialogAudioFormatSelectBinding
import com.solnero.androidvideochanger.record.enums.AudioFormat

class AudioFormatSelectDialog(context: Context) : BaseDialog(context, R.style.bottom_dialog) {
    private lateinit var mBinding: DialogAudioFormatSelectBinding
    private var mCallback: ((value: AudioFormat) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = DialogAudioFormatSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()

        initClickListener()
    }

    private fun initClickListener() {
        // MP3 is handed to the adapter as the initially selected format; reassigning it later does
        // not reach the adapter, which already holds the value.
        var selectFormat: SelectFormat = SelectFormat.MP3
        val selectList = mutableListOf<SelectFormat>()
        SelectFormat.values().forEach {
            selectList.add(it)
        }
        // Three columns with 28dp of spacing, matching the span count of the GridLayoutManager set
        // next.
        mBinding.formatRecycler.addItemDecoration(GridItemDecoration(3, DensityUtil.dp2px(28f), false))
        mBinding.formatRecycler.layoutManager = GridLayoutManager(context,3)
        val adapter = DialogFormatAdapter(selectFormat).apply {
            setOnItemClickListener {
                selectFormat = it
                // Dispatch compares the enum's name as a string, so a SelectFormat whose name is
                // not one of these eight branches does nothing and leaves the dialog open.
                when (it.name) {
                    "MP3" -> onClickMp3Btn()
                    "AAC" -> onClickAacBtn()
                    "M4A" -> onClickM4ABtn()
                    "WAV" -> onClickWavBtn()
                    "FLAC" -> onClickFlacBtn()
                    "OGG" -> onClickOggBtn()
                    "AMR" -> onClickAmrBtn()
                    "WMA" -> onClickWMABtn()
                }
            }
        }
        mBinding.formatRecycler.adapter = adapter
        // The list is a copy of SelectFormat.values() in declaration order, so the grid shows
        // formats in that order.
        adapter.setNewInstance(selectList)
    }

    /**
     * Each handler calls the callback first and dismisses afterwards, so the callback runs while
     * the dialog is still showing.
     */
    private fun onClickMp3Btn() {
        mCallback?.let { it(AudioFormat.MP3) }
        dismiss()
    }

    private fun onClickAacBtn() {
        mCallback?.let { it(AudioFormat.AAC) }
        dismiss()
    }

    private fun onClickM4ABtn() {
        mCallback?.let { it(AudioFormat.M4A) }
        dismiss()
    }

    private fun onClickWavBtn() {
        mCallback?.let { it(AudioFormat.WAV) }
        dismiss()
    }

    private fun onClickFlacBtn() {
        mCallback?.let { it(AudioFormat.FLAC) }
        dismiss()
    }

    private fun onClickOggBtn() {
        mCallback?.let { it(AudioFormat.OGG) }
        dismiss()
    }

    private fun onClickAmrBtn() {
        mCallback?.let { it(AudioFormat.AMR) }
        dismiss()
    }

    private fun onClickWMABtn() {
        mCallback?.let { it(AudioFormat.WMA) }
        dismiss()
    }

    private fun onClickCancelBtn() {
        dismiss()
    }

    /**
     * Returns this so the call can be chained, e.g. AudioFormatSelectDialog(ctx).setCallback { ...
     * }.show(); passing null removes any earlier callback.
     */
    fun setCallback(callback: ((value: AudioFormat) -> Unit)?): AudioFormatSelectDialog {
        mCallback = callback
        return this
    }
}
