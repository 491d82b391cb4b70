/*
 * Reports whether the device has an active network, using the application context's
 * ConnectivityManager.
 */
package com.tencent.qqxianwu.function.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqxianwu.MainApplication;

/**
 * 网络相关
 */
public class NetworkUtils {

    /**
     * 是否有网
     *
     */
    public static boolean isNetworkConnected() {
        Context context = MainApplication.getInstance();
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives false; a network that is still connecting counts as connected.
        if (networkInfo != null) {
            return networkInfo.isConnectedOrConnecting();
        }
        return false;
    }
}
