/*
 * Maps OptionBean objects to OPTION_BEAN rows: createTable defines the columns, bindValues writes
 * an object into statement parameters 1 to 4, readEntity reads columns back from a cursor offset,
 * and updateKeyAfterInsert copies the new row id into the object. Both directions follow the
 * ordinals in Properties, so a new column needs matching changes in each of them.
 */
package com.galrara.hnbjfuture.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galrara.hnbjfuture.bean.dao.OptionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OPTION_BEAN", in the form that greenDAO generates.
 */
public class OptionBeanDao extends AbstractDao<OptionBean, Long> {

    public static final String TABLENAME = "OPTION_BEAN";

    public static class Properties {
        /**
         * The ordinal is the column's position: it is read at offset plus ordinal and bound to
         * parameter ordinal plus one. Example: Value has ordinal 2, so it is read at offset+2 and
         * bound to parameter 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProblemId = new Property(1, Long.class, "problemId", false, "PROBLEM_ID");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Answer = new Property(3, String.class, "answer", false, "ANSWER");
    }

    public OptionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPTION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"PROBLEM_ID\" INTEGER," +
                "\"VALUE\" TEXT," +
                "\"ANSWER\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OptionBean entity) {
        // Null fields are skipped below rather than bound, so clearing first makes them NULL
        // instead of a value left from the last entity bound to this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, which lets SQLite choose a new row id for the insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long problemId = entity.getProblemId();
        if (problemId != null) {
            stmt.bindLong(2, problemId);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(4, answer);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OptionBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public OptionBean readEntity(Cursor cursor, int offset) {
        OptionBean entity = new OptionBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OptionBean entity, int offset) {
        // offset is where this entity's columns start in the row; with offset 0 the four values
        // come from columns 0 to 3.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setProblemId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(OptionBean entity, long rowId) {
        // Example: inserting an option with a null id into an empty table gives row id 1, so the
        // object's id becomes 1 and later updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OptionBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OptionBean entity) {
        // Expects a non-null entity, unlike getKey; a null id means the object has not been
        // stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
