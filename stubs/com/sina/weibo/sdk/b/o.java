package com.sina.weibo.sdk.b;

import java.util.UUID;

/** Stand-in for the Weibo SDK, obfuscated utility ({@code com.sina.weibo.sdk.b.o}): {@code a()} makes a unique id. */
public class o {

    public static String a() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
