/*
 * Steps through the problems of one question set in a ViewPager, with previous and next buttons
 * and a middle button that shows the right answer and its explanation in a dialog. startAnswer
 * passes a home type (1, 2 or 3) and a list position, and initData uses them to pick the set from
 * CommonUtils. The last page viewed is restored from SPUtils under the set's title. onPageSelected
 * keeps mCurrentPage and the top counter in step with the pager, and onBackPressed saves
 * mCurrentPage under the same title key.
 */
package com.galrara.hnbjfuture.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseActivity;
import com.galrara.hnbjfuture.bean.QueryInfoBean;
import com.galrara.hnbjfuture.bean.dao.ProblemBean;
import com.galrara.hnbjfuture.module.home.adapter.AnswerPageAdapter;
import com.galrara.hnbjfuture.utils.CommonUtils;
import com.galrara.hnbjfuture.utils.SPUtils;
import com.galrara.hnbjfuture.widget.ConfirmDialog;

import java.util.List;

public class AnswerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    private ViewPager mVp;

    public static void startAnswer(Context context, int type, int position) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("HOME_TYPE", type);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }

    private QueryInfoBean mQueryInfoBean;

    private AnswerPageAdapter mAnswerPageAdapter;


    private List<ProblemBean> mProblemList;
    private TextView mTypeTv;
    private TextView mTotalTv;
    private ProblemBean mProblemBean;
    /**
     * Index of the page shown; showMsg reads it and onBackPressed persists it, so every page
     * change has to update it.
     */
    private int mCurrentPage;
    private ConfirmDialog mConfirmDialog;

    @Override
    protected void initView() {
        mVp = findViewById(R.id.readerViewPager);
        mVp.addOnPageChangeListener(this);

        ImageView preIv = findViewById(R.id.pre_iv);
        ImageView nextIv = findViewById(R.id.next_iv);
        TextView middleTv = findViewById(R.id.middle_tv);

        mTypeTv = findViewById(R.id.type_tv);
        mTotalTv = findViewById(R.id.total_tv);

        preIv.setOnClickListener(this);
        nextIv.setOnClickListener(this);
        middleTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pre_iv) {
            // Starts from the pager's own item so the step begins at the visible page; on page 0
            // it stays at 0.
            mCurrentPage = mVp.getCurrentItem();
            if (mCurrentPage > 0) {
                mCurrentPage -= 1;
            }
            mVp.setCurrentItem(mCurrentPage, true);
        } else if (id == R.id.next_iv) {
            mCurrentPage = mVp.getCurrentItem();
            // Clamps at the last index: with 10 problems, page 9 stays at 9 instead of moving to
            // 10.
            if (mCurrentPage < mQueryInfoBean.getProblemBean().size() - 1) {
                mCurrentPage += 1;
            }
            mVp.setCurrentItem(mCurrentPage, true);
        } else if (id == R.id.middle_tv) {
            showMsg();
        }
    }

    private void showMsg() {
        // Picks the problem at mCurrentPage, which the buttons and onPageSelected keep equal to
        // the visible page.
        ProblemBean problemBean = mProblemList.get(mCurrentPage);
        mConfirmDialog = new ConfirmDialog(mActivity);
        mConfirmDialog.setTitle("答案:" + problemBean.getRightAnswer());
        mConfirmDialog.setMessage(problemBean.getExplain());
        mConfirmDialog.setNoColor(R.color.cFF457FDF);
        mConfirmDialog.setNoOnclickListener("我知道了", () -> {
            mConfirmDialog.dismiss();
        });
        mConfirmDialog.show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int type = intent.getIntExtra("HOME_TYPE", 0);
        int position = intent.getIntExtra("POSITION", 0);

        // Type 1 reads sets from dealSectionData, and types 2 and 3 from dealData with "HISTORY"
        // or "SIMULATION". These are the same sources HomeRlvActivity lists, so position indexes
        // the list the user tapped.
        if (type == 1) {
            mQueryInfoBean = CommonUtils.dealSectionData().get(position);
        } else if (type == 2) {
            mQueryInfoBean = CommonUtils.dealData("HISTORY").get(position);
        } else if (type == 3) {
            mQueryInfoBean = CommonUtils.dealData("SIMULATION").get(position);

        }

        mBaseTitleTv.setText(mQueryInfoBean.getTitle());

        mProblemList = mQueryInfoBean.getProblemBean();


        mAnswerPageAdapter = new AnswerPageAdapter(getSupportFragmentManager(), mQueryInfoBean.getProblemBean());

        mVp.setAdapter(mAnswerPageAdapter);

        // The page is keyed by the set's title, so sets sharing a title share one saved position;
        // with nothing saved it defaults to 0, the first problem.
        mCurrentPage = SPUtils.getInstance().getInt(mQueryInfoBean.getTitle(), 0);

        mVp.setCurrentItem(mCurrentPage, true);

        // Called directly so the type label and counter are filled even when the saved page is 0
        // and the pager reports no page change.
        updateTopView(mCurrentPage);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTopView(position);
        mCurrentPage = position;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stores the page last shown, so the next start of this set resumes there.
        SPUtils.getInstance().put(mQueryInfoBean.getTitle(), mCurrentPage);

    }

    private void updateTopView(int position) {

        mProblemBean = mProblemList.get(position);
        mTypeTv.setText("【" + mProblemBean.getType() + "】");
        // The counter is 1-based: position 4 of 12 problems reads "5/12".
        mTotalTv.setText((position + 1) + "/" + mProblemList.size());

    }
}
