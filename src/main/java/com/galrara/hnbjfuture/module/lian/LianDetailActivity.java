/*
 * Shows the title and explanation of one problem whose id arrives as an Intent extra that
 * startDetail puts in. initData writes to the text views that initView looks up, so initView must
 * run before initData.
 */
package com.galrara.hnbjfuture.module.lian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseActivity;
import com.galrara.hnbjfuture.bean.dao.ProblemBean;
import com.galrara.hnbjfuture.dao.DaoSession;
import com.galrara.hnbjfuture.dao.ProblemBeanDao;
import com.galrara.hnbjfuture.utils.GreenDaoManager;

import java.util.List;

public class LianDetailActivity extends BaseActivity {

    private TextView titleTv;
    private TextView contentTv;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBaseTitleTv.setText("学习详情");
        // A missing extra gives id 0. If no row matches, the method returns early and the text
        // views keep whatever the layout gives them.
        long problemId = getIntent().getLongExtra("problemId", 0);
        DaoSession daoSession = GreenDaoManager.getInstance().getSession();
        // Queries by the id column; only the first matching row is used.
        List<ProblemBean> list = daoSession.getProblemBeanDao().queryBuilder().where(ProblemBeanDao.Properties.Id.eq(problemId)).list();
        if (list == null || list.isEmpty()){
            return;
        }
        ProblemBean problemBean = list.get(0);
        titleTv.setText(problemBean.getTitle());
        contentTv.setText(problemBean.getExplain());
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.title_name_tv);
        contentTv = findViewById(R.id.content_name_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lian_detail;
    }

    public static void startDetail(Context context, long problemId) {
        Intent intent = new Intent(context, LianDetailActivity.class);
        // This key must match the one read in initData.
        intent.putExtra("problemId", problemId);
        context.startActivity(intent);
    }
}
