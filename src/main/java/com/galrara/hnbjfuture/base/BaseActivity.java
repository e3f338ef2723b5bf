/*
 * Base screen that places each subclass layout inside a shared shell with a title bar, a back
 * button and a loading spinner. onCreate sets the status bar colour, installs the shell, finds its
 * views, inflates getLayoutId into content_fl and then calls initView and initData in that order,
 * so subclasses can use the shell fields there. Each fragment helper runs its own transaction,
 * commits it with state loss allowed, and prints and swallows any error.
 */
package com.galrara.hnbjfuture.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.github.ybq.android.spinkit.SpinKitView;
import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.utils.StatusBarUtil;
import com.galrara.hnbjfuture.utils.SystemBarHelper;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected AppCompatActivity mActivity;
    protected ImageView mBaseBackIv;
    protected TextView mBaseTitleTv;
    private SpinKitView spinKitView;
    protected RelativeLayout mBaseTitleRl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colour and immersive mode are applied before the content view is set.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.cFF457FDF));
        SystemBarHelper.immersiveStatusBar(this);
        setContentView(R.layout.base_activity_layout);
        mActivity = this;
        mBaseBackIv = findViewById(R.id.back_iv);
        spinKitView = findViewById(R.id.spin_kit);
        mBaseTitleRl = findViewById(R.id.title_rl);
        // The shared back button finishes whichever activity extends this class.
        mBaseBackIv.setOnClickListener(v -> {
            mActivity.finish();
        });
        mBaseTitleTv = findViewById(R.id.title_tv);
        FrameLayout frameLayout = findViewById(R.id.content_fl);
        // Inflated with no parent and then added so that the subclass layout fills content_fl;
        // this must happen before initView, which looks up its views.
        View realContentView = View.inflate(this, getLayoutId(), null);
        frameLayout.addView(realContentView);
        initView();
        initData(savedInstanceState);
    }
    /**
     * Shows an indeterminate spinner; stopLoading hides it again with GONE.
     */
    protected void startLoading() {
        spinKitView.setIndeterminate(true);
        spinKitView.setVisibility(View.VISIBLE);
    }

    protected void stopLoading() {
        spinKitView.setIndeterminate(false);
        spinKitView.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * Null does nothing. A fragment that is not yet added is first added to container id under
     * tag, and then shown in a separate transaction.
     */
    protected void showFragment(int id, Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        if (!fragment.isAdded()) {
            addFragment(id, fragment, tag);
        }
        try {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        try {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier attachment is removed in its own transaction before the add, so the fragment is
     * not added twice.
     */
    protected void addFragment(int id, Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        try {
            removeFragment(fragment);
            getSupportFragmentManager().beginTransaction().add(id, fragment, tag).commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        try {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    protected abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void initData(Bundle savedInstanceState);
}
