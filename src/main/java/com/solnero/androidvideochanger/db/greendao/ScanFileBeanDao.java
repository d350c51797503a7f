/*
 * Maps FileItem objects to rows of the SCAN_FILE_BEAN SQLite table for greenDAO, whose AbstractDao
 * base class calls the hooks defined here. Writes go through bindValues, and reads go through
 * readEntity and readKey. After an insert, updateKeyAfterInsert stores the generated row id back
 * into the item. Column order 0 to 5 is shared by the Properties indexes, the CREATE TABLE
 * statement, the statement bind slots (shifted up by one) and the cursor offsets, so a column
 * change must be made in all of them.
 */
package com.solnero.androidvideochanger.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/**
 * <p>
 * DAO for table "SCAN_FILE_BEAN".
 */
public class ScanFileBeanDao extends AbstractDao<FileItem, Long> {

    /**
     * createTable and dropTable spell this name out instead of using the constant, so a rename
     * must touch all three.
     */
    public static final String TABLENAME = "SCAN_FILE_BEAN";

    /**
     * Properties of entity FileItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java property is id but the column is _id; index 0 is also the cursor offset that
         * readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "filePath");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "fileName");
        public final static Property LastModification = new Property(3, long.class, "lastModification", false, "lastModification");
        /**
         * Despite its name, this column holds FileItem's lowerPath value: bindValues writes
         * getLowerPath and readEntity calls setLowerPath.
         */
        public final static Property ScanType = new Property(4, String.class, "scanType", false, "scanType");
        public final static Property Length = new Property(5, long.class, "length", false, "length");
    }

    public ScanFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // lastModification and length are NOT NULL because bindValues always binds them from
        // primitive longs; the other columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_FILE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"filePath\" TEXT," + // 1: filePath
                "\"fileName\" TEXT," + // 2: fileName
                "\"lastModification\" INTEGER NOT NULL ," + // 3: lastModification
                "\"scanType\" TEXT ," + // 4: scanType
                "\"length\" INTEGER NOT NULL);"); // 5: length
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileItem entity) {
        // The statement is reused, and a null field is simply skipped below; without this clear,
        // that slot would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();

        Long id = entity.getFileId();
        // A null id leaves slot 1 as NULL so AUTOINCREMENT picks the key; if the new row gets 7,
        // updateKeyAfterInsert copies 7 into the item.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String filePath = entity.getPath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }

        String fileName = entity.getName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getLastModified());

        String scanType = entity.getLowerPath();
        if (scanType != null) {
            stmt.bindString(5, scanType);
        }
        stmt.bindLong(6, entity.getFileSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileItem entity) {
        stmt.clearBindings();

        Long id = entity.getFileId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String filePath = entity.getPath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }

        String fileName = entity.getName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getLastModified());

        String scanType = entity.getLowerPath();
        if (scanType != null) {
            stmt.bindString(5, scanType);
        }
        stmt.bindLong(6, entity.getFileSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway through a cursor row; with offset 3 the
        // key comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public FileItem readEntity(Cursor cursor, int offset) {
        // Arguments follow FileItem's constructor order, which matches column order; the two NOT
        // NULL columns are read without a null check.
        FileItem entity = new FileItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
                cursor.getLong(offset + 3), // lastModification
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scanType
                cursor.getLong(offset + 5) // length
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FileItem entity, int offset) {
        // Refills an existing instance in place from the same columns the constructor path reads.
        entity.setFileId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastModified(cursor.getLong(offset + 3));
        entity.setLowerPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileSize(cursor.getLong(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(FileItem entity, long rowId) {
        // SQLite returns the row id, which for an INTEGER PRIMARY KEY column is the _id value
        // itself.
        entity.setFileId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(FileItem entity) {
        // Null-safe, unlike hasKey, which calls getFileId directly and so needs a non-null entity.
        if (entity != null) {
            return entity.getFileId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(FileItem entity) {
        return entity.getFileId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that existing FileItem instances may be refilled and updated in
        // place.
        return true;
    }

}
