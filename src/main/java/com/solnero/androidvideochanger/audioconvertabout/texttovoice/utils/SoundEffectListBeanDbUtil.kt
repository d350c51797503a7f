/*
 * Keeps the stored sound-effect list, read through GreenDaoDbManager's greenDAO session, capped at
 * the ten newest entries by saveTime. loadAll reads and prunes at once: it returns the newest ten
 * and deletes older rows. insertOrReplace calls loadAll to find a row with the same soundEffectId
 * before choosing update or insert. Each method fetches the DAO afresh and needs the session to
 * exist, or the !! throws.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import android.util.Log
import com.solnero.androidvideochanger.audioconvertabout.db.GreenDaoDbManager
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.SoundEffectListBean

object SoundEffectListBeanDbUtil {
    
    private val TAG: String = "SoundEffectListBeanDbUtil"

    @JvmStatic
    fun loadAll(): List<SoundEffectListBean> {
        Log.d(TAG, "loadAll ")
        val dao = GreenDaoDbManager.getInstance().daoSession!!.soundEffectListBeanDao
        val allBeans = dao.loadAll()
        // Sorts newest first: o2 is compared against o1, so a larger saveTime comes earlier.
        allBeans.sortWith { o1, o2 -> o2!!.saveTime.compareTo(o1!!.saveTime) }
        val toReturn = ArrayList<SoundEffectListBean>()
        // With 13 rows, indices 0–9 are returned and rows 10–12, the three oldest, are deleted
        // from the database. With 10 or fewer rows nothing is deleted.
        if (allBeans.size > 10) {
            for (i in allBeans.indices) {
                if (i <= 9) {
                    toReturn.add(allBeans[i])
                } else {
                    deleteOne(allBeans[i])
                }
            }
        } else {
            toReturn.addAll(allBeans)
        }
        return toReturn
    }

    @JvmStatic
    fun insertOrReplace(bean: SoundEffectListBean) {
        Log.d(TAG, "插入 $bean")
        val allBeans = loadAll()
        var isExist = false
        for (i in allBeans.indices) {
            val item = allBeans[i]
            // Only the ten rows kept by loadAll are searched. On a match the bean takes that row's
            // id, so update overwrites the row instead of adding a duplicate.
            if (bean.soundEffectId.equals(item.soundEffectId)) {
                bean.id = item.id
                isExist = true
                break
            }
        }
        if (isExist) {
            updateOne(bean)
        } else {
            val dao = GreenDaoDbManager.getInstance().daoSession!!.getSoundEffectListBeanDao()
            dao.insertOrReplace(bean)
        }
    }

    @JvmStatic
    fun insertList(list: List<SoundEffectListBean>) {
        Log.d(TAG, "insertList ")
        try {
            val dao = GreenDaoDbManager.getInstance().daoSession!!.soundEffectListBeanDao
            dao.insertInTx(list)
        } catch (e: Exception) {
            Log.e(TAG, "insertList " + e.message)
        }
    }

    @JvmStatic
    fun deleteAll(){
        Log.d(TAG, "删除文件   ")
        try {
            val dao = GreenDaoDbManager.getInstance().daoSession!!.soundEffectListBeanDao

            dao.deleteAll()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun deleteOne(bean: SoundEffectListBean) {
        Log.d(TAG, "删除文件   ")
        try {
            val dao = GreenDaoDbManager.getInstance().daoSession!!.getSoundEffectListBeanDao()

            dao.delete(bean)
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun updateOne(bean: SoundEffectListBean) {
        Log.d(TAG, "更新文件   ")
        try {
            val dao = GreenDaoDbManager.getInstance().daoSession!!.getSoundEffectListBeanDao()

            dao.update(bean)
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun getSize(): Int {
        Log.d(TAG, "loadAll ")
        val dao = GreenDaoDbManager.getInstance().daoSession!!.soundEffectListBeanDao
        // Reads every row without pruning, so this count can exceed ten and differ from
        // loadAll().size.
        val allBeans = dao.loadAll()

        return allBeans.size
    }
}
