package com.tencent.qqxianwu.function.photopicker.util2;

import android.content.Context;
import android.os.Environment;

import com.tencent.qqxianwu.common.util.DisplayUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** DisplayUtil's methods, plus the file a camera shot is written to. */
public class ScreenUtils extends DisplayUtil {

    /** A new file name in the app's pictures folder (the file itself is written by the camera). */
    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name);
    }
}
