package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Weibo share SDK, obfuscated share API ({@code com.sina.weibo.sdk.api.a.g}). The Weibo app is not
 * installed here: {@code a()} answers false, no request is sent and no response ever arrives.
 */
public class g {

    /** Registers the app. */
    public boolean c() {
        return true;
    }

    /** Whether the Weibo app is installed. */
    public boolean a() {
        return false;
    }

    /** The installed app's supported API level; 0 when not installed. */
    public int b() {
        return 0;
    }

    /** Hands a response in the intent to the handler; false, none is carried. */
    public boolean a(Intent intent, f handler) {
        return false;
    }

    public boolean a(Activity activity, j request) {
        return false;
    }

    public boolean a(Activity activity, h request) {
        return false;
    }
}
