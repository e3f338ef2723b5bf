/*
 * Pages through a list of problems, building a new AnswerFragment from the list element at each
 * position. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every
 * page instead of keeping existing fragments.
 */
package com.galrara.hnbjfuture.module.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galrara.hnbjfuture.bean.dao.ProblemBean;
import com.galrara.hnbjfuture.module.home.AnswerFragment;

import java.util.List;

public class AnswerPageAdapter extends FragmentStatePagerAdapter {
    private List<ProblemBean> list;

    public AnswerPageAdapter(@NonNull FragmentManager fm, List<ProblemBean> list) {
        super(fm);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The page gets the list's own element, so the list must still hold this position when the
        // pager asks for it.
        return new AnswerFragment(list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
