/*
 * Loads a video template list from the server once, then pages through it locally, twenty items
 * per call, into typeList. postHomePageList sends the signed request every time, but only the
 * first non-empty reply fills typeAllList. Later calls only copy the next slice. The outcome is
 * posted to result: 1 means loaded, 0 means an empty first reply, -1 means nothing is left, and -2
 * means the request failed.
 */
package com.solnero.androidvideochanger.videomodel.viewmodel

import androidx.lifecycle.MutableLiveData
import app.toast.RequestSigner
import com.solnero.androidvideochanger.videomodel.bean.AETemplateInfo
import com.solnero.androidvideochanger.videomodel.bean.HomeItemBean
import com.solnero.androidvideochanger.videomodel.request.HttpApi
import com.solnero.androidvideochanger.videomodel.request.HttpRequest
import com.solnero.androidvideochanger.videomodel.response.IBaseResponse
import com.dalrivio.publik.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.TreeMap

class VideoModelItemViewModel : HttpViewModel() {
    val templateSpanCount = 2
    /**
     * 1-based number of the next local page; it grows by one for each slice copied into typeList.
     */
    var pageIndex = 1
    val pageNumber = 20
    var lastVisibleItemPosition = 0
    var lastPositions: IntArray? = null


    var result = MutableLiveData<Int>()
    var typeAllList = ArrayList<AETemplateInfo>()
    var typeList = ArrayList<AETemplateInfo>()

    // Slice of typeAllList from start to end, clipped to the list size
    private fun getFunVideoItem(start: Int, end: Int): List<AETemplateInfo> {
        // start must not exceed the list size; postHomePageList checks size > start before
        // calling.
        return if (typeAllList.size > end) {
            typeAllList.subList(start, end)
        } else {
            typeAllList.subList(start, typeAllList.size)
        }
    }

    private suspend fun getLoadMoreItem(): IBaseResponse<ArrayList<HomeItemBean>> {
        // Keys stay in ascending string order before the map is signed. page is fixed at 1 with a
        // limit of 30, so paging happens locally.
        var map = TreeMap<String, Any>(Comparator<String> { obj, anotherString -> obj.compareTo(anotherString) })
        map["devicetype"] = "android"
        map["type"] = "videoae"
        map["os"] = "android"
        map["appid"] = 1
        map["page"] = 1
        map["sort"] = "上线顺序"
        map["category"] = 0
        map["category"] = VideoModelViewModel.category
        map["page_limit"] = 30
        map["appver"] = "6.1.0"
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, Gson.getInstance().getGson().toJson(RequestSigner.signWithDeviceId(map)))
        return HttpRequest.getService(HttpApi::class.java).postHomeItemList(body)
    }


    fun postHomePageList() {
        launchHttp(
            { getLoadMoreItem() },
            {
                // Once typeAllList holds data, new replies are ignored and only local slices are
                // served.
                if (typeAllList.isEmpty()) {
                    val arrayList = ArrayList<AETemplateInfo>()
                    it.forEach { item -> arrayList.add(item.toAETemplateInfo()) }
                    if (arrayList.size > 0) {
                        typeAllList.addAll(arrayList)
                        typeList.clear()
                        if (arrayList.size > pageNumber) {
                            typeList.addAll(getFunVideoItem(0, pageNumber))
                        } else {
                            typeList.addAll(arrayList)
                        }
                        pageIndex++
                        result.value = 1
                    } else {
                        result.value = 0
                    }
                } else {
                    // Example: with 30 items loaded and pageIndex 2, start is 20 and end is 40, so
                    // the clipped slice from 20 to 30 is added. On the next call start is 40 and
                    // result becomes -1.
                    val start = (pageIndex - 1) * pageNumber
                    val end = pageIndex * pageNumber
                    if (typeAllList.size > start) {
                        typeList.addAll(getFunVideoItem(start, end))
                        pageIndex++
                        result.value = 1
                    } else {
                        result.value = -1
                    }
                }
            },
            { code, msg -> result.value = -2 },
            {})
    }
}
