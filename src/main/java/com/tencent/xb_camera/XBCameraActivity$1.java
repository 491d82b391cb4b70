package com.tencent.xb_camera;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Picasso callback for loading the captured photo. Both outcomes dismiss the progress dialog shown
 * in onPictureTaken.
 */
class XBCameraActivity$1 implements Callback {
    // 引用外部内，相当于内部内嵌在了外部类

    final XBCameraActivity activity;

    XBCameraActivity$1(XBCameraActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.confirmPhotoView.setVisibility(View.VISIBLE);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError() {
        // A failed load drops back to the live preview. The saved file is not deleted here.
        activity.resetToPreview();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
