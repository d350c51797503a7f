/*
 * Extension accessors and save helpers for FileExtItem that keep most per-file flags inside a JSON
 * string on the item rather than in separate columns. Each getter goes through dbFileInfo, which
 * parses that JSON with Gson on every call. Each setter parses a fresh copy, changes one or more
 * fields and writes the whole object back as JSON. Setters return the item so calls can be
 * chained, but they only change the in-memory entity, so update or insertOrReplace must run
 * afterwards to save it through the GreenDao session.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

import com.solnero.androidvideochanger.record.bean.FileExtItem
import android.text.TextUtils
import android.util.Log
import app.media.io.StoragePaths
import com.google.gson.Gson
import com.solnero.androidvideochanger.audioconvertabout.db.GreenDaoDbManager
import com.solnero.androidvideochanger.record.bean.CloudFileInfoBean
import com.solnero.androidvideochanger.record.utils.FileRecordUtil
import java.io.File

const val FROM_SAMPLE_AUDIO = 1
val FileExtItem.fileTaskTag: String?
    get() {
        return this.dbFileInfo.taskTag
    }

/**
 * dbFileInfo hands back a newly parsed object, so a change sticks only because the whole bean is
 * serialized back into the JSON; a field set on a dbFileInfo result without that write-back is
 * lost.
 */
