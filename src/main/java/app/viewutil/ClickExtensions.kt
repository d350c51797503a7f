package app.viewutil

import android.view.View

/**
 * Click listeners that drop a tap coming within 600 ms of the tap before it on the same view
 * (ClickDebouncer). Each call replaces the view's click listener and starts a new window.
 */
fun View.setOnNotQuickClick(listener: View.OnClickListener) {
    val clickDebouncer = ClickDebouncer { listener.onClick(this) }
    setOnClickListener { clickDebouncer.tryInvoke() }
}

fun View.onNotQuickClick(action: (View) -> Unit) = setOnNotQuickClick { action(it) }

fun View.singleClick(action: (View) -> Unit) = setOnNotQuickClick { action(it) }

fun View.onDebounceClick(action: (View) -> Unit) = setOnNotQuickClick { action(it) }

fun View.setOnClick(action: (View) -> Unit) = setOnNotQuickClick { action(it) }

fun View.setSafeOnClickListener(action: (View) -> Unit) = setOnNotQuickClick { action(it) }

fun shouldTrigger(view: View, action: (View) -> Unit) = view.setOnNotQuickClick { action(it) }
