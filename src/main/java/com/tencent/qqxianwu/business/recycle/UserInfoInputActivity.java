/*
 * Screen for entering a name. It prefills the field from the launching intent's name extra. On
 * confirm it returns the entered name, with all spaces removed, as the value extra with RESULT_OK.
 * The back item closes the screen without setting a result.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;

public class UserInfoInputActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.confirm_textView)
    TextView confirmTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_input_info);
        // Binding has to come before the next two calls, because both use the bound view fields.
        ButterKnife.bind(this);
        bindClickListeners();
        initViews();
    }

    private void bindClickListeners() {
        toolbarLeftTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
    }

    private void initViews() {
        toolbarTitleTextView.setText("输入姓名");
        String name = this.getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            // A prefilled name keeps only its first 10 characters, e.g. a 12-character name keeps
            // characters 0 through 9.
            if (name.length() > 10) {
                name = name.substring(0, 10);
            }
            editText.setText(name);
            // Puts the cursor at the end of the prefilled text.
            editText.setSelection(name.length());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_textView:
                this.finish();
                break;
            case R.id.confirm_textView:
                // Every space is removed, not only leading and trailing ones, e.g. "A B" becomes
                // "AB"; input made only of spaces becomes empty and is rejected below.
                String name = editText.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(this, "请输入姓名");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("value", name);
                    setResult(RESULT_OK, intent);
                    this.finish();
                }

                break;
        }
    }

}
