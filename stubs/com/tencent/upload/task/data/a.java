package com.tencent.upload.task.data;

/** Stand-in for the maker's upload SDK, obfuscated upload result ({@code com.tencent.upload.task.data.a}): {@code a} file id, {@code b} path the file is served at. */
public class a {

    public String a;
    public String b;
}
