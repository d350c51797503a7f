/*
 * Process-wide holder for a Context, filled through init or setContext and read back with
 * getContext.
 */
package app.context

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppContextHolder {//持有对象
    private lateinit var context: Context

    fun setContext(context: Context) {
        AppContextHolder.context = context
    }

    /**
     * Throws UninitializedPropertyAccessException if called before setContext or init has run.
     */
    fun getContext(): Context {
        return context
    }

    fun init(context: Context) {
        setContext(context)
        val widthPixels = context.resources.displayMetrics.widthPixels
    }
}
