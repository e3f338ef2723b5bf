/*
 * Sizes are summed recursively over both cache folders and turned into one Kb, Mb or Gb string.
 * Clearing removes everything below the folders depth-first and leaves the two folders themselves.
 */
package com.galrara.hnbjfuture.utils;

import android.content.Context;

import java.io.File;

/**
 * Measures and clears the app's internal and external cache folders.
 */
public class DataCacheUtils {
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when shared storage is unavailable; folderSize and
        // deleteContents both treat null as empty.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory. A
            // failed delete is not reported and leaves the entry in place.
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * Kilobytes below 1024 Kb, then Mb, then Gb, with one decimal: 0 bytes gives "0.0Kb".
     */
    private static String formatSize(long bytes) {
        // 1536 bytes give 1.5 Kb, so "1.5Kb". 1048576 bytes give exactly 1024 Kb, which is not
        // below 1024, so they fall through to "1.0Mb".
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return CommonUtils.doubleToString(kb, "0.0") + "Kb";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return CommonUtils.doubleToString(mb, "0.0") + "Mb";
        }
        return CommonUtils.doubleToString(mb / 1024, "0.0") + "Gb";
    }
}
