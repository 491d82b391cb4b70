package com.tencent.editimg.crop.callback;

/**
 * Told whether the image file could be loaded into the crop view.
 */
public interface LoadCallback {
    void onSuccess();

    void onError();
}
