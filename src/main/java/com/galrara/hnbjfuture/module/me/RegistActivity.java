/*
 * Creates a new local account from a phone, a username and a password typed twice. initView wires
 * the fields and eye icons and loads all user rows once. A save click checks for empty fields at
 * once, then after a two-second loading delay rejects a phone already in that list or mismatched
 * passwords. Otherwise it inserts a row with the hashed password. Each password field has its own
 * visibility flag and toggle.
 */
package com.galrara.hnbjfuture.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseActivity;
import com.galrara.hnbjfuture.bean.dao.UserBean;
import com.galrara.hnbjfuture.dao.UserBeanDao;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.galrara.hnbjfuture.utils.PasswordUtils;
import com.galrara.hnbjfuture.utils.ToastUtils;
import com.galrara.hnbjfuture.widget.ClearEditText;

import java.util.List;

public class RegistActivity extends BaseActivity {
    private ClearEditText phoneEt;
    private ClearEditText nameEt;
    private ClearEditText pwdEt;
    private ImageView showPwdIv, reShowPwdIv;//密码显示
    private boolean showPassword = true;
    /**
     * The confirm field has its own flag, so each eye icon toggles independently; true means the
     * next tap reveals.
     */
    private boolean showRePassword = true;

    private ClearEditText rePwdEt;
    private TextView addTv;
    private Handler mHandler;
    private UserBeanDao userBeanDao;
    /**
     * Snapshot taken in initView; the duplicate-phone check reads this list, not the table at save
     * time.
     */
    private List<UserBean> userBeans;


    @Override
    protected void initData(Bundle savedInstanceState) {
        mBaseTitleTv.setText("注册");

    }

    @Override
    protected void initView() {
        phoneEt = findViewById(R.id.user_et);
        nameEt = findViewById(R.id.name_et);
        showPwdIv = findViewById(R.id.lvy_iv_showPassword);
        pwdEt = findViewById(R.id.et_pwd);

        reShowPwdIv = findViewById(R.id.re_iv_showPassword);
        rePwdEt = findViewById(R.id.re_et_pwd);
        addTv = findViewById(R.id.enter_btn);
        showPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pwd_close));
        reShowPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pwd_close));

        showPwdIv.setOnClickListener(this);
        reShowPwdIv.setOnClickListener(this);
        addTv.setOnClickListener(this);


        mHandler = new Handler();
        // The DAO is kept for the insert made when registration succeeds.
        userBeanDao = GreenDaoManager.getInstance().getSession().getUserBeanDao();
        userBeans = userBeanDao.loadAll();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.enter_btn) {
            // Empty checks run before the delay and leave the form as it is; both password fields
            // use the same empty-field message.
            if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                ToastUtils.showShort("账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(nameEt.getText().toString())) {
                ToastUtils.showShort("用户名不能为空");
                return;
            }
            if (TextUtils.isEmpty(pwdEt.getText().toString())) {
                ToastUtils.showShort("密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(rePwdEt.getText().toString())) {
                ToastUtils.showShort("密码不能为空");
                return;
            }
            startLoading();
            // After 2 * 1000 = 2000 ms the duplicate and mismatch checks run; a return inside the
            // lambda only ends the callback and leaves the screen open.
            this.mHandler.postDelayed(()->{
                stopLoading();

                for(UserBean userBean:userBeans){
                    // Compared as exact strings, so "123 " with a trailing space does not match a
                    // stored "123".
                    if(phoneEt.getText().toString().equals(userBean.getPhone())){
                        ToastUtils.showShort("该账号已经注册");
                        return;
                    }
                }

                // The passwords are compared as typed, before hashing.
                if (!pwdEt.getText().toString().equals(rePwdEt.getText().toString())){
                    ToastUtils.showShort("两次密码不一致");
                    return;
                }

                // Only phone, username and the hashed password are set; sex, signature and icon
                // are left unset on the new bean.
                UserBean userBean=new UserBean();
                userBean.setPhone(phoneEt.getText().toString());
                userBean.setUsername(nameEt.getText().toString());
                // Stores PasswordUtils.hash of the password, which LoginActivity later checks with
                // PasswordUtils.matches.
                userBean.setPwd(PasswordUtils.hash(pwdEt.getText().toString()));

                userBeanDao.insert(userBean);

                ToastUtils.showShort("注册成功");
                finish();
            }, 2 * 1000);
        } else if (id == R.id.lvy_iv_showPassword) {
            if (showPassword) {
                showPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pwd_open));
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                showPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pwd_close));
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end after the transformation change, as the confirm
            // field does below.
            pwdEt.setSelection(pwdEt.getText().toString().length());


            showPassword = !showPassword;
        } else if (id == R.id.re_iv_showPassword) {
            if (showRePassword) {
                reShowPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pwd_open));
                rePwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                reShowPwdIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pwd_close));
                rePwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            rePwdEt.setSelection(rePwdEt.getText().toString().length());

            showRePassword = !showRePassword;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending registration callback if the screen is destroyed during the delay.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static void startRegist(Context context) {
        Intent intent = new Intent(context, RegistActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }
}
