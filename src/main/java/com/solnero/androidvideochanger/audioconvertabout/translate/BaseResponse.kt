/*
 * Base class for API responses, carrying a numeric code and a message that default to 0 and empty.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate

open class BaseResponse {
    var code: Int = 0
    var message: String = ""
    override fun toString(): String {
        return "code:$code message:$message"
    }
}
