/*
 * Shows the profile header and a settings list, switching between a signed-out and a signed-in
 * look depending on whether UserCenter holds a user. onResume redraws the header and the cache
 * size each time the fragment comes back, so changes made in the login or edit screens appear on
 * return. Clicks go to cache clearing, a two-second update check, the two asset web pages, profile
 * editing, sign in or out, and account deletion. The delayed steps share one Handler and the
 * spin_kit spinner.
 */
package com.galrara.hnbjfuture.module.me;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseFragment;
import com.galrara.hnbjfuture.bean.UserCenter;
import com.galrara.hnbjfuture.bean.dao.UserBean;
import com.galrara.hnbjfuture.dao.UserBeanDao;
import com.galrara.hnbjfuture.module.commonmodule.WebActivity;
import com.galrara.hnbjfuture.utils.DataCacheUtils;
import com.galrara.hnbjfuture.utils.GlideUtils;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.galrara.hnbjfuture.utils.ToastUtils;
import com.galrara.hnbjfuture.widget.ConfirmDialog;
import com.galrara.hnbjfuture.widget.PerferenceLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    private CircleImageView mUserIv;
    private TextView mUserNameTv, mUserSignTv, mExitTv;
    private PerferenceLayout mClearLayout, mEditInfoLayout, mReducePl;
    private Handler mHandler;
    private SpinKitView spinKitView;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Created here because the click handlers post their delayed work to it.
        mHandler = new Handler();

    }

    @Override
    public void initView() {
        mUserIv = findViewById(R.id.user_icon);
        mUserNameTv = findViewById(R.id.user_name);
        mUserSignTv = findViewById(R.id.user_sign);
        mEditInfoLayout = findViewById(R.id.edit_info);
        mClearLayout = findViewById(R.id.clear_cache_pl);
        spinKitView = findViewById(R.id.spin_kit);
        mReducePl = findViewById(R.id.reduce_pl);
        PerferenceLayout functionLayout = findViewById(R.id.function_pl);
        PerferenceLayout functionUpdate = findViewById(R.id.function_update);
        PerferenceLayout policyPl = findViewById(R.id.policy_pl);
        PerferenceLayout servicePl = findViewById(R.id.service_pl);
        mExitTv = findViewById(R.id.exit_btn);
        mEditInfoLayout.setOnClickListener(this);
        mReducePl.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
        functionUpdate.setOnClickListener(this);
        policyPl.setOnClickListener(this);
        servicePl.setOnClickListener(this);
        mExitTv.setOnClickListener(this);

        // The version row shows this fixed string.
        functionLayout.setMsgStr("1.0.0");


    }

    private void updateView() {
        UserBean userBean = UserCenter.getInstance().getUserBean();

        // In the signed-out state the icon is the default, the edit and account-deletion rows are
        // hidden, and the exit button becomes a sign-in prompt.
        if (userBean == null) {
            mUserIv.setBackgroundResource(R.drawable.future_man);
            GlideUtils.load(null, mUserIv, R.drawable.future_man);
            mEditInfoLayout.setVisibility(View.GONE);
            mReducePl.setVisibility(View.GONE);
            mUserNameTv.setText("加入我们");
            mUserSignTv.setText("勇敢做自己");
            mExitTv.setText("登陆/注册");
        } else {
            mEditInfoLayout.setVisibility(View.VISIBLE);
            mReducePl.setVisibility(View.VISIBLE);
            // The fallback avatar depends on sex: 2 picks future_woman and any other value keeps
            // future_man. It is passed to GlideUtils along with the stored icon.
            int defId = R.drawable.future_man;
            if (userBean.getSex() == 2) {
                defId = R.drawable.future_woman;
            }
            GlideUtils.load(userBean.getIcon(), mUserIv, defId);
            mUserNameTv.setText(userBean.getUsername());
            // An empty signature falls back to the same default line shown when signed out.
            mUserSignTv.setText(TextUtils.isEmpty(userBean.getUsersign()) ? "勇敢做自己" : userBean.getUsersign());
            mExitTv.setText("登出");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
        // Recomputed on every resume so the label follows the cache since the last clear.
        mClearLayout.setMsgStr(DataCacheUtils.getTotalCacheSize(mActivity));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache_pl:
                // The label is reset to a fixed value before clearing; the size is not recomputed
                // until the next resume.
                mClearLayout.setMsgStr("0.0Kb");
                DataCacheUtils.clearAllCache(mActivity);
                ToastUtils.showShort("清理完成");
                break;
            case R.id.function_update:
                spinKitView.setIndeterminate(true);
                spinKitView.setVisibility(View.VISIBLE);
                // The spinner shows for 2 * 1000 = 2000 ms, then hides and reports the current
                // version as the latest.
                this.mHandler.postDelayed(() -> {

                    spinKitView.setIndeterminate(false);
                    spinKitView.setVisibility(View.GONE);
                    ToastUtils.showShort("当前已是最新版本");
                }, 1000 * 2);
                break;
            case R.id.policy_pl:
                WebActivity.startWeb(getContext(), "file:///android_asset/ys.html", "隐私政策");
                break;
            case R.id.service_pl:
                WebActivity.startWeb(getContext(), "file:///android_asset/user_agreement.html", "服务协议");
                break;
            case R.id.edit_info:
                EditActivity.startEdit(mActivity);
                break;
            case R.id.exit_btn:
                // The same button signs out when a user is held and opens LoginActivity otherwise.
                // After sign-out the header is redrawn at once, while a login is picked up by
                // onResume on return.
                if (UserCenter.getInstance().getUserBean() != null) {
                    UserCenter.getInstance().setUserInfo("");
                    updateView();
                } else {
                    LoginActivity.startLogin(mActivity);
                }
                break;
            case R.id.reduce_pl:
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setMessage("您确认要注销账户吗？");
                confirmDialog.setYesOnclickListener("确认", () -> {
                    spinKitView.setIndeterminate(true);
                    spinKitView.setVisibility(View.VISIBLE);
                    // After a 2000 ms pause the account is removed and the view is redrawn; until
                    // then the dialog stays open with the spinner showing.
                    mHandler.postDelayed(() -> {
                        // The user is read before setUserInfo is called, because the row to delete
                        // comes from this reference.
                        UserBean userBean = UserCenter.getInstance().getUserBean();
                        UserCenter.getInstance().setUserInfo("");
                        UserBeanDao userBeanDao = GreenDaoManager.getInstance().getSession().getUserBeanDao();
                        userBeanDao.delete(userBean);
                        ToastUtils.showShort("注销成功");
                        updateView();
                        spinKitView.setIndeterminate(false);
                        spinKitView.setVisibility(View.GONE);
                        confirmDialog.dismiss();
                    }, 2 * 1000);

                });

                // Only the cancel button colour is customised, and cancelling just closes the
                // dialog.
                confirmDialog.setNoColor(R.color.cFF4487FA);
                confirmDialog.setNoOnclickListener("取消", () -> {
                    confirmDialog.dismiss();
                });
                confirmDialog.show();
                break;
        }
    }


    @Override
    public int bindLayout() {
        return R.layout.fragment_me;
    }


}
