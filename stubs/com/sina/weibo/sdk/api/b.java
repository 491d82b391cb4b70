package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo share SDK, obfuscated multi-part message ({@code com.sina.weibo.sdk.api.b}); {@code c} is its media object. */
public class b {

    public WebpageObject c;
}
