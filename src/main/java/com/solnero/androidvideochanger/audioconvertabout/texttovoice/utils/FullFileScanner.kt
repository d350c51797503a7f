/*
 * Finds document files on external storage and answers keyword queries by grouping them by source.
 * A scan walks the storage tree through CoreFileScanner. Each reported file that is a .txt, .doc,
 * .docx, .pdf or .epub of at least 10 KiB goes into an in-memory list. When the scan completes, a
 * copy of that list is written to the database and SCANNED is posted. The first query flips the
 * status from NEED_INIT to SCANNING and starts the scan. Queries made during a scan fail. Later
 * queries sort the list and deliver a map of buckets. Status changes and callbacks are posted to
 * the main thread, and release() stops any further notifications.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import android.os.Environment
import android.text.TextUtils
import android.util.Log
import androidx.annotation.UiThread
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileConfig
import com.solnero.androidvideochanger.audioconvertabout.db.ScanFileBeanDbUtil
import com.solnero.androidvideochanger.audioconvertabout.dbscan.ScanFileBeanComparator
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.inter.VideoScannerCallback
import com.solnero.androidvideochanger.record.utils.FileHelper
import com.solnero.androidvideochanger.videoselect.filescan.CoreFileScanner
import com.solnero.androidvideochanger.videoselect.scan.bean.EnScannerStatus
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sorting.FileSorter

class FullFileScanner(callback: VideoScannerCallback) : CoreFileScanner.ScanCallback {

    companion object {
        private const val TAG = "FullVideoScanner"
    }

    /**
     * 支持的文件后缀
     */
    private val mSuffixes= listOf(
        ".txt", ".doc", ".docx", ".pdf"
        ,".epub"
    )

    /**
     * Cleared when a scan starts, appended to as files are reported, and sorted in place by each
     * query; getmList hands out this same instance, not a copy.
     */
    private val mList = ArrayList<ScanFileBean>()

    private var scanJob:Job? = null
    private var queryJob:Job? = null

    /**
     * Moves NEED_INIT → SCANNING → SCANNED; queryListByType decides between scanning, failing and
     * grouping by reading this value.
     */
    var scanStatus = EnScannerStatus.NEED_INIT
    private var mKeyWord = ""

    /**
     * 回调
     */
    private var mCallback: VideoScannerCallback? = callback

    /**
     * 核心文件扫描实例
     */
    private val mCoreScanner = CoreFileScanner(this)


    /**
     * An empty keyword matches every file; otherwise this is a case-sensitive substring test on
     * fileName, so "Report" does not match "report.pdf".
     */
    private fun isMatchFile(fileScanBean: ScanFileBean, keyWord:String):Boolean{
       return if (TextUtils.isEmpty(keyWord)){
            true
        }else{
            fileScanBean.fileName.contains(keyWord)
        }
    }

    /**
     * Reorders mList in place using the style read from ProfileConfig; any style not listed falls
     * back to creation time, newest first.
     */
    private fun listSortFile() {
        val fileSorter = FileSorter<ScanFileBean>()

        when(ProfileConfig.getInstance().getmVideoFileSortStyle()){
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_ASC-> fileSorter.sort(
                mList,
                ScanFileBeanComparator.FileSizeAscComparator()
            )
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_DESC-> fileSorter.sort(
                mList,
                ScanFileBeanComparator.FileSizeDescComparator()
            )
            SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_ASC-> fileSorter.sort(
                mList,
                ScanFileBeanComparator.CreateTimeAscComparator()
            )
            SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC-> fileSorter.sort(
                mList,
                ScanFileBeanComparator.CreateTimeDescComparator()
            )
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_DESC-> fileSorter.sort(
                mList,
                ScanFileBeanComparator.FileNameComparator()
            )
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_ASC-> fileSorter.sort(
                mList,
                ScanFileBeanComparator.FileNameAscComparator()
            )
            else-> fileSorter.sort(
                mList,
                ScanFileBeanComparator.CreateTimeDescComparator()
            )
        }

    }

    /**
     * 通知信息
     */
    @UiThread
    private fun onVideoScannerStatusChange(status: EnScannerStatus) {
        // The status is set inside the main-thread coroutine, so code on IO may still read the old
        // value until that coroutine runs.
        MainScope().launch {
            //先设置状态
            scanStatus = status
            //通知
            mCallback?.onVideoScannerStatusChange("FULL_SCAN", status)
        }

    }


    /**
     * 取消
     */
    fun cancel() {
        Log.d(TAG, "全盘扫描 cancel")
        // Both jobs are cancelled before the core scanner is released, so no coroutine keeps
        // driving a released scanner.
        scanJob?.cancel()
        queryJob?.cancel()
        //停止核心扫描
        mCoreScanner.release()
    }


    fun getSuffix(filePath: String): String {
        // Takes text from the last dot, e.g. "/sdcard/Doc/Report.PDF" → ".pdf"; no dot gives "".
        // If the only dot is in a folder name, the result keeps the slash and fails the suffix
        // check.
        val index = filePath.lastIndexOf(".")

        return if (index >= 0 && index <= filePath.length) {
            filePath.substring(index).lowercase(Locale.ROOT)
        } else {
            ""
        }
    }

    /**
     * Returns the live list, which a running scan or query can change while the caller holds it.
     */
    fun getmList(): List<ScanFileBean> {
        return mList
    }

    /**
     * 扫描库完成
     */
    override fun onCoreScannerComplete() {
        Log.d(TAG, "onCoreScannerComplete ")
        // A copy is taken so the background write sees a fixed list even if a new scan clears
        // mList. The write deletes all rows, then inserts the copy, which replaces the stored
        // results.
        val snapshot = ArrayList(mList)
        Thread {
            ScanFileBeanDbUtil.deleteAll()

            ScanFileBeanDbUtil.insertList(snapshot)
        }.start()
        // SCANNED is posted without waiting for the database thread to finish.
        onVideoScannerStatusChange(EnScannerStatus.SCANNED)
    }


    override fun onCoreScannerFindFolder(file: File) {}


    /**
     * 扫描库发现文件
     */
    override fun onCoreScannerFindFile(file: File) {

        // Skips files that no longer exist, names starting with ".pending" in any case, and files
        // under 10 × 1024 = 10240 bytes.
        if (file.exists() && !file.name.startsWith(".pending", true)
            && FileHelper.getFileLength(file) >= 10 * 1024L) {
            val suffix = getSuffix(file.absolutePath)
            if (!TextUtils.isEmpty(suffix) && mSuffixes.contains(suffix)) {
                val scanFileBean = ScanFileBean(file)
                mList.add(scanFileBean)
                Log.d(TAG, "onCoreScannerFindFile " + file.absolutePath)
            }
        }
    }


    /**
     * 根据分类查询
     */
    suspend fun queryListByType(keyWord: String) {
        withContext(Dispatchers.IO){
            Log.d(TAG, "queryListByType  " + keyWord)
            mKeyWord = keyWord
            // The check and the set happen under one lock, so only one of several concurrent first
            // queries starts the scan.
            val needScan = synchronized(this@FullFileScanner) {
                (scanStatus == EnScannerStatus.NEED_INIT).also { if (it) scanStatus = EnScannerStatus.SCANNING }
            }
            if (needScan) {
                // This call delivers no query result; the caller learns of completion through the
                // status callback and must query again.
                scanAsync()
                return@withContext
            }

            if (scanStatus == EnScannerStatus.SCANNING) {
                mCallback?.onVideoScannerQueryFail("FULL_SCAN", keyWord, R.string.data_is_scan)
                return@withContext
            }

            // Sorting happens before grouping, so every bucket keeps the configured order.
            listSortFile()
            queryJob = launch {
                val map = ConcurrentHashMap<String, ArrayList<ScanFileBean>>()


                // Only keys created here receive files. A scanType that is in the allowed list but
                // has no bucket here, such as "CAMERA", leaves its file only in "All".
                map["All"] = ArrayList()
                map["SOLNERO"] = ArrayList()
                map["QQ"] = ArrayList()
                map["WE_CHAT"] = ArrayList()
                map["DING_TALK"] = ArrayList()
                map["ENTERPRISE_WECHAT"] = ArrayList()
                map["BAIDU_SKYDIRVE"] = ArrayList()
                map["TECENT_WEIYUN"] = ArrayList()
                map["OTHER"] = ArrayList()
                map["LOCAL_FILE"] = ArrayList()


                // 参数为空则直接获取全部列表
                val isEmpty = TextUtils.isEmpty(keyWord)
                // With an empty keyword, "All" takes the whole list at once, and the loop skips
                // its own "All" step so no file is added twice.
                if (isEmpty) {
                    map["All"]?.addAll(mList)
                }


                // An exception is only logged, and the callback below still gets whatever buckets
                // were filled so far.
                try {
                    for (fileBean in mList) {
                        //全部数据
                        if (map["All"] != null && !isEmpty) {
                            if (isMatchFile(fileBean, keyWord)) {
                                map["All"]?.add(fileBean)
                            }
                        }

                        //其它分类
                        val scanType: String? = fileBean.scanType
                        val fileScanTypeList = listOf(
                            "DING_TALK", "TECENT_WEIYUN", "FEI_SHU",
                            "ALI_YUN", "QQ"
                            , "SOLNERO", "ENTERPRISE_WECHAT", "BAIDU_SKYDIRVE",
                            "WE_CHAT", "CAMERA"
                        )
                        if (scanType != null && fileScanTypeList.contains(scanType)) {
                            if (isEmpty) {
                                map[scanType]?.add(fileBean)
                            } else {
                                if (isMatchFile(fileBean, keyWord)) {
                                    map[scanType]?.add(fileBean)
                                }
                            }
                        } else {
                            if (isEmpty) {
                                map["OTHER"]?.add(fileBean)
                            } else {
                                if (isMatchFile(fileBean, keyWord)) {
                                    map["OTHER"]?.add(fileBean)
                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                    Log.d(TAG, "" + e.message)
                }
                mCallback?.onVideoScannerQueryAllResult("FULL_SCAN", keyWord, map)
            }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Setting the callback to null turns status posts that are still queued into no-ops.
        mCoreScanner.release()
        mCallback = null
    }

    /**
     * 开始异步扫描全盘
     */
    suspend fun scanAsync(folder: File = Environment.getExternalStorageDirectory()) {
        // withContext waits for its child scanJob, so this function suspends until the core scan
        // returns or the job is cancelled.
        withContext(Dispatchers.IO){
            scanJob = launch {
                // The list is cleared only after SCANNING is posted, so results from the previous
                // scan are dropped at the start of the new walk.
                onVideoScannerStatusChange(EnScannerStatus.SCANNING)
                //清空列表
                mList.clear()
                //全盘扫描
                mCoreScanner.scanFolder(folder)
            }
        }
    }
}
