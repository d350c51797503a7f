/*
 * Data binding adapters for click attributes: onNotQuickClick goes through ClickGuard's 500 ms
 * throttle, and onQuickClick sets the listener unchanged.
 */
@file:JvmName("ClickBindings")

package app.binding

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("onNotQuickClick")
fun bindOnNotQuickClick(view: View, onClickListener: View.OnClickListener?) {
    ClickGuard.bindClickListener(view, onClickListener)
}

@BindingAdapter("onQuickClick")
fun bindOnQuickClick(view: View, onClickListener: View.OnClickListener?) {
    view.setOnClickListener(onClickListener)
}
