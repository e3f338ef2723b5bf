/*
 * A singleton over one private SharedPreferences file. init must run before getInstance returns
 * anything but null. The getters pass the caller's default through when a key is missing, and each
 * put overload saves a single value.
 */
package com.galrara.hnbjfuture.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class SPUtils {
    private static SPUtils sInstance;
    private final SharedPreferences mSp;

    private SPUtils(Context context) {
        mSp = context.getSharedPreferences("hnbjfuture", Context.MODE_PRIVATE);
    }

    /**
     * Called once by the Application with its context.
     */
    public static void init(Context context) {
        sInstance = new SPUtils(context);
    }

    public static SPUtils getInstance() {
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a get right
     * after put already sees the new value.
     */
    public void put(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }
}
