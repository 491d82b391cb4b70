package com.github.lzyzsd.jsbridge;

/** Stand-in for the JsBridge library's response callback ({@code com.github.lzyzsd.jsbridge.CallBackFunction}). */
public interface CallBackFunction {

    void onCallBack(String data);
}
