/*
 * Binds a list of ProblemBean items to rows built from layout_lian_item, showing only each item's
 * title.
 */
package com.galrara.hnbjfuture.module.lian.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.bean.dao.ProblemBean;

import org.jetbrains.annotations.NotNull;

public class LianRlvAdapter extends BaseQuickAdapter<ProblemBean, BaseViewHolder> {
    public LianRlvAdapter() {
        // Every row uses this one layout, and convert fills its title_tv view.
        super(R.layout.layout_lian_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProblemBean item) {
        helper.setText(R.id.title_tv,item.getTitle());
    }
}
