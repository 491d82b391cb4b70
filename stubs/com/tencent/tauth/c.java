package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's social open SDK, obfuscated spelling of the entry class ({@code com.tencent.tauth.c}, the
 * real {@link Tencent}). No messenger app is present here, so a share to a chat ({@code a}) or to the space feed
 * ({@code b}) answers the listener with an error on the main looper, and no activity result is ever waiting.
 */
public class c {

    static final int ERROR_APP_NOT_INSTALLED = -6;

    public static c a(String appId, Context context) {
        return new c();
    }

    /** Shares to a chat. */
    public void a(Activity activity, Bundle params, b listener) {
        notInstalled(listener);
    }

    /** Shares to the space feed. */
    public void b(Activity activity, Bundle params, b listener) {
        notInstalled(listener);
    }

    /** Hands an activity result to the listener; false, since no request of this SDK is waiting for one. */
    public static boolean a(int requestCode, int resultCode, Intent data, b listener) {
        return false;
    }

    private static void notInstalled(final b listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(new d(ERROR_APP_NOT_INSTALLED, "app not installed"));
            }
        });
    }
}
