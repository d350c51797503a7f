/*
 * Caps the effective text length at maxLength while it is being typed. onTextChanged records the
 * range that was just inserted. afterTextChanged then asks the owner for the current length
 * through blockGetTextLength, and either removes that range again or reports the length.
 */
package com.solnero.androidvideochanger.audioconvertabout.view

import android.text.Editable
import android.text.TextWatcher
import android.util.Log

class HandlerTextWatcher(
    private val maxLength: Int = 10000,
    private val blockOnTextLength: (Int) -> Unit,
    private val blockGetTextLength: () -> Int,
) : TextWatcher {

    companion object {
        const val TAG = "HandlerTextWatcher"
    }

    var mStart = -1
    var mEnd = -1

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        Log.d(
            TAG,
            "onTextChanged() called with: s = $s, start = $start, before = $before, count = $count"
        )
        mStart = start
        // For example, pasting 3 characters at start 5 gives the range 5..8, which
        // afterTextChanged deletes if the limit is passed.
        mEnd = start + count
    }

    override fun afterTextChanged(s: Editable?) {
        Log.d(TAG, "afterTextChanged() called with: s = $s")
        s?.run {
            val textLength = blockGetTextLength()
            if (textLength > maxLength) {
                s.delete(mStart, mEnd)
            } else {
                blockOnTextLength?.invoke(textLength)
            }
        }
    }
}
