package com.tencent.tauth;

/** Stand-in for the maker's social open SDK, obfuscated spelling of the error ({@code com.tencent.tauth.d}, the real {@link UiError}). */
public class d {

    public final int a;
    public final String b;

    public d(int code, String message) {
        a = code;
        b = message;
    }
}
