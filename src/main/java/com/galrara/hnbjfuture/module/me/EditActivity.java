/*
 * Lets the signed-in user change nickname, signature and sex, then writes the result to the local
 * user table and to UserCenter. initView wires the views and the handler, and initData fills the
 * form from the current UserCenter user. The two sex buttons change sexType through updateSex.
 * Saving builds a fresh UserBean that carries the edited fields plus the unchanged phone, id,
 * password and icon, updates the row, then closes the screen after a two-second loading pause.
 */
package com.galrara.hnbjfuture.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseActivity;
import com.galrara.hnbjfuture.bean.UserCenter;
import com.galrara.hnbjfuture.bean.dao.UserBean;
import com.galrara.hnbjfuture.dao.UserBeanDao;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.galrara.hnbjfuture.utils.ToastUtils;

public class EditActivity extends BaseActivity {

    private EditText signEt, nameEt;
    private TextView manTv, womanTv;

    //默认未确定
    private int sexType = 3;
    private UserBean mUserBean;

    private Handler mHandler;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBaseTitleTv.setText("资料修改");
        // Uses the views assigned in initView, so initView must run first; getUserBean must return
        // a user here because its fields are read straight away.
        mUserBean = UserCenter.getInstance().getUserBean();
        updateSex(mUserBean.getSex());
        signEt.setText(mUserBean.getUsersign());
        nameEt.setText(mUserBean.getUsername());

    }

    @Override
    protected void initView() {
        signEt = findViewById(R.id.sign_et);
        nameEt = findViewById(R.id.name_et);
        manTv = findViewById(R.id.man_tv);
        womanTv = findViewById(R.id.woman_tv);
        TextView saveTv = findViewById(R.id.enter_btn);
        saveTv.setOnClickListener(this);
        manTv.setOnClickListener(this);
        womanTv.setOnClickListener(this);
        mHandler=new Handler();

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.enter_btn) {
            // Only the nickname is required; an empty signature is saved as an empty string.
            if (TextUtils.isEmpty(nameEt.getText().toString())) {
                ToastUtils.showShort("昵称不能为空");
                return;
            }
            // A new bean is built instead of editing mUserBean, and the copied id is what lets
            // update() overwrite the existing row.
            UserBean mBean = new UserBean();
            mBean.setUsername(nameEt.getText().toString());
            mBean.setUsersign(signEt.getText().toString());
            mBean.setSex(sexType);
            mBean.setPhone(mUserBean.getPhone());
            mBean.setId(mUserBean.getId());
            mBean.setPwd(mUserBean.getPwd());
            mBean.setIcon(mUserBean.getIcon());

            UserBeanDao userBeanDao = GreenDaoManager.getInstance().getSession().getUserBeanDao();
            userBeanDao.update(mBean);
            // UserCenter gets the new bean so that screens reading it, such as MeFragment on
            // resume, show the edited values.
            UserCenter.getInstance().setUserInfo(mBean);

            startLoading();
            // The data is already saved at this point; the 2 * 1000 = 2000 ms delay only holds the
            // loading state before the toast and finish.
            this.mHandler.postDelayed(()->{
                stopLoading();
                ToastUtils.showShort("修改成功");
                finish();
            }, 2 * 1000);

        } else if (v.getId() == R.id.man_tv) {
            updateSex(1);
        } else if (v.getId() == R.id.woman_tv) {
            updateSex(2);
        }
    }

    /**
     * 设置性别
     */
    private void updateSex(int type) {
        // Stores the choice first so a later save uses it. For example, tapping woman_tv passes 2,
        // which gives womanTv the selected colour and drawable and gives manTv the plain ones.
        sexType = type;
        if (sexType == 1) {
            manTv.setTextColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
            manTv.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_ff4487fa_radius_4));
            womanTv.setTextColor(ContextCompat.getColor(mActivity, R.color.cFF5D6572));
            womanTv.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_f1f3f5_corner_4_border_1));
        } else if (sexType == 2) {
            womanTv.setTextColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
            womanTv.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_ff4487fa_radius_4));
            manTv.setTextColor(ContextCompat.getColor(mActivity, R.color.cFF5D6572));
            manTv.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_f1f3f5_corner_4_border_1));
        } else {
            manTv.setTextColor(ContextCompat.getColor(mActivity, R.color.cFF5D6572));
            manTv.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_f1f3f5_corner_4_border_1));
            womanTv.setTextColor(ContextCompat.getColor(mActivity, R.color.cFF5D6572));
            womanTv.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_f1f3f5_corner_4_border_1));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed finish so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static void startEdit(Context context) {
        Intent intent = new Intent(context, EditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }
}
