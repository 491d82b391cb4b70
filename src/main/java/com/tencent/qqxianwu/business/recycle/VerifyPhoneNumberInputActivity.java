/*
 * Screen for entering and verifying a phone number. It prefills the phone field from the intent's
 * phone extra and shows a clear button only while the field has text. The send-code item validates
 * the number, passes it to OperationRunner.handleMessage and locks itself during a one-minute
 * countdown. Confirm validates both fields, then passes the code and phone to
 * OperationRunner.runWithCallback. It returns the phone as the value extra with RESULT_OK only
 * when that call completes.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.RefreshCallback;
import com.tencent.qqxianwu.common.util.PhoneNumberValidator;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.function.manager.recycleapi.CompletionCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.OperationRunner;

public class VerifyPhoneNumberInputActivity extends BaseActivity implements  TextWatcher, View.OnClickListener{

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.clear_text_button)
    ImageView clearTextButton;
    @Bind(R.id.confirm_textView)
    TextView confirmTextView;
    @Bind(R.id.sendVerifyCodeTextView)
    TextView sendVerifyCodeTextView;
    @Bind(R.id.verifyCodeEditText)
    EditText verifyCodeEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_number);
        ButterKnife.bind(this);
        // initViews attaches the text watcher before prefilling, so the prefill triggers
        // afterTextChanged and shows the clear button when a phone is passed in.
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        toolbarTitleTextView.setText("输入手机");
        // Starts hidden; afterTextChanged sets its visibility from then on.
        clearTextButton.setVisibility(View.INVISIBLE);
        editText.addTextChangedListener(this);
        String phone = this.getIntent().getStringExtra("phone");
        if(!TextUtils.isEmpty(phone)) {
            editText.setText(phone);
            editText.setSelection(phone.length());
        }
    }

    private void bindClickListeners() {
        toolbarLeftTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        sendVerifyCodeTextView.setOnClickListener(this);
        clearTextButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps the clear button visible exactly while the phone field holds at least one
        // character.
        if(editable.length() == 0) {
            clearTextButton.setVisibility(View.INVISIBLE);
        }else {
            clearTextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_textView:
                this.finish();
                break;
            case R.id.clear_text_button:
                // Setting empty text fires afterTextChanged, which hides the clear button again.
                editText.setText("");
                break;
            case R.id.confirm_textView:
                // The phone is trimmed and checked before the code is read, so an invalid phone is
                // reported even when the code is also missing; each failed check returns without
                // touching OperationRunner.
                final String phone = editText.getText().toString().trim();
                if(TextUtils.isEmpty(phone) || !PhoneNumberValidator.isValid(phone)) {
                    ToastUtil.show(this, getString(R.string.w_recycle_phone_invalid));
                    return;
                }

                String verifyCode = verifyCodeEditText.getText().toString().trim();
                if(TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.show(this, "请输入验证码");
                    return;
                }
                // The result is set and the screen closed only from onComplete, so nothing is
                // returned until OperationRunner calls back.
                new OperationRunner().runWithCallback(verifyCode, phone, new CompletionCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent();
                        // Returns the phone captured above, the one sent with the code, not
                        // whatever the field holds at completion.
                        intent.putExtra("value", phone);
                        setResult(RESULT_OK, intent);
                        VerifyPhoneNumberInputActivity.this.finish();
                    }
                });
                break;
            case R.id.sendVerifyCodeTextView:
                String tel = editText.getText().toString().trim();
                // Validation uses the trimmed field text, and a failed check leaves the button
                // enabled with no countdown.
                if(!PhoneNumberValidator.isValid(tel)) {
                    ToastUtil.show(this, "请输入正确的手机号");
                } else {
                    new OperationRunner().handleMessage(tel);
                    //倒计时
                    sendVerifyCodeTextView.setEnabled(false);
                    // The timer is given 60000 ms total and a 1000 ms interval, i.e. 60 one-second
                    // ticks, plus this button and a refresh callback that re-enables it, restores
                    // its color and sets the resend label.
                    new ResendCountdownTimer(60000L, 1000L, sendVerifyCodeTextView, new RefreshCallback() {
                        @Override
                        public void refresh() {
                            sendVerifyCodeTextView.setEnabled(true);
                            sendVerifyCodeTextView.setTextColor(getResources().getColor(R.color.pay_result_text_color));
                            sendVerifyCodeTextView.setText("重新发送");
                        }
                    }, this).start();
                }
                break;
        }
    }
}
