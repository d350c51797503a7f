/*
 * An edit text that treats each FileExtra in mFileExtraList as one indivisible block. Pressing
 * delete just after a block removes its content part in a single step. Touches and selection
 * changes post a delayed check, which widens the selection or moves the caret so that it never
 * ends part-way through a block. The attached HandlerTextWatcher measures the length through
 * getTextLength, which leaves out every extra's content, and reports the result through
 * onTextLengthChange.
 */
package com.solnero.androidvideochanger.audioconvertabout.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra

class SelectionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyle) {

    companion object{
        const val TAG = "SelectionEditText"
    }

    var onTextLengthChange: ((length: Int) -> Unit)? = null
    var onSelectionChange: ((show: Boolean) -> Unit)? = null
    /**
     * A set, so duplicates collapse according to FileExtra's equals and hashCode. This set decides
     * which text counts as a block for deletion, selection and length.
     */
    val mFileExtraList: HashSet<FileExtra>

    private val mHandler: Handler
    /**
     * The last selection that changeSelection applied. handlerChangeSelection compares against it
     * to skip work when nothing moved.
     */
    private var lastStartSelection = 0
    private var lastEndSelection = 0

    init {
        mHandler = Handler(Looper.getMainLooper())
        mFileExtraList = HashSet<FileExtra>()
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                //监听到删除键 判断当前位置是在规则字符内部
                val selectionStart = selectionStart
                if (selectionStart == selectionEnd) {
                    // Looks at the character just before the caret, so the check finds a block
                    // that the caret sits at the end of or inside.
                    val targetExtra = findTargetExtra(selectionStart - 1)
                    if (targetExtra != null) {
                        //找到对应的,则进行整体删除
                        //1、找到字符串的最后位置 2、找到查到字符串的起始位置
                        val extra = targetExtra.extra
                        val targetIndex = targetExtra.index
                        // Deletes extra.content.length characters, starting extra.original.length
                        // past the block's match index. Returning true consumes the key, so the
                        // default single-character delete does not also run.
                        val endIndex = extra.original.length + targetIndex
                        val startIndex = endIndex + extra.content.length
                        //把索引位置的内容删除掉
                        editableText.delete(endIndex, startIndex)
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
        addTextChangedListener(
            HandlerTextWatcher(
                blockGetTextLength = {
                    getTextLength()
                },
                blockOnTextLength = {
                    onTextLengthChange?.invoke(it)
                }
            )
        )
    }


    /**
     * 获取选择的文本
     *
     */
    fun getSelectionText(): String {
        val selectionStart = selectionStart
        val selectionEnd = selectionEnd
        if (selectionStart == selectionEnd) {
            return ""
        }
        return editableText.toString().substring(selectionStart, selectionEnd)
    }

    fun convert(str: String?): String? {
        var str = str
        str = str ?: ""
        val sb = StringBuffer(1000)
        sb.setLength(0)
        for (i in 0 until str.length) {
            val c = str[i]
            sb.append("\\u")
            val s = Integer.toHexString(c.code ushr 8) // 取出高8位
            sb.append(if (s.length == 1) "0" else "").append(s)
            val s1 = Integer.toHexString(c.code and 0xff) // 取出低8位
            sb.append(if (s1.length == 1) "0" else "").append(s1)
        }
        return sb.toString()
    }

    /**
     * 获取去掉所有附加内容后的文本长度
     */
    fun getTextLength(originalText: String = editableText.toString()):Int {
        var text = originalText
        // Removes every occurrence of each extra's content. For example, with the text "hello" and
        // a content of "ll", the result is "heo", so the length is 3.
        mFileExtraList.forEach {
            text = text.replace(it.content, "")
        }
        Log.d(TAG, "getTextLength() called with: originalText = $originalText=====text=${convert(text)}")
        return text.length
    }

    fun clearExtra() {
        mFileExtraList.clear()
    }

    fun addExtra(fileExtra: FileExtra){
        mFileExtraList.add(fileExtra)
    }

    fun updateExtra(fileExtraList: HashSet<FileExtra>) {
        mFileExtraList.addAll(fileExtraList)
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        val onTouchEvent = super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            postChangeSelection()
        }
        return onTouchEvent
    }

    private fun postChangeSelection(delayMillis: Long = 60) {
        // Clearing all pending messages first means that only the most recent request runs. Rapid
        // touches and selection events collapse into one check.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed(Runnable {
            handlerChangeSelection()
        }, delayMillis)
    }

    private fun handlerChangeSelection() {
        val selectionStart = selectionStart
        val selectionEnd = selectionEnd
        // setSelection inside changeSelection calls onSelectionChanged again and posts another
        // check. Because the applied range was saved in lastStart/EndSelection, that second check
        // stops here, which prevents a loop.
        if (selectionStart == lastStartSelection && selectionEnd == lastEndSelection) {
            //没有进行修改
            return
        }
        changeSelection(selectionStart, selectionEnd)
        return
    }

    /**
     * 用于延迟触发，当选择字段和之前保存的不一致时，则需要进行校对
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (selStart != selEnd) {
            //选择进行了改变,缓慢刷新的时机，如果改变的值没有留意到的话，则不做处理
            postChangeSelection(200)
        }
        // The callback gets true while a range is selected and false for a plain caret.
        onSelectionChange?.invoke(selStart != selEnd)
        Log.d(TAG, "onSelectionChanged() called with: selStart = $selStart, selEnd = $selEnd")
    }

    private fun changeSelection(selStart: Int, selEnd: Int) {
        var selectionStart = selStart
        var selectionEnd = selEnd
        var needChangeEndPosition = true//是否需要修改右侧的位置
        // Example: a block found at index 5 whose getExtra() is 4 long gives extraEndIndex 9. A
        // caret at 7 jumps to 9, and a caret at 5 stays where it is because 5 is not at least 6. A
        // range from 7 to 12 becomes 5 to 12.
        val targetExtra = findTargetExtra(selectionStart)
        if (targetExtra != null) {
            val extra = targetExtra.extra
            val extraIndex = targetExtra.index
            val extraEndIndex = extraIndex + extra.getExtra().length
            if (selectionStart == selectionEnd) {
                if (extraIndex + 1 <= selectionEnd && selectionEnd < extraEndIndex) {
                    //当前处于
                    selectionStart = extraEndIndex
                    selectionEnd = extraEndIndex
                }
                // A caret has no separate end to fix, so the second lookup is skipped.
                needChangeEndPosition = false
            } else {
                if (selectionStart > extraIndex) {
                    selectionStart = extraIndex
                }
                if (selectionEnd <= extraEndIndex) {
                    selectionEnd = extraEndIndex
                }
            }
        }
        if (needChangeEndPosition) {
            // The end is checked on its own because it can fall inside a different block from the
            // start. If it lands strictly inside one, it is pushed out to that block's end.
            val findTargetExtra = findTargetExtra(selectionEnd)
            if (findTargetExtra != null) {
                val extra = findTargetExtra.extra
                val index = findTargetExtra.index
                val extraEndIndex =
                    index + extra.getExtra().length
                if (index + 1 <= selectionEnd && selectionEnd < extraEndIndex) {
                    //当前处于
                    selectionEnd = extraEndIndex
                }
            }
        }
        // Keeps the range ordered before it is saved and applied.
        if (selectionStart > selectionEnd) {
            selectionStart = selectionEnd
        }
        this.lastStartSelection = selectionStart
        this.lastEndSelection = selectionEnd
        setSelection(selectionStart, selectionEnd)
    }

    /**
     * Returns the first extra in the set whose match covers the position. HashSet iteration order
     * is unspecified, so when blocks overlap, which one wins depends on that order. The labelled
     * run stops the forEach at the first hit.
     */
    private fun findTargetExtra(selectionStart: Int): TargetExtra? {
        var targetExtra: TargetExtra? = null
        run declare@{
            mFileExtraList.forEach {
                val findTargetExtraIndex = findTargetExtraIndex(
                    selectionStart, it
                )
                if (findTargetExtraIndex != -1) {
                    targetExtra = TargetExtra(findTargetExtraIndex, it)
                    return@declare
                }
            }

        }
        Log.d(
            TAG,
            "tracer_findTargetExtra() called with: selStart = $selectionStart----targetExtra=$targetExtra"
        )
        return targetExtra
    }


    private fun findTargetExtraIndex(
        selectStart: Int, extra: FileExtra,
    ): Int {
        //获取需要查找字符串的索引对应位置的Index
        val targetStr = extra.getExtra()
        //避免小于0
        val lastIndex = (selectStart - targetStr.length).let {
            if (it < 0) 0 else it
        }
        val text = editableText

        // Only the first match at or after lastIndex is tested. If that match does not cover the
        // position, the result is -1, even when a later occurrence would cover it.
        val index: Int = text.indexOf(targetStr, lastIndex, false)
        Log.d(TAG, "findTargetExtraIndex() called with: selStart = $selectStart, extra = $extra  ,index=$index,editableText,$text")

        if (index == -1) return -1
        // The range is end-exclusive. For example, a match at 5 of length 4 covers 5..8, so
        // position 9 is not inside it.
        val range: IntRange = index until index + targetStr.length
        if (range.contains(selectStart)) {
            return index
        }
        return -1
    }

}
