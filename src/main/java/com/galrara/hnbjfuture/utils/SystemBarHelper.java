package com.galrara.hnbjfuture.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class SystemBarHelper {
    /**
     * Lays the window out under a transparent status bar; a root view with fitsSystemWindows keeps
     * its content below the bar and shows its own background behind it.
     */
    public static void immersiveStatusBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
