package com.tencent.xb_camera;

import android.hardware.Camera;

class CameraManager$3
    implements Camera.AutoFocusCallback
{

    @Override
    public void onAutoFocus(boolean flag, Camera camera)
    {
        if (flag)
        {
            // A picture is taken only after a successful focus, and autofocus is then cancelled.
            camera.takePicture(shutter, raw, jpeg);
            camera.cancelAutoFocus();
            return;
        }
        // On a failed focus no picture is taken. The manager's callback, if set, gets onComplete
        // instead.
        if (manager.callback != null)
        {
            manager.callback.onComplete();
            return;
        }
    }

    final Camera.PictureCallback raw;
    final Camera.ShutterCallback shutter;
    final Camera.PictureCallback jpeg;
    final CameraManager manager;

    CameraManager$3(CameraManager manager1, Camera.ShutterCallback shutter1, Camera.PictureCallback raw1, Camera.PictureCallback jpeg1)
    {
        manager = manager1;
        shutter = shutter1;
        raw = raw1;
        jpeg = jpeg1;
    }
}
