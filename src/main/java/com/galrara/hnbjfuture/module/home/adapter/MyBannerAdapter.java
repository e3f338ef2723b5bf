/*
 * Supplies banner pages for a list of news items. Each page is a full-size, centre-cropped
 * ImageView created in code, with no layout inflation. On bind, it loads the item's icon through
 * GlideUtils, falling back to ic_im_default_img, and tapping it opens the message detail screen
 * for that item's id.
 */
package com.galrara.hnbjfuture.module.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.bean.dao.ZiXunBean;
import com.galrara.hnbjfuture.module.message.MsgDetailActivity;
import com.galrara.hnbjfuture.utils.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MyBannerAdapter extends BannerAdapter<ZiXunBean, MyBannerAdapter.BannerViewHolder> {

    public MyBannerAdapter(List<ZiXunBean> list) {
        super(list);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes the image fill the whole banner page before it is
        // cropped.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, ZiXunBean data, int position, int size) {
        GlideUtils.load(data.getIcon(), holder.imageView, R.drawable.ic_im_default_img);
        // The listener is replaced on every bind, so a reused holder opens the item it now shows
        // rather than an earlier one.
        holder.imageView.setOnClickListener(v -> {
            MsgDetailActivity.startMsgDetail(holder.imageView.getContext(), data.getId());
        });
    }

    /**
     * The holder keeps the ImageView it was built from, so binding needs no view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
