/*
 * Walks a folder tree through CoreFileScanner, keeps every file that passes the video filters in a
 * shared list, and answers keyword queries by grouping those files into named buckets.
 * queryListByType depends on scanStatus. On NEED_INIT it starts scanAsync and returns no result.
 * While SCANNING it reports a failure. Otherwise it sorts the list and builds the bucket map.
 * onCoreScannerFindFile fills the list, and onCoreScannerComplete copies it to the database on a
 * separate thread. Status changes reach the listener from a main-thread coroutine.
 */
package com.solnero.androidvideochanger.videoselect.filescan

import android.os.Environment
import android.text.TextUtils
import android.util.Log

import androidx.annotation.UiThread

import app.analytics.FileHelper as FileUtils
import app.scan.ScanFileDbUtil
import app.scan.callback.VideoScanListener

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.FileSortStyleHolder
import com.solnero.androidvideochanger.videoselect.scan.bean.EnFileSortStyle
import com.solnero.androidvideochanger.videoselect.scan.bean.EnScannerStatus
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem
import com.solnero.androidvideochanger.videoselect.util.ScanUtil

import java.io.File
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sorting.CreateTimeAscComparator
import sorting.CreateTimeDescComparator
import sorting.FileSorter
import sorting.NameAscComparator
import sorting.NameDescComparator
import sorting.SizeAscComparator
import sorting.SizeDescComparator

