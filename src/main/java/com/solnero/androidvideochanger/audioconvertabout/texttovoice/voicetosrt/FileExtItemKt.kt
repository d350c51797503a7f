/*
 * Extension functions for FileExtItem that look up, save and edit audio file records held in a
 * GreenDao database. Most per-file settings are not separate columns: they are fields of a
 * DbFileInfoBean stored as JSON in dbFileInfoJson. Each getter parses that JSON again through
 * getDbFileInfo. Each setter parses it, changes one field and writes the whole JSON back, then
 * returns the receiver so calls can be chained. Setters change only the object in memory, so
 * insertOrReplace or update must run afterwards to save the change; switchRecognizeEngine is the
 * one that calls update itself.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt

import android.text.TextUtils
import android.util.Log
import app.media.io.StoragePaths
import com.google.gson.Gson
import com.solnero.androidvideochanger.audioconvertabout.bean.DbFileInfoBean
import com.solnero.androidvideochanger.audioconvertabout.bean.EnRecognizeEngine
import com.solnero.androidvideochanger.audioconvertabout.bean.EnRecognizeLanguage
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.db.FileExtItemDbUtil
import com.solnero.androidvideochanger.audioconvertabout.db.GreenDaoDbManager
import com.solnero.androidvideochanger.audioconvertabout.utils.getDurationMs
import com.solnero.androidvideochanger.record.bean.CloudFileInfoBean
import com.solnero.androidvideochanger.record.utils.FileRWExtUtil
import java.io.File
import java.util.concurrent.TimeUnit

const val FROM_SAMPLE_AUDIO = 1
fun FileExtItem.isAllowCloudSave() = File(filePath).isAllowCloudSave()
fun FileExtItem.isAllowRecognize() = File(filePath).isAllowRecognize()
/**
 * Looks up by id first and then by filePath. Returns the stored copy if one is found, otherwise
 * the receiver unchanged, so the result is never null.
 */
fun FileExtItem.queryNewest(): FileExtItem{
    val dbFile = FileExtItemDbUtil.queryItemDataById(id)
    if(dbFile == null){
        val dbFileByFilePath = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
        if(dbFileByFilePath == null){
            return this
        }
        return dbFileByFilePath
    }else{
        return dbFile
    }
}


/**
 * Returns recTag. The overload taking an EnAudioShareMode reads priTTag or pubTTag instead.
 */
fun FileExtItem.getShareTaskTag() = getDbFileInfo().recTag


/**
 * Fills in the record and saves it. tasktag is reset to "" and the highlight flag is set to true
 * inside the JSON before insertOrReplace runs, so the highlight is saved in the same write.
 */
fun FileExtItem.insertToDb(
    folderName: String?,
    destFilePath: String,
    fileType: String,
    state: Int,
    audioLength: Long
) {
    this.filePath = destFilePath
    this.folderName = folderName
    this.fileType = fileType
    this.setState(state.toString() + "")
    this.tasktag = ""
    this.createTime = System.currentTimeMillis()
    this.audioLength = audioLength
    setFileHighLightState(true)
    insertOrReplace()
}

fun FileExtItem.insertToDb(
    folderName: String?,
    destFilePath: String,
    fileType: String,
    state: Int
) {
    insertToDb(folderName, destFilePath, fileType, state,audioLength = 0)
}

/**
 * A record whose createTime is still 0 gets the current time, so inserting never saves a zero
 * timestamp. A row with the same key is replaced rather than duplicated.
 */
fun FileExtItem.insertOrReplace(): FileExtItem {
    Log.d("", "插入 ")
    if(createTime == 0L){
        createTime = System.currentTimeMillis()
    }
    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.insertOrReplace(this)
    return this
}
/**
 * Only writes; it expects a row that already exists for this key.
 */
fun FileExtItem.update(): FileExtItem {
    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(this)
    return this
}

/**
 * 状态为"0"时表示正在识别中
 */
fun FileExtItem.isRecognizing() = !state.isNullOrEmpty() && "0"== state
/**
 * Uses ZH as the default language.
 */
fun FileExtItem.getRecognizeLanguage() = getRecognizeLanguage(EnRecognizeLanguage.ZH)
/**
 * 处理识别语言，未设置时使用默认语言
 */
fun FileExtItem.getRecognizeLanguage(defaultLanguage:EnRecognizeLanguage?): EnRecognizeLanguage {
    // Parsing happens again on every call, and the default filled in here is only returned, never
    // written back into dbFileInfoJson.
    var dbFileInfoBean = if(!TextUtils.isEmpty(dbFileInfoJson)){
        Gson().fromJson(dbFileInfoJson, DbFileInfoBean::class.java)
    }else{null}
    if(dbFileInfoBean == null){
        dbFileInfoBean = DbFileInfoBean(defaultLanguage)
    }else if(TextUtils.isEmpty(dbFileInfoBean.recognizeLanguageString)){
        dbFileInfoBean.recognizeLanguage = defaultLanguage
    }
    return dbFileInfoBean.recognizeLanguage
}
/**
 * Works like getRecognizeLanguage, but falls back to EN. With no JSON at all, the result is EN.
 */
