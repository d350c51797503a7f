/*
 * Finds document files (paths ending .txt, .doc, .docx, .pdf or .epub) in the MediaStore files
 * table, holds them in a list, and on request sorts them and groups them by scan type, filtered by
 * a keyword. scanAsync runs on the IO dispatcher: it marks the status SCANNING, clears and refills
 * mList through scanSystemDb, then marks it SCANNED, and reports each change to the callback.
 * queryListByType acts on that status. It starts a scan while still NEED_INIT, reports a failure
 * while SCANNING, and otherwise sorts mList in place and delivers the grouped map. mList and
 * hashMap are the state these steps share.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileConfig
import com.solnero.androidvideochanger.audioconvertabout.dbscan.ScanFileBeanComparator
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.inter.VideoScannerCallback
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.videoselect.scan.bean.EnScannerStatus

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sorting.FileSorter

/**
 * 扫描系统数据库中的文档文件
 */
class DbFileScanner(callback: VideoScannerCallback) {
    /**
     * Filled only by scanSystemDb, reordered in place by listSortFile, and read by the grouping
     * step.
     */
    private val mList: ArrayList<ScanFileBean> = ArrayList()

    /**
     * Decides what queryListByType does; it only changes through onVideoScannerStatusChange.
     */
    private var mScanStatus: EnScannerStatus
    /**
     * The coroutine launched by the latest scanAsync call, kept so cancel can stop it.
     */
    private var queryJob: Job? = null
    private val mCallback: VideoScannerCallback
    private val mContentResolver: ContentResolver
    private val mCollections: FileSorter<ScanFileBean>
    /**
     * Maps a bucket key to its matching files; it is refilled on every query, and this same map
     * instance is handed to the callback.
     */
    private val hashMap = ConcurrentHashMap<String, ArrayList<ScanFileBean>>()

    companion object {
        private const val TAG = "AudioScanner"
    }

    init {
        mCallback = callback
        mContentResolver = App.getInstance().contentResolver
        mCollections = FileSorter()
        mScanStatus = EnScannerStatus.NEED_INIT
    }

    /**
     * An empty or null keyword matches every file; otherwise this is a case-sensitive substring
     * test on the file name.
     */
    private fun isMatchFile(bean: ScanFileBean, keyWord: String?): Boolean {
        return if (TextUtils.isEmpty(keyWord)) {
            true
        } else {
            bean.fileName.contains(keyWord!!)
        }
    }

    /**
     * 按照用户设置进行排序
     */
    private fun listSortFile() {
        // Sorts mList in place using the style chosen in the user profile; any style without its
        // own branch falls back to newest creation time first.
        when (ProfileConfig.getInstance().getmVideoFileSortStyle()) {
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_ASC -> mCollections.sort(
                mList,
                ScanFileBeanComparator.FileSizeAscComparator()
            )
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_DESC -> mCollections.sort(
                mList,
                ScanFileBeanComparator.FileSizeDescComparator()
            )
            SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_ASC -> mCollections.sort(
                mList,
                ScanFileBeanComparator.CreateTimeAscComparator()
            )
            SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC -> mCollections.sort(
                mList,
                ScanFileBeanComparator.CreateTimeDescComparator()
            )
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_DESC -> mCollections.sort(
                mList,
                ScanFileBeanComparator.FileNameComparator()
            )
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_ASC -> mCollections.sort(
                mList,
                ScanFileBeanComparator.FileNameAscComparator()
            )
            else -> mCollections.sort(mList, ScanFileBeanComparator.CreateTimeDescComparator())
        }
    }


    /**
     * Stores the new status before notifying, so a query made from inside the callback already
     * sees it.
     */
    internal fun onVideoScannerStatusChange(status: EnScannerStatus) {
        mScanStatus = status
        mCallback.onVideoScannerStatusChange("DB_SCAN", status)
    }

