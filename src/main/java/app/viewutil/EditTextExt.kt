/*
 * Inserts text at an EditText's cursor, or appends it when there is no valid cursor or the cursor
 * is at the end. Null or empty text changes nothing.
 */
package app.viewutil

import android.text.Editable
import android.widget.EditText

fun EditText.insertText(text: String?) {
    text?.let {
        if (text.isEmpty()) return
        val index = this.selectionStart
        val editable: Editable = this.editableText
        // A selectionStart of -1 means no selection, and an index equal to the length is the end;
        // both fall through to append.
        if (index >= 0 && index < editable.length) {
            editable.insert(index, text)
        } else {
            editable.append(text)
        }
    }
}
