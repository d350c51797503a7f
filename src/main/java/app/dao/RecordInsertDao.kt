/*
 * Room DAO that inserts a VideoEntity, replacing any existing row whose key conflicts.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import app.model2.VideoEntity

@Dao
interface RecordInsertDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: VideoEntity)
}
