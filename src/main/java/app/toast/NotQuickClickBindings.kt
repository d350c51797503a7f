/*
 * Exposes onNotQuickClick as a static data binding adapter that attaches ClickDebouncer's
 * debounced listener.
 */
@file:JvmName("NotQuickClickBindings")

package app.toast

import android.view.View
import androidx.databinding.BindingAdapter

object NotQuickClickBindings {
@JvmStatic
@BindingAdapter("onNotQuickClick")
fun bindOnNotQuickClick(view: View, onClickListener: View.OnClickListener?) {
    ClickDebouncer.bindClickListener(view, onClickListener)
}
}
