package cn.welretia.education.module.database.entity;

import cn.welretia.education.module.database.ContactsVersionDao;
import cn.welretia.education.module.database.DaoSession;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * The version of the address book cached in CONTACTS; a new version from the server means the
 * cached contacts are stale. Attached entities can update, refresh and delete themselves.
 */
@Entity
public class ContactsVersion {

    @Id(autoincrement = true)
    private Long id;
    @Unique
    private String versionNo;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ContactsVersionDao myDao;

    public ContactsVersion(Long id, String versionNo) {
        this.id = id;
        this.versionNo = versionNo;
    }

    public ContactsVersion() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /** Deletes this row; the entity must be attached to a DAO session. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Reloads this row from the database; the entity must be attached to a DAO session. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Writes this row; the entity must be attached to a DAO session. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getContactsVersionDao() : null;
    }
}
