/*
 * Keeps the audio mixing title field usable as a file name. After each edit it first trims leading
 * and trailing characters at or below a space, writing the result back if any were found. It then
 * checks the text with FileNameValidator: invalid text triggers a toast and is cleaned and written
 * back, while other text is stored in activity.mOutFileName.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.text.Editable
import android.text.TextWatcher

import app.analytics.FileNameValidator
import app.toast.ToastUtils2

import com.solnero.androidvideochanger.R

import java.util.regex.Pattern

/**
 * [AudioMixingActivity]的标题编辑栏监视器
 *
 * @property activity [AudioMixingActivity]
 */
class AudioMixingTitleWatcher(
    private val activity: AudioMixingActivity
) : TextWatcher {
    /**
     * 文本输入后通知
     *
     * [ToastUtils2.showToastRes] 显示 **不能包含特殊字符**，
     * 并去除特殊字符后，再更新到 [输入框][com.solnero.androidvideochanger.databinding.ActivityAudioMixingBinding.titleBar]
     *
     * @param s [Editable]
     */
    override fun afterTextChanged(s: Editable) {
        var string = s.toString()
        val length = s.length

        val tv = activity.mBinding.titleBar.titleBarText.text.toString()
        // 去除首尾的空白字符
        var st = 0
        var end = tv.length - 1
        var isNeedTrim = false
        // Works in two phases: while isNeedTrim is false, st moves right past leading blanks; the
        // first other character flips isNeedTrim, and end then moves left past trailing blanks.
        // For "  ab " this gives st 2 and end 3.
        while (st <= end) {
            val index: Int =
                if (!isNeedTrim) {
                    st
                } else {
                    end
                }
            val c = tv[index]
            // notEmpty is true for spaces and control characters, which are the ones trimmed.
            val notEmpty = c <= ' '
            if (!isNeedTrim) {
                if (!notEmpty) {
                    isNeedTrim = true
                } else {
                    st++
                }
            } else {
                if (!notEmpty) {
                    break
                } else {
                    end--
                }
            }
        }
        // If every character is blank, st passes end and the result is empty; an empty field has
        // end -1 and also gives an empty result.
        val textAfterTrim = tv.subSequence(st, end + 1).toString()

        // True only when trimming shortened the text: "  ab " has length 5 against 2. The block
        // below repeats the same scan on a fresh read of the field before writing it back.
        val equalsTrim = length > textAfterTrim.length
        if (equalsTrim) {
            val tv = activity.mBinding.titleBar.titleBarText.text.toString()
            // 去除首尾的空白字符
            var st = 0
            var end = tv.length - 1
            var isNeedTrim = false
            while (st <= end) {
                val index: Int =
                    if (!isNeedTrim) {
                        st
                    } else {
                        end
                    }
                val c = tv[index]
                val notEmpty = c <= ' '
                if (!isNeedTrim) {
                    if (!notEmpty) {
                        isNeedTrim = true
                    } else {
                        st++
                    }
                } else {
                    if (!notEmpty) {
                        break
                    } else {
                        end--
                    }
                }
            }
            val trimText = tv.subSequence(st, end + 1)

            activity.mBinding.titleBar.titleBarText.setText(trimText)
            // Later checks use the trimmed text instead of the original s.
            string = trimText.toString()
        }

        if (string.isNotEmpty() && FileNameValidator.containsInvalidChars(string)) {
            ToastUtils2.showToastRes(
                R.string.file_name_cannot_contains_special_char
            )
            val selectionStartIndex: Int = activity.mBinding.titleBar.titleBarText.getSelectionStart()
            val inputTitleLengthNow: Int
            // Same cleanup as the editor title watcher: a reserved device name as the whole text
            // is removed, as are runs of control, zero-width and path or wildcard characters.
            val replaceAll = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)").matcher(string).replaceAll("")
            activity.mBinding.titleBar.titleBarText.setText(replaceAll)
            inputTitleLengthNow = replaceAll.length
            // Steps the cursor back one place; values outside 0..length, such as -1, are not
            // applied.
            val current = selectionStartIndex - 1
            if (current in 0..inputTitleLengthNow) {
                activity.mBinding.titleBar.titleBarText.setSelection(current)
            }
        } else {
            activity.mOutFileName = activity.mBinding.titleBar.titleBarText.text.toString()
        }
    }

    /**
     * 文本输入前通知
     *
     * @param s [CharSequence]
     * @param start [Int]
     * @param count [Int]
     * @param after [Int]
     */
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    /**
     * 文本输入中回调
     *
     * @param s [CharSequence]
     * @param start [Int]
     * @param before [Int]
     * @param count [Int]
     */
    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) = Unit
}
