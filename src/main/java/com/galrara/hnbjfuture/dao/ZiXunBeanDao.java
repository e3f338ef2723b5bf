/*
 * Maps ZiXunBean objects to ZI_XUN_BEAN rows: createTable defines six columns, bindValues fills
 * parameters 1 to 6, readEntity fills an object from six columns starting at a cursor offset, and
 * updateKeyAfterInsert copies the new row id back, all following the ordinals in Properties.
 */
package com.galrara.hnbjfuture.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galrara.hnbjfuture.bean.dao.ZiXunBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ZI_XUN_BEAN", in the form that greenDAO generates.
 */
public class ZiXunBeanDao extends AbstractDao<ZiXunBean, Long> {

    public static final String TABLENAME = "ZI_XUN_BEAN";

    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name; only Id is the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
    }

    public ZiXunBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is TEXT and nullable, so a news item can be stored with any
        // field missing.
        db.execSQL("CREATE TABLE " + constraint + "\"ZI_XUN_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TITLE\" TEXT," +
                "\"DESC\" TEXT," +
                "\"TIME\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"ICON\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZiXunBean entity) {
        // Resets all six parameters to NULL, so a field skipped below for being null doesn't
        // inherit a value from a previous bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Leaving _id unbound on a new item lets AUTOINCREMENT pick an id larger than any used
            // before in this table.
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZiXunBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ZiXunBean readEntity(Cursor cursor, int offset) {
        ZiXunBean entity = new ZiXunBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ZiXunBean entity, int offset) {
        // Reads columns offset+0 to offset+5; with offset 0, time comes from column 3 and icon
        // from column 5.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ZiXunBean entity, long rowId) {
        // Sets the id on the very object that was inserted, so that object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ZiXunBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ZiXunBean entity) {
        // Expects a non-null entity; an item with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
