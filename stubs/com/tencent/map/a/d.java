package com.tencent.map.a;

/** Stand-in for the maker's obfuscated location SDK: the location listener ({@code com.tencent.map.a.d}). */
public interface d {

    /** A fix; error 0 means the fix is good. */
    void a(c location, int error, String reason);

    /** A provider status change. */
    void a(String name, int status, String desc);
}
