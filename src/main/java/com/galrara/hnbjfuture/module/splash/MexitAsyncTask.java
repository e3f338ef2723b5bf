/*
 * Fetches a JSON config by HTTP GET on a background thread. When its "isfinish" field is "1", it
 * closes the app's activities on the main thread. doInBackground calls download, which returns the
 * body with line breaks dropped, or whatever was read before a failure (empty if nothing).
 * onPostExecute passes that text to showResponse. configUrl supplies the address.
 */
package com.galrara.hnbjfuture.module.splash;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.galrara.hnbjfuture.utils.ActivityUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class MexitAsyncTask extends AsyncTask<Integer, Integer, String> {

    private Activity mActivity;

    public MexitAsyncTask(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    protected String doInBackground(Integer... params) {
        return download();
    }

    @Override
    protected void onCancelled(String content) {
        //被cancel之后返回
    }

    @Override
    protected void onProgressUpdate(Integer... progresses) {
    }

    @Override
    protected void onPostExecute(String content) {
        showResponse(content);
    }

    /**
     * Parses the response; when "isfinish" is "1", closes all activities.
     */
    private void showResponse(final String response) {
        // download returns sb.toString(), so the logged text is never null, though it may be
        // empty.
        Log.e("-----", response);
        try {
            // An empty or non-JSON body makes this throw. The catch below swallows it, so nothing
            // is closed.
            JSONObject jsonObject = new JSONObject(response);
            // A missing field counts as "0". getString coerces non-string values, so both
            // {"isfinish":"1"} and {"isfinish":1} match.
            String result = jsonObject.has("isfinish") ? jsonObject.getString("isfinish") : "0";
            if (result.equals("1")) {
                ActivityUtils.finishAllActivities();
                // The activity passed to the constructor is finished as well as those handled by
                // ActivityUtils.
                mActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The remote config's address. A run or a test points it at another server with the system
     * property hnbjfuture.config.url.
     */
    static String configUrl() {
        return System.getProperty("hnbjfuture.config.url",
                "https://www.fastmock.site/mock/YOUR_MOCK_PROJECT_ID/hnbjfuture/gotonextutl");
    }

    static String download() {
        StringBuilder sb = new StringBuilder();
        URL url;
        BufferedReader reader = null;
        HttpURLConnection httpConn = null;
        try {
            url = new URL(configUrl());
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("GET");
            // Connecting and each read wait at most 8000 ms. A timeout throws, is caught, and the
            // method returns what was read so far.
            httpConn.setConnectTimeout(8000);
            httpConn.setReadTimeout(8000);

            InputStream is = httpConn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            // readLine strips line terminators, so a multi-line body is concatenated into one
            // string.
            while ((line = reader.readLine()) != null)
                sb.append(line);


        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs on success and failure alike, so the reader and connection are released even
            // after an exception.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        return sb.toString();
    }
}
