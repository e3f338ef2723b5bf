package com.galrara.hnbjfuture;

import android.app.Application;
import android.content.Context;

import com.galrara.hnbjfuture.utils.ActivityUtils;
import com.galrara.hnbjfuture.utils.GreenDaoManager;
import com.galrara.hnbjfuture.utils.SPUtils;

/**
 * Holds the application context that the preferences, the database and the toasts use, and keeps
 * the list of open activities that ActivityUtils.finishAllActivities() closes.
 */
public class App extends Application {
    private static App sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        SPUtils.init(this);
        GreenDaoManager.init(this);
        registerActivityLifecycleCallbacks(ActivityUtils.TRACKER);
    }

    public static Context getContext() {
        return sApp;
    }
}
