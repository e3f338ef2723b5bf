/*
 * Contract for pages: give a layout id, set up the views, then load the data.
 */
package com.galrara.hnbjfuture.base;

import android.os.Bundle;
import android.view.View;

public interface IBaseView extends View.OnClickListener {
    int bindLayout();

    void initView();

    void initData(Bundle savedInstanceState);

}
