package com.tencent.feedback.a;

import android.content.Context;

/**
 * Stand-in for the maker's obfuscated ANR/feedback init ({@code com.tencent.feedback.a.a}): accepted, does nothing.
 */
public class a {

    public static void a(Context context) {
    }
}
