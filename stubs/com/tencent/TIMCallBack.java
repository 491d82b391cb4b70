package com.tencent;

/**
 * Stand-in for the IM SDK's plain callback ({@code com.tencent.TIMCallBack}), used by login and profile calls;
 * called on the main looper.
 */
public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
