/*
 * Rewrites the JSON bodies of requests whose path contains /api/v4 so they carry the current
 * product info, server time and a fresh signature. intercept parses the body into a HashMap with
 * the shared gson instance, replaces those fields, recomputes datasign over the result and
 * forwards a rebuilt request. Requests with no body, no productinfo key or another path pass
 * through unchanged. A parsing or signing failure sends the original request instead.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.json.MapTypeAdapter
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager

import app.toast.Md5Utils

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import okio.Buffer

class PostInterceptor : Interceptor {
    companion object {
        const val TAG = "PostInterceptor"
        var gson: Gson = GsonBuilder()
            .registerTypeAdapter(
                object : TypeToken<HashMap<String, Any>>() {}.type,
                MapTypeAdapter()
            )
            .create()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val encodedPath = request.url.encodedPath
        val body: RequestBody? = request.body
        if (body != null) {
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset: Charset = StandardCharsets.UTF_8
            val contentType = body.contentType()
            // Uses the body's declared charset, falling back to UTF-8 when none is declared.
            val charset2 = contentType?.charset(charset) ?: charset
            val json: String = buffer.readString(charset2)
            try {
                val typetoken = object : TypeToken<HashMap<String, Any>>() {}.type
                val hashMap = gson.fromJson<HashMap<String, Any>>(json, typetoken) as HashMap<String, Any>
                if (encodedPath.contains("/api/v4") && hashMap.size > 0) {
                    if (hashMap.containsKey("productinfo")) {
                        hashMap["productinfo"] = PublicBeanManager.mProductInfo_v4
                        if (hashMap.containsKey("timestamp")) {
                            hashMap["timestamp"] = PublicBeanManager.getInstance().serviceTime
                        }
                        // The signature is recomputed over the updated arguments
                        if (hashMap.containsKey("datasign")) {
                            // Removing the old value first keeps it out of the string that gets
                            // hashed.
                            hashMap.remove("datasign")
                        }
                        // The signature covers every remaining key, so productinfo and timestamp
                        // must be replaced before this line, or the hash would not match the
                        // values sent.
                        val datasign = ReqUtil.appendArgumentMapToMd5String(hashMap)
                        hashMap["datasign"] = Md5Utils.md5(datasign)
                        val newRequestJson: String = gson.toJson(hashMap)
                        // The rebuilt request is always a POST with a UTF-8 JSON body, whatever
                        // its original method and content type.
                        request = request.newBuilder()
                            .post(
                                newRequestJson.toRequestBody(
                                    "application/json; charset=utf-8".toMediaTypeOrNull()
                                )
                            ).build()
                    }
                }
            } catch (e: Exception) {
                Log.i(TAG, "拦截设置异常：" + e.message)
                // If the body is not a JSON object, or any step fails, the untouched original
                // request is sent.
                return chain.proceed(chain.request())
            }
        }
        return chain.proceed(request)
    }
}
