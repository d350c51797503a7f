/*
 * Maps SpeakerListBean entities to the SPEAKER_LIST_BEAN SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity's
 * fields into an insert or update statement, and the readEntity methods rebuild an entity from a
 * cursor row. Column positions are shared by Properties, the CREATE TABLE text, the one-based bind
 * indexes and the zero-based cursor offsets, so all four must change together. After an insert,
 * updateKeyAfterInsert stores the generated row id on the entity, and getKey and hasKey then see
 * it.
 */
package com.solnero.androidvideochanger.audioconvertabout.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.SpeakerListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/**
 * DAO for table "SPEAKER_LIST_BEAN": speakers the user saved as favourites for text to speech.
 */
public class SpeakerListBeanDao extends AbstractDao<SpeakerListBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "SPEAKER_LIST_BEAN";

    /**
     * Properties of entity SpeakerListBean, in column order.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in column "_id". Ordinal 0 matches cursor
         * offset + 0 and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveTime = new Property(1, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property NewSpeaker = new Property(2, String.class, "newSpeaker", false, "NEW_SPEAKER");
        public final static Property NewSpeakerId = new Property(3, String.class, "newSpeakerId", false, "NEW_SPEAKER_ID");
    }

    public SpeakerListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPEAKER_LIST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"SAVE_TIME\" INTEGER," + // 1: saveTime
                "\"NEW_SPEAKER\" TEXT," + // 2: newSpeaker
                "\"NEW_SPEAKER_ID\" TEXT);"); // 3: newSpeakerId
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEAKER_LIST_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpeakerListBean entity) {
        // A null field skips its bind, so clearing first makes that parameter NULL. Without it, a
        // value bound for an earlier entity on the same statement would be written instead.
        stmt.clearBindings();
        Long id = entity.getId();
        // On insert a null id leaves _id unbound (NULL), and the AUTOINCREMENT primary key then
        // gets a fresh value from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String newSpeaker = entity.getNewSpeaker();
        if (newSpeaker != null) {
            stmt.bindString(3, newSpeaker);
        }
        String newSpeakerId = entity.getNewSpeakerId();
        if (newSpeakerId != null) {
            stmt.bindString(4, newSpeakerId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpeakerListBean entity) {
        // Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type.
        // The two bodies must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String newSpeaker = entity.getNewSpeaker();
        if (newSpeaker != null) {
            stmt.bindString(3, newSpeaker);
        }
        String newSpeakerId = entity.getNewSpeakerId();
        if (newSpeakerId != null) {
            stmt.bindString(4, newSpeakerId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 4 the id is read
        // from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SpeakerListBean readEntity(Cursor cursor, int offset) {
        // Argument order id, saveTime, newSpeaker, newSpeakerId follows columns 0 to 3. A NULL
        // column becomes null rather than 0 or "".
        return new SpeakerListBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
    }

    @Override
    public void readEntity(Cursor cursor, SpeakerListBean entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNewSpeaker(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewSpeakerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SpeakerListBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid equals _id, so the entity now carries
        // its real key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SpeakerListBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SpeakerListBean entity) {
        // Unlike getKey there is no null check, so the entity must not be null. True once an id is
        // set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls be made on these entities.
        return true;
    }
}
