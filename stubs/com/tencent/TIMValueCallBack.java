package com.tencent;

/**
 * Stand-in for the IM SDK's value callback ({@code com.tencent.TIMValueCallBack}); the in-memory IM in this package
 * calls it on the main looper.
 */
public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T data);
}
