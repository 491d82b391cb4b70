/*
 * Publishes one goods item in two stages. First its local image and voice files go up through
 * MediaUploadCoordinator; once both are remote, the item is serialized with Gson and sent to the
 * goods endpoint. The coordinator calls back through UploadCallback, and each callback writes the
 * remote value into the shared goods object and sets a ready flag. trySubmit sends only when both
 * flags are set, and the request's XBRequestListener callbacks turn the server reply into a
 * PublishListener success or error. publish must run first, because the callbacks and submitGoods
 * read goods and publishType.
 */
package com.tencent.qqxianwu.business.publish.upload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.goods.XBPublishRetData;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;

import java.util.ArrayList;

/**
 * 商品发送类
 */
public class GoodsPublisher implements UploadCallback, XBRequestListener {



    private Context context;
    private MediaUploadCoordinator mediaUploader;
    private PublishListener listener;
    private XBRequest request;
    private Gson gson;
    private CacheManager prefs;
    /**
     * Read once from the cache at construction; checkLogin tests this copy, so a login made later
     * is not seen by this instance.
     */
    private LoginUserInfo loginUser;

    /**
     * Types 0 and 1 are sent as POST, and type 2 as PUT to the URL with gid appended; type 2 also
     * decides how the reply is read.
     */
    private int publishType;
    private XWGoodsBasic goods;

    private boolean imageReady;
    private boolean voiceReady;

    public GoodsPublisher(Context context, PublishListener listener) {
        this.context = context;
        this.listener = listener;

        mediaUploader = null;
        request = null;

        gson = new Gson();
        prefs = CacheManager.getInstance(this.context);
        loginUser = (LoginUserInfo) prefs.getObject("kUserInfo");
    }

    /**
     * 发布商品
     * @param goods 商品数据，包括media在内
     * @param publishType 发布类型：0 publish, 1 republish, 2 edit
     */
    public void publish(XWGoodsBasic goods, int publishType) {
        if (isGoodsInvalid(goods)) {
            // 如果数据无效, 直接返回
            return;
        }

        if (!checkLogin()){
            return;
        }

        this.publishType = publishType;

        if (mediaUploader == null) {
            mediaUploader = new MediaUploadCoordinator(context, this);
        }

        this.goods = goods;
        // The image list is non-empty here, so the coordinator always starts a photo run and this
        // flag waits for onImagesUploaded.
        imageReady = false;
        refreshVoiceState();
        // 取消之前的请求
        cancel();
        // Example: two local images and an empty voice make voiceReady true already, so the single
        // onImagesUploaded callback submits.
        mediaUploader.upload(this.goods.image, this.goods.voice);
    }

    /**
     * 中途取消商品发布
     */
    public void cancel() {
        if (mediaUploader != null) {
            mediaUploader.cancel();
        }
        if (request != null) {
            request.cancel();
        }
    }

    private void refreshVoiceState() {
        String v = goods.voice;
        // An empty voice, or one starting with "http" (http: or https:), counts as already
        // uploaded, as MediaUploadCoordinator skips it, and does not hold back submission.
        if (!TextUtils.isEmpty(v) && !v.startsWith("http")) {
            voiceReady = false;
        } else {
            voiceReady = true;
        }
    }

    /**
     * 检查商品数据，数据无效时返回true
     */
    private boolean isGoodsInvalid(XWGoodsBasic goods) {
        // Null goods and a null or empty image list are rejected with INPUT_INVALID; the voice is
        // not checked here.
        if (goods == null || goods.image == null || goods.image.size() == 0) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_INPUT_INVALID);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 提交商品
     */
    private void submitGoods() {
        // 构造url
        String surl = ApiUrls.GOODS_BASIC_URL;
        // Example: type 2 with gid "g7" targets GOODS_BASIC_URL + "/g7"; with an empty gid the
        // base URL is used and the request still goes as PUT.
        if (publishType == 2) {
            if (!TextUtils.isEmpty(goods.gid)) {
                surl += "/" + goods.gid;
            }
        }

        // A new request is built for every submit, so it always carries the current URL.
        request = new XBRequest(surl, this);

        // 拼接json
        String json = gson.toJson(goods);
        if (json == null || json.length() == 0) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_JSON_TO_STRING_FAILED);
            return;
        }

        // body
        onJsonReady(json);
        // A publishType other than 0, 1 or 2 reaches this point but matches neither send branch
        // below, so no request goes out and no listener callback follows.
        request.setBody(json);

        // 发送提交请求
        if (publishType == 0 || publishType == 1) {
            request.send(XBRequestMethodEnum.XW_REQUEST_POST);
        } else if (publishType == 2) {
            request.send(XBRequestMethodEnum.XW_REQUEST_PUT);
        }
    }

    private void onJsonReady(String json) {
    }

    /**
     * 错误通知
     */
    private void notifyError(PublishErrorEnum e) {
        if (listener != null) {
            listener.onPublishError(e);
        }
    }

    /**
     * 上传成功
     */
    private void notifySuccess(XBPublishRetData ret) {
        // A result without a gid is reported to the listener as an error.
        if (ret == null || TextUtils.isEmpty(ret.gid)) {
            notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_UPLOAD_GOODS_FAILED);
            return;
        }
        if (listener != null) {
            listener.onPublishSuccess(ret);
        }
    }

    /**
     * 尝试提交
     */
    private void trySubmit() {
        // Runs after each media callback, so whichever of image or voice finishes second triggers
        // the one submit.
        if (voiceReady && imageReady) {
            submitGoods();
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

    @Override
    public void onImagesUploaded(ArrayList<String> imgList) {
        // Replaces the local paths with the remote URLs, so the JSON built in submitGoods carries
        // them.
        goods.image = imgList;
        imageReady = true;
        trySubmit();
    }

    @Override
    public void onVoiceUploaded(String voice) {
        // The voice string keeps the '#' duration suffix that VoiceUploader appends.
        goods.voice = voice;
        voiceReady = true;
        trySubmit();
    }

    @Override
    public void onUploadError(PublishErrorEnum e) {
        // After reporting, the remaining upload is stopped; the failed side's flag stays false, so
        // trySubmit cannot send.
        notifyError(e);
        if (mediaUploader != null) {
            mediaUploader.cancel();
        }
    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
        // Every request failure maps to UPLOAD_GOODS_FAILED, whatever the XBRequestErrorEnum
        // value.
        notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_UPLOAD_GOODS_FAILED);
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement data) {
        // In edit mode the reply body is ignored; if goods.gid is empty, notifySuccess turns this
        // into UPLOAD_GOODS_FAILED.
        if (publishType == 2){
            // 编辑模式，直接使用本地gid
            XBPublishRetData ret = new XBPublishRetData();
            ret.gid = goods.gid;
            notifySuccess(ret);
        } else {
            // 解析失败时不崩溃，给出错误提示
            XBPublishRetData ret = null;
            try {
                // A JsonSyntaxException leaves ret null, which is reported as
                // JSON_TO_STRING_FAILED; a parsed reply without a gid becomes UPLOAD_GOODS_FAILED
                // in notifySuccess.
                ret = new Gson().fromJson(data, XBPublishRetData.class);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
            if (ret == null) {
                notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_JSON_TO_STRING_FAILED);
            } else {
                notifySuccess(ret);
            }

        }
    }

}
