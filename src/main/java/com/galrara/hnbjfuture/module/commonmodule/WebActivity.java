/*
 * Shows a web page in a WebView and is opened through one of two startWeb helpers, which put the
 * URL and an optional title into the intent. initData reads both extras. A missing or empty title
 * hides the base title bar. A present title fills the bar and applies the single-column overview
 * layout before the URL loads.
 */
package com.galrara.hnbjfuture.module.commonmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galrara.hnbjfuture.R;
import com.galrara.hnbjfuture.base.BaseActivity;

public class WebActivity extends BaseActivity {


    private WebView webview;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webview = findViewById(R.id.webview);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // Without a title the WebView keeps its default layout settings, because initWebView
            // is reached only on the other branch.
            mBaseTitleRl.setVisibility(View.GONE);
        } else {
            mBaseTitleRl.setVisibility(View.VISIBLE);
            mBaseTitleTv.setText(title);
            initWebView();
        }
        String webUrl = intent.getStringExtra("webUrl");
        // Loads whatever the "webUrl" extra holds; the two-argument startWeb leaves "title" unset,
        // so that path shows no bar.
        webview.loadUrl(webUrl);
    }


    private void initWebView() {
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
    }

    public static void startWeb(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webUrl", url);
        context.startActivity(intent);
    }

    public static void startWeb(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
}
