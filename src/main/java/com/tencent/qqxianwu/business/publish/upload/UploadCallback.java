/*
 * Outcomes MediaUploadCoordinator passes to GoodsPublisher: remote image URLs, the remote voice
 * string, or an error code.
 */
package com.tencent.qqxianwu.business.publish.upload;

import java.util.ArrayList;

/**
 * 上传回调接口，包括photo和voice
 */
public interface UploadCallback {
    public void onUploadError(PublishErrorEnum e);
    public void onVoiceUploaded(String voice);
    public void onImagesUploaded(ArrayList<String> imgList);
}
