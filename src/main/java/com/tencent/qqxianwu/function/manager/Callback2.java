package com.tencent.qqxianwu.function.manager;

/**
 * Tells the listener that a load finished; the data is read back from the loader.
 */
public interface Callback2 {
    void onDone();
}
