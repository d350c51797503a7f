/*
 * Loads video files for a picker and hands them out grouped by source. The videos come from a
 * scan-file store through ScanFileDbUtil, or from the MediaStore files table filtered by six video
 * extensions when that store holds no rows. Callers go through queryListByType: a call while the
 * status is NEED_INIT only runs scanAsync, a call during a scan gets a failure callback, and a
 * call once SCANNED sorts the list and delivers grouped results. The videos list, the status and
 * the categorizedVideos map are state shared by these steps, and every status change is pushed to
 * the listener tagged "DB_SCAN".
 */
package com.solnero.androidvideochanger.videoselect.dbscan

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import app.scan.ScanFileDbUtil
import app.scan.callback.VideoScanListener
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.main.FileSortStyleHolder
import com.solnero.androidvideochanger.videoselect.scan.bean.EnFileSortStyle
import com.solnero.androidvideochanger.videoselect.scan.bean.EnScannerStatus
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import sorting.CreateTimeAscComparator
import sorting.CreateTimeDescComparator
import sorting.FileSorter
import sorting.NameAscComparator
import sorting.NameDescComparator
import sorting.SizeAscComparator
import sorting.SizeDescComparator

class DbVideoScanner(private val callback: VideoScanListener) {
    /**
     * Holds the result of the last scan; it is cleared at the start of each scan and handed to the
     * sorter before each grouping.
     */
    private val videos: MutableList<FileItem> = mutableListOf()
    /**
     * Starts at NEED_INIT so the first queryListByType triggers a scan; it is changed only through
     * setStatus so the listener sees every transition.
     */
    private var status = EnScannerStatus.NEED_INIT
    private val resolver: ContentResolver = App.getInstance().contentResolver
    private val sorter = FileSorter<FileItem>()

    /**
     * Maps a source key to its matching videos; each grouping call puts a fresh list under every
     * key and passes this same map instance to the listener.
     */
    private val categorizedVideos = ConcurrentHashMap<String, ArrayList<FileItem>>()

    private var job: Job? = null

    /**
     * Set when the MediaStore query throws and reset at the start of each scan, so scanAsync can
     * pick the final status.
     */
    private var queryFailed = false

    /**
     * Picks the comparator from the globally held sort style; any style not matched below falls
     * back to newest-created first.
     */
    private fun sortVideos() {
        when (FileSortStyleHolder.getInstance().sortStyle) {
            EnFileSortStyle.FILE_SIZE_ASC -> {
                sorter.sort(videos, SizeAscComparator())
            }

            EnFileSortStyle.FILE_SIZE_DESC -> {
                sorter.sort(videos, SizeDescComparator())
            }

            EnFileSortStyle.CREATE_TIME_ASC -> {
                sorter.sort(videos, CreateTimeAscComparator())
            }

            EnFileSortStyle.CREATE_TIME_DESC -> {
                sorter.sort(videos, CreateTimeDescComparator())
            }

            EnFileSortStyle.FILE_NAME_DESC -> {
                sorter.sort(videos, NameDescComparator())
            }

            EnFileSortStyle.FILE_NAME_ASC -> {
                sorter.sort(videos, NameAscComparator())
            }

            else -> sorter.sort(videos, CreateTimeDescComparator())
        }
    }

    companion object {

    }

    private fun queryVideoFiles() {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE
        )
        val queryUri = Uri.parse("content://media/external/file")
        // The six LIKE clauses are joined with OR and each takes one pattern from args in order,
        // so a path matches when it ends in any listed extension; SQLite LIKE ignores ASCII case,
        // so ".MP4" matches too.
        val selection = MediaStore.Files.FileColumns.DATA + " like ? or " +
                MediaStore.Files.FileColumns.DATA + " like ? or " +
                MediaStore.Files.FileColumns.DATA + " like ? or " +
                MediaStore.Files.FileColumns.DATA + " like ? or " +
                MediaStore.Files.FileColumns.DATA + " like ? or " +
                MediaStore.Files.FileColumns.DATA + " like ? "

