/*
 * Keeps one DaoSession over hnbjfuture.db. init creates it, and getInstance returns null until
 * init has run. Opening goes through SeedOpenHelper, whose onCreate runs only when the database
 * has no schema yet. It creates the greenDAO tables, parses the asset, and inserts every problem
 * with its lettered options and every news item. Opening an existing database does not run
 * onCreate, so seeding happens once per database file.
 */
package com.galrara.hnbjfuture.utils;

import android.content.Context;

import com.galrara.hnbjfuture.bean.dao.OptionBean;
import com.galrara.hnbjfuture.bean.dao.ProblemBean;
import com.galrara.hnbjfuture.bean.dao.ZiXunBean;
import com.galrara.hnbjfuture.dao.DaoMaster;
import com.galrara.hnbjfuture.dao.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The app's one database. When it is first created it is filled with the question bank and the
 * news items from assets/questions.json.
 */
public class GreenDaoManager {
    private static GreenDaoManager sInstance;
    private final DaoSession mSession;

    private GreenDaoManager(Context context) {
        // On a first install, getWritableDb runs onCreate and the whole seed synchronously inside
        // this constructor, before mSession or sInstance are set. That is why seed builds its own
        // session on the db handed to onCreate.
        Database db = new SeedOpenHelper(context).getWritableDb();
        mSession = new DaoMaster(db).newSession();
    }

    /**
     * Called once by the Application with its context.
     */
    public static void init(Context context) {
        sInstance = new GreenDaoManager(context);
    }

    public static GreenDaoManager getInstance() {
        return sInstance;
    }

    public DaoSession getSession() {
        return mSession;
    }

    private static class SeedOpenHelper extends DaoMaster.OpenHelper {
        private final Context mContext;

        SeedOpenHelper(Context context) {
            super(context, "hnbjfuture.db");
            mContext = context;
        }

        @Override
        public void onCreate(Database db) {
            // Creates the tables; it has to come before seed because the inserts need them.
            super.onCreate(db);
            try {
                // Any unreadable asset, JSON error or missing required key lands here. Rethrowing
                // aborts onCreate, so SQLiteOpenHelper does not commit the creation and the next
                // open runs onCreate again.
                seed(new DaoMaster(db).newSession(), new JSONObject(readAsset(mContext, "questions.json")));
            } catch (Exception e) {
                throw new IllegalStateException("questions.json could not be loaded", e);
            }
        }
    }

    /**
     * Each problem lists its options' texts in order; they get the letters A, B, C, ...
     */
    private static void seed(DaoSession session, JSONObject data) throws Exception {
        JSONArray problems = data.getJSONArray("problems");
        for (int i = 0; i < problems.length(); i++) {
            JSONObject item = problems.getJSONObject(i);
            ProblemBean problem = new ProblemBean();
            problem.setCategory(item.getString("category"));
            problem.setPaper(item.getString("paper"));
            problem.setType(item.getString("type"));
            problem.setTitle(item.getString("title"));
            problem.setRightAnswer(item.getString("answer"));
            problem.setExplain(item.getString("explain"));
            // insert returns the new row id, which links each option row to its problem.
            long problemId = session.getProblemBeanDao().insert(problem);
            JSONArray options = item.getJSONArray("options");
            for (int j = 0; j < options.length(); j++) {
                OptionBean option = new OptionBean();
                option.setProblemId(problemId);
                option.setValue(String.valueOf((char) ('A' + j)));
                option.setAnswer(options.getString(j));
                session.getOptionBeanDao().insert(option);
            }
        }
        JSONArray news = data.getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject item = news.getJSONObject(i);
            ZiXunBean bean = new ZiXunBean();
            bean.setTitle(item.getString("title"));
            bean.setDesc(item.getString("desc"));
            bean.setTime(item.getString("time"));
            bean.setType(item.getString("type"));
            // Unlike getString, optString does not throw when icon is absent, so icon is the only
            // optional key read from the asset.
            bean.setIcon(item.optString("icon"));
            session.getZiXunBeanDao().insert(bean);
        }
    }

    private static String readAsset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Bytes are gathered whole and decoded once at the end, so a UTF-8 character split
            // across two reads is not garbled.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
