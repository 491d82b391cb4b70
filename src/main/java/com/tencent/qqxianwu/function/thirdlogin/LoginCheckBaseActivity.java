/*
 * Checks the login state as soon as the screen is created and ignores any exception from that
 * check. It also closes itself when the activity it started with request code 0x101 comes back
 * cancelled.
 */
package com.tencent.qqxianwu.function.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.LoginManager;

/**
 * 带有验证登录的基类
 */
public class LoginCheckBaseActivity extends BaseActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs after super.onCreate, so the activity is fully created before
        // LoginManager sees it.
        checkLoginStatus();
    }

    private void checkLoginStatus() {
        LoginManager loginManager = new LoginManager();
        try {
            loginManager.checkLogin(this);
        } catch (Exception e) {
            // 不处理。
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x101:
                // Only RESULT_CANCELED closes this screen; RESULT_OK or any other code for 0x101
                // leaves it open.
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }
}
