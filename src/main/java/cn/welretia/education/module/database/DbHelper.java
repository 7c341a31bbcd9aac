package cn.welretia.education.module.database;

import android.content.Context;

import cn.welretia.common.core.util.AppUtil;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the app's one greenDAO session over the SQLite file {@link #DB_NAME}. The database is
 * opened on first use with the application context ({@link #init} or, when nobody called it, the
 * context AppUtil knows).
 */
public class DbHelper {

    public static final String DB_NAME = "welretia_education.db";

    private static volatile DbHelper instance;
    private static Context appContext;

    private DaoSession daoSession;
    /** The context the open session belongs to; a new application (as in tests) reopens. */
    private Context openedWith;

    private DbHelper() {
    }

    /** Remembers the application context; call it from Application.onCreate. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static DbHelper getInstance() {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper();
                }
            }
        }
        return instance;
    }

    /** The session; opens (and on first run creates) the database. */
    public synchronized DaoSession getDaoSession() {
        Context context = appContext != null ? appContext : AppUtil.getContext();
        if (context == null) {
            throw new IllegalStateException("DbHelper used before the application started");
        }
        if (daoSession != null && context != openedWith) {
            close();
        }
        if (daoSession == null) {
            Database db = new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb();
            daoSession = new DaoMaster(db).newSession();
            openedWith = context;
        }
        return daoSession;
    }

    /** Closes the database; the next getDaoSession opens it again. */
    public synchronized void close() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession.getDatabase().close();
            daoSession = null;
            openedWith = null;
        }
    }
}