fun FileExtItem.getTranslateLanguage(): EnRecognizeLanguage {
    var dbFileInfoBean = if(!TextUtils.isEmpty(dbFileInfoJson)){
        Gson().fromJson(dbFileInfoJson, DbFileInfoBean::class.java)
    }else{null}
    if(dbFileInfoBean == null){
        dbFileInfoBean = DbFileInfoBean(EnRecognizeLanguage.ZH)
        dbFileInfoBean.translateLanguage = EnRecognizeLanguage.EN
    }else if(TextUtils.isEmpty(dbFileInfoBean.translateLanguageString)){
        dbFileInfoBean.translateLanguage = EnRecognizeLanguage.EN
    }
    return dbFileInfoBean.translateLanguage
}

fun FileExtItem.setRecognizeLanguage(language: EnRecognizeLanguage?): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.recognizeLanguage = language
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
fun FileExtItem.setTranslateLanguage(language: EnRecognizeLanguage?): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.translateLanguage = language
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}

fun FileExtItem.setRecognizeEngineKt(engine:EnRecognizeEngine): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.recognizeEngine = engine
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
fun FileExtItem.getRecognizeEngine(): EnRecognizeEngine {
    return getDbFileInfo().recognizeEngine
}

/**
 * Toggles the engine only for ZH and EN. For example, current Duiai with language EN becomes Ali,
 * and current Ali with ZH becomes Duiai. Any other language always gets Ali. The change is then
 * saved through update.
 */
fun FileExtItem.switchRecognizeEngine(language:EnRecognizeLanguage): FileExtItem {
    val recognizeEngine = getRecognizeEngine()
    if(EnRecognizeLanguage.ZH==language||EnRecognizeLanguage.EN==language){//中英文在ali和duiai之间切换
        if(recognizeEngine == EnRecognizeEngine.Ali){
            setRecognizeEngineKt(EnRecognizeEngine.Duiai)
        }else{
            setRecognizeEngineKt(EnRecognizeEngine.Ali)
        }
    }else{
        setRecognizeEngineKt(EnRecognizeEngine.Ali)
    }
    update()
    return this
}


fun FileExtItem.getFileTaskTag() = getDbFileInfo().taskTag
fun FileExtItem.setFileTaskTag(fileTag: String?): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.taskTag = fileTag
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}


/**
 * Gives back an empty DbFileInfoBean when there is no JSON or Gson returns null. Changing the
 * returned bean has no effect until it is serialized back with setDbFileInfoJson.
 */
fun FileExtItem.getDbFileInfo(): DbFileInfoBean {
    val dbFileInfoBean = if(!TextUtils.isEmpty(dbFileInfoJson)){
        Gson().fromJson(dbFileInfoJson, DbFileInfoBean::class.java)
    }else{null}
    if(dbFileInfoBean == null){
        return DbFileInfoBean()
    }else{
        return dbFileInfoBean
    }
}
/**
 * While state is "0" (recognizing), isShow is forced to true whatever needShow is.
 */
fun FileExtItem.setFileDealState(needShow: Boolean): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    if("0"!= state)
        dbFileInfoBean.isShow = needShow
    else
        dbFileInfoBean.isShow = true
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}

fun FileExtItem.setFileSource(sourceType: Int): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.audioSource = sourceType
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
fun FileExtItem.getFileSource() = getDbFileInfo().audioSource


fun FileExtItem.setCancel(needCancel: Boolean): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.isCancel=needCancel
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
fun FileExtItem.isCancel(): Boolean {
    return getDbFileInfo().isCancel
}



fun FileExtItem.getShareVideoFilePath() = getDbFileInfo().getvPath()
fun FileExtItem.setShareVideoFilePath(vPath: String?): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.setvPath(vPath)
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}

