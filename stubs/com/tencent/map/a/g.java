package com.tencent.map.a;

/** Stand-in for the maker's obfuscated location SDK: a location request ({@code com.tencent.map.a.g}). */
public class g {

    public static g a() {
        return new g();
    }
}
