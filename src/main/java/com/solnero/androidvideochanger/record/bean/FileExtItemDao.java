/*
 * Maps FileExtItem objects to and from rows of the FILE_EXT_ITEM table for greenDAO. Properties
 * fixes each field's ordinal and column; createTable lays the columns out in that same order, the
 * two bindValues methods fill statement parameters at ordinal plus one, and the readEntity methods
 * read cursor columns at offset plus ordinal. Inserts and updates go through bindValues, loads go
 * through readKey and readEntity, and updateKeyAfterInsert writes the new row id back. A change to
 * any column must be made in all these places at once, or values land in the wrong column.
 */
package com.solnero.androidvideochanger.record.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/**
 * DAO for table "FILE_EXT_ITEM": the user's recordings and output files.
 */
public class FileExtItemDao extends AbstractDao<FileExtItem, Long> {

    /**
     * Same name as the one quoted in the create and drop statements; the two must stay equal.
     */
    public static final String TABLENAME = "FILE_EXT_ITEM";

    /**
     * Properties of entity FileExtItem, in column order.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name; only Id is the key, and it is stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        /**
         * Fields typed with primitive long, such as createTime, can never be null, so their
         * columns are NOT NULL and are bound and read without null checks.
         */
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property RecognizeFilePath = new Property(3, String.class, "recognizeFilePath", false, "RECOGNIZE_FILE_PATH");
        public final static Property TranslateFilePath = new Property(4, String.class, "translateFilePath", false, "TRANSLATE_FILE_PATH");
        public final static Property Tasktag = new Property(5, String.class, "tasktag", false, "TASKTAG");
        public final static Property State = new Property(6, String.class, "state", false, "STATE");
        public final static Property FileType = new Property(7, String.class, "fileType", false, "FILE_TYPE");
        public final static Property AudioLength = new Property(8, long.class, "audioLength", false, "AUDIO_LENGTH");
        /**
         * Worked mapping: FileSize has ordinal 9, so bindValues fills parameter 10 and readEntity
         * reads cursor column offset + 9.
         */
        public final static Property FileSize = new Property(9, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DbFileInfoJson = new Property(10, String.class, "dbFileInfoJson", false, "DB_FILE_INFO_JSON");
        public final static Property DbShareFileInfoJson = new Property(11, String.class, "dbShareFileInfoJson", false, "DB_SHARE_FILE_INFO_JSON");
        public final static Property ExtString1 = new Property(12, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2 = new Property(13, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtJson1 = new Property(14, String.class, "extJson1", false, "EXT_JSON1");
        public final static Property ExtJson2 = new Property(15, String.class, "extJson2", false, "EXT_JSON2");
        public final static Property ExtJson3 = new Property(16, String.class, "extJson3", false, "EXT_JSON3");
        public final static Property ExtJson4 = new Property(17, String.class, "extJson4", false, "EXT_JSON4");
        public final static Property ExtJson5 = new Property(18, String.class, "extJson5", false, "EXT_JSON5");
    }

    /**
     * The config carries the table's column and statement setup for the base class, and the
     * session is passed on to it.
     */
    public FileExtItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table with one column per property, in ordinal order; with ifNotExists true the
     * statement does nothing when the table already exists instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out ids that are not reused after rows are
        // deleted; this id is the row id that updateKeyAfterInsert receives.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_EXT_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 2: createTime
                "\"RECOGNIZE_FILE_PATH\" TEXT," + // 3: recognizeFilePath
                "\"TRANSLATE_FILE_PATH\" TEXT," + // 4: translateFilePath
                "\"TASKTAG\" TEXT," + // 5: tasktag
                "\"STATE\" TEXT," + // 6: state
                "\"FILE_TYPE\" TEXT," + // 7: fileType
                "\"AUDIO_LENGTH\" INTEGER NOT NULL," + // 8: audioLength
                "\"FILE_SIZE\" INTEGER NOT NULL," + // 9: fileSize
                "\"DB_FILE_INFO_JSON\" TEXT," + // 10: dbFileInfoJson
                "\"DB_SHARE_FILE_INFO_JSON\" TEXT," + // 11: dbShareFileInfoJson
                "\"EXT_STRING1\" TEXT," + // 12: extString1
                "\"EXT_STRING2\" TEXT," + // 13: extString2
                "\"EXT_JSON1\" TEXT," + // 14: extJson1
                "\"EXT_JSON2\" TEXT," + // 15: extJson2
                "\"EXT_JSON3\" TEXT," + // 16: extJson3
                "\"EXT_JSON4\" TEXT," + // 17: extJson4
                "\"EXT_JSON5\" TEXT);"); // 18: extJson5
    }

