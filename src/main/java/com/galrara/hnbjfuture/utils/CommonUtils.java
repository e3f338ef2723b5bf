/*
 * Static helpers shared by the screens. One turns the two agreement titles inside a text into
 * clickable, coloured spans that open bundled asset pages in WebActivity. Another is a
 * double-click guard that keeps one timestamp for the whole process. Others group one category of
 * the question bank into sets through the GreenDaoManager session, pick random elements and format
 * doubles with a DecimalFormat pattern. The click time is the only mutable state, and dealData
 * needs GreenDaoManager.init to have run first.
 */
package com.galrara.hnbjfuture.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.bean.QueryInfoBean;
import com.galrara.hnbjfuture.bean.dao.ProblemBean;
import com.galrara.hnbjfuture.dao.ProblemBeanDao;
import com.galrara.hnbjfuture.module.commonmodule.WebActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {
    private static final int MIN_CLICK_DELAY = 500;
    private static long sLastClickTime;

    /**
     * Makes every 《隐私政策》 and 《服务协议》 in the text a link to its page.
     */
    public static SpannableString getSpannableString(Context context, String text) {
        SpannableString span = new SpannableString(text);
        linkAll(context, span, "《隐私政策》", "file:///android_asset/ys.html", "隐私政策");
        linkAll(context, span, "《服务协议》", "file:///android_asset/user_agreement.html", "服务协议");
        return span;
    }

    private static void linkAll(Context context, SpannableString span, String word, String url, String title) {
        // The text is read once: setSpan never changes the characters, so indexes found here stay
        // valid for every span added. The next search starts at start + word.length(), so matches
        // never overlap, and word must be non-empty or indexOf keeps returning the same index. For
        // example, in "阅读《隐私政策》" the title is found at index 2 and spans 2 to 8.
        String text = span.toString();
        for (int start = text.indexOf(word); start >= 0; start = text.indexOf(word, start + word.length())) {
            // Each match gets its own span holding the context, url and title. Taps reach onClick
            // only when the TextView showing the text has a movement method such as
            // LinkMovementMethod.
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebActivity.startWeb(context, url, title);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(context, R.color.cFF4487FA));
                    ds.setUnderlineText(false);
                }
            }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * True when this click follows the previous one within MIN_CLICK_DELAY ms.
     */
    public static boolean isFastClick() {
        // There is one timestamp for every caller, so a tap on one view and then another within
        // 500 ms also counts as fast. The time is updated even on a fast click, so clicks at 0,
        // 400 and 800 ms make the second and third both fast. The field starts at zero, so the
        // first call is never fast.
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClickTime < MIN_CLICK_DELAY;
        sLastClickTime = now;
        return fast;
    }

    /**
     * The chapter practice sets.
     */
    public static ArrayList<QueryInfoBean> dealSectionData() {
        return dealData("SECTION");
    }

    /**
     * The sets of one kind, in the order of their first problem, each with its problems in id order,
     * so the same call always gives the same positions.
     */
    public static ArrayList<QueryInfoBean> dealData(String category) {
        // Rows come sorted by id, and a LinkedHashMap keeps each paper in the order of its first
        // problem. For example, ids 1 (P1), 2 (P2), 3 (P1) give P1 with [1, 3], then P2 with [2].
        // A category with no rows gives an empty list.
        List<ProblemBean> problems = GreenDaoManager.getInstance().getSession().getProblemBeanDao().queryBuilder()
                .where(ProblemBeanDao.Properties.Category.eq(category))
                .orderAsc(ProblemBeanDao.Properties.Id).list();
        Map<String, List<ProblemBean>> sets = new LinkedHashMap<>();
        for (ProblemBean problem : problems) {
            List<ProblemBean> set = sets.get(problem.getPaper());
            if (set == null) {
                set = new ArrayList<>();
                sets.put(problem.getPaper(), set);
            }
            set.add(problem);
        }
        ArrayList<QueryInfoBean> result = new ArrayList<>();
        for (Map.Entry<String, List<ProblemBean>> entry : sets.entrySet()) {
            result.add(new QueryInfoBean(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    /**
     * count distinct elements in random order, or all of them when the list is shorter.
     */
    public static <T> ArrayList<T> randomElement(ArrayList<T> list, int count) {
        // The shuffle works on a copy, so the caller's list keeps its order. The sublist is copied
        // again so the result does not depend on that copy. With 5 elements, a count of 3 gives 3
        // and a count of 10 gives all 5; a negative count makes subList throw.
        ArrayList<T> copy = new ArrayList<>(list);
        Collections.shuffle(copy);
        return new ArrayList<>(copy.subList(0, Math.min(count, copy.size())));
    }

    public static String doubleToString(double value, String pattern) {
        // A new DecimalFormat is built on each call, and its decimal separator follows the default
        // locale. For example, 1.5 with "0.0" gives "1.5".
        return new DecimalFormat(pattern).format(value);
    }
}
