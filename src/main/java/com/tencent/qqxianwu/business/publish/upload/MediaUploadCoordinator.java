/*
 * Starts the voice and photo uploads of one publish and relays their outcomes to an
 * UploadCallback. Each uploader is created on first use and kept until cancel drops it, so the
 * next upload after a cancel builds fresh ones. Uploader errors are replaced by fixed codes: any
 * photo error becomes UPLOAD_PHOTO_FAILED and any voice error becomes UPLOAD_VOICE_FAILED, so a
 * NOT_LOGIN or GET_SIG_FAILED detail never reaches the callback.
 */
package com.tencent.qqxianwu.business.publish.upload;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 协调图片和声音的上传
 */
public class MediaUploadCoordinator implements PhotoUploadListener, VoiceUploadListener {

    private Context context;
    private PhotoUploader photoUploader;
    private VoiceUploader voiceUploader;
    private UploadCallback listener;
    private ArrayList<String> imagePaths;
    private String voicePath;

    public MediaUploadCoordinator(Context context, UploadCallback listener) {
        this.context = context;
        this.listener = listener;

        photoUploader = null;
        voiceUploader = null;
    }

    /**
     * 上传媒体数据，包括图片和语音
     */
    public void upload(ArrayList<String> imgPaths, String voice) {

        // Uses the same test as GoodsPublisher.refreshVoiceState: only a non-empty voice not
        // starting with "http" is uploaded, which keeps the publisher's voiceReady in step with
        // what starts here.
        if (!TextUtils.isEmpty(voice) && !voice.startsWith("http")) {
            voicePath = voice;
            startVoiceUpload();
        }
       // The photo run starts after the voice one. With an all-remote list, PhotoUploader answers
       // at once, which can submit the goods before this method returns when no voice upload is
       // pending.
       if (imgPaths != null && imgPaths.size() != 0) {
            imagePaths = imgPaths;
            startPhotoUpload();
       }
    }

    /**
     * 取消上传
     */
    public void cancel() {
        cancelVoice();
        cancelPhotos();
    }

    private void cancelVoice() {
        if (voiceUploader != null) {
            voiceUploader.cancel();
            voiceUploader = null;
        }
    }

    private void cancelPhotos() {
        if (photoUploader != null) {
            photoUploader.cancel();
            photoUploader = null;
        }
    }

    private void startPhotoUpload() {
        if (photoUploader == null) {
            photoUploader = new PhotoUploader(context, this);
        }
        photoUploader.uploadPhotos(imagePaths);
    }

    private void startVoiceUpload() {
        if (voiceUploader == null) {
            voiceUploader = new VoiceUploader(context, this);
        }
        voiceUploader.uploadVoice(voicePath);
    }

    /**
     * 通知上传失败
     */
    private void notifyError(PublishErrorEnum e) {
        if (listener != null) {
            listener.onUploadError(e);
        }
    }

    @Override
    public void onPhotosUploaded(ArrayList<String> remoteUrls) {
        if (listener != null) {
            listener.onImagesUploaded(remoteUrls);
        }
    }

    @Override
    public void onPhotoError(PublishErrorEnum error) {
        notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_UPLOAD_PHOTO_FAILED);
    }

    @Override
    public void onVoiceReady(String voice) {
        if (listener != null) {
            listener.onVoiceUploaded(voice);
        }
    }

    @Override
    public void onVoiceError(PublishErrorEnum error) {
        notifyError(PublishErrorEnum.XW_PUBLISH_ERROR_UPLOAD_VOICE_FAILED);
    }
}
