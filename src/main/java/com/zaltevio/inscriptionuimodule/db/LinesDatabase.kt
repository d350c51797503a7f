/*
 * Room database of LinesBean rows in a file named "inscription", reached through a lazily built
 * singleton. Double-checked locking on the volatile instance makes concurrent first calls build
 * one database.
 */
package com.zaltevio.inscriptionuimodule.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.database.LinesDao
import com.zaltevio.inscriptionuimodule.model.LinesBean

@Database(entities = [LinesBean::class], version = 1, exportSchema = true)
abstract class LinesDatabase : RoomDatabase() {

    companion object {
        @Volatile private var instance: LinesDatabase? = null

        fun getDatabase(context: Context?): LinesDatabase {
            // context may be null only once the instance exists, because the first build
            // dereferences it with !!.
            return instance ?: synchronized(this){
                instance ?: buildDatabase(context!!).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): LinesDatabase {
            // applicationContext keeps the singleton from holding the caller's activity.
            return Room.databaseBuilder(context.applicationContext,
                LinesDatabase::class.java, "inscription")
                .allowMainThreadQueries()
                .build()
        }
    }

    abstract fun getLinesDao(): LinesDao

}