fun FileExtItem.setFileTaskTag(taskTag: String?): FileExtItem {
    val dbFileInfo = dbFileInfo
    dbFileInfo.taskTag = taskTag
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
val FileExtItem.shareTaskTag: String?
    get() {
        return this.dbFileInfo.recTag
    }

/**
 * One tag is copied into recTag, priTTag and pubTTag, and shareTaskTag reads it back from recTag.
 */
fun FileExtItem.setShareTaskTag(tag: String?): FileExtItem{
    Log.d("", "setShareTaskTag $tag")
    val dbFileInfo = dbFileInfo
    dbFileInfo.recTag  = tag
    dbFileInfo.priTTag  = tag
    dbFileInfo.pubTTag  = tag
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
val FileExtItem.shareVideoFilePath: String?
    get() {
        return this.dbFileInfo.getvPath()
    }
fun FileExtItem.setShareVideoFilePath(path: String?): FileExtItem{
    val dbFileInfo = dbFileInfo
    dbFileInfo.setvPath(path)
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
val FileExtItem.fileSource: Int
    get() {
        return this.dbFileInfo.audioSource
    }

fun FileExtItem.setFileSource(source: Int): FileExtItem{
    val dbFileInfo = dbFileInfo
    dbFileInfo.audioSource  = source
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
val FileExtItem.staticStart: Long
    get() {
        return this.dbFileInfo.staticStart
    }
fun FileExtItem.setStaticStart(value: Long): FileExtItem{
    val dbFileInfo = dbFileInfo
    dbFileInfo.staticStart  = value
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
val FileExtItem.isShowState: Boolean
    get() {
        return this.dbFileInfo.isShow
    }
/**
 * When state is the string "0", the argument is ignored and isShow is forced to true; any other
 * state, null included, stores the given value.
 */
fun FileExtItem.setFileDealState(value: Boolean): FileExtItem {
    val dbFileInfo = dbFileInfo
    if ("0" != this.state) {
        dbFileInfo.isShow = value
    } else {
        dbFileInfo.isShow  = true
    }
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
fun FileExtItem.setFileHighLightState(value: Boolean): FileExtItem {
    val dbFileInfo = dbFileInfo
    dbFileInfo.isNeedHighLight  = value
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
val FileExtItem.isAddSegment: Boolean
    get() {
        return this.dbFileInfo.isAddSegment
    }

fun FileExtItem.setAddSegment(isAddSegment: Boolean): FileExtItem{
    val dbFileInfo = dbFileInfo
    dbFileInfo.isAddSegment  = isAddSegment
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
val FileExtItem.cloudFileInfoBean: CloudFileInfoBean
    get() {
        // If no cloud bean comes back, one is built from the file at filePath and its JSON is
        // stored on the item.
        var bean: CloudFileInfoBean? = this.cloudFileInfoBean
        if (bean == null) {
            bean = CloudFileInfoBean(File(this.filePath))
            this.setDbShareFileInfoJson(Gson().toJson(CloudFileInfoBean(File(this.filePath))))
        }
        return bean
    }
val FileExtItem.isCloseTs: Boolean
    get() {
        return this.dbFileInfo.isCloseTs
    }

fun FileExtItem.closeTs(closeTs: Boolean): FileExtItem{
    val dbFileInfo = dbFileInfo
    dbFileInfo.isCloseTs  = closeTs
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
val FileExtItem.isTranslateEmpty: Boolean
    get() {
        val translatePath = this.translateFilePath
        // True when there is no translation path, when the path is empty, or when isCloseTs is set
        // even though a path exists.
        return translatePath == null || translatePath!!.length == 0 ||  isCloseTs
    }
/**
 * Ignores the receiver: a null or empty folderName gives the music dir itself, while "rec" gives
 * musicDir + separator + "rec".
 */
fun FileExtItem.getFolderPath(folderName: String?): String {
    val path: String
    if (FileRecordUtil.isNullOrEmpty(folderName)) {
        path = StoragePaths.getMusicDir()
    } else {
        path = StoragePaths.getMusicDir() + File.separator + folderName
    }
    return path
}
val FileExtItem.publicShareTag: String?
    get() {
        return this.dbFileInfo.getsTag()
    }
val FileExtItem.publicShareUrl: String?
    get() {
        return this.dbFileInfo.getsUrl()
    }

/**
 * Sets both values with one parse and one JSON write, unlike calling setPublicShareTag and then
 * setPublicShareUrl.
 */
fun FileExtItem.setPublicShareInfo(tag: String,url: String): FileExtItem{
    val dbFileInfo = dbFileInfo
    dbFileInfo.setsTag(tag)
    dbFileInfo.setsUrl(url)
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}


fun FileExtItem.setPublicShareTag(tag: String?): FileExtItem{
    val dbFileInfo = dbFileInfo
    dbFileInfo.setsTag(tag)
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
fun FileExtItem.setPublicShareUrl(url: String?): FileExtItem{
    val dbFileInfo = dbFileInfo
    dbFileInfo.setsUrl(url)
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
val FileExtItem.isCancel: Boolean
    get() {
        return this.dbFileInfo.isCancel
    }
fun FileExtItem.setCancel(value: Boolean): FileExtItem{
    val dbFileInfo = dbFileInfo
    dbFileInfo.isCancel  = value
    this.setDbFileInfoJson(Gson().toJson(dbFileInfo))
    return this
}
/**
 * Null or empty JSON, or JSON that Gson turns into null, yields a new default DbFileInfoBean, so
 * callers never get null and never share one instance between calls.
 */
val FileExtItem.dbFileInfo: DbFileInfoBean
    get() {
        var bean: DbFileInfoBean? = null
        val cloudFileInfoJson = this.dbFileInfoJson
        if (!TextUtils.isEmpty(cloudFileInfoJson)) {
            bean = Gson().fromJson(cloudFileInfoJson, DbFileInfoBean::class.java)
        }
        if (bean == null) {
            bean = DbFileInfoBean()
        }
        return bean
    }


/**
 * Writes the current fields to the existing row and, unlike insertOrReplace, leaves createTime as
 * it is.
 */
fun FileExtItem.update(): FileExtItem {
    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(this)
    return this
}
fun FileExtItem.insertOrReplace(): FileExtItem {
    android.util.Log.d("", "插入 ")
    // Stamps createTime only while it is still 0, so replacing an existing row keeps its first
    // creation time.
    if (this.createTime == 0L) {
        this.createTime  = System.currentTimeMillis()
    }
    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.insertOrReplace(this)
    return this
}

/**
 * Clears both paths in memory only; nothing is saved until update or insertOrReplace runs.
 */
fun FileExtItem.clearRecognizeData(): FileExtItem {
    this.recognizeFilePath = ""
    this.setTranslateFilePath("")
    return this
}
fun FileExtItem.insertToDb(folderName: String?, destFilePath: String, fileType: String, state: Int) {
    // Same as the five-argument form with audioLength 0.
    this.insertToDb(folderName, destFilePath, fileType, state, 0)
}
/**
 * State is stored as its decimal string, the task tag is cleared and highlight is turned on.
 * createTime is always reset to now, so insertOrReplace keeps that time instead of stamping its
 * own.
 */
fun FileExtItem.insertToDb(folderName: String?, destFilePath: String, fileType: String, state: Int, audioLength: Long) {
    this.filePath  = destFilePath
    this.folderName  = folderName
    this.fileType  = fileType
    this.setState(state.toString())
    this.tasktag  = ""
    this.createTime  = System.currentTimeMillis()
    this.audioLength  = audioLength
    this.setFileHighLightState(true)
    this.insertOrReplace()
}
