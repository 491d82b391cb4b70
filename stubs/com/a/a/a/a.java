package com.a.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the obfuscated delayed-task handler library ({@code com.a.a.a.a}); it also serves the callers that
 * named it {@code DelayedRunner} or {@code WeakReferenceHandler}. A Handler on the main looper: runs what is posted
 * after the delay given, and hands messages to an optional {@link Handler.Callback} held weakly.
 */
public class a extends Handler {

    private final WeakReference<Handler.Callback> owner;

    public a() {
        this(null);
    }

    public a(Handler.Callback owner) {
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

    /** Runs the task after delayMillis. */
    public boolean a(Runnable task, long delayMillis) {
        return postDelayed(task, delayMillis);
    }

    /** Drops the task if it has not run yet. */
    public void b(Runnable task) {
        removeCallbacks(task);
    }
}
