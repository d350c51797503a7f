/*
 * Maps BackgroundListBean to the BACKGROUND_LIST_BEAN table for greenDAO's AbstractDao, which
 * drives inserts, queries and key handling through the overrides here. Properties, the CREATE
 * TABLE columns, the bind positions and the cursor offsets all follow one order: id, saveTime,
 * background, backgroundId, backgroundUrl, localSaveTime. A column that is added or moved has to
 * change in all four places. Null fields stay unbound after clearBindings and are stored as NULL,
 * and a null id lets SQLite's AUTOINCREMENT pick the key, which updateKeyAfterInsert writes back
 * into the entity.
 */
package com.solnero.androidvideochanger.audioconvertabout.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnero.androidvideochanger.audioconvertabout.bean.BackgroundListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/**
 * DAO for table "BACKGROUND_LIST_BEAN": background music the user saved for text to speech.
 */
public class BackgroundListBeanDao extends AbstractDao<BackgroundListBean, Long> {

    /**
     * Table name used by createTable and dropTable.
     */
    public static final String TABLENAME = "BACKGROUND_LIST_BEAN";

    /**
     * Properties of entity BackgroundListBean, in column order.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key, stored in the _id column; every property's ordinal equals
         * its column index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveTime = new Property(1, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property Background = new Property(2, String.class, "background", false, "BACKGROUND");
        public final static Property BackgroundId = new Property(3, String.class, "backgroundId", false, "BACKGROUND_ID");
        public final static Property BackgroundUrl = new Property(4, String.class, "backgroundUrl", false, "BACKGROUND_URL");
        /**
         * Like SAVE_TIME, stored as INTEGER and read back as a Long.
         */
        public final static Property LocalSaveTime = new Property(5, Long.class, "localSaveTime", false, "LOCAL_SAVE_TIME");
    }

    public BackgroundListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on
        // a database that already holds the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BACKGROUND_LIST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"SAVE_TIME\" INTEGER," + // 1: saveTime
                "\"BACKGROUND\" TEXT," + // 2: background
                "\"BACKGROUND_ID\" TEXT," + // 3: backgroundId
                "\"BACKGROUND_URL\" TEXT," + // 4: backgroundUrl
                "\"LOCAL_SAVE_TIME\" INTEGER);"); // 5: localSaveTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping an absent table does not raise an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BACKGROUND_LIST_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BackgroundListBean entity) {
        // A statement can be reused, so without clearing, a field that is now null would keep the
        // value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one above the property ordinal: id binds at 1,
            // localSaveTime at 6.
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(3, background);
        }
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(4, backgroundId);
        }
        String backgroundUrl = entity.getBackgroundUrl();
        if (backgroundUrl != null) {
            stmt.bindString(5, backgroundUrl);
        }
        Long localSaveTime = entity.getLocalSaveTime();
        if (localSaveTime != null) {
            stmt.bindLong(6, localSaveTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BackgroundListBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(3, background);
        }
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(4, backgroundId);
        }
        String backgroundUrl = entity.getBackgroundUrl();
        if (backgroundUrl != null) {
            stmt.bindString(5, backgroundUrl);
        }
        Long localSaveTime = entity.getLocalSaveTime();
        if (localSaveTime != null) {
            stmt.bindLong(6, localSaveTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, read as null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BackgroundListBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 0, index 3 is
        // BACKGROUND_ID, and each NULL column gives a null field instead of the 0 or null getLong
        // and getString would return.
        return new BackgroundListBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5)
        );
    }

    @Override
    public void readEntity(Cursor cursor, BackgroundListBean entity, int offset) {
        // Fills an existing entity in place, with the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBackground(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackgroundId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackgroundUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalSaveTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(BackgroundListBean entity, long rowId) {
        // The rowId SQLite assigned becomes the entity's id, so a later update or delete finds the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BackgroundListBean entity) {
        // A null entity gives a null key instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BackgroundListBean entity) {
        // An entity whose id is still null counts as having no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be updated in place, matched by id.
        return true;
    }
}
