/*
 * Room database whose only table is draft_list, at schema version 1, with schema export turned
 * off.
 */
package com.module.imageeffect.util

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [DraftBean::class], version = 1, exportSchema = false)
abstract class DraftDatabase : RoomDatabase() {

    companion object {
    }
}
