/*
 * Maps DownloadInfo objects to rows of the DOWNLOAD_INFO SQLite table for greenDAO's AbstractDao,
 * keyed by a nullable Long id. The text fields may be NULL. SIZE (a double), SORT and STATUS
 * (ints) are primitive columns declared NOT NULL, so they are always bound and read without NULL
 * checks. Ten columns appear in one order across Properties, CREATE TABLE, the binding indexes 1
 * to 10 and the cursor offsets 0 to 9, and that order must stay aligned in all of them.
 */
package cn.welretia.education.module.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.welretia.education.module.database.entity.DownloadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access for the DOWNLOAD_INFO table (downloaded lesson and resource files), keyed by a Long _id.
 */
public class DownloadInfoDao extends AbstractDao<DownloadInfo, Long> {

    /**
     * The same name is written out literally in createTable and dropTable, so a rename must touch
     * all three.
     */
    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of entity DownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, the Java type, the property name, the primary-key flag and
         * the column name. The ordinal equals the cursor offset and is one less than the binding
         * index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property SaveName = new Property(4, String.class, "saveName", false, "SAVE_NAME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        /**
         * A primitive double stored as REAL NOT NULL, so an unset size is stored as 0.0 rather
         * than NULL.
         */
        public final static Property Size = new Property(7, double.class, "size", false, "SIZE");
        public final static Property Sort = new Property(8, int.class, "sort", false, "SORT");
        /**
         * Status is a primitive int stored as INTEGER NOT NULL, as is sort above.
         */
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
    }

    public DownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three NOT NULL columns match the three primitive fields, which bindValues binds on
        // every call.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"PATH\" TEXT ," + // 2: path
                "\"NAME\" TEXT ," + // 3: name
                "\"SAVE_NAME\" TEXT ," + // 4: saveName
                "\"URL\" TEXT ," + // 5: url
                "\"TYPE\" TEXT ," + // 6: type
                "\"SIZE\" REAL NOT NULL ," + // 7: size
                "\"SORT\" INTEGER NOT NULL ," + // 8: sort
                "\"STATUS\" INTEGER NOT NULL );"); // 9: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfo entity) {
        // Clearing first makes the text fields skipped below bind as NULL rather than keeping the
        // last entity's values.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL so SQLite chooses the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String saveName = entity.getSaveName();
        if (saveName != null) {
            stmt.bindString(5, saveName);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }

        // The three primitives are bound unconditionally, so the NOT NULL constraints always hold.
        stmt.bindDouble(8, entity.getSize());

        // The int sort and status are widened to long for bindLong.
        stmt.bindLong(9, entity.getSort());

        stmt.bindLong(10, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        // This overload does the same binding on the platform SQLiteStatement and must match the
        // other overload index for index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String saveName = entity.getSaveName();
        if (saveName != null) {
            stmt.bindString(5, saveName);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }

        stmt.bindDouble(8, entity.getSize());

        stmt.bindLong(9, entity.getSort());

        stmt.bindLong(10, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, and it is null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        // The arguments are passed in column order, offset+0 to offset+9, and must match the
        // DownloadInfo constructor's parameter order. Size, sort and status are read directly with
        // no NULL test.
        DownloadInfo entity = new DownloadInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // saveName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
                cursor.getDouble(offset + 7), // size
                cursor.getInt(offset + 8), // sort
                cursor.getInt(offset + 9) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        // Refills an existing entity: every field is reassigned, with NULL text columns becoming
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSaveName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read without a NULL check because the column is NOT NULL.
        entity.setSize(cursor.getDouble(offset + 7));
        entity.setSort(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // Stores the row id from the insert in the entity. Example: an insert returning 7 leaves
        // getId() at 7 for later updates.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadInfo entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadInfo entity) {
        // The entity must not be null, because getId is called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks DownloadInfo rows as updatable to the greenDAO base class.
        return true;
    }

}
