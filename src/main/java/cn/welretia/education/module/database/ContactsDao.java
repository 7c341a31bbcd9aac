/*
 * Maps Contacts objects to rows of the CONTACTS SQLite table for greenDAO's AbstractDao, keyed by
 * a nullable Long id. The eleven Properties, the CREATE TABLE columns, the binding indexes 1 to 11
 * and the cursor offsets 0 to 10 follow one column order that must stay in step. SCHOOL_FLAG is a
 * primitive boolean held as a 0/1 INTEGER NOT NULL. It is always bound and always read, while
 * every other field may be NULL. New objects come from the all-arguments constructor, and existing
 * ones are refilled field by field with setters.
 */
package cn.welretia.education.module.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.welretia.education.module.database.entity.Contacts;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access for the CONTACTS table (the cached address book of a user), keyed by a Long _id.
 */
public class ContactsDao extends AbstractDao<Contacts, Long> {

    /**
     * The same name is written out literally in createTable and dropTable, so a rename must touch
     * all three.
     */
    public static final String TABLENAME = "CONTACTS";

    /**
     * Properties of entity Contacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, the Java type, the property name, the primary-key flag and
         * the column name. Each ordinal equals the cursor offset and is one less than the binding
         * index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserUid = new Property(1, String.class, "userUid", false, "USER_UID");
        public final static Property ClassUid = new Property(2, String.class, "classUid", false, "CLASS_UID");
        public final static Property ClassName = new Property(3, String.class, "className", false, "CLASS_NAME");
        public final static Property SchoolUid = new Property(4, String.class, "schoolUid", false, "SCHOOL_UID");
        public final static Property SchoolName = new Property(5, String.class, "schoolName", false, "SCHOOL_NAME");
        /**
         * The type is a primitive boolean, so the field can never be null. It is stored as INTEGER
         * NOT NULL holding 1 or 0.
         */
        public final static Property SchoolFlag = new Property(6, boolean.class, "schoolFlag", false, "SCHOOL_FLAG");
        public final static Property RelationUid = new Property(7, String.class, "relationUid", false, "RELATION_UID");
        public final static Property RelationName = new Property(8, String.class, "relationName", false, "RELATION_NAME");
        public final static Property RelationMobileNo = new Property(9, String.class, "relationMobileNo", false, "RELATION_MOBILE_NO");
        public final static Property RelationUrl = new Property(10, String.class, "relationUrl", false, "RELATION_URL");
    }

    public ContactsDao(DaoConfig config) {
        super(config);
    }

    public ContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from the key, SCHOOL_FLAG is the only NOT NULL column, and it is bound for every
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_UID\" TEXT ," + // 1: userUid
                "\"CLASS_UID\" TEXT ," + // 2: classUid
                "\"CLASS_NAME\" TEXT ," + // 3: className
                "\"SCHOOL_UID\" TEXT ," + // 4: schoolUid
                "\"SCHOOL_NAME\" TEXT ," + // 5: schoolName
                "\"SCHOOL_FLAG\" INTEGER NOT NULL ," + // 6: schoolFlag
                "\"RELATION_UID\" TEXT ," + // 7: relationUid
                "\"RELATION_NAME\" TEXT ," + // 8: relationName
                "\"RELATION_MOBILE_NO\" TEXT ," + // 9: relationMobileNo
                "\"RELATION_URL\" TEXT );"); // 10: relationUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Contacts entity) {
        // Clearing first means each text field skipped below binds as NULL instead of keeping a
        // value from the previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userUid = entity.getUserUid();
        if (userUid != null) {
            stmt.bindString(2, userUid);
        }

        String classUid = entity.getClassUid();
        if (classUid != null) {
            stmt.bindString(3, classUid);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(4, className);
        }

        String schoolUid = entity.getSchoolUid();
        if (schoolUid != null) {
            stmt.bindString(5, schoolUid);
        }

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(6, schoolName);
        }

        // Bound without a null check: true becomes 1 and false becomes 0, so the NOT NULL column
        // always gets a value.
        stmt.bindLong(7, entity.isSchoolFlag() ? 1L : 0L);

        String relationUid = entity.getRelationUid();
        if (relationUid != null) {
            stmt.bindString(8, relationUid);
        }

        String relationName = entity.getRelationName();
        if (relationName != null) {
            stmt.bindString(9, relationName);
        }

        String relationMobileNo = entity.getRelationMobileNo();
        if (relationMobileNo != null) {
            stmt.bindString(10, relationMobileNo);
        }

        String relationUrl = entity.getRelationUrl();
        if (relationUrl != null) {
            stmt.bindString(11, relationUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Contacts entity) {
        // This overload does the same binding on the platform SQLiteStatement and must match the
        // other overload index for index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userUid = entity.getUserUid();
        if (userUid != null) {
            stmt.bindString(2, userUid);
        }

        String classUid = entity.getClassUid();
        if (classUid != null) {
            stmt.bindString(3, classUid);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(4, className);
        }

        String schoolUid = entity.getSchoolUid();
        if (schoolUid != null) {
            stmt.bindString(5, schoolUid);
        }

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(6, schoolName);
        }

        // Here too the flag is always written as 1 or 0.
        stmt.bindLong(7, entity.isSchoolFlag() ? 1L : 0L);

        String relationUid = entity.getRelationUid();
        if (relationUid != null) {
            stmt.bindString(8, relationUid);
        }

        String relationName = entity.getRelationName();
        if (relationName != null) {
            stmt.bindString(9, relationName);
        }

        String relationMobileNo = entity.getRelationMobileNo();
        if (relationMobileNo != null) {
            stmt.bindString(10, relationMobileNo);
        }

        String relationUrl = entity.getRelationUrl();
        if (relationUrl != null) {
            stmt.bindString(11, relationUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, and it is null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Contacts readEntity(Cursor cursor, int offset) {
        // The arguments are passed in column order, offset+0 to offset+10. Their order must match
        // the parameter order of the Contacts constructor, since all but one are Strings and a
        // swap would still compile.
        Contacts entity = new Contacts( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userUid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classUid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // className
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // schoolUid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // schoolName
                cursor.getShort(offset + 6) != 0, // schoolFlag
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // relationUid
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // relationName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // relationMobileNo
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // relationUrl
        );
        // Returns a new object holding every column of the current cursor row.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Contacts entity, int offset) {
        // Refills an existing entity: every field is assigned, and any NULL text column becomes
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSchoolUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSchoolName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The flag is read with no NULL check because the column is NOT NULL. Any nonzero value
        // gives true and 0 gives false.
        entity.setSchoolFlag(cursor.getShort(offset + 6) != 0);
        entity.setRelationUid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRelationName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRelationMobileNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRelationUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(Contacts entity, long rowId) {
        // Writes the row id from the insert back into the entity, so that entity can then be
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Contacts entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Contacts entity) {
        // The entity must not be null, because getId is called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Contacts rows as updatable to the greenDAO base class.
        return true;
    }

}
