/*
 * Rewrites form-encoded requests into signed JSON: form fields go into a key-sorted map, the user
 * token and an empty classifyid are adjusted, the server time, device id and product info are
 * added, and an MD5 datasign is computed over the sorted pairs plus a salt. The whole map,
 * datasign included, then replaces the form body as a JSON POST body. Requests without a FormBody
 * pass through untouched.
 */
package com.solnero.androidvideochanger.videomodel

import android.text.TextUtils
import app.settings.FeatureFlags
import com.bravotra.loginandpaylib.LoginManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager
import java.util.TreeMap
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response

class PostInterceptor : Interceptor {


    private val mGson: Gson by lazy {
        GsonBuilder().disableHtmlEscaping().create()
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val originRequest = chain.request()
        var requestBuilder: Request.Builder
        val originFormBody = originRequest.body
        if (originFormBody is FormBody) {
            var judgedClassifyid = false
            val treeMap = TreeMap<String, Any>()
            for (i in 0 until originFormBody.size) {
                treeMap[originFormBody.name(i)] = originFormBody.value(i)
            }
            if (treeMap.containsKey("none")) {
                treeMap.remove("none")
            }
            if (treeMap.containsKey("usertoken")) {
                // 需要token
                if (FeatureFlags.isUserTokenEnabled()) {
                    // Requires the login live data to hold a user, since the !! throws otherwise;
                    // a usertoken field sent with any value is replaced by the current token.
                    val usertoken = LoginManager.getInstance().getUserLiveData().value!!.usertoken
                    if (TextUtils.isEmpty(usertoken)) {
                        treeMap.remove("usertoken")
                    } else {
                        treeMap["usertoken"] = usertoken!!
                    }

                } else {
                    treeMap.remove("usertoken")
                }
            }

            // An empty classifyid is left out of the signature and put back afterwards
            if (treeMap.containsKey("classifyid")) {
                // Form values are strings, so the cast holds for any classifyid taken from the
                // body.
                val classifyid = treeMap["classifyid"] as String
                if (TextUtils.isEmpty(classifyid)) {
                    treeMap.remove("classifyid")
                    judgedClassifyid = true
                }
            }
            if (!treeMap.containsKey("timestamp")) {
                treeMap["timestamp"] = PublicBeanManager.getInstance().serviceTime
            }
            treeMap["deviceid"] = ProfileApp.getInstance().radomUUID
            treeMap["productinfo"] = PublicBeanManager.mProductInfo
            val stringBuilder = StringBuilder()
            for (treeMapKey in treeMap.keys) {
                stringBuilder.append("&").append(treeMapKey).append("=")
                    .append(treeMap[treeMapKey])
            }
            stringBuilder.deleteCharAt(0)
            val datasign = MD5Utils.md5(
                stringBuilder.append("SIGN_SALT_PLACEHOLDER").toString()
            )
            // Added after hashing, so datasign is sent but is not part of its own signed string.
            treeMap["datasign"] = datasign
            if (judgedClassifyid) {
                treeMap["classifyid"] = ""
            }

            val json = mGson.toJson(treeMap)
            val mediaType: MediaType? =
                "application/json; charset=utf-8".toMediaTypeOrNull()
            val body: okhttp3.RequestBody =
                okhttp3.RequestBody.create(mediaType, json)
            // post() also sets the method to POST, whatever the original method was.
            requestBuilder = originRequest.newBuilder().post(body)
            return chain.proceed(requestBuilder.build())
        }

        return chain.proceed(originRequest)
    }
}
