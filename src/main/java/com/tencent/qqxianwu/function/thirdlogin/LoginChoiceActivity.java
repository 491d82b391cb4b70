/*
 * Login choice screen with three routes: QQ quick login, QQ password login in QQWTLoginActivity,
 * and WeChat authorisation. Quick login starts the intent from this package's LoginManager with
 * request 0x100, and results arrive through the LoginCallback methods. WeChat replies arrive as a
 * local broadcast carrying access_token. Both routes end in a server login on a worker thread,
 * whose LoginRsp goes to handler as message 0x02; handleMessage then caches the user, sets the
 * login flag and finishes with RESULT_OK when ret is 0. The password route reports back through
 * onActivityResult instead.
 */
package com.tencent.qqxianwu.function.thirdlogin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.application.ActivityHandler;
import com.tencent.qqxianwu.common.util.application.AppForegroundListener;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.application.LifecycleRegistry;
import com.tencent.qqxianwu.common.util.file.ObjectFiles;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.component.share.wechat.WXApiManager;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.im.manager.ImManager;
import com.tencent.qqxianwu.function.manager.FilePaths;
import com.tencent.qqxianwu.function.manager.LoginConstants;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.PreferenceStore;
import com.tencent.qqxianwu.function.manager.TaskExecutor;
import com.tencent.qqxianwu.function.manager.data.login.LoginRsp;
import com.tencent.qqxianwu.function.manager.data.login.QQUserInfoModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.io.IOException;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * 登录页面。
 */
public class LoginChoiceActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,AppForegroundListener,LoginCallback {

    @Bind(R.id.btn_qqLogin)
    TextView btnQqLogin;
    @Bind(R.id.btn_wechat)
    TextView btnWechat;

    @Bind(R.id.input_type_login)
    TextView inputTypeLogin;

    @Bind(R.id.toolbar_right_textView)
    TextView toolbarRightTextView;

    @Bind(R.id.login_type_desc_textView)
    TextView loginTypeDescTextView;

    @Bind(R.id.wechat_login_ll)
    LinearLayout mLoginLl;

