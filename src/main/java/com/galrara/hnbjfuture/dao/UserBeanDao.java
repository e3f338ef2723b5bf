/*
 * Maps UserBean objects to USER_BEAN rows: createTable defines seven columns, bindValues fills
 * parameters 1 to 7, readEntity fills an object from seven columns starting at a cursor offset,
 * and updateKeyAfterInsert copies the new row id back; UserCenter loads the logged-in user through
 * this DAO by id.
 */
package com.galrara.hnbjfuture.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galrara.hnbjfuture.bean.dao.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN", in the form that greenDAO generates.
 */
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    public static final String TABLENAME = "USER_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Usersign = new Property(3, String.class, "usersign", false, "USERSIGN");
        /**
         * Sex is the only property with a primitive type, which is why its column is NOT NULL and
         * it is bound and read without null checks.
         */
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property Pwd = new Property(5, String.class, "pwd", false, "PWD");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"PHONE\" TEXT," +
                "\"USERNAME\" TEXT," +
                "\"USERSIGN\" TEXT," +
                "\"SEX\" INTEGER NOT NULL," +
                "\"PWD\" TEXT," +
                "\"ICON\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Skipped nullable fields rely on this reset to be written as NULL rather than as the
        // previous user's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        String usersign = entity.getUsersign();
        if (usersign != null) {
            stmt.bindString(4, usersign);
        }
        // Always bound, since an int can't be null; an unset sex goes in as 0, which also
        // satisfies the NOT NULL column.
        stmt.bindLong(5, entity.getSex());
        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(6, pwd);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks for NULL first so that a missing key reads as null rather than as a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        UserBean entity = new UserBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsersign(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No null check here because the column is NOT NULL; sex sits at offset+4, so column 4
        // when the row starts at 0.
        entity.setSex(cursor.getInt(offset + 4));
        entity.setPwd(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // Example: the first user inserted into an empty table gets row id 1, which
        // UserCenter.setUserInfo(UserBean) then stores as "1".
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // A user without an id has not been inserted, and UserCenter.getUserBean can only find
        // users that have one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
