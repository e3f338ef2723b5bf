/*
 * Binds each ZiXunBean to one row of layout_msg_item: title, description, time and type fill four
 * text views, and the image view is hidden when the bean's icon is null or empty, otherwise shown
 * and loaded through GlideUtils with a default drawable.
 */
package com.galrara.hnbjfuture.module.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.bean.dao.ZiXunBean;
import com.galrara.hnbjfuture.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;

public class MessageAdapter extends BaseQuickAdapter<ZiXunBean, BaseViewHolder>{
    public MessageAdapter(){
        super(R.layout.layout_msg_item);
    }
    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, ZiXunBean item) {
        baseViewHolder.setText(R.id.title_tv,item.getTitle());
        baseViewHolder.setText(R.id.content_tv,item.getDesc());
        baseViewHolder.setText(R.id.time_tv,item.getTime());
        baseViewHolder.setText(R.id.type_tv,item.getType());
        ImageView imageView = baseViewHolder.getView(R.id.iv_image);
        if(TextUtils.isEmpty(item.getIcon())){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.load(item.getIcon(),imageView,R.drawable.ic_im_default_img);
        }
    }
}
