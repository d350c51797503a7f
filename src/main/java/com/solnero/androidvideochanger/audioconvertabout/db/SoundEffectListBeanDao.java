/*
 * Maps SoundEffectListBean to the SOUND_EFFECT_LIST_BEAN table for greenDAO's AbstractDao, which
 * calls these overrides to write statements, read rows and track keys. Properties, the CREATE
 * TABLE columns, the bind positions and the cursor offsets share one order: id, saveTime,
 * soundEffect, soundEffectId, soundEffectUrl. Any column change has to be made in all of them
 * together. A null field is left unbound after clearBindings and stored as NULL, and a null id
 * leaves the key to AUTOINCREMENT, copied back by updateKeyAfterInsert.
 */
package com.solnero.androidvideochanger.audioconvertabout.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.SoundEffectListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/**
 * DAO for table "SOUND_EFFECT_LIST_BEAN": sound effects the user saved as favourites.
 */
public class SoundEffectListBeanDao extends AbstractDao<SoundEffectListBean, Long> {

    /**
     * Table name used by createTable and dropTable.
     */
    public static final String TABLENAME = "SOUND_EFFECT_LIST_BEAN";

    /**
     * Properties of entity SoundEffectListBean, in column order.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key in the _id column; each other property's ordinal is also
         * its column index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveTime = new Property(1, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property SoundEffect = new Property(2, String.class, "soundEffect", false, "SOUND_EFFECT");
        public final static Property SoundEffectId = new Property(3, String.class, "soundEffectId", false, "SOUND_EFFECT_ID");
        public final static Property SoundEffectUrl = new Property(4, String.class, "soundEffectUrl", false, "SOUND_EFFECT_URL");
    }

    public SoundEffectListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true this reads CREATE TABLE IF NOT EXISTS, so a repeated call on an
        // existing table does nothing.
        db.execSQL("CREATE TABLE " + constraint + "\"SOUND_EFFECT_LIST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"SAVE_TIME\" INTEGER," + // 1: saveTime
                "\"SOUND_EFFECT\" TEXT," + // 2: soundEffect
                "\"SOUND_EFFECT_ID\" TEXT," + // 3: soundEffectId
                "\"SOUND_EFFECT_URL\" TEXT);"); // 4: soundEffectUrl
    }

    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS, when asked for, keeps a drop of an absent table from raising an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOUND_EFFECT_LIST_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SoundEffectListBean entity) {
        // Clears values left from an earlier entity on a reused statement, so a null field here
        // really binds as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Positions are 1-based, one above the ordinal: id at 1, soundEffectUrl at 5.
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String soundEffect = entity.getSoundEffect();
        if (soundEffect != null) {
            stmt.bindString(3, soundEffect);
        }
        String soundEffectId = entity.getSoundEffectId();
        if (soundEffectId != null) {
            stmt.bindString(4, soundEffectId);
        }
        String soundEffectUrl = entity.getSoundEffectUrl();
        if (soundEffectUrl != null) {
            stmt.bindString(5, soundEffectUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SoundEffectListBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String soundEffect = entity.getSoundEffect();
        if (soundEffect != null) {
            stmt.bindString(3, soundEffect);
        }
        String soundEffectId = entity.getSoundEffectId();
        if (soundEffectId != null) {
            stmt.bindString(4, soundEffectId);
        }
        String soundEffectUrl = entity.getSoundEffectUrl();
        if (soundEffectUrl != null) {
            stmt.bindString(5, soundEffectUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key from the first column of the entity's block, null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SoundEffectListBean readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in property order; with offset 0, index 4 is
        // SOUND_EFFECT_URL, and a NULL column gives null, not 0 or an empty value.
        return new SoundEffectListBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, SoundEffectListBean entity, int offset) {
        // Refills an existing entity in place with the same offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSoundEffect(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoundEffectId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoundEffectUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SoundEffectListBean entity, long rowId) {
        // Copies the rowId SQLite assigned into the entity, so later updates and deletes find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SoundEffectListBean entity) {
        // A null entity gives a null key instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SoundEffectListBean entity) {
        // An entity with a null id counts as having no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be updated in place, matched by id.
        return true;
    }
}
