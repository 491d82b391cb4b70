/*
 * Runs CropPhotoActivity under Robolectric with native graphics, so the written PNG, the crop and
 * the saved file are real bitmaps. A 200 by 100 picture goes in as camera_path, crop mode is
 * turned on and the frame's corner is dragged. Editing is then finished and the toolbar's right
 * button saves, after which the test decodes the file named in the result.
 */
package com.tencent.editimg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.editimg.crop.CropMosaicImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 67: the edit screen cuts the photo to the frame the user dragged and saves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropPhotoActivityTest {

    @Test
    public void cropWritesBitmapOfTheDraggedFrame() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The saved copy is written to external storage, which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("camera_path", photo.getAbsolutePath());
        Activity activity = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().get();
        CropMosaicImageView image = activity.findViewById(ResourceIds.cropImageView);

        activity.findViewById(ResourceIds.cropTextView).performClick();
        // Image-space points, mapped to view coordinates through the shown matrix: the frame
        // corner at the picture's corner (200, 100) is dragged to (120, 80). The 120 by 80
        // assertions expect the frame to start as the whole picture.
        float[] corner = {200, 100, 120, 80};
        image.getImageMatrix().mapPoints(corner);
        touch(image, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(image, MotionEvent.ACTION_MOVE, corner[2], corner[3]);
        touch(image, MotionEvent.ACTION_UP, corner[2], corner[3]);
        activity.findViewById(ResourceIds.edit_finish_textView).performClick();
        activity.findViewById(ResourceIds.toolbar_right_textView).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved;
        // The result's uri extra holds a file path, which is opened directly.
        try (FileInputStream in = new FileInputStream(shadowOf(activity).getResultIntent().getStringExtra("uri"))) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(120, saved.getWidth());
        assertEquals(80, saved.getHeight());
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }
}
