package com.tencent.tauth;

/**
 * Stand-in for the maker's social open SDK's result listener under its real name ({@code com.tencent.tauth.IUiListener}).
 * It is the same listener as the obfuscated spelling {@link b}: the SDK's {@code b} calls arrive here as
 * onComplete, onError and onCancel.
 */
public interface IUiListener extends b {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    @Override
    default void a(Object response) {
        onComplete(response);
    }

    @Override
    default void a(d error) {
        onError(new UiError(error.a, error.b));
    }

    @Override
    default void a() {
        onCancel();
    }
}
