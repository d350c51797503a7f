/*
 * Static helpers that reach the scan-file DAO through the DatabaseHolder singleton. Insert and
 * delete catch and log exceptions, while load and count let them reach the caller.
 */
package app.scan

import android.util.Log
import app.database2.DatabaseHolder
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem

object ScanFileDbUtil {

    @JvmStatic
    fun insertScanFiles(files: List<FileItem>) {
        val tag = "ScanFileBeanDbUtil"

        Log.d(tag, "insertList ")
        try {
            // insertInTx writes the whole list in one transaction, so a failure leaves none of the
            // batch inserted.
            DatabaseHolder.getInstance().session.scanFileBeanDao.insertInTx(files)
        } catch (e: Exception) {
            Log.e(tag, "insertList ${e.message}")
        }
    }

    @JvmStatic
    fun deleteAllScanFiles() {
        val tag = "ScanFileBeanDbUtil"

        Log.d(tag, "删除文件   ")
        // Errors here are logged and swallowed.
        try {
            DatabaseHolder.getInstance().session.scanFileBeanDao.deleteAll()
        } catch (e: Exception) {
            Log.e(tag, "deleteAll ${e.message}", e)
        }
    }

    @JvmStatic
    fun loadAllScanFiles(): List<FileItem> {
        val tag = "ScanFileBeanDbUtil"

        Log.d(tag, "loadAll ")
        // Exceptions are not caught here and propagate to the caller.
        return DatabaseHolder.getInstance().session.scanFileBeanDao.loadAll()
    }

    @JvmStatic
    fun countAllScanFiles(): Int {
        val tag = "ScanFileBeanDbUtil"

        Log.d(tag, "loadAll ")
        // Counts by loading every row into memory and taking the list size.
        return DatabaseHolder.getInstance().session.scanFileBeanDao.loadAll().size
    }
}
