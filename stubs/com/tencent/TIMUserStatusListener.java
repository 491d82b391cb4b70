package com.tencent;

/**
 * Stand-in for the IM SDK's account status listener ({@code com.tencent.TIMUserStatusListener}).
 */
public interface TIMUserStatusListener {

    /** The same identifier signed in elsewhere. */
    void onForceOffline();

    void onUserSigExpired();
}
