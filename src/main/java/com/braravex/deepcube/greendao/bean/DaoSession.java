/*
 * Builds one session over a database that holds a DAO for each of the two entity classes,
 * HallDataCache and MatchDataCache, each with its own identity scope.
 */
package com.braravex.deepcube.greendao.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {


    private final DaoConfig hallDataCacheDaoConfig;
    private final DaoConfig matchDataCacheDaoConfig;

    private final HallDataCacheDao hallDataCacheDao;
    private final MatchDataCacheDao matchDataCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,
            ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope rather than sharing the one
        // in the map; a missing map entry makes get return null and the constructor throw.
        hallDataCacheDaoConfig = daoConfigMap.get(HallDataCacheDao.class).clone();
        hallDataCacheDaoConfig.initIdentityScope(type);

        matchDataCacheDaoConfig = daoConfigMap.get(MatchDataCacheDao.class).clone();
        matchDataCacheDaoConfig.initIdentityScope(type);

        hallDataCacheDao = new HallDataCacheDao(hallDataCacheDaoConfig, this);
        matchDataCacheDao = new MatchDataCacheDao(matchDataCacheDaoConfig, this);

        // Registering by entity class lets the base session's generic methods pick the right DAO
        // for an entity.
        registerDao(HallDataCache.class, hallDataCacheDao);
        registerDao(MatchDataCache.class, matchDataCacheDao);
    }
    
    /**
     * Empties both identity scopes, so later loads read rows again from the database.
     */
    public void clear() {
        hallDataCacheDaoConfig.clearIdentityScope();

        matchDataCacheDaoConfig.clearIdentityScope();
    }

    public HallDataCacheDao getHallDataCacheDao() {
        return hallDataCacheDao;
    }

    public MatchDataCacheDao getMatchDataCacheDao() {
        return matchDataCacheDao;
    }

}
