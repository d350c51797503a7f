/*
 * Adds fixed client, source, device id, version and user id fields to form-encoded requests and
 * rebuilds them as a new form POST body, with no signature; requests without a FormBody pass
 * through unchanged.
 */
package com.solnero.androidvideochanger.videomodel

import com.bravotra.loginandpaylib.LoginManager
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import java.util.TreeMap
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class PostText2VoiceInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val originRequest = chain.request()
        var requestBuilder: Request.Builder
        val originFormBody = originRequest.body
        if (originFormBody is FormBody) {
            val treeMap = TreeMap<String, Any?>()
            for (i in 0 until originFormBody.size) {
                treeMap[originFormBody.name(i)] = originFormBody.value(i)
            }
            if (treeMap.containsKey("none")) {
                treeMap.remove("none")
            }
            // These assignments overwrite any same-named field from the caller.
            treeMap["client"] = "android"
            treeMap["source"] = "341"
            treeMap["device_id"] = ProfileApp.getInstance().radomUUID
            treeMap["soft_version"] = "4.1.1.0"
            // Requires a logged-in user value, since the !! throws when the live data is empty.
            treeMap["user_id"] = LoginManager.getInstance().getUserLiveData().value!!.uid

            val formBodyBuilder = FormBody.Builder()
            for (t in treeMap.keys) {
                val ts = treeMap[t]
                // The rebuilt body lists fields in sorted key order, and a null value is dropped
                // rather than sent as text.
                if (ts != null) {
                    formBodyBuilder.add(t, ts.toString())
                }
            }

            requestBuilder = originRequest.newBuilder().post(formBodyBuilder.build())
            return chain.proceed(requestBuilder.build())
        }
        return chain.proceed(originRequest)
    }
}
