package com.tencent.feedback.eup;

import android.content.Context;

/**
 * Stand-in for the maker's obfuscated crash reporter entry ({@code com.tencent.feedback.eup.c}): log flags, init and
 * native crash dump init are accepted and do nothing.
 */
public class c {

    public static void a(boolean logEnabled, boolean debug) {
    }

    public static void a(Context context) {
    }

    public static void a(Context context, String dumpDir, boolean nativeEnabled) {
    }
}
