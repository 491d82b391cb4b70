/*
 * Drives login through the wtlogin helper and routes its asynchronous results to a single
 * LoginCallback. getInstance builds one manager, and its constructor creates the static
 * WtloginHelper once and registers the anonymous listener. login and handleQloginIntent start
 * ticket requests, and the listener methods handle the outcomes. A successful password or
 * passwordless request goes through onLocalLogin, which reads the local ticket, saves the user
 * profile to a file and calls onLoginSuccess. Picture verification steps hand picture data to the
 * callback, and every callback call is skipped while no callback is set.
 */
package com.tencent.qqxianwu.function.thirdlogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qqxianwu.common.util.file.ObjectFiles;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.function.manager.FilePaths;
import com.tencent.qqxianwu.function.manager.data.login.QQUserInfoModel;

import java.io.IOException;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class LoginManager {

    /**
     * Static, so it outlives any instance; the constructor creates it only while it is still null,
     * with the context of that first call.
     */
    static WtloginHelper helper = null;

    public static long appId = 1600000522;
    public static long subAppId = 1;
    public static int sigMap = 524352;
    private static LoginManager instance = null;
    /**
     * Only one callback is held at a time, and a later setCallback replaces the earlier one.
     */
    LoginCallback callback;
    Context context;


    private LoginManager(Context context) {
        this.context = context;
        if (null == helper) {
            helper = new WtloginHelper(context);
            helper.SetListener(listener);
            helper.SetImgType(4);
        }
    }

    /**
     * Synchronized so that concurrent first calls build one instance; the context passed on later
     * calls is ignored, so the first caller's context is used for toasts and the profile path.
     */
    public synchronized static LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    public WtloginHelper getHelper() {
        return helper;
    }

    public Intent prepareQloginIntent() {
        //准备Intent（处理Qlogin时用）
        return helper.PrepareQloginIntent(appId, subAppId, "1.0");
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Drops the callback only while it is still the one given, so a screen that took it over
     * keeps it.
     */
    public void clearCallback(LoginCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    /**
     * 解析手Q返回的Qlogin Intent，并用其中的帐号获取票据
     */
    public void handleQloginIntent(Intent intent) {
        // A null intent, or one that the helper cannot resolve into sig info, ends here with no
        // toast and no callback.
        if (null != intent) {
            WUserSigInfo userSigInfo = helper.ResolveQloginIntent(intent);

            if (null != userSigInfo) {
                final String acc = userSigInfo.uin;

                // An empty password is passed together with the resolved sig info, and results
                // come back through the registered listener.
                helper.GetStWithPasswd(acc, appId, 1, sigMap, "", userSigInfo);
            }
        }
    }

    /**
     * 需要密码登录时用 GetStWithPasswd 获取票据，否则用 GetStWithoutPasswd。
     * 返回值不是 -1001 时提示参数有误。
     *
     * @param account 帐号
     * @param password 密码
     */
    public void login(String account, String password) {

        int retCode;

        // A fresh sig info object is made for each attempt and filled by whichever request is
        // chosen below.
        WUserSigInfo sigInfo = new WUserSigInfo();

        // 方式1：
        if (helper.IsNeedLoginWithPasswd(account, appId)){
            retCode = helper.GetStWithPasswd(account, appId, 1,
                    sigMap, password, sigInfo);
        }
        // 方式2:
        else{
            retCode = helper.GetStWithoutPasswd(account, appId, appId, 1,
                    sigMap, sigInfo);
        }

        // Only -1001 is accepted as the return of either request; any other value, such as 0,
        // shows the parameter-error toast.
        if (retCode != -1001) {
            ToastUtil.show(this.context, "参数有误");
        }
    }

    WtloginListener listener = new WtloginListener() {

        // 有密码方式获取票据的回调
        @Override
        public void OnGetStWithPasswd(String uin, long dwSrcAppid,
                int dwMainSigMap, long dwSubDstAppid, String userSig,
                WUserSigInfo sigInfo, int ret, final ErrMsg errMsg) {

            // ret 0 continues to onLocalLogin, ret 2 hands the raw picture bytes to the screen
            // without decoding them, and any other ret only shows a toast.
            if (ret == 0){
                // 获取基本用户信息
                WloginSimpleInfo wsi = new WloginSimpleInfo();
                helper.GetBasicUserInfo(uin, wsi);
                onLocalLogin(uin, dwSrcAppid);
            } else if (ret == 2) {
                // 需要图片验证码
                byte[] picData = helper.GetPictureData(uin);
                // Without picture data or a registered callback, the picture request is dropped
                // with no toast.
                if (null != picData && callback != null) {
                    String strPrompt = helper.GetPicturePromptValue(uin);
                    callback.onPictureRequired(uin, strPrompt, picData);
                }
            } else {
                ToastUtil.show(context, "帐号异常，暂时无法登录"
                );
            }
        }


        // 无密码方式获取票据的回调
        @Override
        public void OnGetStWithoutPasswd(String uin, long dwSrcAppid,
                long dwDstAppid, int dwMainSigMap, long dwSubDstAppid,
                WUserSigInfo sigInfo, int ret, final ErrMsg errMsg) {

            // Success saves the profile and reports it. Other results show a toast.
            if (ret == 0){
                WloginSimpleInfo wsi = new WloginSimpleInfo();
                helper.GetBasicUserInfo(uin, wsi);
                onLocalLogin(uin, dwSrcAppid);
            } else {
                ToastUtil.show(context, "帐号异常，暂时无法登录");
            }
        }

        /**
         * 刷新图片数据的回调，成功后把验证码图片交给回调显示
         */
        @Override
        public void OnRefreshPictureData(String uin, WUserSigInfo sigInfo,
                byte[] picData, int ret, final ErrMsg errMsg) {

            // The picData argument is not used, because the image is read again from the helper; a
            // non-zero ret, a null image or a missing callback produces nothing.
            if (ret == 0) {
                byte[] picdata = helper.GetPictureData(uin);
                if (picdata != null && callback != null) {
                    String promt = helper.GetPicturePromptValue(uin);
                    // BitmapFactory returns null for bytes it cannot decode, and that null is
                    // passed on to showPicture.
                    Bitmap bmp = BitmapFactory.decodeByteArray(picdata, 0,
                            picdata.length);
                    callback.showPicture(promt, bmp);
                }
            }
        }

        // 提交验证码后的回调
        @Override
        public void OnCheckPictureAndGetSt(String uin, byte[] picData,
                WUserSigInfo sigInfo, int ret, final ErrMsg errMsg) {

            // ret 2 means the entered code was rejected, so a fresh picture is decoded and the
            // user is asked to retry; with no picture or no callback, nothing follows, not even
            // onLoginResult.
            if (ret == 2) {
                byte[] picdata = helper.GetPictureData(uin);
                if (picdata != null && callback != null) {
                    String promt = helper
                            .GetPicturePromptValue(uin);
                    Bitmap bmp = BitmapFactory.decodeByteArray(picdata, 0,
                            picdata.length);
                    ToastUtil.show(context, "验证码有误，请尝试重新输入。");
                    callback.onPictureRetry(promt, bmp);
                }
            } else {
                // Logged for every result that is not a picture retry, including success.
                util.LOGI("time_difference:" + helper.GetTimeDifference());
                // Success here does not go through onLocalLogin, so no profile is saved and
                // onLoginSuccess is not called; the screen gets the sig info through
                // onLoginResult.
                if (ret != 0) {
                    util.LOGI("err: " + ret + " title:"
                            + errMsg.getTitle() + " msg:"
                            + errMsg.getMessage());
                    ToastUtil.show(context, "帐号异常，暂时无法登录");
                }
                // Every result that is not a picture retry reaches onLoginResult with its ret,
                // while a login screen is registered.
                if (callback != null) {
                    callback.onLoginResult(uin, sigInfo, ret, errMsg);
                }
            }
        }

    };

    private void onLocalLogin(String uin, long dwSrcAppid) {

        // A null ticket ends the login with no profile written and no onLoginSuccess call.
        Ticket st = helper.GetLocalTicket(uin, dwSrcAppid, 64);
        if (st != null) {
            // The ticket's signature bytes become the string that onLoginSuccess receives as
            // nextUrl.
            String strSt = util.buf_to_string(st._sig);
            WloginSimpleInfo wsi = new WloginSimpleInfo();
            helper.GetBasicUserInfo(uin, wsi);
            // These byte fields are decoded with the platform default charset.
            String strNick = new String(wsi._nick);
            String strAge = new String(wsi._age);
            String strGender = new String(wsi._gender);
            long strUin = wsi._uin;
            String strImageUrl = new String(wsi._img_url);
            QQUserInfoModel model = new QQUserInfoModel();
            model.setAge(strAge);
            model.setNickName(strNick);
            model.setFaceUrl(strImageUrl);
            model.setGender(strGender);
            model.setUin(strUin);
            // A failed profile write is swallowed, so onLoginSuccess is still called even when
            // nothing was saved.
            try {
                ObjectFiles.writeObject(FilePaths.getUserProfilePath(context), model);
            }catch (IOException e) {
            }

            if (callback != null){
                callback.onLoginSuccess(uin, strSt);
            }

        }

    }

}
