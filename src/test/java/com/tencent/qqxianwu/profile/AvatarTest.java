/*
 * Drives an avatar change across three activities under Robolectric. The test plays the system's
 * part: it builds each child activity from the intent its parent started, then hands the child's
 * result back through receiveResult. The chain runs from EditHeadActivity to ChoosePhotoActivity
 * for the photo source, then to an ACTION_PICK gallery request answered with a local JPEG, then to
 * EditHeadPhotoActivity for cropping. The BackendRule supplies the logged-in user and its store,
 * and the store is checked against the avatar URL that EditHeadActivity returns when it finishes.
 */
package com.tencent.qqxianwu.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.edit.ChoosePhotoActivity;
import com.tencent.qqxianwu.business.profile.edit.EditHeadActivity;
import com.tencent.qqxianwu.business.profile.edit.EditHeadPhotoActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Avatar: a gallery photo is cropped, uploaded and set as the user's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void galleryPhotoIsCroppedUploadedAndSetAsAvatar() throws Exception {
        // Logging in first gives the upload a user row; its xid is used at the end to read the
        // stored avatar back.
        final String xid = server.login("用户");
        // A real 64x64 JPEG in the cache dir, so the path handed to the cropper points at a file
        // that can be decoded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        final EditHeadActivity head = Robolectric.buildActivity(EditHeadActivity.class).setup().get();

        // The toolbar's right button starts the source chooser for a result. Each step pops the
        // next started-for-result intent, so these calls must follow the screen order.
        head.findViewById(R.id.toolbar_right_textView).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(head).getNextStartedActivityForResult();
        ChoosePhotoActivity chooser = Robolectric.buildActivity(ChoosePhotoActivity.class, choose.intent).setup().get();
        chooser.findViewById(R.id.choose_album_tv).performClick();
        // Passing back the chooser's own result code and intent makes EditHeadActivity react as it
        // would to the real chooser, here by asking the gallery.
        shadowOf(head).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        ShadowActivity.IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery answers with a file URI; the next intent shows it was turned into the same
        // absolute path.
        shadowOf(head).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult clip = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(photo.getAbsolutePath(), clip.intent.getStringExtra("head_path"));
        // visible() attaches the window, so the crop views are laid out before clip_tv is pressed.
        EditHeadPhotoActivity cropper = Robolectric.buildActivity(EditHeadPhotoActivity.class, clip.intent).setup().visible().get();
        cropper.findViewById(R.id.clip_tv).performClick();
        assertTrue(shadowOf(cropper).getResultIntent().getByteArrayExtra("clip_image").length > 0);
        shadowOf(head).receiveResult(clip.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The upload happens after the crop result arrives; the activity finishing marks that the
        // URL is ready.
        BackendRule.await(head::isFinishing);
        String avatar = shadowOf(head).getResultIntent().getStringExtra("ret_url");
        // The URL is passed as the failure message, so a wrong value shows in the report along
        // with the image host prefix check.
        assertTrue(avatar, avatar.startsWith("http://img.example/"));
        assertEquals(avatar, server.backend.store.get("users", xid).get("avatar").getAsString());
    }
}
