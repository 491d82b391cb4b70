/*
 * Single no-argument completion callback that passes no result or error.
 */
package com.tencent.qqxianwu.function.manager;

public interface DoneCallback {
    void onDone();
}