    /**
     * Removes the table and all its rows; with ifExists true a missing table is a no-op rather
     * than an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_EXT_ITEM\"");
    }

    /**
     * Binds the entity into an insert or update statement built on greenDAO's DatabaseStatement;
     * parameter n+1 takes property n, so FilePath goes to 2 and ExtJson5 to 19.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FileExtItem entity) {
        // Clearing first matters because statements are reused: a null field is simply left
        // unbound, and without the clear it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so the insert stores NULL in _id and SQLite assigns the next id
        // itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        // createTime is a primitive and is always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getCreateTime());
        String recognizeFilePath = entity.getRecognizeFilePath();
        if (recognizeFilePath != null) {
            stmt.bindString(4, recognizeFilePath);
        }
        String translateFilePath = entity.getTranslateFilePath();
        if (translateFilePath != null) {
            stmt.bindString(5, translateFilePath);
        }
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(6, tasktag);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(8, fileType);
        }
        // Same rule for audioLength and fileSize: they are always bound, at parameters 9 and 10.
        stmt.bindLong(9, entity.getAudioLength());
        stmt.bindLong(10, entity.getFileSize());
        String dbFileInfoJson = entity.getDbFileInfoJson();
        if (dbFileInfoJson != null) {
            stmt.bindString(11, dbFileInfoJson);
        }
        String dbShareFileInfoJson = entity.getDbShareFileInfoJson();
        if (dbShareFileInfoJson != null) {
            stmt.bindString(12, dbShareFileInfoJson);
        }
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(13, extString1);
        }
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(14, extString2);
        }
        String extJson1 = entity.getExtJson1();
        if (extJson1 != null) {
            stmt.bindString(15, extJson1);
        }
        String extJson2 = entity.getExtJson2();
        if (extJson2 != null) {
            stmt.bindString(16, extJson2);
        }
        String extJson3 = entity.getExtJson3();
        if (extJson3 != null) {
            stmt.bindString(17, extJson3);
        }
        String extJson4 = entity.getExtJson4();
        if (extJson4 != null) {
            stmt.bindString(18, extJson4);
        }
        // The last parameter, 19, matches the 19 columns declared by createTable.
        String extJson5 = entity.getExtJson5();
        if (extJson5 != null) {
            stmt.bindString(19, extJson5);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for Android's own SQLiteStatement; the two
     * bodies must stay identical in order and indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileExtItem entity) {
        // Cleared for the same reason as above: leftover bindings would otherwise be stored in
        // place of null fields.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        stmt.bindLong(3, entity.getCreateTime());
        String recognizeFilePath = entity.getRecognizeFilePath();
        if (recognizeFilePath != null) {
            stmt.bindString(4, recognizeFilePath);
        }
        String translateFilePath = entity.getTranslateFilePath();
        if (translateFilePath != null) {
            stmt.bindString(5, translateFilePath);
        }
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(6, tasktag);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(8, fileType);
        }
        stmt.bindLong(9, entity.getAudioLength());
        stmt.bindLong(10, entity.getFileSize());
        String dbFileInfoJson = entity.getDbFileInfoJson();
        if (dbFileInfoJson != null) {
            stmt.bindString(11, dbFileInfoJson);
        }
        String dbShareFileInfoJson = entity.getDbShareFileInfoJson();
        if (dbShareFileInfoJson != null) {
            stmt.bindString(12, dbShareFileInfoJson);
        }
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(13, extString1);
        }
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(14, extString2);
        }
        String extJson1 = entity.getExtJson1();
        if (extJson1 != null) {
            stmt.bindString(15, extJson1);
        }
        String extJson2 = entity.getExtJson2();
        if (extJson2 != null) {
            stmt.bindString(16, extJson2);
        }
        String extJson3 = entity.getExtJson3();
        if (extJson3 != null) {
            stmt.bindString(17, extJson3);
        }
        String extJson4 = entity.getExtJson4();
        if (extJson4 != null) {
            stmt.bindString(18, extJson4);
        }
        String extJson5 = entity.getExtJson5();
        if (extJson5 != null) {
            stmt.bindString(19, extJson5);
        }
    }

    /**
     * Reads only the key from the column at offset, giving null when that column holds NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new FileExtItem from the cursor columns offset through offset + 18, passing them to
     * the constructor in ordinal order; offset lets the entity's columns start anywhere in a wider
     * row. For example, with offset 3 the file path is read from column 4 and the audio length
     * from column 11.
     */
    @Override
    public FileExtItem readEntity(Cursor cursor, int offset) {
        // String columns map SQL NULL to a null field, while the NOT NULL long columns at offsets
        // 2, 8 and 9 are read directly with getLong.
        return new FileExtItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getLong(offset + 8),
                cursor.getLong(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18)
        );
    }

    /**
     * Refills an existing entity in place, using the same column-to-field mapping as the
     * constructor form, with one setter per property.
     */
    @Override
    public void readEntity(Cursor cursor, FileExtItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No null check here either: CREATE_TIME is NOT NULL, like AUDIO_LENGTH and FILE_SIZE
        // below.
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setRecognizeFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTranslateFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTasktag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudioLength(cursor.getLong(offset + 8));
        entity.setFileSize(cursor.getLong(offset + 9));
        entity.setDbFileInfoJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDbShareFileInfoJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtString1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtString2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtJson1(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtJson2(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtJson3(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtJson4(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtJson5(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    /**
     * Called after an insert with the row id that SQLite assigned; since _id is the INTEGER
     * PRIMARY KEY, the row id is the id, so it is stored on the entity and returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FileExtItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Gives null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(FileExtItem entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Expects a non-null entity, unlike getKey; it is true once an id has been set by an insert, a
     * load or the caller.
     */
    @Override
    public boolean hasKey(FileExtItem entity) {
        return entity.getId() != null;
    }

    /**
     * Reports that FileExtItem's fields can be set in place, which the setter-based readEntity and
     * updateKeyAfterInsert rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
