/*
 * Collects free-text feedback and posts it as JSON to the feedback endpoint. initRequest runs
 * before initViews and builds one XBRequest, with this activity as its listener, which is reused
 * for every submit and cancelled in onDestroy. Submit trims the text, rejects empty input, sends
 * the request and shows the loading dialog. Success dismisses the dialog, shows a toast and closes
 * the screen, while an error only dismisses the dialog. Every touch first hides the keyboard and
 * clears the field's focus, and focus changes swap the field's border drawable.
 */
package com.tencent.qqxianwu.business.profile.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.widget.NoEmojiEditText;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.util.HashMap;
import java.util.Map;

public class SettingFeedbackActivity extends Activity implements View.OnClickListener,
        View.OnFocusChangeListener, XBRequestListener {

    private LoadingDialogController loadingDialog;
    private XBRequest feedbackRequest;
    private NoEmojiEditText feedbackEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feedback);
        initRequest();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedbackRequest != null) {
            feedbackRequest.cancel();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        loadingDialog = new LoadingDialogController(this);

        feedbackEt = (NoEmojiEditText) findViewById(R.id.feedback_ev);
        feedbackEt.setOnFocusChangeListener(this);

        ImageButton leftImageButton = (ImageButton) findViewById(R.id.xb_toolbar_left_ib);
        TextView centerText = (TextView) findViewById(R.id.xb_toolbar_center_tv);
        centerText.setText("反馈与建议");
        leftImageButton.setOnClickListener(this);

        TextView submitTv = (TextView) findViewById(R.id.submit_tv);
        submitTv.setOnClickListener(this);
    }

    private void initRequest() {
        String url = ApiUrls.BASE_URL + "/api/interact/feedback";
        feedbackRequest = new XBRequest(url, this);
    }

    /**
     * 提交反馈信息
     */
    public void submitFeedback(String content) {
        // Callers pass trimmed text, so input made only of whitespace also lands here and shows
        // the prompt without sending.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写反馈信息", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("content", content);
        // A map with one key gives a body such as {"content":"nice"}; Gson escapes quotes and
        // newlines in the text.
        String jsonString = new Gson().toJson(paramMap);
        if (!TextUtils.isEmpty(jsonString)) {
            feedbackRequest.setBody(jsonString);
            feedbackRequest.send(XBRequestMethodEnum.XW_REQUEST_POST);
            // Shown after send; both listener callbacks dismiss it.
            loadingDialog.show();
        }
    }

    @Override
    public void onXWRequestError(XBRequest feedbackRequest, XBRequestErrorEnum error) {
        // On error the screen stays open and keeps the text, so the user can submit again; no
        // message is shown.
        loadingDialog.dismiss();
    }

    @Override
    public void onXWRequestSuccess(XBRequest feedbackRequest, boolean hasData, JsonElement json) {
        loadingDialog.dismiss();
        Toast.makeText(SettingFeedbackActivity.this, getString(R.string.w_feedback_success),
                Toast.LENGTH_SHORT).show();
        // The screen closes only on success.
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            feedbackEt.setBackgroundResource(R.drawable.shape_active_border);
        } else {
            feedbackEt.setBackgroundResource(R.drawable.shape_normal_border);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        View localView = getCurrentFocus();
        if (localView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            // Clearing focus triggers onFocusChange, which restores the normal border.
            feedbackEt.clearFocus();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch before normal dispatch, including taps on the edit field itself.
        // Such a tap hides the keyboard and clears focus, and the field can then take focus again
        // through normal handling.
        hideKeyboard();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xb_toolbar_left_ib:
                finish();
                break;
            case R.id.submit_tv:
                // The text is trimmed before validation, so leading and trailing spaces are never
                // sent.
                submitFeedback(feedbackEt.getText().toString().trim());
                break;
        }
    }
}
