/*
 * Checks the name and phone input screens on their own and through the mail-in form. The name
 * screen refuses blank input, keeps at most ten characters of a passed name and returns the edited
 * name without spaces. The phone screen refuses an invalid phone and returns a phone only after
 * the server's code matches, using the phone as it was when confirm was pressed. The form refuses
 * to submit without a name or with the terms unchecked.
 */
package com.tencent.qqxianwu.business.recycle;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The name and phone steps of the order forms.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFormInputTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void emptyNameOrPhoneIsRefused() {
        UserInfoInputActivity name = Robolectric.buildActivity(UserInfoInputActivity.class).setup().get();
        // Two spaces count as no name: the toast appears and the screen stays open.
        name.editText.setText("  ");
        name.confirmTextView.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        VerifyPhoneNumberInputActivity phone = Robolectric.buildActivity(VerifyPhoneNumberInputActivity.class).setup().get();
        // Only a code is filled and the phone is empty, so the phone check refuses the input.
        phone.verifyCodeEditText.setText("1234");
        phone.confirmTextView.performClick();
        assertEquals(phone.getString(R.string.w_recycle_phone_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
    }

    @Test
    public void enteredNameComesBackToTheForm() {
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserInfoInputActivity.class);
        // Twelve characters are passed in, and the field keeps the first ten.
        start.putExtra("name", "李四李四李四李四李四李四");
        UserInfoInputActivity name = Robolectric.buildActivity(UserInfoInputActivity.class, start).setup().get();
        assertEquals("李四李四李四李四李四", name.editText.getText().toString());
        // The inner space is dropped, so 王 五 comes back as 王五.
        name.editText.setText("王 五");
        name.confirmTextView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("王五", shadowOf(name).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void formPhoneTakesOnlyTheCodeTheServerSent() {
        final String xid = server.login("张三");
        RecycleFlow.accountPhone(server, xid, "13800138000");
        AHSViaPostInfoActivity form = RecycleFlow.start(RecycleFlow.orderIntent(AHSViaPostInfoActivity.class, 101,
                "北京", "32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常"));
        form.phoneLayout.performClick();
        Intent toPhone = shadowOf(form).getNextStartedActivityForResult().intent;
        VerifyPhoneNumberInputActivity phone = RecycleFlow.start(toPhone);
        phone.editText.setText("13912345678");
        phone.sendVerifyCodeTextView.performClick();
        BackendRule.await(() -> server.backend.store.get("verify_codes", xid) != null);
        String code = server.backend.store.get("verify_codes", xid).get("code").getAsString();

        // Chooses a six-digit code that is sure to differ from the one sent, so this confirm must
        // be refused.
        phone.verifyCodeEditText.setText(code.equals("000000") ? "111111" : "000000");
        phone.confirmTextView.performClick();
        // Gives the server's reply a second of wall-clock time, so that a screen still open means
        // the code was refused rather than not yet answered.
        long replied = System.currentTimeMillis() + 1000;
        BackendRule.await(() -> System.currentTimeMillis() > replied);
        assertFalse(phone.isFinishing());

        phone.verifyCodeEditText.setText(code);
        phone.confirmTextView.performClick();
        BackendRule.await(phone::isFinishing);
        // The matched phone reaches the form through its result handler and replaces the account's
        // phone.
        shadowOf(form).receiveResult(toPhone, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13912345678", form.phoneNumberTextView.getText().toString());
    }

    @Test
    public void phoneEditedWhileItsCodeIsCheckedIsNotReturned() {
        final String xid = server.login("张三");
        VerifyPhoneNumberInputActivity phone = Robolectric.buildActivity(VerifyPhoneNumberInputActivity.class).setup().get();
        phone.editText.setText("13912345678");
        phone.sendVerifyCodeTextView.performClick();
        BackendRule.await(() -> server.backend.store.get("verify_codes", xid) != null);
        phone.verifyCodeEditText.setText(server.backend.store.get("verify_codes", xid).get("code").getAsString());
        phone.confirmTextView.performClick();
        // The phone is edited after confirm but before the reply; the result still carries the
        // number the code was sent for.
        phone.editText.setText("13700000000");
        BackendRule.await(phone::isFinishing);
        assertEquals("13912345678", shadowOf(phone).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void formRefusesToSubmitWithoutNameOrTerms() {
        // The account is made with an empty name, so the form starts with no name and the first
        // confirm is refused for that.
        String xid = server.login("");
        RecycleFlow.accountPhone(server, xid, "13800138000");
        AHSViaPostInfoActivity form = RecycleFlow.start(RecycleFlow.orderIntent(AHSViaPostInfoActivity.class, 101,
                "北京", "32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常"));
        form.confirmTextView.performClick();
        assertEquals(form.getString(R.string.w_recycle_no_name), ShadowToast.getTextOfLatestToast());

        form.nameTextView.setText("张三");
        // With a name set, the unchecked terms box is the only thing left to refuse.
        form.provisionCheckBox.setChecked(false);
        form.confirmTextView.performClick();
        assertEquals(form.getString(R.string.agree_provision), ShadowToast.getTextOfLatestToast());
        // Neither refusal starts a screen or stores an order.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(server.backend.store.all("recycle_orders").isEmpty());
    }
}
