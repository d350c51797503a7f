/*
 * Database and string checks for file records.
 */
package com.solnero.androidvideochanger.record.utils

import app.database2.DatabaseHolder
import com.solnero.androidvideochanger.record.bean.FileExtItemDao

object FileRecordUtil {
    @JvmStatic
    fun isFileRecorded(filePath: String): Boolean {
        // A path counts as recorded when at least one FileExtItem row has exactly that FilePath;
        // all matching rows are loaded just to test for emptiness.
        return !ListUtils.isNullOrEmpty(
            DatabaseHolder.getInstance().session.getFileExtItemDao().queryBuilder()
                .where(FileExtItemDao.Properties.FilePath.eq(filePath)).build().list()
        )
    }

    @JvmStatic
    fun isNullOrEmpty(folder: String?): Boolean {
        return folder == null || folder.isEmpty()
    }
}
