/*
 * Lists every stored ZiXunBean vertically and opens MsgDetailActivity for the tapped row. initView
 * must run before initData, since initData fills the adapter that initView creates. The rows come
 * from a single loadAll on the GreenDao session. Pull-to-refresh and load-more do not reload them;
 * they only end their animations.
 */
package com.galrara.hnbjfuture.module.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseFragment;
import com.galrara.hnbjfuture.bean.dao.ZiXunBean;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MessageFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout mRefreshLayout;
    private MessageAdapter mMessageAdapter;

    @Override
    public int bindLayout() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageAdapter = new MessageAdapter();
        recyclerView.setAdapter(mMessageAdapter);
    }

    @Override
    public void initData(Bundle data) {
        // Loads the whole table at once with no paging; an empty table gives an empty list and no
        // rows.
        List<ZiXunBean> ziXunBeans = GreenDaoManager.getInstance().getSession().getZiXunBeanDao().loadAll();
        mMessageAdapter.setList(ziXunBeans);
        mMessageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the same list handed to setList, so the id sent is that of the
            // tapped bean as long as the adapter's data keeps this order.
            MsgDetailActivity.startMsgDetail(getContext(),ziXunBeans.get(position).getId());
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Ends the load-more indicator after 2000 ms without fetching anything.
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ends the refresh indicator after 2000 ms; the list keeps the rows loaded in initData.
        refreshLayout.finishRefresh(2000);
    }
}
