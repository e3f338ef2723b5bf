/*
 * Shows one problem: its title above a RecyclerView of its options, with the options loaded from
 * the greenDAO database. The problem comes from the constructor, or from the id kept in the
 * arguments when the fragment was rebuilt with the empty constructor. initData writes into the
 * title view and the adapter that initView creates, so initView has to run first.
 */
package com.galrara.hnbjfuture.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseFragment;
import com.galrara.hnbjfuture.bean.dao.OptionBean;
import com.galrara.hnbjfuture.bean.dao.ProblemBean;
import com.galrara.hnbjfuture.dao.OptionBeanDao;
import com.galrara.hnbjfuture.module.home.adapter.AnswerAdapter;
import com.galrara.hnbjfuture.utils.GreenDaoManager;

import java.util.List;

/**
 * 开始答题
 */
public class AnswerFragment extends BaseFragment implements View.OnClickListener {


    private TextView mTitleTv;
    private AnswerAdapter mAnswerAdapter;
    private ProblemBean mProblemBean;

    /**
     * Leaves mProblemBean null, so initData falls back to loading by the "PROBLEM_ID" argument.
     */
    public AnswerFragment() {
    }

    /**
     * The problem's id also goes into the arguments, so a fragment that the fragment manager
     * recreates loads the same problem again.
     */
    public AnswerFragment(ProblemBean problemBean) {
        mProblemBean = problemBean;
        Bundle arguments = new Bundle();
        arguments.putLong("PROBLEM_ID", problemBean.getId());
        setArguments(arguments);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_answer;
    }

    @Override
    public void initView() {
        mTitleTv = findViewById(R.id.choose_title_tv);
        RecyclerView rlv = findViewById(R.id.choose_rlv);

        rlv.setLayoutManager(new LinearLayoutManager(mActivity));

        mAnswerAdapter = new AnswerAdapter();
        rlv.setAdapter(mAnswerAdapter);


    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Reached only when no problem was passed in; the arguments then need "PROBLEM_ID", which
        // only the one-argument constructor sets.
        if (mProblemBean == null) {
            mProblemBean = GreenDaoManager.getInstance().getSession().getProblemBeanDao().load(getArguments().getLong("PROBLEM_ID"));
        }
        mTitleTv.setText(mProblemBean.getTitle());

        // Options are selected by their ProblemId matching this problem's id, with no sort order,
        // so they appear in the order the query returns them.
        List<OptionBean> list = GreenDaoManager.getInstance().getSession().getOptionBeanDao().queryBuilder().where(OptionBeanDao.Properties.ProblemId.eq(mProblemBean.getId())).list();

        mAnswerAdapter.setProblem(mProblemBean);

        mAnswerAdapter.setList(list);
    }


    @Override
    public void onClick(View v) {
    }
}
