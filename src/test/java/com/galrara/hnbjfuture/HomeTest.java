/*
 * Robolectric tests of the home screen, the set lists, the answer pages and the gauge widget, run
 * against the database seeded from the asset. Every test except the two gauge tests first calls
 * startMain, so the database is open and the main screen is up. The helpers read TextViews by id,
 * read private fields by reflection, and tap option rows. After a tap they re-read the stored
 * answer from the database, so each check covers both the view and what was saved.
 */
package com.galrara.hnbjfuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galrara.hnbjfuture.dao.ProblemBeanDao;
import com.galrara.hnbjfuture.module.home.AnswerActivity;
import com.galrara.hnbjfuture.module.home.HomeRlvActivity;
import com.galrara.hnbjfuture.module.home.adapter.AnswerPageAdapter;
import com.galrara.hnbjfuture.module.home.adapter.MyBannerAdapter;
import com.galrara.hnbjfuture.module.message.MsgDetailActivity;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.galrara.hnbjfuture.utils.SPUtils;
import com.galrara.hnbjfuture.utils.SizeUtils;
import com.galrara.hnbjfuture.widget.SemicircleProgressBar;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

public class HomeTest extends AppTestBase {

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The cast throws ClassCastException if the id is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the exact runtime class, not inherited
        // ones, so owner must declare the named field itself.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void homeShowsTheNewsWithIconsTheGaugeAndTheEntries() throws Exception {
        MainActivity main = startMain();
        // With no answers yet, the counter reads 0 and the gauge maximum string is expected to be
        // "18".
        assertEquals("已做0题", text(main, R.id.had_tv));
        assertEquals("18", field(main.findViewById(R.id.progress_bar), "mMaxStr"));

        Banner<?, ?> banner = main.findViewById(R.id.banner);
        assertEquals(2, banner.getRealCount());
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child. The view at
        // the banner's current position is clicked, and the test expects it to be the first item,
        // whose id is sent as "pos".
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        click(pages.getLayoutManager().findViewByPosition(banner.getCurrentItem()));
        Intent detail = nextStarted();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals((long) ((MyBannerAdapter) banner.getAdapter()).getData(0).getId(), detail.getLongExtra("pos", -1));

