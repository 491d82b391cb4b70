/*
 * Reports VoiceUploader's remote voice string or its error.
 */
package com.tencent.qqxianwu.business.publish.upload;

/**
 * Voice上传监听器接口
 */
public interface VoiceUploadListener {
    public void onVoiceReady(String remoteUrl);
    public void onVoiceError(PublishErrorEnum error);
}
