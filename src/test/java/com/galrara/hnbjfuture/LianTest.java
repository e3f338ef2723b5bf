/*
 * Tests the study tab, tab index 1, which shows ten random problems and, once any problem has an
 * answer, a section of answered ones. Every row opens LianDetailActivity, and the helpers check
 * that its title and explanation match the database row with the same title. The first test
 * answers one problem through HomeTest's helpers and switches tabs to see it appear; the second
 * marks twelve problems answered to test the cap of ten.
 */
package com.galrara.hnbjfuture;

import static com.galrara.hnbjfuture.HomeTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrara.hnbjfuture.bean.dao.ProblemBean;
import com.galrara.hnbjfuture.dao.ProblemBeanDao;
import com.galrara.hnbjfuture.module.home.AnswerActivity;
import com.galrara.hnbjfuture.module.lian.LianDetailActivity;
import com.galrara.hnbjfuture.module.lian.LianListActivity;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.galrara.hnbjfuture.widget.TabBar;

import org.junit.Test;

import java.util.List;

public class LianTest extends AppTestBase {

    private static MainActivity studyTab() {
        MainActivity main = startMain();
        click(((TabBar) main.findViewById(R.id.tabbar)).getChildTabViewAt(1));
        return main;
    }

    /**
     * Reads row titles through getChildAt, which only covers rows that are laid out, so callers
     * only ask for row 0.
     */
    private static String rowTitle(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title_tv)).getText().toString();
    }

    private static void opensDetailOf(RecyclerView list, int row) {
        String title = rowTitle(list, row);
        click(list.getChildAt(row));
        LianDetailActivity detail = startNext(LianDetailActivity.class);
        assertEquals(title, text(detail, R.id.title_name_tv));
        // unique() expects at most one problem with this title, so the lookup relies on titles
        // being distinct in the database.
        ProblemBean problem = GreenDaoManager.getInstance().getSession().getProblemBeanDao().queryBuilder()
                .where(ProblemBeanDao.Properties.Title.eq(title)).unique();
        assertEquals(problem.getExplain(), text(detail, R.id.content_name_tv));
    }

    @Test
    public void studyTabShowsAnsweredAndRandomProblemsAndOpensThem() {
        MainActivity main = studyTab();
        // With nothing answered yet, the answered section stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.lianxi_ll).getVisibility());
        RecyclerView random = main.findViewById(R.id.history_rlv);
        assertEquals(10, random.getAdapter().getItemCount());
        opensDetailOf(random, 0);

        // Answering the first question of set 1 stores an answer for the problem whose title is
        // checked below.
        AnswerActivity answer = HomeTest.openSet(1, 0);
        HomeTest.tap(answer, 0);
        answer.onBackPressed();
        TabBar tabBar = main.findViewById(R.id.tabbar);
        // Leaving the tab and coming back makes the study tab show the new answer; the test does
        // not rely on the tab updating while it is on screen.
        click(tabBar.getChildTabViewAt(0));
        click(tabBar.getChildTabViewAt(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lianxi_ll).getVisibility());
        RecyclerView answered = main.findViewById(R.id.had_rlv);
        assertEquals(1, answered.getAdapter().getItemCount());
        assertEquals("期货合约是由（ ）统一制定的标准化合约。", rowTitle(answered, 0));
        opensDetailOf(answered, 0);

        click(main.findViewById(R.id.next_iv1));
        LianListActivity all = startNext(LianListActivity.class);
        opensDetailOf(all.findViewById(R.id.detail_rlv), 0);
    }

    @Test
    public void answeredSectionStopsAtTenWhileTheListShowsEveryAnswered() {
        ProblemBeanDao dao = GreenDaoManager.getInstance().getSession().getProblemBeanDao();
        List<ProblemBean> problems = dao.loadAll();
        // Needs at least twelve stored problems; any stored answer, here "A", counts as answered.
        for (ProblemBean problem : problems.subList(0, 12)) {
            problem.setMyAnswer("A");
            dao.update(problem);
        }
        MainActivity main = studyTab();
        // Twelve are answered, but the section shows ten, while the full list shows all twelve.
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.had_rlv)).getAdapter().getItemCount());
        click(main.findViewById(R.id.next_iv1));
        LianListActivity all = startNext(LianListActivity.class);
        assertEquals(12, ((RecyclerView) all.findViewById(R.id.detail_rlv)).getAdapter().getItemCount());
    }
}
