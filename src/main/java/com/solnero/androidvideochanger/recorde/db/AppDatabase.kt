/*
 * Keeps one shared Room database holding video and picture entities and exposes its two DAOs.
 * Callers reach it only through getDatabase, which builds the database on the first call and
 * returns that same instance on every later call.
 */
package com.solnero.androidvideochanger.recorde.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.ItemInsertDao
import app.dao.RecordInsertDao
import app.model2.PictureEntity
import app.model2.VideoEntity

@Database(
    entities = [VideoEntity::class, PictureEntity::class],
    version = 1, exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getRecordDao(): RecordInsertDao
    abstract fun getRecordParamDao(): ItemInsertDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null
        fun getDatabase(context: Context?): AppDatabase {
            if (instance == null) {
                synchronized(this) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from building two databases. Because of `!!`, a null context throws only on
                    // the first build, and the context passed on later calls is ignored.
                    if (instance == null) {
                        instance = buildDatabase(context!!)
                    }
                }
            }
            return instance!!
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // Room is given the application context, so the singleton does not keep an activity
            // alive, and queries are allowed to run on the main thread.
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,"ScreenRecorder.db"
            ).allowMainThreadQueries().build()
        }
    }
}
