package com.sina.weibo.sdk.api.a;

import android.content.Context;

/** Stand-in for the Weibo share SDK, obfuscated factory ({@code com.sina.weibo.sdk.api.a.n}). */
public class n {

    public static g a(Context context, String appKey) {
        return new g();
    }
}
