package com.tencent.qqxianwu.function.thirdlogin;

import android.graphics.Bitmap;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Callbacks of the QQ login flow.
 */
public interface LoginCallback {

    /**
     * Called after the ST ticket was read from the local cache and the user profile was saved.
     *
     * @param account login account
     * @param nextUrl ST signature as a string
     */
    void onLoginSuccess(String account, String nextUrl);

    /**
     * Called when refreshed picture data is available.
     *
     * @param prompt picture prompt
     * @param bitmap bitmap data after decode input stream
     */
    void showPicture(String prompt, Bitmap bitmap);

    /**
     * Interface for GetSt
     *
     * @param alias   account
     * @param retCode error code
     * @param errMsg  detail error message
     */
    void onLoginResult(String alias, WUserSigInfo sigInfo, int retCode, ErrMsg errMsg);

    /**
     * Called when the entered verification code was wrong and a new picture is shown.
     *
     * @param prompt picture prompt
     * @param bitmap bitmap data after decode input stream
     */
    void onPictureRetry(String prompt, Bitmap bitmap);

    /**
     * Called when password login needs a picture code. pictureData holds the raw image bytes, not
     * yet decoded, and is never null here because the manager skips the call when no data is
     * returned.
     */
    void onPictureRequired(String account, String prompt, byte[] pictureData);
}
