package com.tencent.tauth;

/**
 * Stand-in for the maker's social open SDK, obfuscated spelling of the result listener ({@code com.tencent.tauth.b},
 * the real {@link IUiListener}): {@code a(Object)} complete, {@code a(d)} error, {@code a()} cancel.
 */
public interface b {

    void a(Object response);

    void a(d error);

    void a();
}
