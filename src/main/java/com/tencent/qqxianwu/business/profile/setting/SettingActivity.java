/*
 * Main settings screen. It shows the cached login user's avatar and name or a login prompt, holds
 * the earphone-mode and message-reminder switches, and opens the profile, picture quality,
 * feedback, terms, customer service chat, FAQ and about screens. onCreate runs initToolbar, then
 * initServices (AudioManager, SimpleDataStore and the cached user), then initViews, which needs
 * prefs and ends by calling refreshUserInfo. loginUser, re-read from the cache by refreshUserInfo,
 * decides whether profile, feedback and chat open directly or start the login flow instead.
 * Leaving through back or the toolbar button sets RESULT_OK.
 */
package com.tencent.qqxianwu.business.profile.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.profile.edit.EditProfileActivity;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.common.widget.SwitchCheckedListener;
import com.tencent.qqxianwu.common.widget.XWSwitchView;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.stats.StatsHelper;

public class SettingActivity extends Activity implements View.OnClickListener, SwitchCheckedListener {
    private TextView loginTv;
    private ImageView headIv;
    private TextView usernameTv;
    private TextView editTv;
    private LinearLayout logoutLl;
    // 用户信息
    private LoginUserInfo loginUser;
    private AudioManager audioManager;
    private SimpleDataStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolbar();
        initServices();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the Picasso loads tagged with this activity in refreshUserInfo, so a pending
        // avatar request does not deliver into headIv after the screen is gone.
        Picasso.with(SettingActivity.this).cancelTag(SettingActivity.this);
    }

    private void initServices() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        prefs = SimpleDataStore.getInstance();
        // Uses the same cache key as refreshUserInfo; null means no user is logged in.
        loginUser = (LoginUserInfo) CacheManager.getInstance(SettingActivity.this).getAsObject("kUserInfo");
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        loginTv = (TextView) findViewById(R.id.setting_login_tv);
        headIv = (ImageView) findViewById(R.id.setting_head_iv);
        usernameTv = (TextView) findViewById(R.id.setting_username_tv);
        editTv = (TextView) findViewById(R.id.setting_edit_tv);

        // 编辑资料
        RelativeLayout setting_edit_rl = (RelativeLayout) findViewById(R.id.setting_edit_rl);
        logoutLl = (LinearLayout) findViewById(R.id.logout_ll);

        // 图片质量设置
        TextView pictureQualityTv = (TextView) findViewById(R.id.setting_pic_quality_tv);

        // 听筒播放
        XWSwitchView headphoneModeSv = (XWSwitchView) findViewById(R.id.setting_headphone_mode_sv);
        // 消息提醒
        XWSwitchView notifSv = (XWSwitchView) findViewById(R.id.setting_message_sv);

        // Both preferences default to true when never stored. The stored values must be Booleans,
        // or the casts fail.
        boolean earphoneMode = (Boolean) prefs.get("sp_setting_earphone_mode", true);
        boolean msgNotification = (Boolean) prefs
                .get("sp_setting_message_notification", true);
        headphoneModeSv.setChecked(earphoneMode);
        notifSv.setChecked(msgNotification);

        // 反馈与建议
        TextView settingFeedbackTv = (TextView) findViewById(R.id.setting_feedback_tv);
        // 条款与规则
        TextView settingClauseTv = (TextView) findViewById(R.id.setting_clause_tv);
        // 联系客服
        TextView settingContactTv = (TextView) findViewById(R.id.setting_contact_tv);
        // 常见问题
        TextView settingQuestionTv = (TextView) findViewById(R.id.setting_question_tv);
        // 关于闲贝
        TextView settingAboutTv = (TextView) findViewById(R.id.setting_about_tv);
        // 退出登录
        Button logoutBtn = (Button) findViewById(R.id.setting_logout_btn);

        setting_edit_rl.setOnClickListener(this);
        pictureQualityTv.setOnClickListener(this);

        // Listeners are attached only after setChecked above, so restoring the saved states does
        // not reach onCheckedChanged. That method would otherwise write prefs again and change the
        // audio mode when the screen opens.
        headphoneModeSv.setOnCheckedChangeListener(this);
        notifSv.setOnCheckedChangeListener(this);

        settingFeedbackTv.setOnClickListener(this);
        settingClauseTv.setOnClickListener(this);
        settingContactTv.setOnClickListener(this);
        settingQuestionTv.setOnClickListener(this);
        settingAboutTv.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);

        // Must run after the views above are looked up, because it writes to headIv, usernameTv,
        // editTv, loginTv and logoutLl.
        refreshUserInfo();
    }

    /**
     * 刷新用户资料
     */
    final void refreshUserInfo() {
        // 登录用户信息
        loginUser = (LoginUserInfo) CacheManager.getInstance(SettingActivity.this).getAsObject("kUserInfo");
        // Logged out: placeholder avatar, name and edit hint hidden, login text shown and logout
        // area hidden. The else branch is the reverse.
        if (loginUser == null) {
            headIv.setImageResource(R.drawable.im_noportrait);
            usernameTv.setVisibility(View.GONE);
            editTv.setVisibility(View.GONE);

            loginTv.setVisibility(View.VISIBLE);
            logoutLl.setVisibility(View.GONE);
        } else {
            loginTv.setVisibility(View.GONE);
            logoutLl.setVisibility(View.VISIBLE);

            usernameTv.setVisibility(View.VISIBLE);
            editTv.setVisibility(View.VISIBLE);
            String url = loginUser.getAvatar();
            // With an empty avatar URL the image view keeps its current image. The tag ties the
            // request to this activity so onDestroy can cancel it.
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(this).load(url).tag(this).into(headIv);
            }
            usernameTv.setText(loginUser.getName());
        }
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        // toolbar
        ImageButton leftImageButton = (ImageButton) findViewById(R.id.xb_toolbar_left_ib);
        leftImageButton.setOnClickListener(this);
        TextView centerTextView = (TextView) findViewById(R.id.xb_toolbar_center_tv);
        centerTextView.setText("设置");
    }

    /**
     * 发起登录
     */
    private void showLogin() {
        LoginManager loginManager = new LoginManager();
        try {
            // Exceptions from checkLogin are only printed, so a failed login start leaves the user
            // on this screen without any message.
            loginManager.checkLogin(SettingActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before super finishes the activity, so the caller gets the same result
        // as from the toolbar button.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xb_toolbar_left_ib:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.setting_edit_rl:
                // Uses loginUser as of the last refreshUserInfo. After a confirmed logout it is
                // re-read from the cache, so these taps can switch to showLogin.
                if (loginUser != null) {
                    // 编辑资料
                    startActivity(new Intent(SettingActivity.this, EditProfileActivity.class));
                } else {
                    showLogin();
                }
                break;
            case R.id.setting_pic_quality_tv:
                // 图片质量设置
                startActivity(new Intent(SettingActivity.this, PhotoQualityActivity.class));
                break;
            case R.id.setting_feedback_tv:
                if (loginUser != null) {
                    // 反馈与建议
                    startActivity(new Intent(SettingActivity.this, SettingFeedbackActivity.class));
                } else {
                    showLogin();
                }
                break;
            case R.id.setting_clause_tv:
                // 条款与规则
                Intent clauseIntent = new Intent(SettingActivity.this,
                        WebViewCommonActivity.class);
                clauseIntent.putExtra("url",
                        "http://help.example/rule/index.html");
                startActivity(clauseIntent);
                break;
            case R.id.setting_contact_tv:
                if (loginUser != null) {
                    // 联系客服
                    Intent chatIntent = new Intent(SettingActivity.this, XWChatActivity.class);
                    // Opens the chat with a fixed display name and peer id for the customer
                    // service account.
                    chatIntent.putExtra("userName", "闲贝客服");
                    chatIntent.putExtra("peerID", "sys_kefu");
                    startActivity(chatIntent);

                } else {
                    showLogin();
                }
                break;
            case R.id.setting_question_tv:
                // 常见问题
                Intent qestionIntent = new Intent(SettingActivity.this,
                        WebViewCommonActivity.class);
                qestionIntent.putExtra("url",
                        "http://help.example/faq/index.html");
                startActivity(qestionIntent);
                break;
            case R.id.setting_about_tv:
                // 关于闲贝
                startActivity(new Intent(SettingActivity.this, SettingAboutActivity.class));
                break;
            case R.id.setting_logout_btn:
                // The event is reported on every tap of the button, before and whether or not the
                // user confirms.
                StatsHelper.reportEvent(getApplicationContext(), "P-010-018");
                showLogoutConfirm();
                break;
            default:
                break;
        }
    }

    private void showLogoutConfirm() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage("确定退出登录?");
        confirmDialog.setNegativeButton("取消", null);
        // The positive button logs out through UserLogoutHelper and then calls refreshUserInfo.
        // That re-reads the cache and, if no user is stored any more, switches the header to its
        // logged-out state.
        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录
                UserLogoutHelper.logout(SettingActivity.this);
                refreshUserInfo();
            }
        });
    }

    @Override
    public void onCheckedChanged(View view, boolean isChecked) {
        switch (view.getId()) {
            // The preference is stored first in both cases. Checked turns the speakerphone off and
            // sets MODE_IN_CALL to send playback to the earpiece. Unchecked sets only MODE_NORMAL
            // and leaves the speakerphone setting as it is.
            case R.id.setting_headphone_mode_sv:
                // 听筒模式切换
                prefs.put("sp_setting_earphone_mode", isChecked);
                if (isChecked) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                } else {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
                break;
            case R.id.setting_message_sv:
                // 消息提醒切换
                prefs.put("sp_setting_message_notification", isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 257 with RESULT_OK refreshes the user header; every other result
            // is ignored.
            case 257:
                if (resultCode == RESULT_OK) {
                    // 返回成功后刷新用户资料
                    refreshUserInfo();
                }
                break;
            default:
                break;
        }
    }
}
