/*
 * Receives PhotoUploader's error code or the ordered list of remote URLs.
 */
package com.tencent.qqxianwu.business.publish.upload;

import java.util.ArrayList;

/**
 * Photo上传监听器接口
 */
public interface PhotoUploadListener {
    public void onPhotoError(PublishErrorEnum error);
    public void onPhotosUploaded(ArrayList<String> remoteUrls);
}
