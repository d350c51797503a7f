/*
 * Signs each outgoing OkHttp request: query parameters go into a key-sorted map, the server time,
 * device id and product info are added, and an MD5 over the sorted "key=value" pairs joined by "&"
 * plus a salt is sent as the datasign header. Each signed pair is also copied into the request
 * headers.
 */
package com.solnero.androidvideochanger.videomodel

import android.text.TextUtils
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager
import java.util.TreeMap
import okhttp3.Interceptor
import okhttp3.Response

class FileInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        var originHttpUrl = originRequest.url
        val queryNames = originHttpUrl.queryParameterNames.iterator()
        val headerBuilder = originRequest.headers.newBuilder()
        val treeMap = TreeMap<String, Any>()
        while (queryNames.hasNext()) {
            val queryName = queryNames.next()
            // queryParameter returns only the first value of a repeated name, so later duplicates
            // are neither signed nor copied into headers.
            originHttpUrl.queryParameter(queryName)?.apply { treeMap[queryName] = this }
        }
        // A non-empty "none" parameter moves all query parameters from the URL into the headers
        if (treeMap.containsKey("none") && !TextUtils.isEmpty(treeMap["none"].toString())) {
            for (k in treeMap.keys) {
                // Each rebuild strips every value of one name, "none" included, and "none" is then
                // dropped from the map, so it is neither signed nor sent as a header.
                originHttpUrl = originHttpUrl.newBuilder().removeAllQueryParameters(k).build()
            }
            treeMap.remove("none")
        }
        // A caller-supplied timestamp wins; only a missing one is filled from the server time.
        if (!treeMap.containsKey("timestamp")) {
            treeMap["timestamp"] = PublicBeanManager.getInstance().serviceTime
        }
        // These two always overwrite any same-named parameter and keep the map non-empty, so there
        // is always a leading "&" to delete below.
        treeMap["deviceid"] = ProfileApp.getInstance().radomUUID
        treeMap["productinfo"] = PublicBeanManager.mProductInfo
        val stringBuilder = StringBuilder()
        for (treeMapKey in treeMap.keys) {
            stringBuilder.append("&").append(treeMapKey).append("=").append(treeMap[treeMapKey])
            // addUnsafeNonAscii lets values with non-ASCII characters through instead of failing
            // header validation.
            headerBuilder.addUnsafeNonAscii(treeMapKey, treeMap[treeMapKey].toString())
        }
        stringBuilder.deleteCharAt(0)
        // Example: params b=2, a=1 sign as "a=1&b=2&deviceid=…&productinfo=…&timestamp=…" plus the
        // salt.
        val datasign = MD5Utils.md5(
            stringBuilder.append("SIGN_SALT_PLACEHOLDER")
                .toString()
        )
        headerBuilder.add("datasign", datasign)
        val requestBodyBuilder = originRequest.newBuilder()
        return chain.proceed(
            requestBodyBuilder.url(originHttpUrl).headers(headerBuilder.build()).build()
        )
    }

    companion object {
        const val TAG = "FileInterceptor"
    }
}
