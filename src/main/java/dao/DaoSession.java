/*
 * Holds one DAO per entity for a single session. For each entity, the constructor copies the
 * registered config from DaoMaster's map and gives the copy an identity scope of the requested
 * type. It then builds the DAO on that copy and registers it under its entity class, so the base
 * session can route entity operations to it. The getters only return these fixed DAOs, so the
 * session is used by fetching a DAO and calling it.
 */
package dao;

import com.solnero.androidvideochanger.audioconvertabout.bean.BackgroundListBean;
import com.solnero.androidvideochanger.audioconvertabout.db.BackgroundListBeanDao;
import com.solnero.androidvideochanger.audioconvertabout.db.SoundEffectListBeanDao;
import com.solnero.androidvideochanger.audioconvertabout.db.SpeakerListBeanDao;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.SoundEffectListBean;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.SpeakerListBean;
import com.solnero.androidvideochanger.db.greendao.ScanFileBeanDao;
import com.solnero.androidvideochanger.record.bean.FileExtItem;
import com.solnero.androidvideochanger.record.bean.FileExtItemDao;
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Config copies owned by this session; each DAO below is built on the config paired with it.
     */
    private final DaoConfig scanFileBeanConfig;
    private final ScanFileBeanDao scanFileBeanDao;
    private final DaoConfig fileExtItemConfig;
    private final FileExtItemDao fileExtItemDao;
    private final DaoConfig backgroundListBeanConfig;
    private final BackgroundListBeanDao backgroundListBeanDao;
    private final DaoConfig soundEffectListBeanConfig;
    private final SoundEffectListBeanDao soundEffectListBeanDao;
    private final DaoConfig speakerListBeanConfig;
    private final SpeakerListBeanDao speakerListBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set on the next line private to this session, so
        // separate sessions do not share an entity cache through the master's map.
        scanFileBeanConfig = daoConfigMap.get(ScanFileBeanDao.class).clone();
        // With IdentityScopeType.Session, loaded entities are cached by key and the same object
        // comes back on later loads; with None nothing is cached.
        scanFileBeanConfig.initIdentityScope(type);
        fileExtItemConfig = daoConfigMap.get(FileExtItemDao.class).clone();
        fileExtItemConfig.initIdentityScope(type);
        scanFileBeanDao = new ScanFileBeanDao(scanFileBeanConfig, this);
        // The scan-file DAO is registered under FileItem, so session-level entity calls given a
        // FileItem are routed to this DAO.
        registerDao(FileItem.class, scanFileBeanDao);
        fileExtItemDao = new FileExtItemDao(fileExtItemConfig, this);
        registerDao(FileExtItem.class, fileExtItemDao);
        backgroundListBeanConfig = daoConfigMap.get(BackgroundListBeanDao.class).clone();
        backgroundListBeanConfig.initIdentityScope(type);
        backgroundListBeanDao = new BackgroundListBeanDao(backgroundListBeanConfig, this);
        registerDao(BackgroundListBean.class, backgroundListBeanDao);
        soundEffectListBeanConfig = daoConfigMap.get(SoundEffectListBeanDao.class).clone();
        soundEffectListBeanConfig.initIdentityScope(type);
        soundEffectListBeanDao = new SoundEffectListBeanDao(soundEffectListBeanConfig, this);
        registerDao(SoundEffectListBean.class, soundEffectListBeanDao);
        speakerListBeanConfig = daoConfigMap.get(SpeakerListBeanDao.class).clone();
        speakerListBeanConfig.initIdentityScope(type);
        speakerListBeanDao = new SpeakerListBeanDao(speakerListBeanConfig, this);
        registerDao(SpeakerListBean.class, speakerListBeanDao);
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls on one session give
     * the same instance.
     */
    public FileExtItemDao getFileExtItemDao() {
        return fileExtItemDao;
    }

    public BackgroundListBeanDao getBackgroundListBeanDao() {
        return backgroundListBeanDao;
    }

    public ScanFileBeanDao getScanFileBeanDao() {
        return scanFileBeanDao;
    }

    public SoundEffectListBeanDao getSoundEffectListBeanDao() {
        return soundEffectListBeanDao;
    }

    public SpeakerListBeanDao getSpeakerListBeanDao() {
        return speakerListBeanDao;
    }

}