        val args = arrayOf(
            "%.mp4", "%.mov", "%.mkv", "%.avi",
            "%.wmv", "%.m4v"
        )
        //只查询视频文件
        var cursor: Cursor? = null
        try {
            cursor = resolver.query(
                queryUri,
                projection, selection, args,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Only the path column is read; getColumnIndexOrThrow throws if it is absent,
                    // which lands in the catch below.
                    val filepath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    val file = File(filepath)
                    // Rows whose file no longer exists on disk are dropped, and names starting
                    // with ".pending" in any letter case are skipped as well.
                    if (file.exists()) {
                        if (file.name.startsWith(".pending", true)) {
                            //过滤处于正在下载的文件
                        } else {
                            videos.add(FileItem(file))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Rows added before the failure stay in videos, but the scan is marked as failed.
            Log.e("VideoScanner", e.message.toString())
            queryFailed = true
        } finally {
            // Closing in finally releases the cursor on both success and exception.
            cursor?.close()
        }
    }

    /**
     * withContext returns only after its launched child finishes, so a caller awaiting scanAsync
     * resumes once the status is SCANNED or NEED_INIT.
     */
    suspend fun scanAsync() = withContext(Dispatchers.IO) {
        job = launch {
            val startTime = System.currentTimeMillis()
            Log.d("VideoScanner", "数据库查询中 $startTime")
            setStatus(EnScannerStatus.SCANNING)
            videos.clear()
            queryFailed = false
            // The scan-file store takes priority: a count of 0 falls back to MediaStore, while a
            // count of 5 loads those five stored items and skips MediaStore.
            if (ScanFileDbUtil.countAllScanFiles() == 0) {
                queryVideoFiles()
            } else {
                videos.addAll(ScanFileDbUtil.loadAllScanFiles())
            }
            val endTime = System.currentTimeMillis()
            Log.d("VideoScanner", "数据库数据查询完毕 ${endTime - startTime}")
            // A failed MediaStore query leaves the scanner uninitialised so the next query scans again.
            setStatus(if (queryFailed) EnScannerStatus.NEED_INIT else EnScannerStatus.SCANNED)
        }
    }

    suspend fun queryListByType(keyWord: String) = withContext(Dispatchers.IO) {
        Log.d(
            "VideoScanner",
            "queryListByType enScanType: " + "keyWord:" + keyWord + " mScanStatus：" + status
        )
        when (status) {
            // NEED_INIT only starts a scan and delivers no grouped result for this keyword; the
            // listener sees the status change, and a later call returns the groups.
            EnScannerStatus.NEED_INIT -> {
                scanAsync()
            }

            EnScannerStatus.SCANNING -> {
                //执行中再次触发只提示已经执行过一次了
                callback.onVideoScannerQueryFail(
                    "DB_SCAN",
                    keyWord,
                    R.string.data_is_scan
                )
            }

            else -> {
                //根据排序类型排序
                sortVideos()
                // Sorting first means every bucket keeps the chosen order, since buckets are
                // filled by walking videos front to back.
                queryChinaListByType(keyWord)
            }
        }
    }


    private fun setStatus(status: EnScannerStatus) {
        this.status = status
        callback.onVideoScannerStatusChange("DB_SCAN", status)
    }

    /**
     * Returns the list already stored under key, or stores and returns a new empty one when the
     * key is missing.
     */
    private fun getOrCreateBucket(
        map: ConcurrentHashMap<String, ArrayList<FileItem>>,
        key: String
    ): ArrayList<FileItem> {
        var list = map[key]
        if (list == null) {
            list = ArrayList()
            map[key] = list
        }
        return list
    }

    /**
     * An empty keyword matches every item; otherwise the test is a case-sensitive substring check,
     * so "trip" matches "trip_1.mp4" but not "Trip.mp4".
     */
    private fun matchesName(fp: FileItem, keyWord: String): Boolean {
        return TextUtils.isEmpty(keyWord) || fp.fileName.contains(keyWord)
    }

    private suspend fun queryChinaListByType(keyWord: String) = withContext(Dispatchers.IO) {
        job = launch {
            // Each call replaces all fourteen buckets with new lists, so results from an earlier
            // keyword never leak into this one.
            categorizedVideos["All"] = ArrayList()
            categorizedVideos["SOLNERO"] = ArrayList()
            categorizedVideos["HUDUNVIDEO"] = ArrayList()
            categorizedVideos["CAMERA"] = ArrayList()
            categorizedVideos["QQ"] = ArrayList()
            categorizedVideos["WE_CHAT"] = ArrayList()
            categorizedVideos["DING_TALK"] = ArrayList()
            categorizedVideos["ENTERPRISE_WECHAT"] = ArrayList()
            categorizedVideos["FEI_SHU"] = ArrayList()
            categorizedVideos["BAIDU_SKYDIRVE"] = ArrayList()
            categorizedVideos["ALI_YUN"] = ArrayList()
            categorizedVideos["TECENT_WEIYUN"] = ArrayList()
            categorizedVideos["OTHER"] = ArrayList()
            categorizedVideos["LOCAL_FILE"] = ArrayList()

            val isEmpty = TextUtils.isEmpty(keyWord)
            // With no keyword, "All" takes the whole list at once; with a keyword it is filled
            // item by item inside the loop.
            if (categorizedVideos["All"] != null && isEmpty) {
                categorizedVideos["All"]!!.addAll(videos)
            }
            for (fp in videos) {
                if (categorizedVideos["All"] != null && !isEmpty) {
                    if (matchesName(fp, keyWord)) {
                        categorizedVideos["All"]!!.add(fp)
                    }
                }

                // Eleven known source types go to their own bucket, while "OTHER" and any unknown
                // type go to "OTHER"; with an empty keyword an item of type "QQ" lands in "All"
                // and "QQ", and one of type "XYZ" lands in "All" and "OTHER".
                when (fp.scanType) {
                    "SOLNERO", "WE_CHAT",
                    "CAMERA", "QQ",
                    "ENTERPRISE_WECHAT", "FEI_SHU",
                    "ALI_YUN", "TECENT_WEIYUN",
                    "HUDUNVIDEO", "DING_TALK",
                    "BAIDU_SKYDIRVE" -> {
                        val list = getOrCreateBucket(categorizedVideos, fp.scanType)
                        if (isEmpty) {
                            list.add(fp)
                        } else {
                            if (matchesName(fp, keyWord)) {
                                list.add(fp)
                            }
                        }
                    }

                    "OTHER" -> {
                        val list = getOrCreateBucket(categorizedVideos, "OTHER")
                        if (isEmpty) {
                            list.add(fp)
                        } else {
                            if (matchesName(fp, keyWord)) {
                                list.add(fp)
                            }
                        }
                    }

                    else -> {
                        val list = getOrCreateBucket(categorizedVideos, "OTHER")
                        if (isEmpty) {
                            list.add(fp)
                        } else {
                            if (matchesName(fp, keyWord)) {
                                list.add(fp)
                            }
                        }
                    }
                }
            }
            // The listener receives the shared map itself, so the next grouping call swaps in new
            // bucket lists under the same keys.
            callback.onVideoScannerQueryAllResult(
                "DB_SCAN",
                keyWord,
                categorizedVideos
            )
        }
    }
}
