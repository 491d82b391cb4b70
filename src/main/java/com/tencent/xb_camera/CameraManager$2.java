package com.tencent.xb_camera;

import android.content.Context;
import android.view.SurfaceHolder;

class CameraManager$2 extends Thread {
    final CameraManager manager;
    final Context context;
    final SurfaceHolder holder;

    CameraManager$2(CameraManager cameraManager, SurfaceHolder surfaceHolder, Context context1) {
        manager = cameraManager;
        holder = surfaceHolder;
        context = context1;
    }

    @Override public void run() {
        try {
            // Waits 100 ms before focusing. If interrupted, it logs and still goes on to focus.
            sleep(100L);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }

        // The camera may have been released during the wait. Then no focus is attempted.
        if (manager.camera != null){
            manager.camera.autoFocus(new CameraManager$2$1(this));
        }
    }
}
