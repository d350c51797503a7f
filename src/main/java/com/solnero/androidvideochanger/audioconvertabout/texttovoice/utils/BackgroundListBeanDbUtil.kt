/*
 * Stores background entries through the BackgroundListBeanDao taken from GreenDaoDbManager's
 * singleton session. loadAll both reads and trims the table: it sorts rows newest first by
 * saveTime and deletes every row after the tenth. Because insertOrReplace calls loadAll to look
 * for an existing backgroundId, an insert can also prune old rows. deleteAll, insertList and
 * updateOne log failures and rethrow them, while deleteOne drops them.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import android.util.Log
import com.solnero.androidvideochanger.audioconvertabout.bean.BackgroundListBean
import com.solnero.androidvideochanger.audioconvertabout.db.BackgroundListBeanDao
import com.solnero.androidvideochanger.audioconvertabout.db.GreenDaoDbManager
import java.util.ArrayList
import kotlin.jvm.JvmStatic

object BackgroundListBeanDbUtil {
    private var tag: String = "BackgroundListBeanDbUtil"

    @JvmStatic
    fun deleteAll() {
        Log.e(tag, "删除文件   ")
        try {
            val daoSession = GreenDaoDbManager.getInstance().daoSession
            daoSession.backgroundListBeanDao.deleteAll()
        } catch (e: java.lang.Exception) {
            Log.e(tag, "deleteAll " + e.message)
            throw e
        }
    }

    @JvmStatic
    fun deleteOne(bean: BackgroundListBean) {
        Log.e(tag, "删除文件   ")
        try {
            val daoSession = GreenDaoDbManager.getInstance().daoSession
            daoSession.backgroundListBeanDao.delete(bean)
        } catch (e: java.lang.Exception) {
        }
    }

    @JvmStatic
    val size: Int
        get() {
            Log.e(tag, "loadAll ")
            val daoSession = GreenDaoDbManager.getInstance().daoSession
            return daoSession.backgroundListBeanDao.loadAll().size
        }

    @JvmStatic
    fun insertList(list: List<BackgroundListBean>) {
        Log.e(tag, "insertList ")
        try {
            val daoSession = GreenDaoDbManager.getInstance().daoSession
            // insertInTx writes the whole list in a single transaction.
            daoSession.backgroundListBeanDao.insertInTx(list)
        } catch (e: java.lang.Exception) {
            Log.e(tag, "insertList " + e.message)
            throw e
        }
    }

    @JvmStatic
    fun insertOrReplace(bean: BackgroundListBean) {
        Log.e(tag, "插入 $bean")
        // Only the ten newest rows are searched for a match; any older rows are deleted by this
        // call before the search.
        val list = loadAll()
        var isHave = false
        for (index in list.indices) {
            if (bean.backgroundId.equals(list[index].backgroundId)) {
                // Copying the stored id makes update target the existing row instead of using the
                // bean's own id.
                bean.id = list[index].id
                isHave = true
                break
            }
        }
        if (isHave) {
            updateOne(bean)
        } else {
            val daoSession = GreenDaoDbManager.getInstance().daoSession
            // With no match, this inserts a new row, or replaces a row whose primary key already
            // equals bean.id.
            daoSession.backgroundListBeanDao.insertOrReplace(bean)
        }

    }

    // Keeps the 10 newest entries by save time and deletes the rest
    @JvmStatic
    fun loadAll(): List<BackgroundListBean> {
        Log.e(tag, "loadAll ")
        val daoSession = GreenDaoDbManager.getInstance().daoSession
        val resultList = daoSession.backgroundListBeanDao.loadAll()
        // The comparator compares the second argument against the first, which sorts in descending
        // order; for example, saveTimes 5, 9, 7 become 9, 7, 5.
        resultList.sortWith { videoInfos, t1 -> t1.saveTime.compareTo(videoInfos.saveTime) }
        val tempList = ArrayList<BackgroundListBean>()
        // For example, with 12 rows the entries at indices 0 to 9 are returned and those at 10 and
        // 11 are deleted.
        if (resultList.size > 10) {
            for (index in resultList.indices) {
                if (index <= 9) {
                    tempList.add(resultList[index])
                } else {
                    deleteOne(resultList[index])
                }
            }
        } else {
            tempList.addAll(resultList)
        }
        return tempList
    }

    @JvmStatic
    fun loadByUrl(url: String): List<BackgroundListBean> {
        Log.e(tag, "loadByUrl ")
        val daoSession = GreenDaoDbManager.getInstance().daoSession
        // Matches BackgroundUrl exactly, with no sorting or trimming; the result can contain
        // several rows or be empty.
        return daoSession.backgroundListBeanDao.queryBuilder().where(
            BackgroundListBeanDao.Properties.BackgroundUrl.eq(
                url
            )
        ).list()
    }

    @JvmStatic
    fun updateOne(bean: BackgroundListBean) {
        Log.e(tag, "更新文件   ")
        try {
            val daoSession = GreenDaoDbManager.getInstance().daoSession
            daoSession.backgroundListBeanDao.update(bean)
        } catch (e: java.lang.Exception) {
            Log.e(tag, "updateOne " + e.message)
            throw e
        }
    }
}
