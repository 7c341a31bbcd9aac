/*
 * Holds one DAO per entity type for a single database session. The constructor copies each DAO's
 * config from the map that DaoMaster built and gives each copy an identity scope of the requested
 * type. It then creates the DAO on that copy and registers it under its entity class, so the base
 * session's generic entity methods can find it. clear empties those identity scopes, and the
 * getters expose the DAOs.
 */
package cn.welretia.education.module.database;

import cn.welretia.education.module.database.entity.ChatHistory;
import cn.welretia.education.module.database.entity.Contacts;
import cn.welretia.education.module.database.entity.ContactsVersion;
import cn.welretia.education.module.database.entity.DownloadInfo;
import cn.welretia.education.module.database.entity.SearchHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the registered configs, each carrying this session's identity scope.
     */
    private final DaoConfig chatHistoryDaoConfig;
    private final DaoConfig contactsDaoConfig;
    private final DaoConfig contactsVersionDaoConfig;
    private final DaoConfig downloadInfoDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;

    private final ChatHistoryDao chatHistoryDao;
    private final ContactsDao contactsDao;
    private final ContactsVersionDao contactsVersionDao;
    private final DownloadInfoDao downloadInfoDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same map. If a class is missing from the map, get returns null and the clone call
        // throws.
        chatHistoryDaoConfig = daoConfigMap.get(ChatHistoryDao.class).clone();
        chatHistoryDaoConfig.initIdentityScope(type);

        contactsDaoConfig = daoConfigMap.get(ContactsDao.class).clone();
        contactsDaoConfig.initIdentityScope(type);

        contactsVersionDaoConfig = daoConfigMap.get(ContactsVersionDao.class).clone();
        contactsVersionDaoConfig.initIdentityScope(type);

        downloadInfoDaoConfig = daoConfigMap.get(DownloadInfoDao.class).clone();
        downloadInfoDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        // DAOs are created only after their configs are ready. Each one receives this session,
        // which ContactsVersionDao passes on to the entities it attaches.
        chatHistoryDao = new ChatHistoryDao(chatHistoryDaoConfig, this);
        contactsDao = new ContactsDao(contactsDaoConfig, this);
        contactsVersionDao = new ContactsVersionDao(contactsVersionDaoConfig, this);
        downloadInfoDao = new DownloadInfoDao(downloadInfoDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        // Maps each entity class to its DAO so that generic calls on the session, such as insert
        // or load, reach the right table.
        registerDao(ChatHistory.class, chatHistoryDao);
        registerDao(Contacts.class, contactsDao);
        registerDao(ContactsVersion.class, contactsVersionDao);
        registerDao(DownloadInfo.class, downloadInfoDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }
    
    /**
     * Drops cached entities from every scope, so the next load reads from the database and returns
     * new objects; stored rows are untouched.
     */
    public void clear() {
        chatHistoryDaoConfig.clearIdentityScope();
        contactsDaoConfig.clearIdentityScope();
        contactsVersionDaoConfig.clearIdentityScope();
        downloadInfoDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
    }

    public ChatHistoryDao getChatHistoryDao() {
        return chatHistoryDao;
    }

    public ContactsDao getContactsDao() {
        return contactsDao;
    }

    public ContactsVersionDao getContactsVersionDao() {
        return contactsVersionDao;
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

}
