/*
 * Lists the question sets of one category and opens AnswerActivity for the tapped row. The "type"
 * extra picks both the title and the data: 1 uses CommonUtils.dealSectionData, while 2 and 3 use
 * dealData with "HISTORY" or "SIMULATION". The click listener forwards mHomeType and the row
 * position, and AnswerActivity uses them to fetch the same set again.
 */
package com.galrara.hnbjfuture.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseActivity;
import com.galrara.hnbjfuture.bean.QueryInfoBean;
import com.galrara.hnbjfuture.module.home.adapter.HomeRlvAdapter;
import com.galrara.hnbjfuture.utils.CommonUtils;

import java.util.ArrayList;

public class HomeRlvActivity extends BaseActivity {


    /**
     * Set in initData and read later by the click listener, so every row click carries this
     * category.
     */
    private int mHomeType;
    private HomeRlvAdapter mHomeRlvAdapter;

    @Override
    protected void initView() {
        RecyclerView rlv = findViewById(R.id.rlv);

        rlv.setLayoutManager(new LinearLayoutManager(mActivity));

        mHomeRlvAdapter = new HomeRlvAdapter();

        rlv.setAdapter(mHomeRlvAdapter);

        // The position is the row index, which matches AnswerActivity's lookup only while
        // CommonUtils returns the sets in the same order.
        mHomeRlvAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转
            AnswerActivity.startAnswer(mActivity, mHomeType, position);
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A missing extra defaults to 1; any value other than 1, 2 or 3 leaves the list empty and
        // the title unset.
        mHomeType = getIntent().getIntExtra("type", 1);
        ArrayList<QueryInfoBean> list = new ArrayList<>();
        if (mHomeType == 1) {
            mBaseTitleTv.setText("章节练习");
            list = CommonUtils.dealSectionData();
        } else if (mHomeType == 2) {
            mBaseTitleTv.setText("真题练习");
            list = CommonUtils.dealData("HISTORY");

        } else if (mHomeType == 3) {
            mBaseTitleTv.setText("考试模拟");
            list = CommonUtils.dealData("SIMULATION");

        }

        mHomeRlvAdapter.setList(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_rlv;
    }

    public static void startHomeRlv(Context context, int type) {
        Intent intent = new Intent(context, HomeRlvActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
