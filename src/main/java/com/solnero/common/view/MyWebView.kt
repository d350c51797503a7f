/*
 * A WebView that, below Android M, is built on a context derived from an empty Configuration
 * instead of the given one; from M on, it uses the given context unchanged.
 */
package com.solnero.common.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

class MyWebView(context: Context, attrs: AttributeSet) : WebView(
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) context.createConfigurationContext(Configuration()) else context,
    attrs
) {
    init {
        createConfigContext(context)
    }

    /**
     * From M on, returns the context passed in; below M, returns one derived from an empty
     * Configuration.
     */
    private fun createConfigContext(context: Context): Context {
        var newContext:Context = context
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val configuration = Configuration()
            newContext = context.createConfigurationContext(configuration)
        }
        return newContext
    }
}
