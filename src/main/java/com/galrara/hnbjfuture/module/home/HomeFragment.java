/*
 * Home screen with a banner, a semicircle progress bar of answered problems, and three entries
 * that open HomeRlvActivity with type 1, 2 or 3. initView binds the views, keeps only the
 * ZiXunBean rows that have an icon, and starts the banner. initData fetches the ProblemBeanDao and
 * fills in the progress. onResume recounts on each return, so the bar and the "done" label follow
 * answers recorded while the user was away.
 */
package com.galrara.hnbjfuture.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseFragment;
import com.galrara.hnbjfuture.bean.dao.ProblemBean;
import com.galrara.hnbjfuture.bean.dao.ZiXunBean;
import com.galrara.hnbjfuture.dao.ProblemBeanDao;
import com.galrara.hnbjfuture.module.home.adapter.MyBannerAdapter;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.galrara.hnbjfuture.widget.SemicircleProgressBar;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Banner items, filled once in initView from the rows that have an icon.
     */
    private List<ZiXunBean> ziXunBeanList = new ArrayList<>();
    private Banner banner;
    private ProblemBeanDao mProblemBeanDao;
    private List<ProblemBean> mTotalList;
    private SemicircleProgressBar mProgress;
    private List<ProblemBean> mHadList;
    private TextView mHadTv;

    @Override
    public int bindLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mProblemBeanDao = GreenDaoManager.getInstance().getSession().getProblemBeanDao();

        updateView();

    }

    private void updateView() {
        // Reloads every problem on each update; a problem counts as done when its myAnswer is
        // non-empty.
        mTotalList = mProblemBeanDao.loadAll();

        mHadList = new ArrayList<>();

        for (ProblemBean problemBean : mTotalList) {
            if (!TextUtils.isEmpty(problemBean.getMyAnswer())) {
                mHadList.add(problemBean);
            }
        }

        // Progress is answered over total: 30 answered out of 120 problems gives setProgress(30,
        // 120).
        mProgress.setProgress(mHadList.size(), mTotalList.size());

        mHadTv.setText(MessageFormat.format("已做{0}题", mHadList.size()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the totals on each resume, so the counts never lag behind what is stored.
        updateView();
    }

    @Override
    public void initView() {

        mProgress = findViewById(R.id.progress_bar);
        mHadTv = findViewById(R.id.had_tv);


        banner = findViewById(R.id.banner);

        RelativeLayout oneRl = findViewById(R.id.one_rl);
        RelativeLayout twoRl = findViewById(R.id.two_rl);
        RelativeLayout threeRl = findViewById(R.id.three_rl);

        oneRl.setOnClickListener(this);
        twoRl.setOnClickListener(this);
        threeRl.setOnClickListener(this);

        List<ZiXunBean> list = GreenDaoManager.getInstance().getSession().getZiXunBeanDao().loadAll();

        // Rows without an icon are skipped, so the banner can hold fewer items than the table has
        // rows.
        for (ZiXunBean bean : list) {
            if (!TextUtils.isEmpty(bean.getIcon())) {
                ziXunBeanList.add(bean);
            }
        }
        // 设置轮播图
        useBanner();

    }

    public void useBanner() {
        // The lifecycle observer lets the banner follow this fragment's lifecycle; the adapter
        // gets the icon-filtered list.
        banner.addBannerLifecycleObserver(this).setAdapter(new MyBannerAdapter(ziXunBeanList)).setIndicator(new CircleIndicator(getContext())).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The type number passed on chooses the question source, both in HomeRlvActivity and later
        // in AnswerActivity.
        if (id == R.id.one_rl) {
            HomeRlvActivity.startHomeRlv(getContext(), 1);
        } else if (id == R.id.two_rl) {
            HomeRlvActivity.startHomeRlv(getContext(), 2);

        } else if (id == R.id.three_rl) {
            HomeRlvActivity.startHomeRlv(getContext(), 3);

        }
    }
}
