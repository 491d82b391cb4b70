package com.tencent.tauth;

import android.content.Intent;

/**
 * Stand-in for the maker's social open SDK's entry class under its real name ({@code com.tencent.tauth.Tencent});
 * the shares themselves go through the obfuscated spelling {@link c}.
 */
public class Tencent {

    /** Hands an activity result to the listener; false, since no request of this SDK is waiting for one. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
