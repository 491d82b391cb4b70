/*
 * Robolectric test of phone verification against the backend. A logged-in user opens the screen
 * with a phone number and asks for a code, and the test reads that code back from the backend's
 * store under the user's xid. A wrong code must leave the screen open with the failure toast. The
 * right code must finish the screen with RESULT_OK and write the number to the user's record.
 */
package com.tencent.qqxianwu.verify;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.component.verify.VerifyPhoneNumberActivity;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Verify phone: the SMS code the server sent confirms the number.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void sentCodeConfirmsNumberAndWrongCodeIsRefused() {
        // login returns the user's xid, which keys both the user record and the verify_codes entry
        // read below.
        final String xid = server.login("用户");
        Intent intent = new Intent().putExtra("phone", "13812345678");
        final VerifyPhoneNumberActivity activity = Robolectric.buildActivity(VerifyPhoneNumberActivity.class,
                intent.setClassName("com.tencent.qqxianwu", VerifyPhoneNumberActivity.class.getName())).setup().get();
        // The title must show the number masked, keeping the first three and last four digits:
        // 13812345678 becomes 138****5678.
        assertTrue(((TextView) activity.findViewById(R.id.phoneTitleTextView)).getText().toString().contains("138****5678"));

        activity.findViewById(R.id.sendVerifyCodeTextView).performClick();
        // Waits for the code request to reach the backend, shown by a verify_codes entry for this
        // user.
        BackendRule.await(() -> server.backend.store.get("verify_codes", xid) != null);
        String code = server.backend.store.get("verify_codes", xid).get("code").getAsString();
        EditText input = (EditText) activity.findViewById(R.id.verifyCodeEditText);

        // Picks a wrong code that can't equal the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        input.setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.confirmTextView).performClick();
        BackendRule.await(() -> "验证失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        input.setText(code);
        activity.findViewById(R.id.confirmTextView).performClick();
        // Waits for the screen to finish, then checks the result code and that the backend saved
        // the number on the user.
        BackendRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject user = server.backend.store.get("users", xid);
        assertEquals("13812345678", user.get("phone").getAsString());
    }
}
