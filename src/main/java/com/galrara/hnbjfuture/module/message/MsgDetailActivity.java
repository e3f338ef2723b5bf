/*
 * Shows one ZiXunBean chosen by id. startMsgDetail stores the id under the "pos" extra, and
 * initData reads it back, loads that row and fills the image, description, title bar and a
 * combined type-and-time line. initView must already have found the views that initData writes to.
 */
package com.galrara.hnbjfuture.module.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseActivity;
import com.galrara.hnbjfuture.bean.dao.ZiXunBean;
import com.galrara.hnbjfuture.utils.GlideUtils;
import com.galrara.hnbjfuture.utils.GreenDaoManager;

public class MsgDetailActivity extends BaseActivity {

    private ImageView imageView;
    private TextView contentTv;
    private TextView timeTv;

    @Override
    protected void initData(Bundle extras) {
        // Falls back to 0 when the intent carries no "pos" extra.
        long detailId = getIntent().getLongExtra("pos",0);
        // The id given by startMsgDetail is looked up here as the table's row id.
        ZiXunBean ziXunBean = GreenDaoManager.getInstance().getSession().getZiXunBeanDao().loadByRowId(detailId);
        if (TextUtils.isEmpty(ziXunBean.getIcon())){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.load(ziXunBean.getIcon(),imageView,R.drawable.ic_im_default_img);
        }
        contentTv.setText(ziXunBean.getDesc());
        // The title goes to the title view inherited from BaseActivity.
        mBaseTitleTv.setText(ziXunBean.getTitle());
        // Type and time are joined with one space, so type "notice" and time "10:30" show as
        // "notice 10:30".
        timeTv.setText(ziXunBean.getType()
                +" "
                +ziXunBean.getTime());
    }

    @Override
    protected void initView() {
        imageView = findViewById(R.id.iv_image);
        contentTv = findViewById(R.id.content_tv);
        timeTv = findViewById(R.id.time_type_tv);
    }
    public static void startMsgDetail(Context context,long id){
        Intent intent = new Intent(context,MsgDetailActivity.class);
        intent.putExtra("pos",id);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_detail;
    }
}
