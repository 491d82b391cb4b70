package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.b;

/** Stand-in for the Weibo share SDK, obfuscated multi-message request ({@code com.sina.weibo.sdk.api.a.j}): {@code a} transaction, {@code b} message. */
public class j {

    public String a;
    public b b;
}
