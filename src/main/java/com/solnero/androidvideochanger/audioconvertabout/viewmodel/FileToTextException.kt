/*
 * An exception carrying a numeric code that is turned into a user-facing message when read. Known
 * codes map to string resources, and anything else falls back to the stored text.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import app.viewutil.orEmpty
import android.content.Context
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.exception.AppException
import com.solnero.androidvideochanger.audioconvertabout.exception.throwableToCode
import com.solnero.androidvideochanger.main.App

class FileToTextException : AppException {
    var msg: String = ""
    var msgCode: Int = 0

    /**
     * Wrapping constructor: the code comes from throwableToCode, and the text comes from the
     * cause's message, empty when that is null.
     */
    constructor(throwable: Throwable) : super(throwable) {
        msg = throwable.message.orEmpty()
        msgCode = throwable.throwableToCode()
    }

    constructor(msg: String, msgCode: Int) : super(msg, msgCode) {
        this.msg = msg
        this.msgCode = msgCode
    }

    /**
     * Resolved on every access through the application instance's context. For an unmapped code
     * the result is msg, which may be empty.
     */
    override val message: String
        get() {
            val context: Context = App.getInstance().applicationContext
            return when (msgCode) {
                -201717 -> context.getString(R.string._990003)
                -201711 -> context.getString(R.string._990004)
                -1 -> context.getString(R.string._990004)
                -201703 -> context.getString(R.string._990003)
                -200500 -> context.getString(R.string._990003)
                -201759 -> context.getString(R.string._990004)
                -201758 -> context.getString(R.string._990004)

                990002 -> context.getString(R.string._990002)
                990001 -> context.getString(R.string._990001)

                9000002 -> context.getString(R.string._990005)

                9004 -> context.getString(R.string._990005)

                else -> msg
            }
        }
}
