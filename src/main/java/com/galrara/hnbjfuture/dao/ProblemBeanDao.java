/*
 * Maps ProblemBean objects to PROBLEM_BEAN rows: createTable defines eight columns, bindValues
 * fills statement parameters 1 to 8, readEntity fills an object from eight cursor columns starting
 * at an offset, and updateKeyAfterInsert copies the new row id back. Each of them follows the
 * ordinals in Properties.
 */
package com.galrara.hnbjfuture.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galrara.hnbjfuture.bean.dao.ProblemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROBLEM_BEAN", in the form that greenDAO generates.
 */
public class ProblemBeanDao extends AbstractDao<ProblemBean, Long> {

    public static final String TABLENAME = "PROBLEM_BEAN";

    public static class Properties {
        /**
         * Query conditions, such as filtering by Category or Paper, are built from these
         * constants; each ordinal gives the cursor column relative to offset and, plus one, the
         * bind parameter.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Paper = new Property(2, String.class, "paper", false, "PAPER");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property RightAnswer = new Property(5, String.class, "rightAnswer", false, "RIGHT_ANSWER");
        public final static Property Explain = new Property(6, String.class, "explain", false, "EXPLAIN");
        public final static Property MyAnswer = new Property(7, String.class, "myAnswer", false, "MY_ANSWER");
    }

    public ProblemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement does nothing when the table is already there;
        // DaoMaster's onCreate passes false.
        db.execSQL("CREATE TABLE " + constraint + "\"PROBLEM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CATEGORY\" TEXT," +
                "\"PAPER\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"RIGHT_ANSWER\" TEXT," +
                "\"EXPLAIN\" TEXT," +
                "\"MY_ANSWER\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProblemBean entity) {
        // Needed because null fields are skipped below; without it a reused statement would keep
        // the previous problem's value in that parameter.
        stmt.clearBindings();
        Long id = entity.getId();
        // With a null id, _id stays NULL and AUTOINCREMENT assigns the next id; with a set id the
        // row is written under that id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
        String paper = entity.getPaper();
        if (paper != null) {
            stmt.bindString(3, paper);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String rightAnswer = entity.getRightAnswer();
        if (rightAnswer != null) {
            stmt.bindString(6, rightAnswer);
        }
        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(7, explain);
        }
        String myAnswer = entity.getMyAnswer();
        // A problem not yet answered has a null myAnswer, which is stored as NULL and read back as
        // null, not as an empty string.
        if (myAnswer != null) {
            stmt.bindString(8, myAnswer);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProblemBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first of this entity's columns, so the key is read at offset itself.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProblemBean readEntity(Cursor cursor, int offset) {
        ProblemBean entity = new ProblemBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProblemBean entity, int offset) {
        // Columns are read at offset+0 to offset+7 in Properties order; for an entity starting at
        // column 8 of a joined row, explain comes from column 14.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPaper(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRightAnswer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExplain(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMyAnswer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProblemBean entity, long rowId) {
        // Writes the row id SQLite assigned back into the object, so a problem inserted with a
        // null id can be followed by its options with problemId set to this value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProblemBean entity) {
        // A null entity gives a null key here, while hasKey below needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ProblemBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
