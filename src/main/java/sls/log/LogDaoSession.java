/*
 * Sets up a greenDAO session that builds the single log DAO from a supplied config map and exposes
 * it; clear() empties that DAO's identity scope.
 */
package sls.log;

import com.aliyun.sls.android.sdk.LogEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class LogDaoSession extends AbstractDaoSession {

    private final DaoConfig logEntityDaoConfig;

    private final LogEntityDao logEntityDao;

    public LogDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own copy of the config, so initIdentityScope and
        // clearIdentityScope act only on that copy. The map must hold an entry for
        // LogEntityDao.class; otherwise get returns null and the clone call throws.
        logEntityDaoConfig = daoConfigMap.get(LogEntityDao.class).clone();
        logEntityDaoConfig.initIdentityScope(type);

        logEntityDao = new LogEntityDao(logEntityDaoConfig, this);

        registerDao(LogRecord.class, logEntityDao);
    }

    public void clear() {
        logEntityDaoConfig.clearIdentityScope();
    }

    public LogEntityDao getLogEntityDao() {
        return logEntityDao;
    }

}
