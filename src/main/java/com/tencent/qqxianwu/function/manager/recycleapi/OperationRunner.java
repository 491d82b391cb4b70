package com.tencent.qqxianwu.function.manager.recycleapi;

/**
 * runWithCallback calls onComplete synchronously before it returns, if a callback is given.
 */
public class OperationRunner {

    public void runWithCallback(String async, String op, final CompletionCallback
            completionCallback) {
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }

    public void handleMessage(String msg) {
    }

}
