package com.sina.weibo.sdk.api.a;

/** Stand-in for the Weibo share SDK, obfuscated response handler ({@code com.sina.weibo.sdk.api.a.f}). */
public interface f {

    void a(c response);
}
