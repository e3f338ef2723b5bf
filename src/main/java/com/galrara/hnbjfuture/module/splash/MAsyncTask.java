package com.galrara.hnbjfuture.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.galrara.hnbjfuture.MainActivity;
import com.galrara.hnbjfuture.module.commonmodule.WebActivity;

import org.json.JSONObject;

/**
 * Reads the same remote config as MexitAsyncTask. When its "url" names a page, that page opens in
 * place of the activity; otherwise the splash goes on to MainActivity. No answer counts as no page.
 */
public class MAsyncTask extends AsyncTask<Integer, Integer, String> {

    private Activity mActivity;

    public MAsyncTask(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    protected String doInBackground(Integer... params) {
        return MexitAsyncTask.download();
    }

    @Override
    protected void onPostExecute(String content) {
        String url = "";
        try {
            url = new JSONObject(content).optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(url)) {
            WebActivity.startWeb(mActivity, url);
            mActivity.finish();
        } else if (mActivity instanceof SplashActivity) {
            mActivity.startActivity(new Intent(mActivity, MainActivity.class));
            mActivity.finish();
        }
    }
}
