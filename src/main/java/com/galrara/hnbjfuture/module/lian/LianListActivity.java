/*
 * Lists every problem that has a non-empty saved answer, without the ten-item cap used on the
 * practice tab, and opens the detail screen for a tapped row. initView creates and attaches the
 * adapter that initData fills, so initView must run first.
 */
package com.galrara.hnbjfuture.module.lian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseActivity;
import com.galrara.hnbjfuture.bean.dao.ProblemBean;
import com.galrara.hnbjfuture.module.lian.adapter.LianRlvAdapter;
import com.galrara.hnbjfuture.utils.GreenDaoManager;

import java.util.ArrayList;
import java.util.List;

public class LianListActivity extends BaseActivity {
    private LianRlvAdapter mAdapter;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The whole table is loaded and filtered in memory.
        List<ProblemBean> list = GreenDaoManager.getInstance().getSession().getProblemBeanDao().loadAll();
        List<ProblemBean> mHadList = new ArrayList<>();
        for (ProblemBean bean : list) {
            // Only problems with a non-empty saved answer are kept.
            if (!TextUtils.isEmpty(bean.getMyAnswer())) {
                mHadList.add(bean);
            }
        }
        mAdapter.setList(mHadList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener reads the same local list given to the adapter, so positions match
                // the displayed rows.
                LianDetailActivity.startDetail(mActivity,mHadList.get(position).getId());
            }
        });
    }

    @Override
    protected void initView() {
        mBaseTitleTv.setText("已做练习");
        RecyclerView recyclerView = findViewById(R.id.detail_rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new LianRlvAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    public static void startLianList(Context context) {
        // No extras are needed; the screen reloads its data from the database itself.
        Intent intent = new Intent(context,LianListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lian_list;
    }
}
