package com.sina.weibo.sdk.api.a;

/** Stand-in for the Weibo share SDK, obfuscated share response ({@code com.sina.weibo.sdk.api.a.c}); {@code b} is the code: 0 ok, 1 cancel, 2 fail. */
public class c {

    public int b;
}
