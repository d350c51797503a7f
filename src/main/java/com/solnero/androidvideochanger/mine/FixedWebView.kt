/*
 * A WebView whose three constructors all pass their context through wrapContext, which swaps in a
 * configuration context on API 21 and 22 and returns the given context unchanged on any other
 * version.
 */
package com.solnero.androidvideochanger.mine

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

class FixedWebView : WebView {
    constructor(context: Context) : super(wrapContext(context))
    constructor(context: Context, attrs: AttributeSet?) : super(wrapContext(context), attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        wrapContext(
            context
        ), attrs, defStyleAttr
    )

    companion object {
        // On API 21-22 the WebView is created with a context built from an empty Configuration
        fun wrapContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT in 21..22) {
                // A fresh Configuration carries none of the caller's settings.
                context.createConfigurationContext(Configuration())
            } else context
        }
    }
}
