/*
 * Bottom menu for choosing one pinyin reading of a Chinese character from a horizontal row of text
 * views. initView sets sizes and the initial choice. It defers building the row with post until
 * the scroll container has been measured. Tapping a reading updates checkIndex. Confirm writes the
 * replace-all checkbox into selectPinyin and passes the chosen numberPy to block. The custom
 * option hands the same arguments to CustomPinyinDialog and closes this one.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import app.viewutil.shouldTrigger

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.enTextToVoiceSourceToStatisticStringId
import com.solnero.androidvideochanger.audioconvertabout.utils.DensityUtil
import com.solnero.androidvideochanger.audioconvertabout.view.BottomMenu
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.Pinyin
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.SelectPinyin
import com.solnero.androidvideochanger.databinding.DialogChoosePpPinyinBinding

class ChoosePPPinyinDialog(
    private val sourcePage: Int,
    private val selectPinyin: SelectPinyin,
    private val block: (String) -> Unit,
) : BottomMenu<DialogChoosePpPinyinBinding>(R.layout.dialog_choose_pp_pinyin) {
    /**
     * Item height (38dp), gap on each side of an item (10dp), reading count and selected index;
     * all are set in initView before createPy reads them.
     */
    private var height = 0
    private var margin = 0
    private var pySize = 0
    private var checkIndex = 0
    /**
     * Views are added in reading order, so a view's index equals its reading's index and
     * checkIndex addresses both.
     */
    private val mListView = ArrayList<TextView>()
    override fun initView() {
        dataBinding.tvText.text = selectPinyin.hanzi
        height = DensityUtil.dp2px(38f)
        margin = DensityUtil.dp2px(10f)
        pySize = selectPinyin.pinyin.size

        // The first pinyin contained in extra becomes the initial selection
        selectPinyin.pinyin.map { it.numberPy }.let { list ->
            list.forEachIndexed { index, s ->
                if(selectPinyin.extra.contains(s)){
                    checkIndex = index
                    // Leaves the let after the first match; with no match checkIndex stays 0.
                    return@let
                }
            }
        }
        // Posting waits for layout, so horizontalScroll.measuredWidth is non-zero when createPy
        // divides it up.
        dataBinding.tvText.post {
            createPy(selectPinyin.pinyin)
        }
        shouldTrigger(dataBinding.btnSure) {
            enTextToVoiceSourceToStatisticStringId(sourcePage)
            dataBinding.cbReplaceAll.isChecked
            // The bound check also covers an empty reading list, where nothing is reported and the
            // dialog just closes.
            if (checkIndex < selectPinyin.pinyin.size) {
                // replaceAll is stored before block runs, so block can read it from the shared
                // selectPinyin.
                selectPinyin.replaceAll = dataBinding.cbReplaceAll.isChecked
                block(selectPinyin.pinyin[checkIndex].numberPy)
            }
            dismiss()
        }

        shouldTrigger(dataBinding.btnCancel) {
            dismiss()
        }
        dataBinding.llReplaceAll.setOnClickListener {
            dataBinding.cbReplaceAll.isChecked = !dataBinding.cbReplaceAll.isChecked
        }
        shouldTrigger(dataBinding.tvCustom) {
            context?.let {
                // The custom dialog gets the same source page, selection object and callback, so
                // its result reaches the same block.
                CustomPinyinDialog(it, sourcePage, selectPinyin, block).onShow()
            }
            dismiss()
        }

    }

    private fun createPy(list: List<Pinyin>) {
        val measuredWidth = dataBinding.horizontalScroll.measuredWidth
        val itemWidth: Int
        var layoutWidth = measuredWidth
        when {
            // Two readings get a fixed 96dp each and are centred, e.g. 2*96dp + 20dp = 212dp of
            // content.
            pySize <= 2 -> {
                itemWidth = DensityUtil.dp2px(96f)
                layoutWidth = itemWidth * pySize + margin * 2 * (pySize - 1)
            }
            // Three or four readings fill the width: with 1000px, a 30px margin and 4 readings,
            // (1000 - 180) / 4 = 205px each, and 4*205 + 180 = 1000.
            pySize <= 4 -> {
                itemWidth = (measuredWidth - (margin * 2 * (pySize - 1))) / pySize
            }
            else -> {
                // Five or more readings show about 3.5 items, so the row scrolls: (1000 - 180) /
                // 3.5 = 234px each.
                itemWidth = ((measuredWidth - 2 * 3 * margin) / 3.5f).toInt()
            }
        }
        // Padding is zero unless pySize <= 2, where layoutWidth is narrower and the row is
        // centred.
        val padding = (measuredWidth - layoutWidth) / 2
        dataBinding.llPinyin.setPadding(padding, 0, padding, 0)
        list.forEachIndexed { index, pinyin ->
            createTextView(itemWidth, index, pinyin)
        }
        // Runs after every view is created; with no readings there is no view to select.
        mListView.getOrNull(checkIndex)?.let {
            it.isSelected = true
            it.setTextColor(Color.parseColor("#1675FE"))
        }
        // Tapping a view stores its index and restyles all views.
        mListView.forEachIndexed { index, view ->
            shouldTrigger(view) {
                this@ChoosePPPinyinDialog.checkIndex = index
                changeSelect(it)
            }
        }
    }

    private fun createTextView(itemWidth: Int, index: Int, pinyin: Pinyin) {
        // Inflated with no parent; the size and margins come from the params passed to addView.
        val textView = LayoutInflater.from(context).inflate(R.layout.item_select_py, null) as TextView
        val layoutParams = LinearLayout.LayoutParams(itemWidth, height)
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = margin
        // The first item drops its left gap and the last its right one; with a single reading,
        // index 0 takes the first branch, so it keeps its right margin.
        when (index) {
            0 -> layoutParams.leftMargin = 0
            pySize - 1 -> layoutParams.rightMargin = 0
            else -> {}
        }
        textView.text = pinyin.maskPy
        mListView.add(textView)
        dataBinding.llPinyin.addView(textView, layoutParams)
    }

    /**
     * Only the view identical to the tapped one is selected and turns blue; the rest get the dark
     * grey colour.
     */
    private fun changeSelect(view: View) {
        mListView.forEach {
            it.isSelected = view == it
            if (it.isSelected) {
                it.setTextColor(Color.parseColor("#1675FE"))
            } else {
                it.setTextColor(Color.parseColor("#333743"))
            }
        }
    }
}
