/*
 * Uploads one local voice file as a FileUploadTask and reports a remote URL that keeps the
 * duration. HashValueParser splits the input into a path and a duration, and both are required.
 * The upload is signed with a signature from the cache or, when none is cached, from the server,
 * whose success callback stores it and then uploads. onUploadSucceed builds the reported string
 * from remoteKey and voiceDuration, which doUpload and uploadVoice set beforehand.
 */
package com.tencent.qqxianwu.business.publish.upload;

import android.content.Context;

import com.google.gson.JsonElement;
import com.tencent.qqxianwu.business.publish.hashparse.HashValueParser;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.impl.FileUploadTask;

/**
 * 音频上传类
 */
public class VoiceUploader implements XBRequestListener, IUploadTaskListener {

    private Context context;
    private UploadManager uploader;
    private String voicePath;
    private FileUploadTask uploadTask;
    private VoiceUploadListener listener;
    private CacheManager prefs;
    private LoginUserInfo loginUser;
    private XBRequest sigRequest;
    private String uploadSig;
    /**
     * Object key chosen in doUpload and reused to build the reported URL.
     */
    private String remoteKey;
    private int voiceDuration;

    public VoiceUploader(Context ct, VoiceUploadListener listener) {
        this.context = ct;
        this.listener = listener;
        prefs = CacheManager.getInstance(this.context);
        loginUser = (LoginUserInfo) prefs.getObject("kUserInfo");
        uploader = null;
        uploadTask = null;
    }

    /**
     * @param hashValue 本地路径，'#' 后为语音时长
     */
    public void uploadVoice(String hashValue) {
        if (!checkLogin()){
            return;
        }
        if (hashValue == null || hashValue.length() == 0) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_INPUT_INVALID);
            return;
        }
        voicePath = HashValueParser.getPrefix(hashValue);
        voiceDuration = HashValueParser.getNumberAfterHash(hashValue);
        // Rejected when the parsed path is null or empty, or the parsed duration is zero or
        // negative.
        if (voicePath == null || voicePath.isEmpty() || voiceDuration <= 0) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_INPUT_INVALID);
            return;
        }

        if (loadCachedSignature()) {
            doUpload();
        } else {
            requestSignature();
        }
    }

    public void cancel() {
        // Before doUpload has run there is no task, so nothing is cancelled.
        if (uploader != null && uploadTask != null) {
            uploader.cancel(uploadTask.getTaskId());
        }
    }

    private boolean checkLogin() {
        boolean isLogined = true;
        if (loginUser == null) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_NOT_LOGIN);
            isLogined = false;
        }
        return isLogined;
    }

    private void requestSignature() {
        String url = ApiUrls.VOICE_SIG_URL;
        sigRequest = new XBRequest(url, this);
        sigRequest.get();
    }

    private void doUpload() {
        // Checked again because this also runs from the signature callback, and loginUser is
        // dereferenced below.
        if (!checkLogin()){
            return;
        }

        String xwid = loginUser.getXid();
        if (xwid == null || xwid.length() == 0) {
            xwid = "unknown_xid";
        }

        // A new UploadManager is made for each upload, and cancel uses whichever one was created
        // last.
        uploader = new UploadManager(context, "YOUR_COS_APP_ID", Const.FileType.File,
                "PublishVoicePID");
        // Example: xid "abc" and currentTimeMillis 1234567 give /user/abc/1234.mp3, since the
        // milliseconds are cut to whole seconds.
        remoteKey = "/user/"+xwid+"/"+System.currentTimeMillis()/1000L+".mp3";
        uploadTask = new FileUploadTask("xianwucos", voicePath, remoteKey, "", this);
        uploadTask.setAuth(uploadSig);
        uploader.upload(uploadTask);

    }

    private boolean loadCachedSignature() {
        uploadSig = prefs.getString("kUploadVoiceSigKey");
        // A missing signature, or one of at most one character, counts as absent.
        if (uploadSig == null || (uploadSig.length() <= 1)) {
            return false;
        }
        return true;
    }

    /**
     * 错误通知
     */
    private void notifyError(PublishErrorEnum e) {
        if (listener != null) {
            listener.onVoiceError(e);
        }
    }

    /**
     * 上传成功
     */
    private void notifyUploaded(String remoteDocs) {
        if (listener != null) {
            listener.onVoiceReady(remoteDocs);
        }
    }


    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
        notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_GET_SIG_FAILED);
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement data) {
        // A reply without "data", or one without "sig", is reported as a failed signature request.
        if (!hasData) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_GET_SIG_FAILED);
            return;
        }

        if (data.getAsJsonObject().has("sig")) {
            String sig = data.getAsJsonObject().get("sig").getAsString();
            if (sig == null || sig.length() == 0) {
                notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_GET_SIG_FAILED);
                return;
            }

            // 获取签名成功，缓存30天
            uploadSig = sig;
            // Kept for 2,592,000 seconds, so the next uploadVoice finds it through
            // loadCachedSignature.
            prefs.putString("kUploadVoiceSigKey", uploadSig, 30*24*60*60);

            // 启动上传
            doUpload();
        } else {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_GET_SIG_FAILED);
        }
    }

    @Override
    public void onUploadStateChange(ITask.TaskState state) {

    }

    @Override
    public void onUploadFailed(int errorCode, String msg) {
        // Every failure code and message becomes UPLOAD_VOICE_FAILED.
        notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_UPLOAD_VOICE_FAILED);
    }

    @Override
    public void onUploadSucceed(com.tencent.upload.task.data.a resultData) {
        // A null result, or one whose a string is null or empty, is treated as a failed upload.
        if (resultData == null || resultData.a == null || resultData.a.length() == 0) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_UPLOAD_VOICE_FAILED);
            return;
        }

        String url = "http://file.goods-app.example/" + remoteKey + "#" + voiceDuration;
        notifyUploaded(url);
    }

    @Override
    public void onUploadProgress(long uploadedSize, long totalSize) {

    }

}
