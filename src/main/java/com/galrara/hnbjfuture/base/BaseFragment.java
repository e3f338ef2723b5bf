/*
 * Base page that inflates bindLayout as its view, keeps its host as a BaseActivity, and runs
 * initView then initData once the host activity is created.
 */
package com.galrara.hnbjfuture.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galrara.hnbjfuture.utils.CommonUtils;

public abstract class BaseFragment extends Fragment implements IBaseView {
    protected BaseActivity mActivity;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), bindLayout(), null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must extend BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) getContext();
    }

    protected boolean isFastClick() {
        return CommonUtils.isFastClick();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData(savedInstanceState);
    }

    /**
     * Only usable while the view exists; before onCreateView or after the view is destroyed,
     * getView returns null and this throws.
     */
    protected <T extends View>T findViewById(int viewId) {
        View view = getView();
        return view.findViewById(viewId);
    }
}
