/*
 * Copies the private-share code, tag, URL and time from a FileExtItem's dbFileInfo into mutable
 * strings, each read through orEmpty. A null dbFileInfo leaves all four at their empty defaults.
 * As a data class, its equals, hashCode and toString depend only on item, not on these share
 * fields.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt

import app.viewutil.orEmpty
import com.solnero.androidvideochanger.audioconvertabout.bean.DbFileInfoBean
import com.solnero.androidvideochanger.audioconvertabout.bean.dbFileInfo
import com.solnero.androidvideochanger.record.bean.FileExtItem

/**
 * 封装数据表中的私有分享字段数据
 */

data class PrivateShareBean(val item: FileExtItem) {
    var shareCode: String = ""
    var shareUrl: String = ""
    var shareTag: String = ""
    var shareTime: String = ""

    /**
     * Values are copied once at construction and do not follow later changes to
     * item.dbFileInfo.
     */
    init {
        val dbFileInfoBean: DbFileInfoBean? = item.dbFileInfo
        shareCode = dbFileInfoBean?.priSCode.orEmpty()
        shareTag = dbFileInfoBean?.priSTag.orEmpty()
        shareUrl = dbFileInfoBean?.prisUrl.orEmpty()
        shareTime = dbFileInfoBean?.priSTime.orEmpty()
    }

    //数据是否为空
    fun isDataEmpty(): Boolean {
        // shareTime is not checked. A record with code, tag and URL but no time therefore counts
        // as present, while any one of the other three being empty makes this true.
        return shareCode.isEmpty() || shareTag.isEmpty() || shareUrl.isEmpty()
    }
}
