package com.tencent.qqxianwu.function.manager.recycleapi;

/**
 * OperationRunner.runWithCallback calls this once, on the caller's thread.
 */
public interface CompletionCallback {
    void onComplete();
}
