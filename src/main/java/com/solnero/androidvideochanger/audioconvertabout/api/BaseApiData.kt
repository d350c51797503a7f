/*
 * Generic API reply envelope whose isSuccess accepts code 0 or 2105.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import java.io.Serializable

class BaseApiData<T>(val code: Int, val data: T, val message: String) : Serializable {
    val isSuccess: Boolean
        get() = code == 0  || code == 2105
}
