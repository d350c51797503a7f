/*
 * Reports a template statistic to the server: postTemplateStatistical builds a sorted parameter
 * map, has RequestSigner sign it with the device id, serializes the signed result to JSON and
 * posts it through HttpApi, with logging lambdas for success, failure and completion.
 */
package com.solnero.androidvideochanger.videomodel.cutsame

import app.toast.RequestSigner
import android.util.Log
import com.google.gson.Gson
import com.solnero.androidvideochanger.videomodel.request.HttpApi
import com.solnero.androidvideochanger.videomodel.request.HttpRequest
import com.solnero.androidvideochanger.videomodel.viewmodel.HttpViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.TreeMap

class CutSameDetailViewModel: HttpViewModel() {

    fun postTemplateStatistical(type: String, id: String) {
        launchHttpString({

            // Keys stay in ascending string order, so the signer always sees appid, id, tag, type
            // whatever the insertion order.
            val postMap = TreeMap<String, Any> { left, right -> left.compareTo(right) }
            postMap["type"] = type
            postMap["id"] = id
            // The tag "views" and appid 1 are fixed, so only type and id vary per call.
            postMap["tag"] = "views"
            postMap["appid"] = 1
            // The signer's return value is serialized, not postMap itself.
            val body =
                    Gson().toJson(RequestSigner.signWithDeviceId(postMap)).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            HttpRequest.getService(HttpApi::class.java).postStatistic(body)

        }, {
            Log.e("mbtj", "cg：" + it)
        }, { code, msg ->
            Log.e("mbtj", "sb - onFailed: $code, $msg")
        }, {
            Log.e("mbtj", "onComplete")
        })
    }

}
