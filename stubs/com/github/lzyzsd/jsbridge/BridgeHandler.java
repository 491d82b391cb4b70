package com.github.lzyzsd.jsbridge;

/** Stand-in for the JsBridge library's handler ({@code com.github.lzyzsd.jsbridge.BridgeHandler}): answers one call from the page. */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
