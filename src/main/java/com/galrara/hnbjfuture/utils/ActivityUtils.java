/*
 * Keeps a static list of live activities: TRACKER adds each one when it is created and removes it
 * when it is destroyed, and finishAllActivities asks every listed activity to finish. The list
 * stays empty until the Application registers TRACKER, as App.onCreate does.
 */
package com.galrara.hnbjfuture.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows every open activity through TRACKER, which the Application registers.
 */
public class ActivityUtils {
    /**
     * Private, so only TRACKER and finishAllActivities change or read it; entries stay referenced
     * until onActivityDestroyed removes them.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    public static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sActivities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            sActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    public static void finishAllActivities() {
        // Loops over a copy, since finishing can lead to onActivityDestroyed removing entries from
        // the live list while the loop runs.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }
}
