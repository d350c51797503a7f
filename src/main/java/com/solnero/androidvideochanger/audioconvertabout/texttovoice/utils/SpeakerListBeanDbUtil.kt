/*
 * Manages the stored speaker list through GreenDaoDbManager's session and holds it to the ten
 * entries with the latest saveTime. Reading through loadAll also trims the table. insertOrReplace
 * uses that trimmed list to decide whether a bean with the same newSpeakerId is updated in place
 * or inserted. Exceptions in deleteOne and updateOne are only printed, so callers are not told
 * when such a write fails.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import android.util.Log
import com.solnero.androidvideochanger.audioconvertabout.db.GreenDaoDbManager
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.SpeakerListBean

object SpeakerListBeanDbUtil {
    
    private val TAG: String = "SpeakerListBeanDbUtil"

    @JvmStatic
    fun loadAll(): List<SpeakerListBean> {
        Log.d(TAG, "loadAll ")
        val dao = GreenDaoDbManager.getInstance().daoSession!!.speakerListBeanDao
        val allBeans = dao.loadAll()
        // The comparator is reversed (o2 against o1) to put the largest saveTime first, and the !!
        // fail on null entries.
        allBeans.sortWith { o1, o2 -> o2!!.saveTime.compareTo(o1!!.saveTime) }
        val toReturn = ArrayList<SpeakerListBean>()
        if (allBeans.size > 10) {
            for (i in allBeans.indices) {
                if (i <= 9) {
                    toReturn.add(allBeans[i])
                } else {
                    // Deletes only the database row and leaves allBeans unmodified, so the loop
                    // index stays valid. For example, with 12 rows the two oldest are removed.
                    deleteOne(allBeans[i])
                }
            }
        } else {
            toReturn.addAll(allBeans)
        }
        return toReturn
    }

    @JvmStatic
    fun insertOrReplace(bean: SpeakerListBean) {
        Log.d(TAG, "插入 $bean")
        val allBeans = loadAll()
        var isExist = false
        for (i in allBeans.indices) {
            val item = allBeans[i]
            if (bean.newSpeakerId.equals(item.newSpeakerId)) {
                // Carrying over the existing primary key is what makes update target that row. A
                // speaker outside the newest ten is not found here and goes to insertOrReplace
                // instead.
                bean.id = item.id
                isExist = true
                break
            }
        }
        if (isExist) {
            updateOne(bean)
        } else {
            val dao = GreenDaoDbManager.getInstance().daoSession!!.getSpeakerListBeanDao()
            dao.insertOrReplace(bean)
        }
    }

    @JvmStatic
    fun insertList(list: List<SpeakerListBean>) {
        Log.d(TAG, "insertList ")
        try {
            val dao = GreenDaoDbManager.getInstance().daoSession!!.speakerListBeanDao
            // insertInTx writes the whole list in one greenDAO transaction. Any exception is only
            // logged, so the caller cannot tell whether rows were written.
            dao.insertInTx(list)
        } catch (e: Exception) {
            Log.e(TAG, "insertList " + e.message)
        }
    }

    @JvmStatic
    fun deleteAll(){
        Log.d(TAG, "删除文件   ")
        try {
            val dao = GreenDaoDbManager.getInstance().daoSession!!.speakerListBeanDao

            dao.deleteAll()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun deleteOne(bean: SpeakerListBean) {
        Log.d(TAG, "删除文件   ")
        try {
            val dao = GreenDaoDbManager.getInstance().daoSession!!.getSpeakerListBeanDao()

            dao.delete(bean)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    @JvmStatic
    fun updateOne(bean: SpeakerListBean) {
        Log.d(TAG, "更新文件   ")
        try {
            val dao = GreenDaoDbManager.getInstance().daoSession!!.getSpeakerListBeanDao()
            dao.update(bean)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    @JvmStatic
    fun getSize(): Int {
        Log.d(TAG, "loadAll ")
        val dao = GreenDaoDbManager.getInstance().daoSession!!.speakerListBeanDao
        val allBeans = dao.loadAll()

        return allBeans.size
    }
}
