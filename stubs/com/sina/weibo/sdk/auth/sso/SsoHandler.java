package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

/** Stand-in for the Weibo SDK's single sign-on handler ({@code com.sina.weibo.sdk.auth.sso.SsoHandler}); no sign-on is ever pending. */
public class SsoHandler {

    /** Hands an activity result to the pending sign-on. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
