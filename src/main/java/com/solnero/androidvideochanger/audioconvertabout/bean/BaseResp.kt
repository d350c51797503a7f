/*
 * Response base whose isSuccess holds only when code equals 10000; a null code fails.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

open class BaseResp {
    var code: Int? = null
    var message: String? = null
    val isSuccess: Boolean
        get() = code != null && code == 10000
}
