/*
 * Loads audio file records and answers keyword queries over them, reporting results through the
 * callback passed to the constructor. A scan runs on the IO dispatcher and fills one shared list,
 * either from the app's own scan table or, when that table holds no records, from the system
 * MediaStore audio collection. It then keeps only records with enough duration and length. The
 * status moves from NEED_INIT to SCANNING to SCANNED, and queryListByType acts on it: it starts a
 * scan, reports "please wait", or sorts the list and groups it by scanType into a shared map. The
 * first query therefore returns no data, so callers must query again once SCANNED is reported.
 */
package com.solnero.androidvideochanger.audioconvertabout.dbscan

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.EnScanStatus
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.callback.AudioScannerCallback
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.db.ScanFileBeanDbUtil
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog
import com.solnero.androidvideochanger.main.App
import app.scan.ScanFileDbUtil
import sorting.FileSorter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class DbAudioScanner(private val mCallback: AudioScannerCallback) {
    /**
     * Starts at NEED_INIT and changes only through onAudioScannerStatusChange, so every change is
     * also reported to the callback.
     */
    var mScanStatus: EnScanStatus = EnScanStatus.NEED_INIT
        private set
    /**
     * Holds the same list object for the scanner's whole life; scan() clears and refills it on an
     * IO thread, and queries read and sort it.
     */
    private val mList: MutableList<ScanFileBean> = mutableListOf()
    private val mContentResolver: ContentResolver = App.getInstance().applicationContext.contentResolver
    private val mCollections = FileSorter<ScanFileBean>()

    private val listGoogle = arrayListOf<ScanFileBean>()

    /**
     * Reused by every query; queryChinaListByType puts a fresh list under each key before it
     * groups the records.
     */
    private val hashMap = ConcurrentHashMap<String, ArrayList<ScanFileBean>>()

    /**
     * Returns the live list rather than a copy, so a later scan or sort changes what the caller
     * holds.
     */
    fun getmList(): List<ScanFileBean> = mList

    private fun isMatchFile(fileBean: ScanFileBean, fileName: String?): Boolean {
        // A null or empty keyword matches every file.
        if (fileName.isNullOrEmpty()) return true
        // Case-insensitive substring test: the name "Song.MP3" matches the keyword "mp3".
        return fileBean.fileName.lowercase(Locale.ROOT).contains(fileName.lowercase(Locale.ROOT))
    }

    /**
     * 根据配置对文件排序
     */
    private fun listSortFile() {
        // Any style not listed below falls back to newest creation time first, the same as
        // CREATE_TIME_DESC.
        when (ProfileApp.getInstance().getmImportFileSortStyle()) {
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_ASC -> {
                mCollections.sort(mList, ScanFileBeanComparator.FileSizeAscComparator())
            }
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_DESC -> {
                mCollections.sort(mList, ScanFileBeanComparator.FileSizeDescComparator())
            }
            SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_ASC -> {
                mCollections.sort(mList, ScanFileBeanComparator.CreateTimeAscComparator())
            }
            SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC -> {
                mCollections.sort(mList, ScanFileBeanComparator.CreateTimeDescComparator())
            }
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_ASC -> {
                mCollections.sort(mList, ScanFileBeanComparator.FileNameAscComparator())
            }
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_DESC -> {
                mCollections.sort(mList, ScanFileBeanComparator.FileNameDescComparator())
            }
            else -> {
                mCollections.sort(mList, ScanFileBeanComparator.CreateTimeDescComparator())
            }
        }
    }

    private fun onAudioScannerStatusChange(enScanStatus: EnScanStatus) {
        // The field is set before the callback fires, so a listener that reads mScanStatus sees
        // the new value.
        mScanStatus = enScanStatus
        mCallback.onAudioScannerStatusChange("DB_SCAN", mScanStatus)
    }

    /**
     * 根据文件名和文件类型查询
     */
    private fun queryChinaListByType(fileName: String?) {
        // Every bucket is replaced with an empty list, so results from an earlier query never
        // carry over; "OTHER" collects every scanType not named below.
        hashMap["All"] = arrayListOf()
        hashMap["SOLNERO"] = arrayListOf()
        hashMap["HUDUNVIDEO"] = arrayListOf()
        hashMap["QQ"] = arrayListOf()
        hashMap["WE_CHAT"] = arrayListOf()
        hashMap["RECORD"] = arrayListOf()
        hashMap["DING_TALK"] = arrayListOf()
        hashMap["ENTERPRISE_WECHAT"] = arrayListOf()
        hashMap["BAIDU_SKYDIRVE"] = arrayListOf()
        hashMap["TECENT_WEIYUN"] = arrayListOf()
        hashMap["XIMALAYA"] = arrayListOf()
        hashMap["OTHER"] = arrayListOf()

        val empty: Boolean = fileName.isNullOrEmpty()

        // With no keyword, "All" takes the whole list in one call, and the per-item keyword check
        // below is skipped.
        if (hashMap["All"] != null && empty) {
            hashMap["All"]?.addAll(mList)
        }

        for (media in mList) {
            if (hashMap["All"] != null && !empty) {
                if (isMatchFile(media, fileName)) {
                    hashMap["All"]?.add(media)
                }
            }
            // Each record goes into "All" (when it matches) and into exactly one bucket: scanType
            // "QQ" goes to the "QQ" list, and an unlisted type such as "FOO" goes to "OTHER".
            when (media.scanType) {
                "SOLNERO",
                "HUDUNVIDEO",
                "QQ",
                "WE_CHAT",
                "RECORD",
                "DING_TALK",
                "ENTERPRISE_WECHAT",
                "BAIDU_SKYDIRVE",
                "TECENT_WEIYUN",
                "XIMALAYA",
                -> {
                    val arrayList = safeGetListFromHashMap(hashMap, media.scanType)
                    if (empty) {
                        arrayList.add(media)
                    } else {
                        if (isMatchFile(media, fileName)) {
                            arrayList.add(media)
                        }
                    }
                }
                else -> {
                    val arrayList = safeGetListFromHashMap(hashMap, "OTHER")
                    if (empty) {
                        arrayList.add(media)
                    } else {
                        if (isMatchFile(media, fileName)) {
                            arrayList.add(media)
                        }
                    }
                }
            }
        }
        // Hands over the shared map itself, whose lists the next query replaces. A null keyword is
        // reported as an empty string.
        mCallback.onAudioScannerQueryAllResult("FULL_SCAN", fileName.orEmpty(), hashMap)
    }

    /**
     * Returns the list stored under key, creating and storing an empty one if the key is absent.
     */
    private fun safeGetListFromHashMap(
        map: ConcurrentHashMap<String, ArrayList<ScanFileBean>>,
        key: String,
    ): ArrayList<ScanFileBean> {
        val arrayList: ArrayList<ScanFileBean>? = map[key]
        return if (arrayList == null) {
            val arrayList = arrayListOf<ScanFileBean>()
            map[key] = arrayList
            arrayList
        } else {
            arrayList
        }
    }

    /**
     * 从数据库中获取文件记录数据
     */
    private suspend fun scan() {
        // All of the work, including both status callbacks, runs on an IO thread, so listeners
        // must switch threads before touching UI.
        withContext(Dispatchers.IO) {
            val startTime: Long = System.currentTimeMillis()
            Log.d(TAG, "数据库查询中 $startTime")
            onAudioScannerStatusChange(EnScanStatus.SCANNING)
            mList.clear()
            // MediaStore is read only when the app's scan table holds no records; otherwise only
            // the stored records are loaded.
            if (ScanFileDbUtil.countAllScanFiles() == 0) {
                scanSystemDb()
            } else {
                mList.addAll(ScanFileBeanDbUtil.loadAll())
            }

            // Keeps records with duration at least 1000 and length at least 1024; a record with
            // duration 800 is dropped whatever its length.
            val filter = mList.filter {
                it != null && it.duration >= 1000 && it.length >= 1024
            }
            mList.clear()
            mList.addAll(filter)


            Log.d(TAG, "数据库数据查询完毕 ${(System.currentTimeMillis() - startTime)}")
            onAudioScannerStatusChange(EnScanStatus.SCANNED)
        }
    }

    /**
     * 从系统媒体库中获取所有音频文件信息
     */
    private fun scanSystemDb() {
        val contentUrl: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection: Array<String> =
            arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATE_MODIFIED,
            )
        // Six DATA LIKE clauses joined by OR, one for each entry of selectionArgs; the two counts
        // must stay equal.
        val selection = MediaStore.Audio.Media.DATA + " like ? "+"or "+MediaStore.Audio.Media.DATA + " like ? "+"or "+MediaStore.Audio.Media.DATA + " like ? "+"or "+
                MediaStore.Audio.Media.DATA + " like ? "+"or "+MediaStore.Audio.Media.DATA + " like ? "+"or "+MediaStore.Audio.Media.DATA + " like ? "

        // Each pattern matches any path that ends in that extension.
        val selectionArgs = arrayOf("%.mp3","%.wav","%.wma","%.amr","%.m4a","%.ogg")
        var cursor: Cursor? = null
        try {
            // Rows come back newest-modified first. Only DATA is read from them; the other
            // projected columns are unused.
            cursor =
                mContentResolver.query(
                    contentUrl,
                    projection,
                    selection,
                    selectionArgs,
                    MediaStore.Audio.Media.DATE_MODIFIED + " desc"
                )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                    val file = File(path)
                    // Rows whose file is no longer on disk are skipped.
                    if (file.exists()) {
                        val mScanFileBean = ScanFileBean(file)
                        mList.add(mScanFileBean)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including a missing DATA column, is only logged; records added before
            // it stay in mList.
            Log.e(TAG, e.message.toString())
        } finally {
            // The cursor is closed whether the query succeeded, returned null or threw.
            cursor?.close()
        }
    }

    /**
     * Only the most recent job is kept, so cancel() reaches only the last scan started.
     */
    private var queryJob: Job? = null
    fun scanAsync() {
        // Each call launches in a new MainScope; scan() itself moves the work onto the IO
        // dispatcher.
        queryJob = MainScope().launch {
            scan()
        }
    }

    fun cancel() {
        Log.d(TAG, "数据库查询中 cancel")
        // Does not touch mScanStatus.
        queryJob?.cancel()
    }

    /**
     * 主要API，外部调用
     */
    suspend fun queryListByType(keyWord: String) {
        withContext(Dispatchers.IO) {
            Log.d(TAG,"queryListByType enScanType: keyWord:$keyWord mScanStatus：$mScanStatus")
            // NEED_INIT starts a scan and returns with no result. SCANNING reports a failure
            // carrying a "please wait" string resource. SCANNED sorts, then groups and reports.
            // Any other status does nothing.
            when (mScanStatus) {
                EnScanStatus.NEED_INIT -> {
                    scanAsync()
                }
                EnScanStatus.SCANNING -> {
                    mCallback.onAudioScannerQueryFail(
                        "DB_SCAN",
                        keyWord,
                        R.string.data_is_on_scan_please_wait
                    )
                }
                EnScanStatus.SCANNED -> {
                    listSortFile()
                    queryChinaListByType(keyWord)
                }
                else -> {
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "AudioScanner"
    }
}