        int[] entries = {R.id.one_rl, R.id.two_rl, R.id.three_rl};
        String[] titles = {"章节练习", "真题练习", "考试模拟"};
        // Each entry opens HomeRlvActivity with type i + 1 and the matching title. startNext
        // consumes each intent, so every loop pass checks the start caused by its own click.
        for (int i = 0; i < 3; i++) {
            click(main.findViewById(entries[i]));
            HomeRlvActivity list = startNext(HomeRlvActivity.class);
            assertEquals(i + 1, list.getIntent().getIntExtra("type", 0));
            assertEquals(titles[i], text(list, R.id.title_tv));
        }
    }

    @Test
    public void setListRowsOpenTheSameSetInAnswerActivity() {
        startMain();
        // Each of the three types is expected to list two sets with different titles, the second
        // holding 3 problems. Opening that row must carry the same type and title into
        // AnswerActivity.
        for (int type = 1; type <= 3; type++) {
            HomeRlvActivity list = start(HomeRlvActivity.class, new Intent().putExtra("type", type));
            RecyclerView rows = list.findViewById(R.id.rlv);
            assertEquals(2, rows.getAdapter().getItemCount());
            String first = ((TextView) rows.getChildAt(0).findViewById(R.id.title_tv)).getText().toString();
            View second = rows.getChildAt(1);
            String title = ((TextView) second.findViewById(R.id.title_tv)).getText().toString();
            assertNotEquals(first, title);
            assertEquals("共3题", ((TextView) second.findViewById(R.id.total_tv)).getText().toString());
            click(second);
            AnswerActivity answer = startNext(AnswerActivity.class);
            assertEquals(type, answer.getIntent().getIntExtra("HOME_TYPE", 0));
            assertEquals(title, text(answer, R.id.title_tv));
        }
    }

    static AnswerActivity openSet(int type, int position) {
        return start(AnswerActivity.class, new Intent().putExtra("HOME_TYPE", type).putExtra("POSITION", position));
    }

    static RecyclerView options(AnswerActivity answer) {
        ViewPager pager = answer.findViewById(R.id.readerViewPager);
        AnswerPageAdapter adapter = (AnswerPageAdapter) pager.getAdapter();
        // The current page's fragment is taken through instantiateItem, and its view gives the
        // option list choose_rlv.
        return ((Fragment) adapter.instantiateItem(pager, pager.getCurrentItem())).getView().findViewById(R.id.choose_rlv);
    }

    static String tap(AnswerActivity answer, int option) {
        click(options(answer).getChildAt(option));
        ProblemBeanDao dao = GreenDaoManager.getInstance().getSession().getProblemBeanDao();
        // detachAll empties the DAO identity scope, so the query below reads the row as stored
        // instead of a cached entity. The problem is found by the title shown on the page, and
        // unique() throws if two problems share that title. The return is the stored answer, which
        // is null once it is cleared.
        dao.detachAll();
        TextView title = ((View) options(answer).getParent()).findViewById(R.id.choose_title_tv);
        return dao.queryBuilder().where(ProblemBeanDao.Properties.Title.eq(title.getText().toString())).unique().getMyAnswer();
    }

    private static int color(AnswerActivity answer, int option) {
        return ((TextView) options(answer).getChildAt(option).findViewById(R.id.left_tv)).getCurrentTextColor();
    }

    @Test
    public void answeringPagesShowsTheAnswerSavesTheChoiceAndRemembersThePage() throws Exception {
        MainActivity main = startMain();
        // The first page is 1/3 and pre leaves it there. Three nexts over three problems stop at
        // 3/3, a multiple-choice problem, and pre goes back to 2/3.
        AnswerActivity answer = openSet(2, 0);
        assertEquals("历年真题精选（一）", text(answer, R.id.title_tv));
        assertEquals("【单选题】", text(answer, R.id.type_tv));
        assertEquals("1/3", text(answer, R.id.total_tv));
        click(answer.findViewById(R.id.pre_iv));
        assertEquals("1/3", text(answer, R.id.total_tv));
        click(answer.findViewById(R.id.next_iv));
        click(answer.findViewById(R.id.next_iv));
        click(answer.findViewById(R.id.next_iv));
        assertEquals("3/3", text(answer, R.id.total_tv));
        assertEquals("【多选题】", text(answer, R.id.type_tv));
        click(answer.findViewById(R.id.pre_iv));
        assertEquals("2/3", text(answer, R.id.total_tv));

        // The answer dialog shows the correct letter and the explanation, with yes and its divider
        // hidden; no closes it.
        click(answer.findViewById(R.id.middle_tv));
        Dialog dialog = latestDialog();
        assertEquals("答案:A", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().startsWith("基差是"));
        assertEquals(View.GONE, dialog.findViewById(R.id.yes).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.yn_device).getVisibility());
        click(dialog.findViewById(R.id.no));
        assertFalse(dialog.isShowing());

        assertEquals("A", tap(answer, 0));
        // Leaving stores the zero-based page index under the set title, so page 2/3 saves 1 and
        // reopening the set resumes at 2/3.
        answer.onBackPressed();
        assertEquals(1, SPUtils.getInstance().getInt("历年真题精选（一）", 0));
        assertEquals("2/3", text(openSet(2, 0), R.id.total_tv));

        // onResume is called directly to refresh the home counts. One answered problem against the
        // maximum of 18 gives 100 / 18, about 5.56 percent.
        main.getSupportFragmentManager().findFragmentByTag("homePage").onResume();
        assertEquals("已做1题", text(main, R.id.had_tv));
        assertEquals(100 / 18.0, (double) field(main.findViewById(R.id.progress_bar), "mAimPercent"), 1e-9);
    }

    @Test
    public void recreatedAnswerPagesShowTheSameProblem() {
        startMain();
        // After moving to the second page, recreate rebuilds the activity. The same problem title
        // must show, so the page position survives recreation.
        ActivityController<AnswerActivity> controller = Robolectric.buildActivity(AnswerActivity.class,
                new Intent().putExtra("HOME_TYPE", 2).putExtra("POSITION", 0)).setup();
        click(controller.get().findViewById(R.id.next_iv));
        String title = text((View) options(controller.get()).getParent(), R.id.choose_title_tv);
        controller.recreate();
        idle();
        assertEquals(title, text((View) options(controller.get()).getParent(), R.id.choose_title_tv));
    }

    @Test
    public void singleChoiceReplacesAndClearsMultipleChoiceAddsAndRemoves() {
        startMain();
        AnswerActivity answer = openSet(1, 0);
        int blue = ContextCompat.getColor(answer, R.color.cFF457FDF);
        int red = ContextCompat.getColor(answer, R.color.cFFFF4242);
        int black = ContextCompat.getColor(answer, R.color.black_level_one);
        // For a single choice, B is stored and shown red. Tapping A replaces it: A turns blue and
        // B goes back to black. Tapping A again clears the answer to null.
        assertEquals("B", tap(answer, 1));
        assertEquals(red, color(answer, 1));
        assertEquals("A", tap(answer, 0));
        assertEquals(blue, color(answer, 0));
        assertEquals(black, color(answer, 1));
        assertNull(tap(answer, 0));
        assertEquals(black, color(answer, 0));

        click(answer.findViewById(R.id.next_iv));
        click(answer.findViewById(R.id.next_iv));
        assertEquals("【多选题】", text(answer, R.id.type_tv));
        // For a multiple choice, taps add letters: A, then "AC", with A blue and C red. Tapping A
        // again removes only A, leaving "C".
        assertEquals("A", tap(answer, 0));
        assertEquals("AC", tap(answer, 2));
        assertEquals(blue, color(answer, 0));
        assertEquals(red, color(answer, 2));
        assertEquals("C", tap(answer, 0));
        assertEquals(black, color(answer, 0));
    }

    @Test
    public void gaugePercentRules() throws Exception {
        SemicircleProgressBar bar = new SemicircleProgressBar(RuntimeEnvironment.getApplication());
        // Each row is progress, max and expected mAimPercent. mMaxStr is checked after the last
        // row and again after a max of 8.5.
        double[][] cases = {{0, 10, 2}, {1, 100, 3}, {50, 100, 50}, {99.5, 100, 100}, {600, 0, 3}};
        for (double[] c : cases) {
            bar.setProgress(c[0], c[1]);
            assertEquals(c[2], (double) field(bar, "mAimPercent"), 1e-9);
        }
        assertEquals("30000", field(bar, "mMaxStr"));
        bar.setProgress(1, 8.5);
        assertEquals("8.5", field(bar, "mMaxStr"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gaugeDrawsTheArcForTheShareAndBothLabels() {
        // NATIVE graphics mode makes Robolectric rasterize real pixels. The bar is laid out at 320
        // by 190 dp at 50 of 100 and drawn onto a fresh transparent bitmap.
        SemicircleProgressBar bar = new SemicircleProgressBar(RuntimeEnvironment.getApplication());
        int width = SizeUtils.dp2px(320);
        int height = SizeUtils.dp2px(190);
        bar.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        bar.setProgress(50, 100);
        idle();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(out));

        float radius = SizeUtils.dp2px(120);
        int centerY = SizeUtils.dp2px(135);
        int[] expected = {0xFF457FDF, 0xFF457FDF, 0xFF999999};
        int[] angles = {170, 260, 300};
        // Angles are measured clockwise from the right because canvas y grows downward. For
        // example, 260 degrees lands about 21 dp left of centre and 118 dp above the 135 dp centre
        // line. The hex strings make a mismatched pixel readable in the failure message.
        for (int i = 0; i < angles.length; i++) {
            double a = Math.toRadians(angles[i]);
            int x = (int) (width / 2f + radius * Math.cos(a));
            int y = (int) (centerY + radius * Math.sin(a));
            assertEquals("at " + angles[i], Integer.toHexString(expected[i]), Integer.toHexString(out.getPixel(x, y)));
        }
        // The labels sit 5 dp below the circle point at 20 degrees, about 181 dp down. The "0" box
        // starts near 57 dp and the wider maximum box near 247 dp. Each box starts 8 dp above the
        // baseline.
        int baseline = (int) (centerY + SizeUtils.dp2px(5) + radius * Math.sin(Math.toRadians(20)));
        int zeroX = (int) (width / 2f + SizeUtils.dp2px(10) - radius * Math.cos(Math.toRadians(20)));
        int maxX = (int) (width / 2f - SizeUtils.dp2px(10) + radius * Math.cos(Math.toRadians(20))) - SizeUtils.dp2px(16);
        assertTrue("0 label", hasInk(out, zeroX, baseline - SizeUtils.dp2px(8), SizeUtils.dp2px(7)));
        assertTrue("100 label", hasInk(out, maxX, baseline - SizeUtils.dp2px(8), SizeUtils.dp2px(16)));
    }

    private static boolean hasInk(Bitmap bitmap, int left, int top, int size) {
        // Any pixel with non-zero alpha counts as drawn, because the bitmap starts fully
        // transparent. A box reaching past the bitmap makes getPixel throw.
        for (int x = left; x < left + size; x++) {
            for (int y = top; y < top + size; y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
