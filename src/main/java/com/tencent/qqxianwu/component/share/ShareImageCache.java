/*
 * Keeps the latest share thumbnail as a JPEG file under the app cache directory, and holds the
 * current share source and image key in memory on one eagerly created instance. saveThumb
 * compresses a bitmap, wipes the folder and writes the new file through writeFile. isThumbCached,
 * loadThumb and getThumbPath find that file again by filling thumbPathPattern with a key. A caller
 * must pass the same key to save a thumbnail and to look it up.
 */
package com.tencent.qqxianwu.component.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.function.im.adapter.ChatMessageAdapter;
import com.tencent.qqxianwu.function.im.utils.ImConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageCache {
    /**
     * Evaluated once when the class loads. Every thumbnail path is rooted here, and clearCache
     * deletes this whole folder.
     */
    private static final String cacheDir = MainApplication.a().getCacheDir().getAbsolutePath()
            + ImConfig.thumbImageDir;
    /**
     * The key is placed verbatim into %s: key "123" gives cacheDir + "thumb_123.jpg".
     */
    public static final String thumbPathPattern = cacheDir + "thumb_%s.jpg";
    /**
     * Created eagerly, so getInstance never returns null and all callers share the same fields.
     */
    private static ShareImageCache instance = new ShareImageCache();

    public static ShareImageCache getInstance() {
        return instance;
    }

    private String imageKey;
    /**
     * The screen that started the share: 1 goods detail, 2 my published goods, 4 the share after
     * publishing; 0 when none is set.
     */
    private int shareSource = 0;

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public int getShareSource() {
        return this.shareSource;
    }

    /**
     * Empty or null keys are ignored, so the previous key stays in place.
     */
    public void setImageKey(String imageKey) {
        if (!TextUtils.isEmpty(imageKey)) {
            this.imageKey = imageKey;
        }
    }

    public String getImageKey() {
        return this.imageKey;
    }

    /**
     * Only checks that the file exists; returns false for an empty or null key.
     */
    public boolean isThumbCached(String imageUrl) {
        boolean exists = false;
        if (!TextUtils.isEmpty(imageUrl)) {
            String imagePath = String.format(thumbPathPattern, imageUrl);
            exists = new File(imagePath).exists();
        }
        return exists;
    }

    /**
     * Returns false without touching the disk when the bitmap is null, the key is empty or
     * compression produced no bytes.
     */
    public boolean saveThumb(Bitmap bitmap, String key) {
        boolean res = false;
        if (bitmap != null && !TextUtils.isEmpty(key)) {
            // Compresses a mutable copy, so the copy can be recycled right afterwards without
            // recycling the caller's bitmap.
            Bitmap temp = bitmap.copy(bitmap.getConfig(), true);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Compresses to JPEG at quality 80 in memory first, so the folder is cleared only once
            // there is something to write.
            temp.compress(Bitmap.CompressFormat.JPEG, 80, output);
            byte[] bytes = output.toByteArray();
            temp.recycle();
            if (bytes != null && bytes.length != 0) {
                String path = String.format(thumbPathPattern, key);
                // Deletes every earlier thumbnail and the folder itself. writeFile recreates the
                // folder, so only this key's file remains afterwards.
                clearCache();
                res = writeFile(path, bytes);
            }
        }
        return res;
    }

    /**
     * Returns false when the parent folder cannot be created or when a write or close throws;
     * otherwise it overwrites any existing file and returns true.
     */
    public boolean writeFile(String filePath, byte[] data) {
        boolean result = true;

        FileOutputStream os = null;
        try {
            File f = new File(filePath);
            // Needed after clearCache, which removes the folder.
            if (!f.getParentFile().exists()) {
                if (!f.getParentFile().mkdirs()) {
                    return false;
                }
            }

            os = new FileOutputStream(f);
            os.write(data);
            os.flush();
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released even after a failed write; a failure on
            // close also makes the result false.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    result = false;
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Returns null for an empty key or when no file exists for it; otherwise the file is decoded
     * through ChatMessageAdapter.loadRotatedBitmap.
     */
    public Bitmap loadThumb(final String imgUrl) {
        Bitmap bm = null;
        if (!TextUtils.isEmpty(imgUrl)) {
            String imagePath = String.format(thumbPathPattern, imgUrl);
            if (isThumbCached(imgUrl)) {
                bm = ChatMessageAdapter.loadRotatedBitmap(imagePath);
            }
        }
        return bm;
    }

    /**
     * Builds the path without checking that the file exists; returns null only for an empty key.
     */
    public String getThumbPath(final String thumbUrl) {
        return TextUtils.isEmpty(thumbUrl) ? null : String.format(thumbPathPattern, thumbUrl);
    }

    /**
     * Works depth-first, removing children before their parent because a non-empty folder cannot
     * be deleted. Results of delete are ignored.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] subFiles = fileOrDirectory.listFiles();
            if (subFiles != null) {
                for (File child : subFiles) {
                    if (child.isDirectory()) {
                        deleteRecursive(child);
                    } else {
                        child.delete();
                    }
                }
            }
        }
        fileOrDirectory.delete();
    }

    private void clearCache() {
        deleteRecursive(new File(cacheDir));
    }

}
