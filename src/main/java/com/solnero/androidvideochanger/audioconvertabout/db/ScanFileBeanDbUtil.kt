package com.solnero.androidvideochanger.audioconvertabout.db

import android.util.Log
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem

object ScanFileBeanDbUtil {
    private const val TAG = "ScanFileBeanDbUtil"

    // ScanFileBeanDao maps the SCAN_FILE_BEAN table onto FileItem (shared with the video scanner),
    // so audio rows are converted column for column.
    private fun toFileItem(bean: ScanFileBean) =
        FileItem(bean.id, bean.filePath, bean.fileName, bean.lastModification, bean.scanType, bean.length)

    private fun toScanFileBean(item: FileItem) =
        ScanFileBean(item.fileId, item.path, item.name, item.lastModified, item.lowerPath).apply { length = item.fileSize }

    /**
     * 删除所有
     */
    @JvmStatic
    fun deleteAll() {
        Log.d(TAG, "删除文件   ")
        // Any exception is dropped without logging, so the caller cannot tell whether rows were
        // deleted.
        try {
            GreenDaoDbManager.getInstance().getDaoSession().getScanFileBeanDao()
                .deleteAll()
        } catch (e: Exception) {

        }

    }

    /**
     * 获取所有内容的数量
     *
     * @return
     */
    @JvmStatic
    val size: Int
        get() {
            Log.d(TAG, "loadAll ")
            // Loads every row just to count them, so the cost grows with the table.
            return GreenDaoDbManager.getInstance().getDaoSession().getScanFileBeanDao()
                .loadAll().size
        }

    @JvmStatic
    fun insertList(list: List<ScanFileBean>) {
        Log.d(TAG, "insertList ")
        // The whole list is inserted in one transaction. On error it is only logged and nothing is
        // reported back.
        try {
            GreenDaoDbManager.getInstance().getDaoSession().getScanFileBeanDao()
                .insertInTx(list.map { toFileItem(it) })
        } catch (e: Exception) {
            Log.e(TAG, "insertList "+e.message, )
        }

    }

    @JvmStatic
    fun insertOrReplace(bean: ScanFileBean) {
        Log.d(TAG, "插入 $bean")
        // Unlike the other calls here, exceptions from this one reach the caller.
        GreenDaoDbManager.getInstance()
            .getDaoSession()
            .scanFileBeanDao
            .insertOrReplace(toFileItem(bean))
    }

    /**
     * 获取所有的内容
     *
     * @return
     */
    @JvmStatic
    fun loadAll(): List<ScanFileBean> {
        Log.d(TAG, "loadAll ")
        val list: List<ScanFileBean> = GreenDaoDbManager.getInstance().getDaoSession().getScanFileBeanDao()
            .loadAll().map { toScanFileBean(it) }
        for (item in list) {
            // Sets scanType only where the stored row has none, on the returned objects. Nothing is written back to the database.
            if (item.scanType.isNullOrEmpty()) item.scanType = ("CAMERA")
        }
        return list
    }


}
