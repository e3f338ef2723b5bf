package com.galrara.hnbjfuture.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    /**
     * The resource shows while the image loads and stays when it fails or the address is empty.
     */
    public static void load(String url, ImageView view, int resId) {
        Glide.with(view).load(url).placeholder(resId).error(resId).into(view);
    }
}
