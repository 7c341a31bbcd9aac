/*
 * Maps ChatHistory objects to rows of the CHAT_HISTORY SQLite table for greenDAO's AbstractDao,
 * keyed by a nullable Long id. Properties lists the 16 columns with their ordinals, and
 * createTable and dropTable issue the table's DDL. On writes, both bindValues overloads copy
 * entity fields into statement parameters 1 to 16. On reads, readEntity takes cursor columns
 * offset+0 to offset+15, and updateKeyAfterInsert writes the new row id back. A column's
 * Properties ordinal, its place in CREATE TABLE, its binding index (ordinal + 1) and its cursor
 * offset must stay aligned, so adding or moving a column means changing all of them together.
 */
package cn.welretia.education.module.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.welretia.education.module.database.entity.ChatHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access for the CHAT_HISTORY table (chat messages kept on the device), keyed by a Long _id.
 */
public class ChatHistoryDao extends AbstractDao<ChatHistory, Long> {

    /**
     * The same name is written out literally in createTable and dropTable, so a rename must touch
     * all three.
     */
    public static final String TABLENAME = "CHAT_HISTORY";

    /**
     * Properties of entity ChatHistory.<br/>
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
        public final static Property Typecode = new Property(2, String.class, "typecode", false, "TYPECODE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * Held as Long and stored as INTEGER, so a missing send time stays NULL rather than 0.
         */
        public final static Property SendTime = new Property(4, Long.class, "sendTime", false, "SEND_TIME");
        public final static Property FromUserid = new Property(5, String.class, "fromUserid", false, "FROM_USERID");
        public final static Property FromUserName = new Property(6, String.class, "fromUserName", false, "FROM_USER_NAME");
        public final static Property ToUserid = new Property(7, String.class, "toUserid", false, "TO_USERID");
        public final static Property MsgCode = new Property(8, String.class, "msgCode", false, "MSG_CODE");
        public final static Property Flag = new Property(9, String.class, "flag", false, "FLAG");
        /**
         * An Integer stored as INTEGER. bindValues binds it with bindLong and readEntity reads it
         * with getInt.
         */
        public final static Property Isread = new Property(10, Integer.class, "isread", false, "ISREAD");
        /**
         * Image dimensions are kept as TEXT strings, not numbers, both here and in the table.
         */
        public final static Property ThumbImageWidth = new Property(11, String.class, "thumbImageWidth", false, "THUMB_IMAGE_WIDTH");
        public final static Property ThumbImageHeight = new Property(12, String.class, "thumbImageHeight", false, "THUMB_IMAGE_HEIGHT");
        public final static Property ImageWidth = new Property(13, String.class, "imageWidth", false, "IMAGE_WIDTH");
        public final static Property ImageHeight = new Property(14, String.class, "imageHeight", false, "IMAGE_HEIGHT");
        /**
         * This is the last ordinal, 15, which matches the highest binding index of 16 and cursor
         * offset+15.
         */
        public final static Property MsgStatus = new Property(15, Integer.class, "msgStatus", false, "MSG_STATUS");
    }

    public ChatHistoryDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session through to the base class along with the config.
     */
    public ChatHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement gains "IF NOT EXISTS " and a repeat call leaves an
        // existing table alone. With false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT and no other column is NOT NULL, so any field
        // may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"TYPECODE\" TEXT ," + // 2: typecode
                "\"CONTENT\" TEXT ," + // 3: content
                "\"SEND_TIME\" INTEGER ," + // 4: sendTime
                "\"FROM_USERID\" TEXT ," + // 5: fromUserid
                "\"FROM_USER_NAME\" TEXT ," + // 6: fromUserName
                "\"TO_USERID\" TEXT ," + // 7: toUserid
                "\"MSG_CODE\" TEXT ," + // 8: msgCode
                "\"FLAG\" TEXT ," + // 9: flag
                "\"ISREAD\" INTEGER ," + // 10: isread
                "\"THUMB_IMAGE_WIDTH\" TEXT ," + // 11: thumbImageWidth
                "\"THUMB_IMAGE_HEIGHT\" TEXT ," + // 12: thumbImageHeight
                "\"IMAGE_WIDTH\" TEXT ," + // 13: imageWidth
                "\"IMAGE_HEIGHT\" TEXT ," + // 14: imageHeight
                "\"MSG_STATUS\" INTEGER );"); // 15: msgStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatHistory entity) {
        // The statement may be reused for many entities. Clearing first makes every field skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, which lets SQLite pick the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String typecode = entity.getTypecode();
        if (typecode != null) {
            stmt.bindString(3, typecode);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(5, sendTime);
        }

        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(6, fromUserid);
        }

        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(7, fromUserName);
        }

        String toUserid = entity.getToUserid();
        if (toUserid != null) {
            stmt.bindString(8, toUserid);
        }

        String msgCode = entity.getMsgCode();
        if (msgCode != null) {
            stmt.bindString(9, msgCode);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(10, flag);
        }

        // Boxed Integers are unboxed and widened to long for binding, and a null skips the bind so
        // the column stays NULL.
        Integer isread = entity.getIsread();
        if (isread != null) {
            stmt.bindLong(11, isread);
        }

        String thumbImageWidth = entity.getThumbImageWidth();
        if (thumbImageWidth != null) {
            stmt.bindString(12, thumbImageWidth);
        }

        String thumbImageHeight = entity.getThumbImageHeight();
        if (thumbImageHeight != null) {
            stmt.bindString(13, thumbImageHeight);
        }

        String imageWidth = entity.getImageWidth();
        if (imageWidth != null) {
            stmt.bindString(14, imageWidth);
        }

        String imageHeight = entity.getImageHeight();
        if (imageHeight != null) {
            stmt.bindString(15, imageHeight);
        }

        // Parameter 16 is the last one and matches column MSG_STATUS at ordinal 15.
        Integer msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindLong(16, msgStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatHistory entity) {
        // This overload does the same binding on the platform SQLiteStatement. Both overloads must
        // use the same indexes and null checks or rows would differ by path.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String typecode = entity.getTypecode();
        if (typecode != null) {
            stmt.bindString(3, typecode);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(5, sendTime);
        }

        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(6, fromUserid);
        }

        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(7, fromUserName);
        }

        String toUserid = entity.getToUserid();
        if (toUserid != null) {
            stmt.bindString(8, toUserid);
        }

        String msgCode = entity.getMsgCode();
        if (msgCode != null) {
            stmt.bindString(9, msgCode);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(10, flag);
        }

        Integer isread = entity.getIsread();
        if (isread != null) {
            stmt.bindLong(11, isread);
        }

        String thumbImageWidth = entity.getThumbImageWidth();
        if (thumbImageWidth != null) {
            stmt.bindString(12, thumbImageWidth);
        }

        String thumbImageHeight = entity.getThumbImageHeight();
        if (thumbImageHeight != null) {
            stmt.bindString(13, thumbImageHeight);
        }

        String imageWidth = entity.getImageWidth();
        if (imageWidth != null) {
            stmt.bindString(14, imageWidth);
        }

        String imageHeight = entity.getImageHeight();
        if (imageHeight != null) {
            stmt.bindString(15, imageHeight);
        }

        Integer msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindLong(16, msgStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, and it is null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatHistory readEntity(Cursor cursor, int offset) {
        // Builds an empty entity with the no-argument constructor and lets the setter-based
        // overload fill it.
        ChatHistory entity = new ChatHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatHistory entity, int offset) {
        // Each column is read relative to offset, so a row whose ChatHistory columns begin at
        // position 5 reads _id from 5 and UID from 6. NULL text columns set the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypecode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The setter is skipped on NULL, so when an existing entity is refilled its old sendTime
        // survives, unlike the text fields, which are reset to null.
        if (!cursor.isNull(offset + 4)) {
            entity.setSendTime(cursor.getLong(offset + 4));
        }
        entity.setFromUserid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToUserid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsgCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFlag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // This is the same skip-on-NULL rule as sendTime: a NULL ISREAD leaves the entity's
        // current value in place.
        if (!cursor.isNull(offset + 10)) {
            entity.setIsread(cursor.getInt(offset + 10));
        }
        entity.setThumbImageWidth(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setThumbImageHeight(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImageWidth(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImageHeight(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // MSG_STATUS follows the same rule, and its setter runs only for a non-NULL column.
        if (!cursor.isNull(offset + 15)) {
            entity.setMsgStatus(cursor.getInt(offset + 15));
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatHistory entity, long rowId) {
        // Stores the row id from the insert in the entity, so later updates and deletes find the
        // row. Example: an insert that returns 42 leaves getId() at 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatHistory entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatHistory entity) {
        // The entity must not be null, because getId is called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks ChatHistory rows as updatable to the greenDAO base class.
        return true;
    }

}
