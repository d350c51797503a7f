/*
 * Cleans the activity's title bar text after each edit and stores it as mOutFileName. Invalid
 * characters are stripped, a toast is shown, and the method returns without storing.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.text.Editable
import android.text.TextWatcher
import app.analytics.FileNameValidator
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.view.toast.ToastUtils
import java.util.regex.Pattern

class TitleTextWatcher(
    private val activity: AudioSplicingActivity
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {

        var name = ""
        name = s.toString()
        // 如果输入的文件名的长度大于去除了 空格 之后的长度,就进行去除
        if (s.length > activity.mBinding.titleBar.titleBarText.text.toString()
                .trim { it <= ' ' }.length
        ) {
            // The predicate trims every character at or below the space code, so "  a.mp3 "
            // (length 8) becomes "a.mp3" (length 5) and is written back.
            name = activity.mBinding.titleBar.titleBarText.text.toString().trim { it <= ' ' }
            activity.mBinding.titleBar.titleBarText.setText(name)
        }
        // An empty name skips validation and is stored below.
        if (name.isNotEmpty()) {
            if (FileNameValidator.containsInvalidChars(name)) {
                ToastUtils.showSingleToast(R.string.file_name_cannot_contains_special_char)
                // 获取到新的index
                val index =
                    activity.mBinding.titleBar.titleBarText.selectionStart
                val tex = getNewExportName(name)
                activity.mBinding.titleBar.titleBarText.setText(tex)
                val len = tex.length

                // The caret moves one place left of its old position, so an old caret of 6 with a
                // cleaned length of 5 gives 5. The bounds check keeps it inside the new text.
                if (index - 1 >= 0 && index - 1 <= len) {
                    activity.mBinding.titleBar.titleBarText.setSelection(index - 1)
                }
                return
            }
        }
        activity.mOutFileName =
            activity.mBinding.titleBar.titleBarText.text.toString()
    }

    /**
     * 清除掉永远不能用于文件名的特殊字符
     */
    private fun getNewExportName(string: String): String {
        var filterNameString = string
        // Drops a name that is exactly a reserved device name such as CON or LPT1. It also drops
        // runs of control characters, zero-width characters and symbols such as ?, *, : and |.
        filterNameString =
            Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                .matcher(filterNameString).replaceAll("")
        return filterNameString
    }
}