fun FileExtItem.getPublicShareUrl() = getDbFileInfo().getsUrl()
fun FileExtItem.setPublicShareUrl(sUrl: String?): FileExtItem {
    var dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.setsUrl(sUrl)
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
fun FileExtItem.getPublicShareTag() = getDbFileInfo().getsTag()
fun FileExtItem.setPublicShareTag(sTag: String?): FileExtItem {
    var dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.setsTag(sTag)
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
/**
 * Reads the translation file only when a path is set; with no path it returns an empty string
 * instead of touching the disk.
 */
fun FileExtItem.getTranslateContent(): String {
    return if(translateFilePath.isNullOrEmpty()){
        ""
    }else{
        FileRWExtUtil.readText(translateFilePath)
    }
}
/**
 * Counts as empty either when no translation path is set or when translation has been closed with
 * closeTs.
 */
fun FileExtItem.isTranslateEmpty() = translateFilePath.isNullOrEmpty()||isCloseTs()

fun FileExtItem.getStaticStart() = getDbFileInfo().staticStart
fun FileExtItem.setStaticStart(staticStart: Long): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.staticStart = staticStart
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
fun FileExtItem.isAddSegment() = getDbFileInfo().isAddSegment
fun FileExtItem.setAddSegment(isAddSegment: Boolean): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.isAddSegment = isAddSegment
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}

/**
 * Uses only the argument, not the receiver. A root folder maps to the music directory itself; any
 * other name becomes a subfolder of it.
 */
fun FileExtItem.getFolderPath(folderName:String?): String {
    return if (FileExtItemDbUtil.isRootFolder(folderName)) {
        StoragePaths.getMusicDir()
    } else {
        StoragePaths.getMusicDir() + File.separator + folderName
    }
}
fun FileExtItem.setFileHighLightState(isNeedHighLight: Boolean): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.isNeedHighLight = isNeedHighLight
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
fun FileExtItem.isShowState() = getDbFileInfo().isShow
fun FileExtItem.isCloseTs() = getDbFileInfo().isCloseTs
fun FileExtItem.closeTs(isCloseTs: Boolean): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.isCloseTs = isCloseTs
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
fun FileExtItem.getShareTaskTag(type: EnAudioShareMode) = if(type ==EnAudioShareMode.PRIVATE_SHARE) getDbFileInfo().priTTag else getDbFileInfo().pubTTag
fun FileExtItem.setShareTaskTag(type: EnAudioShareMode, tag: String?): FileExtItem {
    Log.d("", "setShareTaskTag $type $tag")
    val dbFileInfoBean = getDbFileInfo()
    if(type ==EnAudioShareMode.PRIVATE_SHARE){
        dbFileInfoBean.priTTag = tag
    }else{
        dbFileInfoBean.pubTTag = tag
    }
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
fun CloudFileInfoBean.setFileTag(fileTag:String) {
    filetag = fileTag
}
/**
 * Writes the same tag into recTag, pubTTag and priTTag together, so an empty string clears all
 * three.
 */
fun FileExtItem.setShareTaskTag( tag: String?): FileExtItem {
    Log.d("", "setShareTaskTag $tag")
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.recTag = tag
    dbFileInfoBean.pubTTag = tag
    dbFileInfoBean.priTTag = tag
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
/**
 * Clears the recognition path, the translation path and all three share task tags in memory. Call
 * update to save this.
 */
fun FileExtItem.clearRecognizeData(): FileExtItem {
    recognizeFilePath=""
    setTranslateFilePath("")
    setShareTaskTag("")
    return this
}



/**
 * When no cloud info is stored, a bean is built from the file and its JSON is saved into
 * dbShareFileInfoJson. The JSON comes from a second instance built from the same file, and the
 * first instance is the one returned.
 */
fun FileExtItem.getCloudFileInfoBean(): CloudFileInfoBean {
    val cloudFileInfoBean = cloudFileInfoBean
    return if(cloudFileInfoBean == null){
        val fileBean = CloudFileInfoBean(File(filePath))
        setDbShareFileInfoJson(Gson().toJson(CloudFileInfoBean(File(filePath))))
        fileBean
    }else{
        cloudFileInfoBean
    }
}


/**
 * Sets all four private-share fields from separate strings.
 */
fun FileExtItem.setPrivateShareInfo(priShareTag:String,priShareUrl:String,priShareCode:String,priShareTime:String): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.priSCode = priShareCode
    dbFileInfoBean.priSTag = priShareTag
    dbFileInfoBean.prisUrl = priShareUrl
    dbFileInfoBean.priSTime = priShareTime
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
fun FileExtItem.setPublicShareInfo(pubShareTag:String,pubShareUrl:String): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.setsTag(pubShareTag)
    dbFileInfoBean.setsUrl(pubShareUrl)
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
/**
 * Copies code, tag and time from the bean; prisUrl keeps whatever value it already had.
 */
fun FileExtItem.setPrivateShareInfo(privateShareBean: PrivateShareBean): FileExtItem {
    val dbFileInfoBean = getDbFileInfo()
    Log.d("", "setPrivateShareInfo $privateShareBean")
    dbFileInfoBean.priSCode = privateShareBean.shareCode
    dbFileInfoBean.priSTag = privateShareBean.shareTag
    dbFileInfoBean.priSTime = privateShareBean.shareTime
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}
fun FileExtItem.setPublicShareInfo(publicShareBean: PublicShareBean): FileExtItem {
    Log.d("", "setPublicShareInfo $publicShareBean")
    val dbFileInfoBean = getDbFileInfo()
    dbFileInfoBean.setsTag(publicShareBean.sharetag)
    dbFileInfoBean.setsUrl(publicShareBean.shareurl)
    setDbFileInfoJson(Gson().toJson(dbFileInfoBean))
    return this
}

/**
 * The limit is 300 * 1024 * 1024 = 314,572,800 bytes. File.length() returns 0 for a missing file,
 * so a missing file passes this check.
 */
fun File.isAllowCloudSave(): Boolean {
    return length() <= 300 * 1024 * 1024
}

/**
 * Both conditions must hold: a size of at most 800 * 1024 * 1024 = 838,860,800 bytes, and a
 * duration under 3 hours (10,800,000 ms). The size check comes first, so the duration is only read
 * for files within the size limit.
 */
fun File.isAllowRecognize(): Boolean {
    return length() <= 800 * 1024 * 1024&&this.getDurationMs()<TimeUnit.HOURS.toMillis(3)
}
