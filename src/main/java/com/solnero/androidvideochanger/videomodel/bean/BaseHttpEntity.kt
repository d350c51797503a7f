/*
 * Wraps a payload with its code and message, exposing them through IBaseResponse so callers can
 * check success generically.
 */
package com.solnero.androidvideochanger.videomodel.bean

import com.solnero.androidvideochanger.videomodel.response.IBaseResponse

/**
 * 描述：封装 http 的实体
 */
data class BaseHttpEntity<T>(var data: T?, var code: Int?, var msg: String?) :
    IBaseResponse<T> {
    /**
     * Success means code 0 or 10000; a null code counts as failure, like any other value.
     */
    override fun isSuccess() = code == 0 || code == 10000

    override fun data() = data

    override fun msg() = msg

    override fun code() = code
}
