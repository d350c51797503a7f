/*
 * Fetches type entries from a remote service and reports the outcome through LiveData.
 * postCutSameData builds a key-sorted parameter map, signs it, serializes the signed result to a
 * JSON body and posts it through HttpApi inside launchHttp. A non-empty result is appended to
 * typeList before typeResult is set to 1, so observers can read typeList once they see 1. An empty
 * result sets 0 and a failure sets -2.
 */
package com.solnero.androidvideochanger.videomodel.viewmodel

import androidx.lifecycle.MutableLiveData
import app.toast.RequestSigner
import com.solnero.androidvideochanger.videomodel.bean.HomeCutSameTypeBean
import com.solnero.androidvideochanger.videomodel.request.HttpApi
import com.solnero.androidvideochanger.videomodel.request.HttpRequest
import com.dalrivio.publik.gson.Gson
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.ArrayList
import java.util.TreeMap

class VideoModelViewModel : HttpViewModel() {

    companion object {
        /**
         * These live in the companion, so every instance shares the same values rather than each
         * view model holding its own.
         */
        var category = ""
        var categoryName = ""
    }

    var typeList = ArrayList<HomeCutSameTypeBean>()
    /**
     * Result codes: 1 means items were appended, 0 means an empty response, -2 means the request
     * failed.
     */
    var typeResult = MutableLiveData<Int>()

    fun postCutSameData() {
        launchHttp(
            {
                // Parameters are kept sorted by key
                val treeMap: TreeMap<String, Any> =
                    TreeMap<String, Any>(Comparator<String> { o1: String, o2: String ->
                        o1.compareTo(
                            o2
                        )
                    })
                // The TreeMap uses plain string order, so the entries iterate as appver, os,
                // page_limit, type whatever the insertion order.
                treeMap.put("type", "videoae")
                treeMap.put("appver", "6.1.0")
                treeMap.put("page_limit", 10000)
                treeMap.put("os", "android")

                val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
                // The body holds the object returned by signWithDeviceId, not treeMap itself.
                val pm: String = Gson.getInstance().gson.toJson(RequestSigner.signWithDeviceId(treeMap))
                val body: RequestBody = RequestBody.create(JSON, pm)
                HttpRequest.getService(HttpApi::class.java).postHomeCutSameType(
                    body
                )
            }, {
                // Earlier entries are kept, so with 3 entries already in typeList, a second call
                // that returns 5 leaves 8.
                if (it.size > 0) {
                    typeList.addAll(it)
                    typeResult.value = 1
                } else {
                    typeResult.value = 0
                }

            }, { _, _ ->
                typeResult.value = -2

            },
            {
            }
        )
    }


}
