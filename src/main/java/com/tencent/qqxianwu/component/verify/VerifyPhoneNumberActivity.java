/*
 * Screen that verifies a phone number, passed in the "phone" extra, with an SMS code. setupView
 * masks the number for display and reuses the countdown timer shared through SmsCountdownManager,
 * so a countdown already running keeps going when the screen is reopened. That countdown is
 * cancelled when the number differs from the one cached under "ahs_phone". The send button starts
 * the countdown and asks VerifyPhoneManager to send a code. The confirm button checks the code's
 * length, then submits it; on success the screen returns RESULT_OK and finishes. Server result
 * codes become toasts or a security dialog, and any failed send re-enables the send button.
 */
package com.tencent.qqxianwu.component.verify;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.recycle.timer.SmsCountdownManager;
import com.tencent.qqxianwu.business.recycle.timer.SmsCountdownTimer;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.function.manager.VerifyPhoneCallback;
import com.tencent.qqxianwu.function.manager.VerifyPhoneManager;
import com.tencent.qqxianwu.function.manager.data.verify.VerifyPhoneNumberRsp;
import com.tencent.qqxianwu.function.manager.data.verify.VerifyPhoneNumberRet;
import com.tencent.qqxianwu.function.net.NetworkUtils;

public class VerifyPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.phoneTitleTextView)
    TextView phoneTitleTextView;
    @Bind(R.id.verifyCodeEditText)
    EditText verifyCodeEditText;
    @Bind(R.id.sendVerifyCodeTextView)
    TextView sendVerifyCodeTextView;
    @Bind(R.id.confirmTextView)
    TextView confirmTextView;

    /**
     * Read from the "phone" extra; it is used both for the masked title and for the send and check
     * requests.
     */
    private String phoneNumber;
    private VerifyPhoneManager verifyManager;

    private ConfirmDialog alertDialog;

    /**
     * Holds the timer shared through SmsCountdownManager, not a private instance. It is assigned
     * in setupView or on the first send tap.
     */
    SmsCountdownTimer sendCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phonenumber);
        ButterKnife.bind(this);
        setupView();
    }

    private void setupView() {
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra("phone");
            if (!TextUtils.isEmpty(phoneNumber)) {
                // On first use oldPhone can be null; equals(null) is false, so the countdown is
                // reset and the new number is cached.
                String oldPhone = CacheManager.getInstance(VerifyPhoneNumberActivity.this).get("ahs_phone");
                if (!phoneNumber.equals(oldPhone)) {
                    SmsCountdownManager.getInstance().getCountdownTimer().cancel();
                    sendVerifyCodeTextView.setEnabled(true);
                    sendVerifyCodeTextView.setText("获取验证码");
                    CacheManager.getInstance(VerifyPhoneNumberActivity.this).put("ahs_phone", phoneNumber);
                }
                // Requires at least 11 characters, or substring throws. For example, "12345678901"
                // is shown as "123****8901".
                String title = "您正在使用手机号为:" + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11) + " 的手机提交回收订单,请输入验证码";
                SpannableString spannableString = new SpannableString(title);
                // The prefix before the number is 10 characters long, and the masked number takes
                // 3+4+4 = 11, so the span 10 to 21 colours exactly the masked number. Changing the
                // prefix text shifts these indices.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pay_result_text_color)), 10, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                phoneTitleTextView.setText(spannableString);
                toolbarLeftTextView.setOnClickListener(this);
                sendVerifyCodeTextView.setOnClickListener(this);
                confirmTextView.setOnClickListener(this);
                toolbarTitleTextView.setText("当前设备验证");

                // A non-zero last tick is taken to mean a countdown is in progress, so it is
                // attached to this screen's button and keeps updating it.
                if (SmsCountdownManager.getInstance().getCountdownTimer() != null && SmsCountdownManager.getInstance().getCountdownTimer().getLastTickMillis() != 0) {
                    sendCodeTimer = SmsCountdownManager.getInstance().getCountdownTimer();
                    sendCodeTimer.setTextView(sendVerifyCodeTextView);
                } else {
                    sendVerifyCodeTextView.setText("获取验证码");
                }
            } else {
                // Without a phone number there is nothing to verify, so the screen closes after an
                // error toast.
                ToastUtil.show(VerifyPhoneNumberActivity.this, "参数错误");
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_textView:
                finish();
                break;
            case R.id.sendVerifyCodeTextView:
                // Without a network no countdown starts, so the button stays usable.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtil.show(VerifyPhoneNumberActivity.this, getString(R.string.network_unavailable));
                    break;
                }
                if (sendCodeTimer == null) {
                    sendCodeTimer = SmsCountdownManager.getInstance().getCountdownTimer();
                }
                sendCodeTimer.setTextView(sendVerifyCodeTextView);
                // The button is disabled and the countdown started before the request goes out, so
                // repeated taps cannot send twice. Failed sends undo this through resetSendButton.
                sendVerifyCodeTextView.setEnabled(false);
                sendCodeTimer.start();
                requestVerifyCode();
                break;
            case R.id.confirmTextView:
                String verifyCode = verifyCodeEditText.getText().toString();

                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.show(VerifyPhoneNumberActivity.this, "请输入验证码");
                } else if (verifyCode.length() < 6) {
                    ToastUtil.show(VerifyPhoneNumberActivity.this, "请输入六位数字验证码");
                } else {
                    submitVerifyCode();
                }
                break;
        }
    }

    /**
     * Cancels the countdown and restores the send button to its initial text and enabled state.
     * Every failure branch of requestVerifyCode calls it.
     */
    final void resetSendButton() {
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        sendVerifyCodeTextView.setEnabled(true);
        sendVerifyCodeTextView.setText("获取验证码");
    }

    private void requestVerifyCode() {
        if (verifyManager == null) {
            verifyManager = new VerifyPhoneManager();
        }
        verifyManager.sendVerifyCode(phoneNumber, new VerifyPhoneCallback() {
            @Override
            public void onResult(VerifyPhoneNumberRsp verifyPhoneNumberRsp) {
                // A null response is handled like any other send failure.
                if (verifyPhoneNumberRsp == null) {
                    ToastUtil.show(VerifyPhoneNumberActivity.this, "验证码发送失败，请重试");
                    resetSendButton();
                } else if (verifyPhoneNumberRsp.getRet() == 0) {
                    ToastUtil.show(VerifyPhoneNumberActivity.this, "验证码已发送");
                } else if (verifyPhoneNumberRsp.getRet() == VerifyPhoneNumberRet.VERIFY_SEND_TIMES_EXCEEDED) {
                    showAlertDialog("哎呀，闲贝检测到您的验证码发送异常，为了保证您的账号安全，闲贝会暂时冻结您的回收提单功能。" +
                            "详情咨询闲贝客服");
                    resetSendButton();
                } else if (verifyPhoneNumberRsp.getRet() == VerifyPhoneNumberRet.VERIFY_SEND_PHONES_EXCEEDED) {
                    showAlertDialog("哎呀，闲贝检测到您今天已经更换了多个手机号提交订单，为了保证您的账号安全，" +
                            "闲贝会暂时冻结您的回收提单功能。详情咨询闲贝客服");
                    resetSendButton();
                } else if (verifyPhoneNumberRsp.getRet() == VerifyPhoneNumberRet.VERIFY_FREQUENCY_EXCEEDED) {
                    ToastUtil.show(VerifyPhoneNumberActivity.this, "验证码请求过于频繁，请稍后重试");
                    resetSendButton();
                } else {
                    ToastUtil.show(VerifyPhoneNumberActivity.this, "验证码发送失败，请重试");
                    resetSendButton();
                }
            }
        });
    }

    private void submitVerifyCode() {
        if (verifyManager == null) {
            verifyManager = new VerifyPhoneManager();
        }

        verifyManager.checkVerifyCode(phoneNumber, verifyCodeEditText.getText().toString(), new VerifyPhoneCallback() {
            @Override
            public void onResult(VerifyPhoneNumberRsp verifyPhoneNumberRsp) {
                if (verifyPhoneNumberRsp == null) {
                    ToastUtil.show(VerifyPhoneNumberActivity.this, "验证失败，请重试");
                } else if (verifyPhoneNumberRsp.getRet() == VerifyPhoneNumberRet.VERIFY_PASS || verifyPhoneNumberRsp.getRet() == VerifyPhoneNumberRet.HAS_VERIFIED) {
                    ToastUtil.show(VerifyPhoneNumberActivity.this, "验证成功");
                    if (sendCodeTimer != null) {
                        sendCodeTimer.cancel();
                    }
                    setResult(RESULT_OK);
                    finish();
                } else if (verifyPhoneNumberRsp.getRet() == VerifyPhoneNumberRet.VERIFY_SEND_TIMES_EXCEEDED) {
                    showAlertDialog("哎呀，闲贝检测到您的验证码发送异常，为了保证您的账号安全，闲贝会暂时冻结您的回收提单功能。" +
                            "详情咨询闲贝客服");
                } else if (verifyPhoneNumberRsp.getRet() == VerifyPhoneNumberRet.VERIFY_SEND_PHONES_EXCEEDED) {
                    showAlertDialog("哎呀，闲贝检测到您今天已经更换了多个手机号提交订单，为了保证您的账号安全，" +
                            "闲贝会暂时冻结您的回收提单功能。详情咨询闲贝客服");
                } else {
                    ToastUtil.show(VerifyPhoneNumberActivity.this, "验证失败，请重试");
                }
            }
        });
    }

    /**
     * Builds a ConfirmDialog with a security title, the given message and two buttons that have
     * null listeners. It replaces any earlier instance in alertDialog.
     */
    final void showAlertDialog(String msg) {
        alertDialog = new ConfirmDialog(this);
        alertDialog.setTitleText("安全提示");
        alertDialog.setMessageText(msg);
        alertDialog.setNegativeButton("取消", null);
        alertDialog.setPositiveButton("好的", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared timer outlives this activity, so its reference to this screen's TextView is
        // cleared. This assumes getCountdownTimer is non-null here.
        SmsCountdownManager.getInstance().getCountdownTimer().setTextView(null);
    }
}
