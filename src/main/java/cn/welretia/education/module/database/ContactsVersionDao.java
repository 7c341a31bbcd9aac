/*
 * Maps ContactsVersion entities to the CONTACTS_VERSION table for greenDAO; each row holds an
 * auto-incremented _id and a unique VERSION_NO text. The static helpers create and drop the table,
 * and the bindValues overloads write an entity's fields into insert or update statements. The
 * readEntity methods rebuild entities from cursor columns starting at a given offset. Column
 * positions must agree across Properties, createTable, the bind indexes and the cursor offsets.
 */
package cn.welretia.education.module.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.welretia.education.module.database.entity.ContactsVersion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ContactsVersionDao extends AbstractDao<ContactsVersion, Long> {

    public static final String TABLENAME = "CONTACTS_VERSION";

    /**
     * Properties of entity ContactsVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinals 0 and 1 are the cursor offsets that readEntity uses; Id is flagged as the
         * primary key mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        public final static Property VersionNo = new Property(1, String.class, "versionNo", false, "VERSION_NO");
    }


    /**
     * Null when the single-argument constructor is used; attachEntity hands it to each attached
     * entity.
     */
    private DaoSession daoSession;


    public ContactsVersionDao(DaoConfig config) {
        super(config);
    }

    public ContactsVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {

        // UNIQUE on VERSION_NO makes a second row with the same version fail with a constraint
        // error, while SQLite still allows several NULL versions.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CONTACTS_VERSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_NO\" TEXT UNIQUE );"); // 1: versionNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactsVersion entity) {
        // Statements are reused, so clearing first makes a null field bind NULL instead of the
        // previous entity's value; a null id lets SQLite assign the next _id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String versionNo = entity.getVersionNo();
        if (versionNo != null) {
            stmt.bindString(2, versionNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactsVersion entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String versionNo = entity.getVersionNo();
        if (versionNo != null) {
            stmt.bindString(2, versionNo);
        }
    }

    @Override
    protected final void attachEntity(ContactsVersion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; column offset+0 holds _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ContactsVersion readEntity(Cursor cursor, int offset) {
        ContactsVersion entity = new ContactsVersion( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // versionNo
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactsVersion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContactsVersion entity, long rowId) {
        // Copies the SQLite row id back; with an INTEGER PRIMARY KEY, the row id is the _id value.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ContactsVersion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ContactsVersion entity) {
        // True once an id exists, for example after updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