    @Bind(R.id.service_cb)
    CheckBox mServiceCb;
    @Bind(R.id.service_tv)
    TextView mServiceTv;
    /**
     * Built in onCreate before any login can start; the worker threads in onLoginSuccess and
     * loginReceiver post their LoginRsp to it as message 0x02.
     */
    ActivityHandler handler;
    /**
     * The shared quick-login instance from this package's LoginManager.getInstance. It is a
     * different class from the imported function.manager.LoginManager, which makes the server
     * loginQq and loginWechat calls.
     */
    private com.tencent.qqxianwu.function.thirdlogin.LoginManager quickLoginManager;
    private boolean loginStarted;
    /**
     * Set on each tap of the WeChat row from isWXAppInstalled; onActivityResult reads it to decide
     * whether a cancelled password login also closes this screen.
     */
    private boolean wechatInstalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_choice);
        // Binding must come before initListeners and applyTextStyles, because both dereference the
        // bound views.
        ButterKnife.bind(this);
        handler = new ActivityHandler(this);
        initListeners();
        // Registered with the application context's LocalBroadcastManager, and unregistered from
        // the same one in onDestroy.
        registerLoginReceiver();
        applyTextStyles();
        // Adds this screen as an AppForegroundListener, so onAppForeground can restore the WeChat
        // row; onDestroy removes it.
        LifecycleRegistry.registerListener(this);
    }

    private void applyTextStyles() {
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to keep it
        // from being scaled a second time.
        loginTypeDescTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_desc_font_size));
        btnWechat.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_font_size));
        ViewUtils.setPressAlphaEffect(mLoginLl);
        ViewUtils.setPressAlphaEffect(toolbarRightTextView);

    }

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action reach loginReceiver, so the sender of the WeChat
        // result must use the same string.
        intentFilter.addAction("com.tencent.xianwu.wechatLogin");
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(loginReceiver, intentFilter);
    }

    private void initListeners() {
        btnQqLogin.setOnClickListener(this);
        mLoginLl.setOnClickListener(this);
        inputTypeLogin.setOnClickListener(this);
        // Quick-login results come back through this activity's LoginCallback methods; it is
        // registered in onResume, as the password screen registers itself while it is open.
        quickLoginManager = com.tencent.qqxianwu.function.thirdlogin.LoginManager.getInstance(getApplicationContext());
        toolbarRightTextView.setOnClickListener(this);
        mServiceTv.setOnClickListener(this);
        // Ticking or unticking the service checkbox enables or disables the WeChat row through
        // onCheckedChanged.
        mServiceCb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_textView:
                finishWithCancel();
                break;
            case R.id.btn_qqLogin: //快速登录
                startQuickLogin();
                break;
            case R.id.input_type_login: //密码登录
                Intent input = new Intent(LoginChoiceActivity.this, QQWTLoginActivity.class);
                startActivityForResult(input, 0x02);
                break;
            case R.id.wechat_login_ll: //微信登录
                // Checked again on every tap, so WeChat installed while this screen is open is
                // picked up on the next tap.
                wechatInstalled = WXApiManager.getInstance().isWXAppInstalled();
                if (wechatInstalled) {
                    StatsHelper.reportEvent(getApplicationContext(), "P-002-004");
                    WXApiManager.getInstance().sendAuthRequest(getApplicationContext());
                    // The row stays disabled and shows the in-progress label until loginReceiver
                    // gets a reply without a token or the app returns to the foreground.
                    setWechatButtonState(false);
                } else {
                    Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.toolbar_right_textView: //取消
                StatsHelper.reportEvent(getApplicationContext(), "P-002-005");
                finishWithCancel();
                break;
            case R.id.service_tv:
                // Opens the service terms page in the in-app web view; the page address is passed
                // in the url extra.
                Intent intent = new Intent(LoginChoiceActivity.this, WebViewCommonActivity.class);
                intent.putExtra("url", "http://event.example/rule/index.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x100: // 快速登录
                // A null data means quick login returned nothing, so nothing is handled and the
                // user stays on this screen to choose again.
                if (data != null) {
                    try {
                        quickLoginManager.handleQloginIntent(data);
                    } catch (Exception e) {
                        // A failure while reading the quick-login result is only logged; no
                        // fallback screen opens.
                        util.printException(e);
                    }
                }
                break;
            case 0x02:
                // QQWTLoginActivity sets RESULT_OK on success, so this screen closes as well and
                // passes the success on to its caller.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // A password login that did not succeed closes this screen only when neither
                    // flag is set. For example, after a tap on the WeChat row with WeChat
                    // installed, wechatInstalled is true and the screen stays open.
                    if (!loginStarted && !wechatInstalled) {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * true restores the enabled green row with its normal label; false disables it and shows the
     * in-progress label. Callers: the WeChat tap (false), a broadcast without a token (true) and
     * onAppForeground (true).
     */
    private void setWechatButtonState(boolean enable) {
        if (enable) {
            mLoginLl.setEnabled(true);
            mLoginLl.setBackgroundResource(R.drawable.login_green_bg);
            btnWechat.setText("微信登录");
        } else {
            mLoginLl.setEnabled(false);
            mLoginLl.setBackgroundResource(R.drawable.wechat_button_disable_background);
            btnWechat.setText("正在登录...");
        }
    }

    private void startQuickLogin() {
        Intent intent = quickLoginManager.prepareQloginIntent();
        // A null intent means quick login cannot be prepared, so the password screen opens
        // instead. Its result is handled under case 0x02 in onActivityResult.
        boolean success = intent != null;
        if (!success) {
            Intent input = new Intent(LoginChoiceActivity.this, QQWTLoginActivity.class);
            startActivityForResult(input, 0x02);
        } else {
            try {
                // Request 0x100 routes the returned intent to handleQloginIntent in
                // onActivityResult.
                startActivityForResult(intent, 0x100);
            } catch (Exception e) {
                // If the quick-login activity cannot be started, only a log line is written;
                // unlike a null intent, this does not open the password screen.
                util.LOGI("快速登录失败，请提示用户输入密码登录。");
            }
        }
    }


    /**
     * The picture verification callbacks do nothing on this screen; QQWTLoginActivity shows the
     * verification image in its own implementations.
     */
    @Override
    public void onPictureRequired(String s, String s1, byte[] bytes) {

    }

    @Override
    public void onPictureRetry(String s, Bitmap bitmap) {

    }

    @Override
    public void showPicture(String s, Bitmap bitmap) {

    }

    @Override
    public void onLoginSuccess(final String uin, final String sKey) {
        // A null uin is ignored. loginQq runs off the main thread, and its response is posted as
        // message 0x02, like a WeChat login, only when it is non-null.
        if (uin != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LoginManager loginManager = new LoginManager();
                    LoginRsp loginRsp = loginManager.loginQq(uin, sKey);
                    if (loginRsp != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 0x02;
                        msg.obj = loginRsp;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    /**
     * Left empty here, so raw login results have no effect on this screen; QQWTLoginActivity
     * forwards successful ones to onLoginSuccess itself.
     */
    @Override
    public void onLoginResult(String s, WUserSigInfo wUserSigInfo, int i, ErrMsg errMsg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        quickLoginManager.setCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in onCreate and onResume: the quick-login callback, the
        // broadcast receiver and the lifecycle listener.
        quickLoginManager.clearCallback(this);
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(loginReceiver);
        LifecycleRegistry.unregisterListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:
                try {
                    QQUserInfoModel userInfoModel = (QQUserInfoModel) ObjectFiles.readObject(FilePaths.getUserProfilePath(getApplicationContext()));
                } catch (IOException | ClassNotFoundException e) {
                }
                break;
            case 0x02:
                LoginRsp loginRsp = (LoginRsp) msg.obj;
                // In this class only the WeChat thread posts a null reply, since the QQ thread
                // posts only when loginRsp is non-null; a null reply closes the screen as
                // cancelled.
                if (loginRsp == null) {
                    finishWithCancel();
                    break;
                }
                // A non-zero ret falls through without a result or a message, and the screen stays
                // open.
                if (loginRsp.getRet() == 0) {
                    CacheManager instance = CacheManager.getInstance(getApplicationContext());
                    // Cached under kUserInfo, the same key QQWTLoginActivity writes when its own
                    // login succeeds.
                    instance.put("kUserInfo", loginRsp.getData());//写入 cache
                    ImManager.getInstance().addChatListener(null);
                    new PreferenceStore(getApplicationContext()).putBoolean2(LoginConstants.loginState, true);
                    // RESULT_OK is set before finish, so the screen that started this one sees a
                    // successful login.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
        // Returns true for every message, including unknown what codes, marking each one as
        // handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithCancel();
    }

    /**
     * Shared by the cancel button, the back key and a null login reply; the result is set before
     * finish so the caller receives RESULT_CANCELED.
     */
    private void finishWithCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Created as a field initialiser, so the receiver already exists when onCreate registers it
     * and onDestroy unregisters the same object.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String token = intent.getStringExtra("access_token");
                // A reply without access_token is treated as cancelled authorisation: the WeChat
                // row is re-enabled and the cancel text shown.
                if (token == null) {
                    setWechatButtonState(true);
                    Toast.makeText(context, context.getString(R.string.w_login_cancel), Toast.LENGTH_SHORT).show();
                } else {
                    // The server login runs on the shared TaskExecutor, and its reply is posted as
                    // message 0x02 even when it is null.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            LoginManager loginManager = new LoginManager();
                            LoginRsp loginRsp = loginManager.loginWechat(token);
                            Message msg = handler.obtainMessage();
                            msg.what = 0x02;
                            msg.obj = loginRsp;
                            handler.sendMessage(msg);
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onAppBackground(Context context) {

    }

    @Override
    public void onAppForeground(Context context) {
        // Returning to the foreground, for example back from WeChat, re-enables the WeChat button
        // whatever the login state is, unless the service checkbox is unchecked.
        setWechatButtonState(true);
        // Reapplying the checkbox state last lets an unticked box override the enable just above
        // it.
        onCheckedChanged(mServiceCb, mServiceCb.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike setWechatButtonState, this changes only the enabled state and background, and
        // leaves the row's label as it is.
        if (!isChecked) {
            mLoginLl.setEnabled(false);
            mLoginLl.setBackgroundResource(R.drawable.wechat_button_disable_background);
        } else {
            mLoginLl.setEnabled(true);
            mLoginLl.setBackgroundResource(R.drawable.login_green_bg);
        }
    }
}
