/*
 * Measures and empties the internal and external cache directories. Both operations walk the tree
 * recursively. A null or missing directory, such as an unavailable external cache, counts as zero
 * or is skipped.
 */
package com.solrevex.lib_cloudbase.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // The byte total is shown in megabytes with two decimals, e.g. 3145728 bytes gives 3.00MB;
        // Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    // Empties the directory but keeps the directory itself.
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
                // Each child is emptied first, so a directory is already empty when delete is
                // called on it.
                f.delete();
            }
        }
    }
}
