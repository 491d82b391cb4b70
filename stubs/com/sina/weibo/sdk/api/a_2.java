package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo share SDK, obfuscated single message ({@code com.sina.weibo.sdk.api.a}, written {@code a_2}); {@code a} is its media object. */
public class a_2 {

    public WebpageObject a;
}
