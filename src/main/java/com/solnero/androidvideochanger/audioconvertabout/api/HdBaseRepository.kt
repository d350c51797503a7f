/*
 * Turns suspending network calls into either a returned result or a thrown exception. Each wrapper
 * throws AppException with code 9004 when NetworkUtils reports no network, then invokes the call
 * and maps its response code. Only apiCall uses normalService: on codes 11108 or 11120 it
 * refreshes the server time in PublicBeanManager and repeats the call once.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.exception.ApiException
import com.solnero.androidvideochanger.audioconvertabout.exception.AppException
import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager
import com.solnero.androidvideochanger.record.utils.NetworkUtils

open class HdBaseRepository(private val normalService: NormalService) {
    /**
     * Does nothing unless sync is true; only a UTC response with code 10000 overwrites the stored
     * server time.
     */
    private suspend fun sureDiffTime(sync: Boolean = false) {
        if (!sync) {
            return
        }
        val result = normalService.getUTCTime()
        if (result.code == 10000) {
            PublicBeanManager.getInstance().serverTime = result.utctime
        }
    }


    suspend fun <T : BaseResponse> apiCall(
        canRetry: Boolean = true,
        function: suspend () -> T,
    ): T {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw AppException("请检查网络", 9004)
        }
        sureDiffTime()
        val response = function.invoke()
        when (response.code) {
            10000, 11000 -> return response
            // The retry passes canRetry as false, so a second 11108 or 11120 throws ApiException
            // instead of recursing again.
            11108, 11120 -> {
                sureDiffTime(true)
                return if (canRetry) {
                    apiCall(false, function)
                } else {
                    throw ApiException(response.message, response.code)
                }
            }

            else -> throw ApiException(response.message, response.code)
        }
    }

    suspend fun <T : Any, D : BaseApiData<T>> apiCall2(
        function: suspend () -> D,
    ): T {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw AppException("请检查网络", 9004)
        }
        val response = function.invoke()
        // A successful response with null data still throws, as ApiException with code -1.
        if (!response.isSuccess) {
            throw ApiException(response.message, response.code)
        }
        if (response.data == null) {
            throw ApiException("没有数据", -1)
        }
        return response.data!!
    }

    suspend fun <T : Any, D : BaseApiData<T>> apiCall3(
        function: suspend () -> D,
    ): String {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw AppException("请检查网络", 9004)
        }
        val response = function()
        // Only 10000 succeeds here, not 11000 as in apiCall, and the message is returned instead
        // of data.
        if (response.code == 10000) {
            return response.message
        } else {
            throw ApiException(response.message, response.code)
        }
    }
}
