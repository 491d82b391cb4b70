/*
 * Deletes the app's cached image and file folders in the app cache directory and on external
 * storage, then empties Glide's disk cache. clearAllCache builds each path and hands it to
 * deleteRecursively, which empties a folder depth-first before deleting the folder itself.
 */
package com.tencent.qqxianwu.business.profile.setting;

import android.app.Activity;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.function.im.utils.ImConfig;

import java.io.File;

public class CacheCleaner {

    /**
     * 清空所有缓存
     */
    public static void clearAllCache(Activity activity) {
        // Plain string concatenation inserts no separator, unlike the File(parent, child) form
        // used for the external-storage paths.
        String aThumbCachePath = MainApplication.getInstance().getCacheDir().getAbsolutePath() + ImConfig.thumbImageDir;
        deleteRecursively(new File(aThumbCachePath));
        String aOriCachePath = MainApplication.getInstance().getCacheDir().getAbsolutePath() + ImConfig.originalImageDir;
        deleteRecursively(new File(aOriCachePath));
        deleteRecursively(new File(Environment.getExternalStorageDirectory(), ImConfig.fileDir));
        deleteRecursively(new File(Environment.getExternalStorageDirectory(), ImConfig.imageDir));
        String aGlideCachePath = MainApplication.getInstance().getCacheDir().getAbsolutePath() + "/picasso-cache/";
        deleteRecursively(new File(aGlideCachePath));
        // Glide rejects clearDiskCache on the main thread, so this method must be called from a
        // background thread.
        Glide.get(activity).clearDiskCache() ;

    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()){
            final File[] files = file.listFiles();
            if (files != null) {
                for (final File f : files) {
                    if (f.isDirectory()) {
                        deleteRecursively(f);
                    } else {
                        f.delete();
                    }
                }
            }
        }
        // Children are removed first because File.delete fails on a non-empty directory; every
        // delete result is ignored, so failures and missing paths pass silently.
        file.delete();
    }
}
