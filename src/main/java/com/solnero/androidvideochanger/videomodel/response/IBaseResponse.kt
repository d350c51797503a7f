/*
 * Server reply contract: status code, message, typed payload, success flag.
 */
package com.solnero.androidvideochanger.videomodel.response

interface IBaseResponse<T> {
    fun code(): Int?
    fun msg(): String?
    fun data(): T?
    fun isSuccess(): Boolean
}
