/*
 * Binds each query summary to a row that shows its title and a count line built as "共" + total +
 * "题"; for example, a total of 20 gives "共20题".
 */
package com.galrara.hnbjfuture.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.bean.QueryInfoBean;

import org.jetbrains.annotations.NotNull;

public class HomeRlvAdapter extends BaseQuickAdapter<QueryInfoBean, BaseViewHolder> {

    public HomeRlvAdapter() {
        super(R.layout.layout_home_rlv_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, QueryInfoBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.total_tv, "共" + item.getTotal() + "题");
    }
}
