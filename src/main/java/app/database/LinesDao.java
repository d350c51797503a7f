/*
 * Room generates the implementation; getAll returns the newest scripts first by id, getById
 * returns null when no row matches, and insert returns the new row's id.
 */
package app.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltevio.inscriptionuimodule.model.LinesBean;

import java.util.List;

/**
 * 提词器台词表的读写
 * Reads and writes the teleprompter's scripts (the LinesBean table).
 */
@Dao
public interface LinesDao {

    @Query("SELECT * FROM LinesBean ORDER BY id DESC")
    List<LinesBean> getAll();

    @Query("SELECT * FROM LinesBean WHERE id = :id")
    LinesBean getById(int id);

    @Insert
    long insert(LinesBean bean);

    @Update
    void update(LinesBean bean);

    @Delete
    void delete(LinesBean bean);
}
