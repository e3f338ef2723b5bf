/*
 * Gives each session its own DAO per entity, each with its own copy of the config and its own
 * identity scope, and indexes them by entity class so the session's generic methods reach the
 * right DAO.
 */
package com.galrara.hnbjfuture.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, in the form that greenDAO generates.
 */
public class DaoSession extends AbstractDaoSession {
    private final ProblemBeanDao problemBeanDao;
    private final OptionBeanDao optionBeanDao;
    private final ZiXunBeanDao ziXunBeanDao;
    private final UserBeanDao userBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        problemBeanDao = new ProblemBeanDao(config(daoConfigMap, ProblemBeanDao.class, type), this);
        optionBeanDao = new OptionBeanDao(config(daoConfigMap, OptionBeanDao.class, type), this);
        ziXunBeanDao = new ZiXunBeanDao(config(daoConfigMap, ZiXunBeanDao.class, type), this);
        userBeanDao = new UserBeanDao(config(daoConfigMap, UserBeanDao.class, type), this);
        // Registering by entity class lets the base session's generic insert, load and delete
        // calls route an entity to its DAO.
        registerDao(com.galrara.hnbjfuture.bean.dao.ProblemBean.class, problemBeanDao);
        registerDao(com.galrara.hnbjfuture.bean.dao.OptionBean.class, optionBeanDao);
        registerDao(com.galrara.hnbjfuture.bean.dao.ZiXunBean.class, ziXunBeanDao);
        registerDao(com.galrara.hnbjfuture.bean.dao.UserBean.class, userBeanDao);
    }

    /**
     * Copies the shared config so that the identity cache set up next belongs to this session
     * alone; sessions made from the same master don't see each other's cached entities.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // get gives null for a DAO class the master never registered, so every DAO built here
        // needs its registerDaoClass call in the DaoMaster constructor.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public ProblemBeanDao getProblemBeanDao() {
        return problemBeanDao;
    }

    public OptionBeanDao getOptionBeanDao() {
        return optionBeanDao;
    }

    public ZiXunBeanDao getZiXunBeanDao() {
        return ziXunBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }
}
