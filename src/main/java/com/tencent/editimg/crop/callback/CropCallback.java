package com.tencent.editimg.crop.callback;

import android.graphics.Bitmap;

/**
 * Told the result of cutting the image to the crop frame.
 */
public interface CropCallback {
    void onSuccess(Bitmap bitmap);

    void onError();
}
