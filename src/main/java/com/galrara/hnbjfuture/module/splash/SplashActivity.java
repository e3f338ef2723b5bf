/*
 * Shows a splash layout and waits 2000 ms. It then checks three storage and phone-state
 * permissions and requests any that are missing. MAsyncTask and MexitAsyncTask start whatever the
 * user answers. They are launched right away when nothing is missing, which is always the case
 * below API 23 because the check is skipped there. Otherwise they are launched from
 * onRequestPermissionsResult. unGrantedPermissions is created in checkPermissions and reused by
 * that callback, so the callback depends on checkPermissions having run first.
 */
package com.galrara.hnbjfuture.module.splash;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.galrara.hnbjfuture.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    private Activity mActivity;
    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private List<String> unGrantedPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mActivity = this;
        // A Handler created here posts to this thread's looper, so checkPermissions runs on the
        // main thread after the delay.
        new Handler().postDelayed(() -> checkPermissions(), 2000);
    }

    private void checkPermissions() {
        unGrantedPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    unGrantedPermissions.add(permission);
                }
            }
        }

        if (unGrantedPermissions.size() != 0) {
            // Presizing lets toArray fill this array instead of allocating another.
            String[] mPermissions = new String[unGrantedPermissions.size()];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 0; onRequestPermissionsResult does not check it.
                requestPermissions(unGrantedPermissions.toArray(mPermissions), 0);
            } else {
                new MAsyncTask(mActivity).execute();
                new MexitAsyncTask(mActivity).execute();
            }
        } else {
            new MAsyncTask(mActivity).execute();
            new MexitAsyncTask(mActivity).execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults runs parallel to permissions, so index i pairs each name with its answer,
        // and only denied names are kept.
        unGrantedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                unGrantedPermissions.add(permissions[i]);
            }
        }
        // The tasks start even if some permissions were denied.
        new MAsyncTask(mActivity).execute();
        new MexitAsyncTask(mActivity).execute();
    }
}
