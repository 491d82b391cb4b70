package com.github.lzyzsd.jsbridge;

/** Stand-in for the JsBridge library's fallback handler ({@code com.github.lzyzsd.jsbridge.DefaultHandler}): takes calls to unregistered names and answers with no data. */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
