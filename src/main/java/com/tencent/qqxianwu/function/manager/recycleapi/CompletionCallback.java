package com.tencent.qqxianwu.function.manager.recycleapi;

/**
 * OperationRunner.runWithCallback calls this once, on the main thread, when the server accepts the code.
 */
public interface CompletionCallback {
    void onComplete();
}
