/*
 * Sets up the greenDAO database for five entity tables. createAllTables runs each table's create
 * step, and SchemaOpenHelper calls it when a database is first created. The constructor registers
 * the same five DAO classes so the base class builds a config for each. newSession passes those
 * configs to a DaoSession, which builds the DAO objects callers query through.
 */
package dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solnero.androidvideochanger.audioconvertabout.db.BackgroundListBeanDao;
import com.solnero.androidvideochanger.audioconvertabout.db.SoundEffectListBeanDao;
import com.solnero.androidvideochanger.audioconvertabout.db.SpeakerListBeanDao;
import com.solnero.androidvideochanger.db.greendao.ScanFileBeanDao;
import com.solnero.androidvideochanger.record.bean.FileExtItemDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Android's open helper compares this with the version stored in the database to decide
     * between creating and upgrading.
     */
    public static final int SCHEMA_VERSION = 5;

    public static void createAllTables(Database db, boolean ifNotExists) {
        ScanFileBeanDao.createTable(db, ifNotExists);
        FileExtItemDao.createTable(db, ifNotExists);
        BackgroundListBeanDao.createTable(db, ifNotExists);
        SoundEffectListBeanDao.createTable(db, ifNotExists);
        SpeakerListBeanDao.createTable(db, ifNotExists);
    }

    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false leaves out IF NOT EXISTS, which works because onCreate runs only for a
            // newly created database.
            DaoMaster.createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each class registered here gets a config in daoConfigMap; DaoSession looks each one up by
     * class, so a class left out here would make that lookup return null.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ScanFileBeanDao.class);
        registerDaoClass(FileExtItemDao.class);
        registerDaoClass(BackgroundListBeanDao.class);
        registerDaoClass(SoundEffectListBeanDao.class);
        registerDaoClass(SpeakerListBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
