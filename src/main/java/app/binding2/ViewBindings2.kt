/*
 * Data-binding adapter that routes the onNotQuickClick attribute to ClickDebouncer's shared
 * debounce.
 */
package app.binding2

import android.view.View
import androidx.databinding.BindingAdapter

object ViewBindings2 {
    @JvmStatic
    @BindingAdapter("onNotQuickClick")
    fun setOnNotQuickClick(view: View, listener: View.OnClickListener?) {
        ClickDebouncer.setDebouncedClickListener(view, listener)
    }
}
