package com.tencent.b;

import android.content.Context;

import java.util.Properties;

/**
 * Stand-in for the maker's obfuscated custom-event statistics entry ({@code com.tencent.b.a}): records a custom event,
 * with or without properties; here the calls are accepted and nothing is kept.
 */
public class a {

    public static void a(Context context, String event) {
    }

    public static void a(Context context, String event, Properties properties) {
    }
}
