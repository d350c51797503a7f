package app.viewutil

import android.graphics.Rect
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The editable title of the audio screens: switches it between shown and edited, and tells
 * whether a touch falls on a view.
 */
object InputViewUtil {

    /** Editable: takes focus and shows the cursor; otherwise plain text. */
    fun setEditable(view: TextView, editable: Boolean) {
        setFocusable(view, editable)
        view.isCursorVisible = editable
    }

    fun setFocusable(view: View, focusable: Boolean) {
        view.isFocusable = focusable
        view.isFocusableInTouchMode = focusable
        if (!focusable) {
            view.clearFocus()
        }
    }

    fun setEditFocusable(view: View, focusable: Boolean) {
        setFocusable(view, focusable)
    }

    /** Title style (bold) while shown, plain while edited. */
    fun setTitleStyle(view: TextView, title: Boolean) {
        view.setTypeface(null, if (title) Typeface.BOLD else Typeface.NORMAL)
    }

    /** Whether the touch lies outside the view on screen. */
    fun isTouchOutside(view: View, event: MotionEvent): Boolean = !isTouchInside(view, event)

    fun isTouchInside(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        return rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }
}
