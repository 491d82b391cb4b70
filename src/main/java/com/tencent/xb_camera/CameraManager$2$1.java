package com.tencent.xb_camera;

import android.hardware.Camera;

class CameraManager$2$1 implements Camera.AutoFocusCallback {
    final CameraManager$2 thread;

    CameraManager$2$1 (CameraManager$2 manager)
    {
        this.thread = manager;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        // Whatever the focus result, the preview restarts with the holder and context the thread
        // captured.
        thread.manager.startPreview(thread.holder, thread.context);
    }
}
