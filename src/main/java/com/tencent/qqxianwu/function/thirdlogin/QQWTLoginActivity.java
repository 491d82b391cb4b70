/*
 * Password login screen for a QQ account. Taps go to the shared LoginManager from this package,
 * which reports back through LoginCallback. A picture challenge shows the verification row, and a
 * successful onLoginResult leads to onLoginSuccess. That runs the server loginQq on a new thread
 * and posts the reply to handler, and handleMessage then caches the user, sets the login flag and
 * finishes with RESULT_OK. The callback is set in onCreate and cleared in onDestroy.
 */
package com.tencent.qqxianwu.function.thirdlogin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.ActivityHandler;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.function.manager.LoginConstants;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.PreferenceStore;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginRsp;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * QQ帐号输入密码登录
 */
public class QQWTLoginActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener, LoginCallback {

    @Bind(R.id.btn_qqLogin)
    Button btnQqLogin;

    @Bind(R.id.editText_userName)
    EditText editTextUserName;

    @Bind(R.id.editText_pwd)
    EditText editTextPwd;

    @Bind(R.id.code_editText)
    EditText codeEditText;

    @Bind(R.id.refresh_code_imageView)
    ImageView refreshCodeImageView;

    @Bind(R.id.code_imageView)
    ImageView codeImageView;

    @Bind(R.id.verify_code_layout)
    RelativeLayout verifyCodeLayout;

    @Bind(R.id.forget_pwd_text)
    TextView forgetPwdText;

    @Bind(R.id.register_user_text)
    TextView registerUserText;

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;

    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;

    /**
     * Shared login instance from getInstance; its helper also serves the picture check and picture
     * refresh calls in onClick.
     */
    private com.tencent.qqxianwu.function.thirdlogin.LoginManager loginManager;
    /**
     * Token from the latest picture challenge, and null until onPictureRequired has run once.
     */
    private String verifyToken;
    /**
     * Created in initLoginViews; the login thread in onLoginSuccess posts its reply to it.
     */
    ActivityHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqwtlogin);
        ButterKnife.bind(this);
        initLoginViews();
    }

    /**
     * 初始化界面控件
     */
    private void initLoginViews() {
        handler = new ActivityHandler(this);
        loginManager = com.tencent.qqxianwu.function.thirdlogin.LoginManager.getInstance(getApplicationContext());
        // Setting the callback here makes this screen, not LoginChoiceActivity, receive the login
        // results while it is open.
        loginManager.setCallback(this);
        btnQqLogin.setOnClickListener(this);
        refreshCodeImageView.setOnClickListener(this);
        toolbarLeftTextView.setOnClickListener(this);
        toolbarTitleTextView.setText(R.string.input_login_type);
        forgetPwdText.setOnClickListener(this);
        registerUserText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if still ours; LoginChoiceActivity below takes it back in its onResume.
        loginManager.clearCallback(this);
        super.onDestroy();
    }

    @Override
    public void onPictureRequired(String token, String errorMessage, byte[] pictureData) {
        ToastUtil.show(getApplicationContext(), errorMessage);
        verifyToken = token;
        // Once this row is visible, the login button stops sending the password and submits the
        // typed code instead.
        verifyCodeLayout.setVisibility(View.VISIBLE);
        // decodeByteArray returns null for data it cannot decode, and the image view then shows no
        // picture.
        Bitmap bitmap = BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length);
        codeImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onPictureRetry(String s, Bitmap bitmap) {
        codeImageView.setImageBitmap(bitmap);
    }

    @Override
    public void showPicture(String token, Bitmap bitmap) {
        codeImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoginSuccess(final String uin, final String sKey) {
        // loginQq runs on a new thread. Any non-null response is posted as the message object,
        // which handleMessage treats as success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginManager loginManager = new LoginManager();
                LoginRsp loginRsp = loginManager.loginQq(uin, sKey);
                if (loginRsp != null) {
                    Message msg = handler.obtainMessage();
                    msg.obj = loginRsp;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message means success. It caches the user, stores the login flag and returns
        // RESULT_OK, which makes LoginChoiceActivity close too.
        CacheManager.getInstance(getApplicationContext()).put("kUserInfo", ((LoginRsp) msg.obj).getData());
        new PreferenceStore(getApplicationContext()).putBoolean2(LoginConstants.loginState, true);
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qqLogin:
                String userName = editTextUserName.getText().toString();
                String userPwd = editTextPwd.getText().toString();
                // The row's visibility decides the mode: after a challenge, the user name and
                // typed code are checked and the password field is ignored.
                if (verifyCodeLayout.getVisibility() == View.VISIBLE) {
                    WUserSigInfo userSigInfo = new WUserSigInfo();
                    String userCode = codeEditText.getText().toString();
                    // getBytes encodes the typed code with the platform default charset.
                    loginManager.getHelper().CheckPictureAndGetSt(userName, userCode.getBytes(), userSigInfo);
                } else {
                    loginManager.login(userName, userPwd);
                }
                break;
            case R.id.refresh_code_imageView:
                WUserSigInfo u = new WUserSigInfo();
                // Asks for a new picture for the current challenge; before any challenge,
                // verifyToken is still null.
                loginManager.getHelper().RefreshPictureData(verifyToken, u);
                break;
            case R.id.forget_pwd_text:
                // The forgot-password and register links open the same help web view, and neither
                // passes any extras.
                startActivity(new Intent(QQWTLoginActivity.this, LoginIssueWebViewActivity.class));
                break;
            case R.id.register_user_text:
                startActivity(new Intent(QQWTLoginActivity.this, LoginIssueWebViewActivity.class));
                break;
            case R.id.toolbar_left_textView:
                // Finishes without setting a result, so LoginChoiceActivity receives
                // RESULT_CANCELED for its request 0x02.
                finish();
                break;
        }
    }

    @Override
    public void onLoginResult(String s, WUserSigInfo wUserSigInfo, int i, ErrMsg errMsg) {
        // Forwards to onLoginSuccess only when the result code is success. The ticket read with
        // type 64 is passed on as the sKey.
        if (i != 0) {
            return;
        }
        // The ticket bytes are turned into a string with buf_to_string before being passed on.
        onLoginSuccess(s, util.buf_to_string(WtloginHelper.GetTicketSig(wUserSigInfo, 64)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request codes are handled here; the override only calls through to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
