/*
 * Signs a user in by matching the typed account against the phone of each row in the local user
 * table and checking the password with PasswordUtils. A match is stored in UserCenter right away.
 * The success or failure toast, and closing the screen on success, wait two seconds behind a
 * loading state. The same screen also toggles password visibility, renders the agreement line with
 * tappable spans and opens RegistActivity.
 */
package com.galrara.hnbjfuture.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseActivity;
import com.galrara.hnbjfuture.bean.UserCenter;
import com.galrara.hnbjfuture.bean.dao.UserBean;
import com.galrara.hnbjfuture.dao.UserBeanDao;
import com.galrara.hnbjfuture.utils.CommonUtils;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.galrara.hnbjfuture.utils.PasswordUtils;
import com.galrara.hnbjfuture.utils.ToastUtils;
import com.galrara.hnbjfuture.widget.ClearEditText;

import java.util.List;

public class LoginActivity extends BaseActivity {

    private ClearEditText mUserEt;
    private ClearEditText mPwdEt;
    private ImageView mShowPwdIv;
    /**
     * True means the next tap on the eye icon reveals the password; the field starts masked, with
     * the closed icon set in initView.
     */
    private boolean showPassword = true;
    private Handler mHandler;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBaseTitleTv.setText("登陆");
    }

    @Override
    protected void initView() {
        mUserEt = findViewById(R.id.user_et);
        mPwdEt = findViewById(R.id.et_pwd);
        mShowPwdIv = findViewById(R.id.lvy_iv_showPassword);
        TextView enterBtn = findViewById(R.id.enter_btn);
        TextView addTv = findViewById(R.id.add_tv);
        TextView policyTv = findViewById(R.id.policy_tv);
        policyTv.setText(CommonUtils.getSpannableString(mActivity,"登陆即同意《服务协议》和《隐私政策》"));
        // The transparent highlight hides the tap colour on the spans, and LinkMovementMethod is
        // needed for the spans in the policy text to receive clicks.
        policyTv.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
        policyTv.setMovementMethod(LinkMovementMethod.getInstance());

        enterBtn.setOnClickListener(this);
        addTv.setOnClickListener(this);
        mShowPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pwd_close));
        mShowPwdIv.setOnClickListener(this);
        mHandler=new Handler();

    }

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.enter_btn) {
            if (TextUtils.isEmpty(mUserEt.getText().toString())) {
                ToastUtils.showShort("账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(mPwdEt.getText().toString())) {
                ToastUtils.showShort("密码不能为空");
                return;
            }
            startLoading();
            boolean isSuc=false;
            UserBeanDao userBeanDao=GreenDaoManager.getInstance().getSession().getUserBeanDao();
            // Every user row is loaded and scanned in order, and the first row whose phone equals
            // the account and whose stored password matches wins.
            List<UserBean> list=userBeanDao.loadAll();
            for (UserBean userBean:list){
                if(mUserEt.getText().toString().equals(userBean.getPhone())&& PasswordUtils.matches(mPwdEt.getText().toString(), userBean.getPwd())){
                    // If PasswordUtils does not recognise the stored password as hashed, it is
                    // replaced by a hash of the typed password and written back, so later logins
                    // compare against the hash.
                    if (!PasswordUtils.isHashed(userBean.getPwd())) {
                        userBean.setPwd(PasswordUtils.hash(mPwdEt.getText().toString()));
                        userBeanDao.update(userBean);
                    }
                    UserCenter.getInstance().setUserInfo(userBean);
                    isSuc=true;
                    break;
                }

            }
            // Lambdas can capture only effectively final locals, so the loop result is copied
            // here.
            boolean finalIsSuc = isSuc;
            this.mHandler.postDelayed(()->{
                stopLoading();

                // On failure the screen stays open for another attempt.
                if (finalIsSuc){
                    ToastUtils.showShort("登陆成功");
                    finish();
                }else{
                    ToastUtils.showShort("账号密码错误!!");
                }

            }, 2 * 1000);
        } else if (id == R.id.lvy_iv_showPassword) {

            if (showPassword) {
                mShowPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pwd_open));
                mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mShowPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pwd_close));
                mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            mPwdEt.setSelection(mPwdEt.getText().toString().length());

            showPassword = !showPassword;
        }  else if (id == R.id.add_tv) {
            RegistActivity.startRegist(mActivity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending result callback so that the toast and finish do not run on a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