    /**
     * Example with keyword "abc": a file "abc.pdf" whose scanType is "QQ" goes into "All" and
     * "QQ", while "x.pdf" goes nowhere. With an empty keyword, every file goes into "All" and into
     * its type bucket.
     */
    private fun queryChinaListByType(keyWord: String) {
        // 1. 分装类型
        hashMap["All"] = ArrayList()
        hashMap["SOLNERO"] = ArrayList()
        hashMap["QQ"] = ArrayList()
        hashMap["WE_CHAT"] = ArrayList()
        hashMap["DING_TALK"] = ArrayList()
        hashMap["ENTERPRISE_WECHAT"] = ArrayList()
        hashMap["BAIDU_SKYDIRVE"] = ArrayList()
        hashMap["TECENT_WEIYUN"] = ArrayList()
        hashMap["OTHER"] = ArrayList()
        hashMap["LOCAL_FILE"] = ArrayList()
        // 2.根据类型添加进去
        val isEmptyKeyWord = TextUtils.isEmpty(keyWord)
        // With an empty keyword the whole list is copied at once; otherwise "All" is filled per
        // file in the loop below.
        hashMap["All"]?.let {
            if (isEmptyKeyWord) {
                it.addAll(mList)
            }
        }
        mList.forEach {
            // first 前提查询全部不能为空
            hashMap["All"]?.let { array ->
                if (!isEmptyKeyWord) {
                    if (isMatchFile(it, keyWord)) {
                        array.add(it)
                    }
                }
            }
            // second 再按类型添加
            when (it.scanType) {
                "DING_TALK", "TECENT_WEIYUN", "FEI_SHU",
                "ALI_YUN", "QQ", "SOLNERO", "ENTERPRISE_WECHAT", "BAIDU_SKYDIRVE", "WE_CHAT"
                , "CAMERA" -> {
                    // "FEI_SHU", "ALI_YUN" and "CAMERA" have no pre-made bucket, so their lists
                    // are created here on first use.
                    val array = safeGetListFromHashMap(hashMap, it.scanType)
                    if (isEmptyKeyWord) {
                        array.add(it)
                    } else if (isMatchFile(it, keyWord)) {
                        array.add(it)
                    }
                }

                else -> {
                    // Any scanType not named above is grouped under "OTHER".
                    val array = safeGetListFromHashMap(hashMap, "OTHER")
                    if (isEmptyKeyWord) {
                        array.add(it)
                    } else {
                        if (isMatchFile(it, keyWord)) {
                            array.add(it)
                        }
                    }
                }
            }
        }
        mCallback.onVideoScannerQueryAllResult("DB_SCAN", keyWord, hashMap)
    }


    private fun safeGetListFromHashMap(
        hashMap: ConcurrentHashMap<String,
                ArrayList<ScanFileBean>>, key: String
    ): ArrayList<ScanFileBean> {
        // Returns the stored list for the key, or creates an empty one and stores it under the key
        // so later adds land in the map.
        return hashMap[key]?.let {
            it
        } ?: ArrayList<ScanFileBean>().also {
            hashMap[key] = it
        }
    }


    /**
     * 扫描系统数据库
     */
    internal fun scanSystemDb() {
        val projection =
            arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE)
        val externalContentUri: Uri = MediaStore.Files.getContentUri("external")
        val selection = "_data like ? or _data like ? or _data like ? or _data like ? or _data like ? " +
                "or _data like ? "
        val args = arrayOf("%.txt", "%.doc", "%.docx", "%.pdf", "%.epub")

        var cursor: Cursor? = null
        try {
            // Results come newest-modified first, but listSortFile reorders them before any query
            // result is sent.
            cursor = mContentResolver.query(
                externalContentUri, projection, selection,
                args, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"
            )
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    val audioFile =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    val file: File = File(audioFile)
                    // Database rows can point at files that no longer exist on disk, so only files
                    // actually present are kept.
                    if (!file.exists()) {
                        continue
                    }
                    // Skips names starting with ".pending" in any letter case.
                    if (file.name.startsWith(".pending", true)) {
                        continue
                    }
                    val bean = ScanFileBean(file)
                    mList.add(bean)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        } finally {
            // Closes the cursor on both the success path and the failure path.
            cursor?.close()
        }
    }

    fun cancel() {
        Log.d(TAG, "数据库查询中 cancel")
        // Does nothing if no scan has been started yet.
        queryJob?.cancel()
    }

    fun getmList(): List<ScanFileBean> {
        // Returns the live list itself, so later scans and sorts change what the caller sees.
        return mList
    }

    suspend fun queryListByType(keyWord: String) {
        withContext(Dispatchers.IO) {
            when (mScanStatus) {
                EnScannerStatus.NEED_INIT -> {
                    // This call only starts the scan and sends no query result; grouped results
                    // come from a later call once the status is SCANNED.
                    scanAsync()
                }
                EnScannerStatus.SCANNING -> {
                    // Reports the data_is_scan message while a scan is still running, instead of
                    // grouping a half-filled list.
                    mCallback.onVideoScannerQueryFail(
                        "DB_SCAN",
                        keyWord, R.string.data_is_scan
                    )
                }
                else -> {
                    listSortFile()
                    queryChinaListByType(keyWord)
                }
            }
        }
    }

    /**
     * 异步扫描系统数据库
     */
    suspend fun scanAsync() {
        withContext(Dispatchers.IO) {
            // withContext waits for this child job to finish, so scanAsync returns only after the
            // scan ends or is cancelled.
            queryJob = launch {
                var startMs = System.currentTimeMillis()
                onVideoScannerStatusChange(EnScannerStatus.SCANNING)
                // Clears the list before rescanning, so repeated scans do not add the same files
                // twice.
                mList.clear()
                //扫描系统数据库
                scanSystemDb()
                var elapsedMs = System.currentTimeMillis() - startMs
                Log.d(TAG, "数据库数据查询完毕 " + elapsedMs)
                onVideoScannerStatusChange(EnScannerStatus.SCANNED)
            }
        }
    }

}
