/*
 * Paints the status bar one solid colour; without the window flag, setStatusBarColor has no
 * effect.
 */
package com.galrara.hnbjfuture.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
