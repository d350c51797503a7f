/*
 * Holds one process-wide greenDAO session for the app's database file, opened writable through a
 * schema helper that adds tables when an older schema is upgraded. init must run before
 * getInstance, because the holder is only created by init and getInstance returns null until then;
 * calling init again replaces the held instance and opens a new session.
 */
package app.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solnero.androidvideochanger.audioconvertabout.db.BackgroundListBeanDao;
import com.solnero.androidvideochanger.audioconvertabout.db.SoundEffectListBeanDao;
import com.solnero.androidvideochanger.audioconvertabout.db.SpeakerListBeanDao;
import com.solnero.androidvideochanger.db.greendao.ScanFileBeanDao;
import com.solnero.androidvideochanger.record.bean.FileExtItemDao;

import org.greenrobot.greendao.database.Database;
import org.jetbrains.annotations.NotNull;

import dao.DaoMaster;
import dao.DaoSession;

public class DatabaseHolder {

    private DaoSession session;

    /**
     * 通过构造函数传递 context
     *
     * @param context context
     */
    private DatabaseHolder(Context context) {
        this.session = createSession(context, "android_video_changer.db");
    }

    /**
     * 初始化数据库
     */
    public static void init(Context context) {
        HolderInstance.instance = new DatabaseHolder(context);
    }

    /**
     * DatabaseHolder 单例模式
     *
     * @return DatabaseHolder 实例
     */
    public static DatabaseHolder getInstance() {
        return HolderInstance.instance;
    }

    /**
     * 创建数据库表的 session
     *
     * @param context context
     * @return session for per db
     */
    private DaoSession createSession(@NotNull Context context, @NotNull String db) {
        final SchemaOpenHelper helper = new SchemaOpenHelper(context, db);
        // Asking for the writable database is what makes the helper create the schema or run
        // onUpgrade when the stored version is older.
        final SQLiteDatabase database = helper.getWritableDatabase();
        final DaoMaster daoMaster = new DaoMaster(database);
        return daoMaster.newSession();
    }

    public DaoSession getSession() {
        return session;
    }

    /**
     * Holder for the single instance; it is written only by init.
     */
    private static class HolderInstance {
        static DatabaseHolder instance;
    }

    public static class SchemaOpenHelper extends DaoMaster.SchemaOpenHelper {

        public SchemaOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Each step is an independent check on oldVersion, so a jump from 1 straight to 5 runs
            // all four blocks and creates five tables, while a jump from 3 runs only the last two;
            // the true argument makes each create skip a table that already exists.
            if (oldVersion < 2) {
                FileExtItemDao.createTable(db,true);
            }
            if (oldVersion < 3){
                ScanFileBeanDao.createTable(db,true);
            }
            if (oldVersion < 4) {
                BackgroundListBeanDao.createTable(db, true);
            }
            if (oldVersion < 5) {
                SoundEffectListBeanDao.createTable(db, true);
                SpeakerListBeanDao.createTable(db, true);
            }
        }
    }
}
