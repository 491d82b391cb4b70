package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.a_2;

/** Stand-in for the Weibo share SDK, obfuscated single-message request ({@code com.sina.weibo.sdk.api.a.h}): {@code a} transaction, {@code b} message. */
public class h {

    public String a;
    public a_2 b;
}
