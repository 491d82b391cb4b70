/*
 * Edits either the nickname (extra_type 1, the default) or the phone number (2) in one text field,
 * prefilled from the cached user info. submit trims and checks the text and closes early when the
 * nickname is unchanged. Otherwise it PUTs a one-key JSON body to the user-basic endpoint. On
 * success, the submitted value comes back under "ret_param". Every touch hides the keyboard and
 * clears focus, which also resets the field border.
 */
package com.tencent.qqxianwu.business.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.publish.textlimit.LengthLimitFilter;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.PhoneNumberValidator;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑昵称画面
 */
public class EditNickNameActivity extends Activity implements View.OnClickListener,
        View.OnFocusChangeListener, XBRequestListener {

    /**
     * Length limit for nickname mode. Phone mode uses 11 inline.
     */
    private static final int NAME_MAX_LENGTH = 10;

    private EditText nameEv;

    private LoadingDialogController loadingDialog;

    private XBRequest nameRequest;
    /**
     * 1 means nickname and 2 means phone. With any other value the field has no filter and no
     * prefill, the title is 昵称, and submit returns without sending.
     */
    private int editType;

    /**
     * The value sent in the latest PUT. It is kept for the success handler to return, because the
     * reply body is never read.
     */
    private String pendingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);

        // initData must come first, because initViews branches on editType.
        initData();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (nameRequest != null) {
            nameRequest.cancel();
        }
    }

    /**
     * 初始化页面组件
     */
    private void initViews() {
        loadingDialog = new LoadingDialogController(this);

        nameEv = (EditText) findViewById(R.id.name_ev);
        nameEv.setOnFocusChangeListener(this);

        // 1：编辑昵称，2：编辑手机号
        if (editType == 1) {
            nameEv.setFilters(new InputFilter[]{new LengthLimitFilter(this,
                    NAME_MAX_LENGTH,
                    "不能超过" + NAME_MAX_LENGTH + "个字符")});
            nameEv.setHint("填写您的昵称");
        } else if (editType == 2) {
            nameEv.setFilters(new InputFilter[]{new LengthLimitFilter(this,
                    11,
                    "不能超过11个数字")});
            nameEv.setHint("填写您的手机号");
            // The key listener limits typed characters to digits, and the filter above caps the
            // length at 11.
            nameEv.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }

        // 获取用户的昵称或手机号进行显示
        LoginUserInfo userInfo = (LoginUserInfo) CacheManager.getInstance(this)
                .getObject("kUserInfo");
        // Cleared first so that the field stays empty when there is no cached value for the
        // current mode.
        nameEv.setText("");
        if (userInfo != null) {
            if (editType == 1 &&
                    !TextUtils.isEmpty(userInfo.getName())) {

                nameEv.setText(userInfo.getName());

            } else if (editType == 2
                    && !TextUtils.isEmpty(userInfo.getPhone())) {
                nameEv.setText(userInfo.getPhone());
            }
        }
        nameEv.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT only asks the input method to appear, so the keyboard may not open.
        imm.showSoftInput(nameEv, InputMethodManager.SHOW_IMPLICIT);

        // 设置光标所示位置为文字后方
        nameEv.setSelection(nameEv.getText().toString().trim().length());

        // 更新标题
        String titleStr = editType == 2 ? "手机号" : "昵称";
        ImageButton leftIb = (ImageButton) findViewById(R.id.xb_toolbar_left_ib);
        TextView titleTv = (TextView) findViewById(R.id.xb_toolbar_center_tv);
        titleTv.setText(titleStr);
        leftIb.setOnClickListener(this);

        // 提交按钮监听
        TextView submitBtn = (TextView) findViewById(R.id.submit_tv);
        submitBtn.setOnClickListener(this);
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        editType = getIntent().getIntExtra("extra_type", 1);
        // 初始化请求控制块
        String url = ApiUrls.BASE_URL + "/api/user/basic";
        nameRequest = new XBRequest(url, this);
    }

    public void submit(String param) {
        if (TextUtils.isEmpty(param)) {
            if (1 == editType) {
                Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
            } else if (2 == editType) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        hideKeyboard();
        // The empty check runs first, so the keyboard is hidden only for non-empty input. Phone
        // values are checked by PhoneNumberValidator.
        if (2 == editType && !PhoneNumberValidator.isValid(param)) {
            Toast.makeText(this, getString(R.string.w_edit_phone_invalid), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (1 == editType) {
            LoginUserInfo userInfo = (LoginUserInfo) CacheManager.getInstance(this)
                    .getObject("kUserInfo");
            // An unchanged nickname, for example the cached name resubmitted, closes the page with
            // no request and no result.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName()) &&
                    param.equals(userInfo.getName())) {
                // 名称未变更，不提交直接关闭本页
                finish();
                return;
            }
        }
        pendingValue = param;
        // 提交请求给后台
        Map<String, String> map = new HashMap<>();
        if (1 == editType) {
            map.put("name", param);
        } else if (2 == editType) {
            map.put("phone", param);
        } else {
            // Unknown edit types stop here, before any body is built.
            return;
        }
        String json = new Gson().toJson(map);
        if (!TextUtils.isEmpty(json)) {
            nameRequest.setBody(json);
            nameRequest.send(XBRequestMethodEnum.XW_REQUEST_PUT);
            // The loading dialog appears only after the request has actually been sent.
            loadingDialog.show();
        }
    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum errorEnum) {
        loadingDialog.dismiss();
        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement response) {
        // Any success reply returns pendingValue without reading the response.
        loadingDialog.dismiss();
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("ret_param", pendingValue);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            nameEv.setBackgroundResource(R.drawable.shape_active_border);
        } else {
            nameEv.setBackgroundResource(R.drawable.shape_normal_border);
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // Clearing focus fires onFocusChange, which switches the border back to the normal
            // shape.
            nameEv.clearFocus();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs for every touch, including the tap on submit, before the click handlers see
        // it.
        hideKeyboard();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                // The text is trimmed here, so leading and trailing spaces are never sent or
                // compared.
                submit(nameEv.getText().toString().trim());
                break;
            case R.id.xb_toolbar_left_ib:
                finish();
                break;
        }
    }
}
