/*
 * Sends error-level messages to logcat under one fixed app tag.
 */
package com.galrara.hnbjfuture.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "hnbjfuture";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
