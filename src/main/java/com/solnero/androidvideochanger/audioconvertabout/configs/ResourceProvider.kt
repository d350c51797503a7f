/*
 * Wraps one Context and reads strings, string arrays, drawables, colors, the Resources object and
 * display metrics from it. Each call queries the Context's resources anew. Nothing is cached, so
 * results follow the Context's current configuration.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics

import androidx.core.content.ContextCompat

class ResourceProvider constructor(
    private val context: Context
) {
    fun getString(resId: Int): String {
        return context.getString(resId)
    }

    fun getStringArray(resId: Int):Array<String>{
        return context.resources.getStringArray(resId)
    }

    fun getDrawable(resId: Int): Drawable? {
        return ContextCompat.getDrawable(context, resId)
    }
    fun getColor(resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    /**
     * Formatting overloads pass their arguments to Context.getString. The resource must hold
     * matching format specifiers, such as %1$s for a String or %1$d for an Int.
     */
    fun getString(resId: Int, value: String): String {
        return context.getString(resId, value)
    }

    fun getString(resId: Int, value: Int): String {
        return context.getString(resId, value)
    }

    /**
     * Arguments fill the specifiers in order, so value1 goes to %1$s and value2 to %2$s.
     */
    fun getString(resId: Int, value1: String , value2: String ): String {
        return context.getString(resId, value1, value2)
    }

    fun getResources():Resources{
        return context.resources
    }
    fun getDisPlayMetrics():DisplayMetrics{
        return context.resources.displayMetrics
    }

}
