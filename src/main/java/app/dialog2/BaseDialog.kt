package app.dialog2

import android.app.Dialog
import android.content.Context

/**
 * Plain dialog in the given theme; subclasses set their content in onCreate, callers may also set it directly.
 */
open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
