/*
 * Keeps the audio editor's title field usable as a file name. After each edit, non-empty text that
 * FileNameValidator flags triggers a toast. That text is then stripped with a regex and written
 * back, with the cursor moved one place left. Any other text is copied from the field into
 * activity.mOutFileName.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.text.Editable
import android.text.TextWatcher

import app.analytics.FileNameValidator

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.view.toast.ToastUtils

import java.util.regex.Pattern

/**
 * [AudioEditorActivity]的标题编辑栏监视器
 *
 * @property activity [AudioEditorActivity]
 */
class AudioEditorTitleWatcher(
    private val activity: AudioEditorActivity
) : TextWatcher {
    /**
     * 文本输入后通知
     *
     * [ToastUtils.showSingleToast] 显示 **不能包含特殊字符**，
     * 并去除特殊字符后，再更新到 [输入框][com.solnero.androidvideochanger.databinding.ActivityAudioEditorBinding.titleBar]
     *
     * @param s [Editable]
     */
    override fun afterTextChanged(s: Editable) {
        val string = s.toString()

        val length = string.length

        // Empty text skips validation and falls to the else branch, so an empty name is stored.
        if (length > 0 && FileNameValidator.containsInvalidChars(string)) {
            ToastUtils.showSingleToast(
                R.string.file_name_cannot_contains_special_char
            )
            val selectionStartIndex: Int = activity.mBinding.titleBar.titleBarText.getSelectionStart()
            val inputTitleLengthNow: Int
            // Removes the whole text when it equals a reserved device name such as CON or COM1,
            // and removes every run of control characters, zero-width characters and path or
            // wildcard symbols.
            val replaceAll = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)").matcher(string).replaceAll("")
            activity.mBinding.titleBar.titleBarText.setText(replaceAll)
            inputTitleLengthNow = replaceAll.length
            // Moves the cursor one place left, which fits one removed character: "ab?" with the
            // cursor at 3 becomes "ab" with the cursor at 2. A value outside 0..length, such as -1
            // when the cursor was at 0, is not applied.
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
