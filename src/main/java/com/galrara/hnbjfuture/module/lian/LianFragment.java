/*
 * Practice tab that shows two lists of problems from the local database. One holds up to ten
 * already-answered problems in load order; the other holds ten picked from all problems by
 * CommonUtils.randomElement. updateView reloads both lists from the database on init, on resume
 * and when the tab is shown again, so answers saved on other screens appear. Tapping a row opens
 * its detail screen, and the arrow opens the full list of answered problems.
 */
package com.galrara.hnbjfuture.module.lian;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseFragment;
import com.galrara.hnbjfuture.bean.dao.ProblemBean;
import com.galrara.hnbjfuture.dao.ProblemBeanDao;
import com.galrara.hnbjfuture.module.lian.adapter.LianRlvAdapter;
import com.galrara.hnbjfuture.utils.CommonUtils;
import com.galrara.hnbjfuture.utils.GreenDaoManager;

import java.util.ArrayList;
import java.util.List;

public class LianFragment extends BaseFragment {
    /**
     * Both adapters exist from construction, so initView can attach them to their lists before any
     * data is loaded.
     */
    private LianRlvAdapter mHadAdapter = new LianRlvAdapter();
    private LianRlvAdapter mShowAdapter = new LianRlvAdapter();
    private ProblemBeanDao mProblemBeanDao;
    private List<ProblemBean> mHadList;
    private List<ProblemBean> mTotalList;
    private List<ProblemBean> mShowList;

    private LinearLayout lianLl;

    @Override
    public void initData(Bundle savedInstanceState) {
        mProblemBeanDao = GreenDaoManager.getInstance().getSession().getProblemBeanDao();
        updateView();
    }

    /**
     * Each call rebuilds both lists and draws a new random selection.
     */
    private void updateView() {
        mTotalList = mProblemBeanDao.loadAll();
        mHadList = new ArrayList<>();
        for (ProblemBean bean : mTotalList) {
            // The size check keeps scanning but stops adding at ten; with 15 answered problems,
            // only the first 10 in load order are shown.
            if (!TextUtils.isEmpty(bean.getMyAnswer()) && mHadList.size() < 10) {
                mHadList.add(bean);
            }
        }
        // The answered section is hidden while nothing has been answered.
        if (mHadList.isEmpty()) {
            lianLl.setVisibility(View.GONE);
        } else {
            lianLl.setVisibility(View.VISIBLE);
        }
        // The cast requires loadAll to return an ArrayList; any other List type throws
        // ClassCastException here.
        mShowList = CommonUtils.randomElement((ArrayList<ProblemBean>) mTotalList, 10);
        mHadAdapter.setList(mHadList);
        mShowAdapter.setList(mShowList);

        // Listeners read the field lists that were just handed to the adapters, so a clicked
        // position maps to the row shown. Each call replaces the previous listeners.
        mHadAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LianDetailActivity.startDetail(mActivity, mHadList.get(position).getId());
            }
        });

        mShowAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LianDetailActivity.startDetail(mActivity, mShowList.get(position).getId());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the tab becomes visible, not when it is hidden.
        if (!hidden) {
            updateView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    @Override
    public void initView() {
        ImageView imageView = findViewById(R.id.next_iv1);
        // updateView uses this view, so it must be found before any refresh runs.
        lianLl = findViewById(R.id.lianxi_ll);
        RecyclerView hadRlv = findViewById(R.id.had_rlv);
        RecyclerView historyRlv = findViewById(R.id.history_rlv);
        // The fragment itself handles the click, and onClick dispatches on the view id.
        imageView.setOnClickListener(this);
        hadRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        historyRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        hadRlv.setAdapter(mHadAdapter);
        historyRlv.setAdapter(mShowAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_iv1:
                LianListActivity.startLianList(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_lian;
    }
}
