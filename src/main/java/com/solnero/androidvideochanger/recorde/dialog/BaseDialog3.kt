package com.solnero.androidvideochanger.recorde.dialog

import android.app.Dialog
import android.content.Context

/**
 * The screen recorder's plain dialog in one of the app's dialog styles; the callers set its content
 * and window.
 */
open class BaseDialog3(context: Context, themeResId: Int) : Dialog(context, themeResId)
