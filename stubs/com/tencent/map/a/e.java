package com.tencent.map.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's obfuscated location SDK: the location manager ({@code com.tencent.map.a.e}). It has no
 * fixed position: it reports the position last given to {@link #setLocation} to each listener that requests updates,
 * and hands a newly set position to the listeners registered at that time. Until a position is set it reports
 * nothing. Reports run on the main looper.
 */
public class e {

    private static final e INSTANCE = new e();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static c current;
    private final List<d> listeners = new ArrayList<d>();

    public static e a(Context context) {
        return INSTANCE;
    }

    /** Sets the device position that is reported from now on. */
    public static void setLocation(double latitude, double longitude, float accuracy) {
        current = new c(latitude, longitude, accuracy);
        for (d listener : new ArrayList<d>(INSTANCE.listeners)) {
            INSTANCE.report(listener);
        }
    }

    /** Requests updates for the listener; returns 0. */
    public int a(g request, d listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (current != null) {
            report(listener);
        }
        return 0;
    }

    /** Removes the listener's updates. */
    public void a(d listener) {
        listeners.remove(listener);
    }

    private void report(final d listener) {
        final c fix = current;
        MAIN.post(new Runnable() {
            public void run() {
                if (listeners.contains(listener)) {
                    listener.a(fix, 0, "");
                }
            }
        });
    }
}