class FullVideoScanner
/**
 * 初始化搜索
 *
 * @param callback: 搜索状态回调
 */(callback: VideoScanListener) : CoreFileScanner.ScanCallback {

    private lateinit var keyWord: String

    // List.contains compares exact strings, so ScanUtil.getFileExtension must return the same form
    // (leading dot, same case) for a file to match.
    private val videoExtensions = listOf(
        ".mp4", ".mov", ".mkv", ".avi", ".wmv", ".m4v", ".mpg", ".flv", ".webm",
        ".3gp", ".f4v", ".mpeg", ".3g2", ".asf", ".mts", ".m2ts", ".ts", ".dv",
        ".ogv", ".h264", ".amv", ".mtv", ".trp", ".rm", ".rmvb"
    )

    // Each single add, clear or copy takes the list's lock. It is cleared at the start of every
    // scan and refilled by onCoreScannerFindFile.
    private val videoFiles: MutableList<FileItem> =
        java.util.Collections.synchronizedList(java.util.ArrayList())

    /**
     * 当前搜索状态
     */
    @Volatile
    var scanStatus = EnScannerStatus.NEED_INIT

    private var callback: VideoScanListener? = callback

    // The scanner gets this instance as its ScanCallback, so its find and complete events arrive
    // at the overrides below.
    private val coreScanner: CoreFileScanner = CoreFileScanner(this)

    private var scanJob: Job? = null

    private var queryJob: Job? = null

    @UiThread
    private fun notifyStatus(status: EnScannerStatus) {
        // scanStatus changes inside this posted main-thread block (scanAsync also sets SCANNING
        // at once), so a caller that reads it right after notifyStatus may still see the previous
        // status.
        MainScope().launch {
            scanStatus = status
            callback?.onVideoScannerStatusChange("FULL_SCAN", status)
        }
    }

    // Sorts videoFiles in place using the global sort style, so every bucket built afterwards
    // keeps that order. Any style not listed falls back to creation time descending, the same as
    // CREATE_TIME_DESC.
    private fun applySortStyle() {
        val fileSorter = FileSorter<FileItem>()
        when (FileSortStyleHolder.getInstance().sortStyle) {
            EnFileSortStyle.FILE_SIZE_ASC -> fileSorter
                .sort(videoFiles, SizeAscComparator())
            EnFileSortStyle.FILE_SIZE_DESC -> fileSorter
                .sort(videoFiles, SizeDescComparator())
            EnFileSortStyle.CREATE_TIME_ASC -> fileSorter
                .sort(videoFiles, CreateTimeAscComparator())
            EnFileSortStyle.CREATE_TIME_DESC -> fileSorter
                .sort(videoFiles, CreateTimeDescComparator())
            EnFileSortStyle.FILE_NAME_DESC -> fileSorter
                .sort(videoFiles, NameDescComparator())
            EnFileSortStyle.FILE_NAME_ASC -> fileSorter
                .sort(videoFiles, NameAscComparator())
            else -> fileSorter
                .sort(videoFiles, CreateTimeDescComparator())
        }
    }

    /**
     * 查找匹配关键字的文件; 关键字为空代表所有文件匹配
     */
    private fun matchesKeyWord(fp: FileItem, keyword: String): Boolean {
        // TextUtils.isEmpty is true for both null and "", so either one matches every file.
        return if (TextUtils.isEmpty(keyword)) {
            true
        } else {
            // The match is case-sensitive. For example, "Trip" matches "Trip1.mp4" but not
            // "trip1.mp4".
            fp.fileName.contains(keyword)
        }
    }

    // Runs on the IO dispatcher, and results arrive only through the callback, never as a return
    // value.
    suspend fun queryListByType(keyWord: String) = withContext(Dispatchers.IO) {
        Log.d("FullVideoScanner", "queryListByType  $keyWord")
        this@FullVideoScanner.keyWord = keyWord
        //判断搜索的状态
        if (scanStatus == EnScannerStatus.NEED_INIT) {
            //需要初始化，就开始进行全盘扫描
            scanAsync()
            // This call delivers no result. scanAsync has already set SCANNING, so further queries
            // fail until notifyStatus posts SCANNED, and then the caller must query again.
            return@withContext
        } else if (scanStatus == EnScannerStatus.SCANNING) {
            //正在扫描，返回扫描中
            callback?.onVideoScannerQueryFail(
                "FULL_SCAN",
                keyWord,
                R.string.data_is_scan
            )
            return@withContext
        }
        //排序
        applySortStyle()
        // The child job belongs to the withContext scope, so queryListByType does not return until
        // the buckets are built and delivered.
        queryJob = launch {
            val fileTypeResultMap = ConcurrentHashMap<String, java.util.ArrayList<FileItem>>()
            fileTypeResultMap["All"] = ArrayList()
            fileTypeResultMap["SOLNERO"] = java.util.ArrayList()
            fileTypeResultMap["HUDUNVIDEO"] = java.util.ArrayList()
            fileTypeResultMap["CAMERA"] = java.util.ArrayList()
            fileTypeResultMap["QQ"] = java.util.ArrayList()
            fileTypeResultMap["WE_CHAT"] = java.util.ArrayList()
            fileTypeResultMap["DING_TALK"] = java.util.ArrayList()
            fileTypeResultMap["ENTERPRISE_WECHAT"] = java.util.ArrayList()
            fileTypeResultMap["FEI_SHU"] = java.util.ArrayList()
            fileTypeResultMap["BAIDU_SKYDIRVE"] = java.util.ArrayList()
            fileTypeResultMap["ALI_YUN"] = java.util.ArrayList()
            fileTypeResultMap["TECENT_WEIYUN"] = java.util.ArrayList()
            fileTypeResultMap["OTHER"] = java.util.ArrayList()
            fileTypeResultMap["LOCAL_FILE"] = java.util.ArrayList()
            // With an empty keyword, "All" gets the whole list in one step. The loop below then
            // skips adding to "All" so entries are not doubled.
            val findAll = TextUtils.isEmpty(keyWord)
            if (findAll) {
                fileTypeResultMap["All"]?.addAll(videoFiles)
            }
            try {
                for (fp in videoFiles) {
                    if (fileTypeResultMap["All"] != null) {
                        if (!findAll) {
                            //根据文件名查找
                            if (matchesKeyWord(fp, keyWord)) {
                                fileTypeResultMap["All"]?.add(fp)
                            }
                        }
                    }
                    // The bucket is chosen by an exact match of lowerPath against the eleven
                    // source names. Any other value, including a differently cased one, goes to
                    // "OTHER". For example, a file with lowerPath "QQ" and keyword "" ends up in
                    // both "All" and "QQ".
                    when (fp.lowerPath) {
                        "SOLNERO", "HUDUNVIDEO", "CAMERA", "QQ", "WE_CHAT", "DING_TALK", "ENTERPRISE_WECHAT", "FEI_SHU", "BAIDU_SKYDIRVE", "ALI_YUN", "TECENT_WEIYUN" -> {
                            //按来源归类
                            if (findAll) {
                                // Each of these eleven names was put in the map above, so this add
                                // always finds a list.
                                fileTypeResultMap[fp.lowerPath]?.add(fp)
                            } else {
                                if (matchesKeyWord(fp, keyWord)) {
                                    fileTypeResultMap[fp.lowerPath]?.add(fp)
                                }
                            }
                        }
                        else -> {
                            //视频内容 其他
                            if (findAll) {
                                fileTypeResultMap["OTHER"]?.add(fp)
                            } else {
                                if (matchesKeyWord(fp, keyWord)) {
                                    fileTypeResultMap["OTHER"]?.add(fp)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.d("FullVideoScanner", "" + e.message)
                // No partial map is sent on failure, and the same "scanning" message is reused as
                // the reason.
                callback?.onVideoScannerQueryFail("FULL_SCAN", keyWord, R.string.data_is_scan)
                return@launch
            }
            // This is called from the IO coroutine, not the main thread.
            callback?.onVideoScannerQueryAllResult("FULL_SCAN", keyWord, fileTypeResultMap)
        }
    }


    // Scans from the external storage root unless another folder is given.
    suspend fun scanAsync(file: File = Environment.getExternalStorageDirectory()) =
        withContext(Dispatchers.IO) {
            // Set directly rather than only through notifyStatus, so the status is already
            // SCANNING before this call returns and a query arriving during the scan fails at
            // once.
            scanStatus = EnScannerStatus.SCANNING
            scanJob = launch {
                notifyStatus(EnScannerStatus.SCANNING)
                // Cleared before each scan, so rescanning does not duplicate entries.
                videoFiles.clear()
                coreScanner.scanFolder(file)
            }
        }

    /**
     * 扫描完成
     */
    override fun onCoreScannerComplete() {
        Log.d("FullVideoScanner", "onCoreScannerComplete ")
        // The copy gives the database thread a fixed snapshot even if a new scan clears videoFiles
        // in the meantime.
        val scannedFiles = ArrayList(videoFiles)
        Thread {
            // Deleting before inserting means the stored table holds only the latest scan's files.
            ScanFileDbUtil.deleteAllScanFiles()
            ScanFileDbUtil.insertScanFiles(scannedFiles)
        }.start()
        // SCANNED is posted without waiting for the database thread to finish.
        notifyStatus(EnScannerStatus.SCANNED)
    }

    override fun onCoreScannerFindFolder(file: File) {
    }

    override fun onCoreScannerFindFile(file: File) {
        if (file.exists()) {
            val name = file.name
            // Files whose names start with ".pending" (any case) are skipped, as are files under
            // 10 × 1024 = 10240 bytes. For example, an 8 KB .mp4 is ignored.
            if (!name.startsWith(".pending", true) &&
                FileUtils.fileLength(file) >= 10 * 1024
            ) {
                var path = file.absolutePath
                val ext = ScanUtil.getFileExtension(path)
                if (!TextUtils.isEmpty(ext) && videoExtensions.contains(ext)) {
                    val fp = FileItem(file)
                    videoFiles.add(fp)
                    Log.d("FullVideoScanner", "onCoreScannerFindFile ${file.absolutePath}")
                }
            }
        }
    }
}
