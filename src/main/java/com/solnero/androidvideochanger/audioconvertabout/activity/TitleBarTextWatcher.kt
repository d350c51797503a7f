/*
 * Keeps the title bar text usable as the output file name while it is edited. Surrounding
 * characters up to space are trimmed. Invalid characters trigger a toast and are stripped. Only
 * text that is empty or passes the validator is stored in mOutFileName.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.text.Editable
import android.text.TextWatcher
import app.analytics.FileNameValidator
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.view.toast.ToastUtils
import java.util.regex.Pattern

internal class TitleBarTextWatcher(
    private val activity: AudioChangeVoiceActivity,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        var editStr = s.toString()
        val length = s.length
        // Trimming drops any character at or below space, so "ab " (length 3) trims to "ab" and
        // the field is reset to it.
        if (length > activity.mBinding.titleBar.titleBarText.text.toString().trim { it <= ' ' }.length) {
            editStr = activity.mBinding.titleBar.titleBarText.text.toString().trim { it <= ' ' }
            activity.mBinding.titleBar.titleBarText.setText(editStr)
        }
        if (editStr.isNotEmpty() && FileNameValidator.containsInvalidChars(editStr)) {
            ToastUtils.showSingleToast(R.string.file_name_cannot_contains_special_char)
            // The cursor position is captured before setText replaces the text.
            val selectEnd = activity.mBinding.titleBar.titleBarText.selectionStart
            var str = editStr
            // Strip reserved device names and characters not allowed in file names
            str = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                .matcher(str).replaceAll("")
            activity.mBinding.titleBar.titleBarText.setText(str)
            val newLen = str.length
            // The cursor steps back one place. Typing ':' after "ab" gives cursor 3 and text "ab",
            // so the cursor moves to 2. If the step-back position is negative or past the new
            // length, the cursor is left where it is.
            if (selectEnd - 1 < 0 || selectEnd - 1 > newLen) {
                return
            }
            activity.mBinding.titleBar.titleBarText.setSelection(selectEnd - 1)
        } else {
            activity.mOutFileName = activity.mBinding.titleBar.titleBarText.text.toString()
        }
    }
}
