/*
 * Reads the public share tag and URL from a FileExtItem's dbFileInfo once during init, each
 * through orEmpty. A null dbFileInfo leaves both empty. Equality and hashing depend only on item.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt

import app.viewutil.orEmpty
import com.solnero.androidvideochanger.audioconvertabout.bean.DbFileInfoBean
import com.solnero.androidvideochanger.audioconvertabout.bean.dbFileInfo
import com.solnero.androidvideochanger.record.bean.FileExtItem

/**
 * 封装数据表中的公开分享字段数据
 */
data class PublicShareBean(val item: FileExtItem) {
    var sharetag: String = ""
    var shareurl: String = ""

    init {
        val dbFileInfoBean: DbFileInfoBean? = item.dbFileInfo
        sharetag = dbFileInfoBean?.getsTag().orEmpty()
        shareurl = dbFileInfoBean?.getsUrl().orEmpty()
    }

    //数据是否为空
    fun isDataEmpty(): Boolean {
        // True when either the tag or the URL is empty.
        return sharetag.isEmpty() || shareurl.isEmpty()
    }
}
