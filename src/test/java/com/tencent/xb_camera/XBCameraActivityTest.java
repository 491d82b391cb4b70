/*
 * Robolectric test of taking a photo from the picker. A minimal ContentProvider is registered
 * under the media authority to answer the image queries and inserts. The picker's first cell
 * starts the camera screen, and the shot is driven by firing the shadow camera's auto-focus
 * callback. BackendRule.await runs the main looper until the photo file appears. The path the
 * camera screen returns is then handed to the picker, which must return it as its only pick.
 */
package com.tencent.xb_camera;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.hardware.Camera;
import android.view.View;
import android.widget.GridView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.photopicker.PhotoPickerActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 67: the picker's camera cell takes a photo with the camera screen and hands its file back. */
@RunWith(RobolectricTestRunner.class)
public class XBCameraActivityTest {

    @Test
    public void photoTakenWithTheCameraIsPicked() {
        // Registered before the picker starts so its image query reaches this provider.
        ShadowContentResolver.registerProviderInternal("media", new ImageStore());
        Intent pickerIntent = new Intent().putExtra("is_show_camera", true).putExtra("select_mode", 1).putExtra("max_num", 5);
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickerIntent).setup().get();
        ((GridView) picker.findViewById(R.id.photo_picker_gv)).performItemClick(null, 0, 0);
        // Clicking grid position 0, the camera cell, must start XBCameraActivity.
        Intent cameraIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(XBCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());

        Activity cameraScreen = Robolectric.buildActivity(XBCameraActivity.class, cameraIntent).setup().get();
        Camera camera = CameraManager.getInstance().camera;
        // Gives the shadow camera two picture sizes before the shot so the screen has sizes to
        // read from its parameters.
        camera.getParameters().set("picture-size-values", "1280x960,640x480");
        cameraScreen.findViewById(ViewIds.takePhotoTextView).performClick();
        // Firing the auto-focus callback with success is what lets the capture go on in this test.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        View confirm = cameraScreen.findViewById(ViewIds.confirmTextView);
        // Waits until exactly one file is in the xianwu folder of external storage; list() is null
        // while that folder doesn't exist yet.
        BackendRule.await(() -> new File(android.os.Environment.getExternalStorageDirectory(), "xianwu").list() != null
                && new File(android.os.Environment.getExternalStorageDirectory(), "xianwu").list().length == 1);
        confirm.performClick();

        // The camera screen's result carries the file path; the same result Intent is handed back
        // to the picker as the camera's RESULT_OK answer.
        String path = shadowOf(cameraScreen).getResultIntent().getStringExtra("path");
        assertTrue(new File(path).exists());
        shadowOf(picker).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(cameraScreen).getResultIntent());
        // The picker must return exactly that one path in its picker_result list.
        assertEquals(Collections.singletonList(path), shadowOf(picker).getResultIntent().getStringArrayListExtra("picker_result"));
    }

    /** The device's image store: takes in new photos (it finds none by path beforehand). */
    private static class ImageStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Each query returns an empty cursor with the requested columns, so no photo is ever found
         * by path.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return new MatrixCursor(p); }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
