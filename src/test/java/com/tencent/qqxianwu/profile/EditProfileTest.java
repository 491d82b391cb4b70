/*
 * Covers the nickname and gender editors reached from EditProfileActivity. Each editor is started
 * for a result, and the test replays that result into the profile screen. A nickname change is
 * checked in three places: the backend user row, the profile screen after the result arrives, and
 * the profile tab built by LoginProfileTest.showProfile. The blank-name and gender cases check the
 * stored row and the refusal toast.
 */
package com.tencent.qqxianwu.profile;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.edit.EditGenderActivity;
import com.tencent.qqxianwu.business.profile.edit.EditNickNameActivity;
import com.tencent.qqxianwu.business.profile.edit.EditProfileActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit profile: nickname and gender go to the server and show on the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void editedNicknameIsStoredAndShownOnProfile() {
        // login sets the stored name, which the profile screen already shows right after setup.
        String xid = server.login("旧名字");
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals("旧名字", ((TextView) profile.findViewById(R.id.name_tv)).getText().toString());
        // The name row starts EditNickNameActivity for a result; its intent is reused so the
        // editor sees what the profile sent.
        profile.findViewById(R.id.name_rl).performClick();
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();

        final EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, started.intent).setup().get();
        ((EditText) edit.findViewById(R.id.name_ev)).setText("新名字");
        edit.findViewById(R.id.submit_tv).performClick();
        // Submitting is asynchronous. The editor finishes once the request completes, and the
        // store check then confirms the new name.
        BackendRule.await(edit::isFinishing);
        assertEquals("新名字", server.backend.store.get("users", xid).get("name").getAsString());

        // Until this result arrives, EditProfileActivity still shows the old name; replaying it
        // updates name_tv at once.
        shadowOf(profile).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("新名字", ((TextView) profile.findViewById(R.id.name_tv)).getText().toString());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextView shown = (TextView) LoginProfileTest.showProfile(host).findViewById(R.id.profile_user_name_tv);
        assertEquals("新名字", shown.getText().toString());
    }

    @Test
    public void emptyNicknameIsRefused() {
        String xid = server.login("旧名字");
        // Started without the profile's intent, so the editor has to work on its own.
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.name_ev)).setText("   ");
        edit.findViewById(R.id.submit_tv).performClick();

        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("旧名字", server.backend.store.get("users", xid).get("name").getAsString());
    }

    @Test
    public void chosenGenderIsStoredAndShown() {
        final String xid = server.login("用户");
        final EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        profile.findViewById(R.id.gender_rl).performClick();
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        EditGenderActivity gender = Robolectric.buildActivity(EditGenderActivity.class, started.intent).setup().get();
        gender.findViewById(R.id.female_rl).performClick();
        // Choosing a gender sets RESULT_OK at once, on the click itself.
        assertEquals(Activity.RESULT_OK, shadowOf(gender).getResultCode());

        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(gender).getResultIntent());
        final TextView shown = (TextView) profile.findViewById(R.id.gender_tv);
        // The label updates asynchronously once the profile handles the result, so the test waits
        // for it.
        BackendRule.await(() -> "女".equals(shown.getText().toString()));
        // Female is stored as 1.
        assertEquals(1, server.backend.store.get("users", xid).get("gender").getAsInt());
    }
}
