/*
 * Registers five DAO classes with greenDAO at schema version 1 and creates sessions over one
 * database. createAllTables and dropAllTables call each DAO's static table helper. The open
 * helpers run these when the database file is created or upgraded. newSession builds a DaoSession
 * from the configs that registerDaoClass collected.
 */
package cn.welretia.education.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it sends an existing database through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatHistoryDao.createTable(db, ifNotExists);
        ContactsDao.createTable(db, ifNotExists);
        ContactsVersionDao.createTable(db, ifNotExists);
        DownloadInfoDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChatHistoryDao.dropTable(db, ifExists);
        ContactsDao.dropTable(db, ifExists);
        ContactsVersionDao.dropTable(db, ifExists);
        DownloadInfoDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens the database through DevOpenHelper, so a schema upgrade on this path erases every
     * stored row; the returned session uses the Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * Each registerDaoClass adds a DaoConfig to daoConfigMap. DaoSession looks these up by class,
     * so a DAO missing here breaks session construction.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatHistoryDao.class);
        registerDaoClass(ContactsDao.class);
        registerDaoClass(ContactsVersionDao.class);
        registerDaoClass(DownloadInfoDao.class);
        registerDaoClass(SearchHistoryDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so repeated loads within one session return
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates underlying database table using DAOs.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false, so this expects a fresh file and fails if a table already
            // exists.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped and recreated, so all rows are lost whatever the two version
            // numbers are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
