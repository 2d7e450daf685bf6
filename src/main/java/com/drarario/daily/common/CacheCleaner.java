package com.drarario.daily.common;

import android.content.Context;

import com.drarario.daily.common.util.FileUtils;

import java.io.File;

public class CacheCleaner {

    /**
     * Deletes the app's cache: the cache directory's contents, the two image caches, and the given
     * extra directories.
     */
    public static void clean(Context context, String[] extraDirs) {
        File[] cached = context.getCacheDir().listFiles();
        if (cached != null) {
            for (File file : cached) {
                FileUtils.getInstance().deleteRecursively(file);
            }
        }
        FileUtils.getInstance().deleteRecursively(new File(FileUtils.imageCachePath1));
        FileUtils.getInstance().deleteRecursively(new File(FileUtils.imageCachePath2));
        for (String dir : extraDirs) {
            FileUtils.getInstance().deleteRecursively(new File(dir));
        }
    }
}
