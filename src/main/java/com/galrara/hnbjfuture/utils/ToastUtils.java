/*
 * Shows a short toast with the context from App.getContext(), so callers pass no context.
 */
package com.galrara.hnbjfuture.utils;

import android.widget.Toast;

import com.galrara.hnbjfuture.App;

public class ToastUtils {
    public static void showShort(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
