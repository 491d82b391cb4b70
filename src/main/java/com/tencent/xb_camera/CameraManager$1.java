package com.tencent.xb_camera;

import android.hardware.Camera;

import java.util.Comparator;

class CameraManager$1 implements Comparator
{
    final CameraManager manager;

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareSizes((android.hardware.Camera.Size)obj, (android.hardware.Camera.Size)obj1);
    }

    public int compareSizes(android.hardware.Camera.Size size, android.hardware.Camera.Size size1)
    {
        // Sorts by height, tallest first. Widths are never compared, so equal heights compare as
        // 0.
        return size1.height - size.height;
    }

    CameraManager$1(CameraManager cameraManager)
    {
        manager = cameraManager;
    }
}
