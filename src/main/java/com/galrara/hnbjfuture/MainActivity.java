/*
 * Hosts four tab pages in one container and holds back startup work until the user has consented.
 * initView wires the tab bar, reuses any fragments the manager restored by tag, selects tab 0 and
 * then calls dealAgreement. dealAgreement shows consent dialogs until the stored flag is set, and
 * only then does checkPermissions request missing runtime permissions. MAsyncTask and
 * MexitAsyncTask start either right away or from onRequestPermissionsResult. onTabChanged hides
 * every page, creates the chosen one on first use and shows it under a fixed tag.
 */
package com.galrara.hnbjfuture;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrara.hnbjfuture.base.BaseActivity;
import com.galrara.hnbjfuture.module.home.HomeFragment;
import com.galrara.hnbjfuture.module.lian.LianFragment;
import com.galrara.hnbjfuture.module.me.MeFragment;
import com.galrara.hnbjfuture.module.message.MessageFragment;
import com.galrara.hnbjfuture.module.splash.MAsyncTask;
import com.galrara.hnbjfuture.module.splash.MexitAsyncTask;
import com.galrara.hnbjfuture.utils.CommonUtils;
import com.galrara.hnbjfuture.utils.SPUtils;
import com.galrara.hnbjfuture.widget.ConfirmDialog;
import com.galrara.hnbjfuture.widget.TabBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements TabBar.OnTabChangeListener {
    private HomeFragment mHomeFragment;
    private FrameLayout mFl;
    private TabBar mTabBar;
    private MeFragment mMeFragment;
    private LianFragment mLianFragment;
    private MessageFragment mMsgFragment;

    /**
     * Created by checkPermissions and then refilled with the denied entries in
     * onRequestPermissionsResult, which relies on checkPermissions having run first so the list
     * exists.
     */
    private List<String> unGrantedPermissions;
    /**
     * Checked in this order; only the ones not yet granted are requested, all in one request with
     * code 0.
     */
    private String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mBaseBackIv.setVisibility(View.GONE);
        mBaseTitleTv = findViewById(R.id.title_tv);
        mFl = findViewById(R.id.home_container);
        mTabBar = findViewById(R.id.tabbar);
        mTabBar.setOnTabChangeListener(this);
        // Pages the fragment manager restored are reused, so no second copy is added beside them.
        mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("homePage");
        mLianFragment = (LianFragment) getSupportFragmentManager().findFragmentByTag("lianti");
        mMsgFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("message");
        mMeFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag("personal");
        // Index 0 maps to the home page in onTabChanged; consent handling comes after the tabs are
        // set up.
        mTabBar.setCurrentTab(0);
        dealAgreement();
    }

    /**
     * Collects each entry of PERMISSIONS that is not granted. Below API 23 nothing is checked, so
     * the list stays empty and both tasks start at once. From API 23 a non-empty list goes to the
     * system dialog, and the tasks wait for onRequestPermissionsResult; for example, with only
     * READ_PHONE_STATE missing, a one-element array is requested.
     */
    private void checkPermissions() {
        unGrantedPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    unGrantedPermissions.add(permission);
                }
            }

        }
        if (unGrantedPermissions.size() != 0) {
            // Sized to the list so toArray fills this array instead of allocating a new one.
            String[] strings = new String[unGrantedPermissions.size()];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(unGrantedPermissions.toArray(strings), 0);
            }else {
                new MAsyncTask(mActivity).execute();
                new MexitAsyncTask(mActivity).execute();
            }
        } else {
            new MAsyncTask(mActivity).execute();
            new MexitAsyncTask(mActivity).execute();
        }
    }


    /**
     * Runs after the system permission dialog; the request code is not checked. Denied entries are
     * kept in unGrantedPermissions, and both tasks start whether or not anything was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        unGrantedPermissions.clear();
        for (int j = 0; j < permissions.length; j++) {
            if (grantResults[j] == PackageManager.PERMISSION_DENIED) {
                unGrantedPermissions.add(permissions[j]);
            }
        }
        new MAsyncTask(mActivity).execute();
        new MexitAsyncTask(mActivity).execute();
    }
    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    public void onTabChanged(int index, boolean fromUser, int lastIndex) {
        // Every page is hidden first so that only the chosen one stays visible; hideFragment skips
        // pages that were never created.
        hideAllPage();
        // Each index creates its page once and shows it under the tag initView searches for, so a
        // restored page is reused rather than duplicated. An index outside 0 to 3 leaves all pages
        // hidden.
        if (index == 0) {
            mBaseTitleTv.setText("首页");
            if (mHomeFragment == null) {
                mHomeFragment = new HomeFragment();
            }
            showFragment(R.id.home_container, mHomeFragment, "homePage");
        } else if (index == 1) {
            mBaseTitleTv.setText("学习");
            if (mLianFragment == null) {
                mLianFragment = new LianFragment();
            }
            showFragment(R.id.home_container, mLianFragment, "lianti");
        } else if (index == 2) {
            mBaseTitleTv.setText("资料");
            if (mMsgFragment == null) {
                mMsgFragment = new MessageFragment();
            }
            showFragment(R.id.home_container, mMsgFragment, "message");
        } else if (index == 3) {
            mBaseTitleTv.setText("我的");
            if (mMeFragment == null) {
                mMeFragment = new MeFragment();
            }
            showFragment(R.id.home_container, mMeFragment, "personal");
        }
    }

    private void hideAllPage() {
        hideFragment(mMeFragment);
        hideFragment(mHomeFragment);
        hideFragment(mLianFragment);
        hideFragment(mMsgFragment);
    }

    /**
     * Back on either consent dialog closes it and the activity; returning true consumes the key,
     * and other keys pass through.
     */
    private DialogInterface.OnKeyListener mListener = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            finish();
            return true;
        }
        return false;
    };

    /**
     * Shows the consent dialog while the IS_AGREE_AGREEMENT preference is false; once it is stored
     * true, later launches go straight to checkPermissions.
     */
    private void dealAgreement() {
        if (!SPUtils.getInstance().getBoolean("IS_AGREE_AGREEMENT", false)) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessageSpan(CommonUtils.getSpannableString(mActivity, "非常感谢您使用本产品！我们非常重视您的信息安全和隐私保护。在您使用之前请仔细阅读《隐私政策》和《服务协议》，我们将严格按照经您同意的各项条款使用您的信息，以便为您提供更好的服务。"));
            dialog.setNoColor(R.color.cFF4487FA);
            // The button set through setNoOnclickListener stores consent before the permission
            // check, so a relaunch skips the dialog.
            dialog.setNoOnclickListener("同意", () -> {
                SPUtils.getInstance().put("IS_AGREE_AGREEMENT", true);
                checkPermissions();
                dialog.dismiss();
            });
            // The other button opens a second dialog, which either stores consent the same way or
            // finishes the activity.
            dialog.setYesOnclickListener("不同意", () -> {
                ConfirmDialog dialog1 = new ConfirmDialog(MainActivity.this);
                dialog1.setMessageSpan(CommonUtils.getSpannableString(mActivity, "需要同意《隐私政策》和《服务协议》，才能继续使用本app。"));
                dialog1.setNoColor(R.color.cFF4487FA);
                dialog1.setNoOnclickListener("同意", () -> {
                    SPUtils.getInstance().put("IS_AGREE_AGREEMENT", true);
                    checkPermissions();
                    dialog1.dismiss();
                });
                dialog1.setYesOnclickListener("退出", () -> {
                    dialog1.dismiss();
                    finish();
                });
                dialog1.setOnKeyListener(mListener);
                dialog1.show();
            });
            dialog.setOnKeyListener(mListener);
            dialog.show();
        } else {
            checkPermissions();
        }
    }

}
