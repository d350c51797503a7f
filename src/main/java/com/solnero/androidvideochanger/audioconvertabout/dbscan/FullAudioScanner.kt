/*
 * Scans external storage for audio files, keeps the matches in memory, saves them to the database
 * and answers keyword queries with lists grouped by source. A query first checks scanStatus:
 * NEED_INIT starts a scan, SCANNING reports a failure, and any other state sorts, filters and
 * groups the list. CoreFileScanner drives the scan, calling back here for each file found and once
 * at the end. The end handler rewrites the database from mList and then moves the status to
 * SCANNED on the main thread. Results, failures and status changes all go through the one
 * AudioScannerCallback until release clears it.
 */
package com.solnero.androidvideochanger.audioconvertabout.dbscan

import android.os.Environment
import android.text.TextUtils
import android.util.Log

import androidx.annotation.UiThread

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.EnScanStatus
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.callback.AudioScannerCallback
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.db.ScanFileBeanDbUtil
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog
import com.solnero.androidvideochanger.audioconvertabout.utils.RecoverUtil
import com.solnero.androidvideochanger.videoselect.filescan.CoreFileScanner
import com.solnero.androidvideochanger.videoselect.util.ScanUtil

import sorting.FileSorter

import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FullAudioScanner(callback: AudioScannerCallback) : CoreFileScanner.ScanCallback {
    /**
     * 此处处理文件扫描
     */

    companion object {
        private const val TAG = "FullAudioScanner"
    }

    /**
     * Both jobs are kept only so that cancel() can stop a running query or scan.
     */
    private var queryJob: Job? = null
    private var scanJob: Job? = null

    /**
     * Extensions are compared exactly against these entries, so the value from
     * ScanUtil.getFileExtension must have the same form and case to match; files whose source type
     * is XIMALAYA skip this check.
     */
    private val mSuffixes =
        listOf(".mp3", ".wav", ".wma", ".amr", ".m4a", ".ogg", ".aac", ".flac", ".ac3", ".m4r")


    /**
     * Wrapped as a synchronized list because scan callbacks add to it and clear it while queries
     * read it.
     */
    private val mList: MutableList<ScanFileBean> = java.util.Collections.synchronizedList(ArrayList())

    /**
     * Volatile because it is written on an IO thread in scanAsync and on the main thread in
     * onAudioScannerStatusChange, and read on an IO thread in queryListByType.
     */
    @Volatile
    var scanStatus = EnScanStatus.NEED_INIT
    private var mKeyWord: String = ""

    private var mCallback: AudioScannerCallback? = callback

    private val mCoreScanner = CoreFileScanner(this)

    /**
     * Returns the live list itself, so callers see later adds, clears and sorts.
     */
    fun getmList(): List<ScanFileBean> = mList

    /**
     * Case-insensitive substring test on the file name: the keyword "Rec" matches "my_record.mp3".
     */
    private fun isMatchFile(bean: ScanFileBean, fileFilter: String): Boolean {
        if (TextUtils.isEmpty(fileFilter)) {
            //empty 说明直接选中
            return true
        }
        if (bean.fileName.lowercase(Locale.ROOT).contains(fileFilter.lowercase(Locale.ROOT))) {
            return true
        }
        return false
    }


    /**
     * The sort style comes from ProfileApp on every query; any style not listed falls back to the
     * same comparator as CREATE_TIME_DESC.
     */
    private fun listSortFile() {
        val fileSorter = FileSorter<ScanFileBean>()
        when (ProfileApp.getInstance().getmImportFileSortStyle()) {
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_ASC -> {
                fileSorter.sort(mList, ScanFileBeanComparator.FileSizeAscComparator())
            }

            SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_DESC -> {
                fileSorter.sort(mList, ScanFileBeanComparator.FileSizeDescComparator())
            }

            SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_ASC -> {
                fileSorter.sort(mList, ScanFileBeanComparator.CreateTimeAscComparator())
            }

            SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC -> {
                fileSorter.sort(mList, ScanFileBeanComparator.CreateTimeDescComparator())
            }

            SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_ASC -> {
                fileSorter.sort(mList, ScanFileBeanComparator.FileNameAscComparator())
            }

            SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_DESC -> {
                fileSorter.sort(mList, ScanFileBeanComparator.FileNameDescComparator())
            }

            else -> {
                fileSorter.sort(mList, ScanFileBeanComparator.CreateTimeDescComparator())
            }
        }
    }


    @UiThread
    private fun onAudioScannerStatusChange(status: EnScanStatus) {
        // Status is stored and reported on the main thread, so a status passed here becomes
        // visible in scanStatus only once that block runs.
        MainScope().launch {
            scanStatus = status
            mCallback?.onAudioScannerStatusChange("FULL_SCAN", status)
        }
    }

    /**
     * Stops the jobs and the core scanner but leaves scanStatus as it is, so a cancelled scan can
     * still read SCANNING on the next query.
     */
    fun cancel() {
        Log.d(TAG, "全盘扫描 cancel")
        scanJob?.cancel()
        queryJob?.cancel()
        mCoreScanner.release()
    }


    override fun onCoreScannerComplete() {
        Log.d(TAG, "onCoreScannerComplete ")
        // Clearing the table before inserting keeps the database holding exactly the files of the
        // latest scan.
        ScanFileBeanDbUtil.deleteAll()
        ScanFileBeanDbUtil.insertList(mList)
        MainScope().launch {
            // SCANNED is reported only after the database write above has returned, with a further
            // 100 ms wait.
            delay(100)
            onAudioScannerStatusChange(EnScanStatus.SCANNED)
        }
    }

    /**
     * Called once per file found; only files that exist, pass the audio filter and are not WeChat
     * voice files are turned into beans.
     */
    override fun onCoreScannerFindFile(file: File) {
        if (!file.exists()) {
            return
        }
        val ext = ScanUtil.getFileExtension(file.absolutePath)

        val fileAudioSource = ScanUtil.getFileSourceType(file.absolutePath.lowercase(Locale.ROOT))
        // For example, "song.flac" is kept, "notes.txt" is dropped, and "notes.txt" whose path
        // ScanUtil types as XIMALAYA is kept.
        if (fileAudioSource != "XIMALAYA" && (TextUtils.isEmpty(ext) || !mSuffixes.contains(ext))) {
            //添加这些类型的音频
            return
        }

        if (RecoverUtil.isWxVoices(file.absolutePath)) {
            return
        }

        val bean = ScanFileBean(file)
        mList.add(bean)
    }

    override fun onCoreScannerFindFolder(folderFile: File) {

    }

    /**
     * Runs on Dispatchers.IO. When the status is NEED_INIT it only starts a scan and sends no
     * result, so the caller must query again after SCANNED is reported.
     */
    suspend fun queryListByType(keyWord: String) {
        withContext(Dispatchers.IO) {
            Log.d(TAG, "queryListByType  $keyWord")
            mKeyWord = keyWord
            if (scanStatus == EnScanStatus.NEED_INIT) {
                Log.d(TAG, "状态未初始化，先遍历扫描")
                scanAsync()
            } else if (scanStatus == EnScanStatus.SCANNING) {
                Log.d(TAG, "正在扫描，无法获取列表数据")
                mCallback?.onAudioScannerQueryFail(
                    "FULL_SCAN",
                    keyWord, R.string.data_is_on_scan_please_wait
                )
            } else {
                Log.d(TAG, "进行文件排序")

                listSortFile()
                Log.d(TAG, "排序完成")

                Log.d(TAG, "进行文件有效过滤，当前文件数量：${mList.size}")
                // Keeps items with duration of at least 1000 and length of at least 1024; an item
                // with duration 999 is dropped whatever its length.
                val vaildList: ArrayList<ScanFileBean> = ArrayList()
                for (item in mList) {
                    if (item.duration >= 1 * 1000 && item.length >= 1 * 1024) {
                        vaildList.add(item)
                    }
                }
                Log.d(TAG, "过滤完成，文件数据：${vaildList.size}")


                // Launched inside withContext, so queryListByType does not return until this
                // classification finishes or is cancelled.
                queryJob = launch {
                    withContext(Dispatchers.IO) {
                        //创建空列表
                        Log.d(TAG, "进行文件分类")
                        // Every category key is created up front, so the callback always receives
                        // all twelve keys, with empty lists where nothing matched.
                        val categoryMap = ConcurrentHashMap<String, ArrayList<ScanFileBean>>()
                        categoryMap["All"] = ArrayList()
                        categoryMap["SOLNERO"] = ArrayList()
                        categoryMap["HUDUNVIDEO"] = ArrayList()
                        categoryMap["QQ"] = ArrayList()
                        categoryMap["WE_CHAT"] = ArrayList()
                        categoryMap["RECORD"] = ArrayList()
                        categoryMap["DING_TALK"] = ArrayList()
                        categoryMap["ENTERPRISE_WECHAT"] = ArrayList()
                        categoryMap["BAIDU_SKYDIRVE"] = ArrayList()
                        categoryMap["TECENT_WEIYUN"] = ArrayList()
                        categoryMap["XIMALAYA"] = ArrayList()
                        categoryMap["OTHER"] = ArrayList()

                        val isKeyWordEmpty = TextUtils.isEmpty(keyWord)
                        // With no keyword, All is filled in one step here, and the loop below adds
                        // to All only when a keyword is set, so no item lands in All twice.
                        if (isKeyWordEmpty) {
                            categoryMap["All"]?.addAll(vaildList)
                        }
                        try {
                            for (item in vaildList) {
                                if (categoryMap["All"] != null) {
                                    if (!isKeyWordEmpty && isMatchFile(item, keyWord)) {
                                        categoryMap["All"]?.add(item)
                                    }
                                }
                                // Each item goes into the list named by its scanType; a scanType
                                // not among these keys is put under OTHER.
                                when (item.scanType) {
                                    "SOLNERO" -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap[item.scanType]?.add(item)
                                        }
                                    }

                                    "HUDUNVIDEO" -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap[item.scanType]?.add(item)
                                        }
                                    }

                                    "QQ" -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap[item.scanType]?.add(item)
                                        }
                                    }

                                    "WE_CHAT" -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap[item.scanType]?.add(item)
                                        }
                                    }

                                    "RECORD" -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap[item.scanType]?.add(item)
                                        }
                                    }

                                    "DING_TALK" -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap[item.scanType]?.add(item)
                                        }
                                    }

                                    "ENTERPRISE_WECHAT" -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap[item.scanType]?.add(item)
                                        }
                                    }

                                    "BAIDU_SKYDIRVE" -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap[item.scanType]?.add(item)
                                        }
                                    }

                                    "TECENT_WEIYUN" -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap[item.scanType]?.add(item)
                                        }
                                    }

                                    "XIMALAYA" -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap[item.scanType]?.add(item)
                                        }
                                    }

                                    "OTHER" -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap[item.scanType]?.add(item)
                                        }
                                    }

                                    else -> {
                                        if (isKeyWordEmpty || isMatchFile(item, keyWord)) {
                                            categoryMap["OTHER"]?.add(item)
                                        }
                                    }
                                }
                            }
                            Log.d(TAG, "文件分类完成")
                        } catch (e: Exception) {
                            Log.d(TAG, "文件分类错误：" + e.message)
                        }
                        mCallback?.onAudioScannerQueryAllResult(
                            "FULL_SCAN",
                            keyWord, categoryMap
                        )
                    }
                }
            }
        }
    }

    /**
     * Once the callback is null, later status changes and query results are no longer delivered.
     */
    fun release() {
        mCoreScanner.release()
        mCallback = null
    }

    /**
     * Defaults to the root of external storage. Because scanJob is launched inside withContext,
     * scanAsync returns only after that block completes.
     */
    suspend fun scanAsync(file: File = Environment.getExternalStorageDirectory()) {
        withContext(Dispatchers.IO) {
            // Set here directly rather than only through onAudioScannerStatusChange, so a query
            // arriving before the main-thread update runs already sees SCANNING.
            scanStatus = EnScanStatus.SCANNING
            scanJob = launch {
                // SCANNING is set before the list is cleared, so a query made during the
                // scan is sent to the fail path.
                onAudioScannerStatusChange(EnScanStatus.SCANNING)
                mList.clear()
                mCoreScanner.scanFolder(file)
            }
        }
    }
}
