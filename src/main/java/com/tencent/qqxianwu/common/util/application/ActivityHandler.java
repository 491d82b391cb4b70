package com.tencent.qqxianwu.common.util.application;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes each message to its owner's handleMessage. The owner is held
 * weakly, so a pending message does not keep a closed screen alive; once it is gone, messages are
 * dropped.
 */
public class ActivityHandler extends Handler {

    private final WeakReference<Handler.Callback> owner;

    public ActivityHandler(Handler.Callback owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<Handler.Callback>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = owner.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
