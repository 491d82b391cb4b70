/*
 * Static helpers for the android.hardware.Camera API: pick a camera id by which way it faces, work
 * out the preview rotation that matches the current screen rotation, and check whether plain
 * autofocus is offered. The methods share no state, and each one queries Camera or the passed
 * parameters afresh.
 */
package com.tencent.qqxianwu.function.qrcode;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

public class CameraHelper
{
	public CameraHelper()
	{
	}

	// facing: 1 选择前置摄像头, 2 选择后置摄像头
	public static int getCameraIdByFacing(int facing)
	{
		// Stays 0 when facing is neither 1 nor 2, or when no camera has the requested facing, so
		// camera 0 is the fallback.
		int cameraId = 0;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		if (facing == 1)
		{
			int numberOfCameras = Camera.getNumberOfCameras();
			// The first matching id wins; later cameras with the same facing are not looked at.
			for (int mCameraId = 0; mCameraId < numberOfCameras; mCameraId++)
			{
				Camera.getCameraInfo(mCameraId, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
				{
					cameraId = mCameraId;
					break;
				}
			}
		}
		else if (facing == 2)
		{
			int numberOfCameras = Camera.getNumberOfCameras();
			for (int mCameraId = 0; mCameraId < numberOfCameras; mCameraId++)
			{
				Camera.getCameraInfo(mCameraId, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
				{
					cameraId = mCameraId;
					break;
				}
			}
		}
		return cameraId;
	}

	/**
	 * Returns degrees for Camera.setDisplayOrientation from the sensor orientation and the screen
	 * rotation; the camera argument is not read.
	 */
	public static int getDisplayOrientation(Activity activity, int cameraId, Camera camera)
	{
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);
		// 获取当前屏幕的朝向
		int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (displayRotation)
		{
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}
		int result;
		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{//前置摄像头
			// Example: sensor orientation 270 with the screen at 90 gives (90+270)%360 = 0, then
			// (360-0)%360 = 0; the outer modulo turns 360 into 0.
			result = ((360 - (degrees + cameraInfo.orientation) % 360) % 360);// compensate the mirror
		}
		else
		{//后置摄像头
			// Back camera example: sensor 90 with the screen at 0 gives 90, and with the screen at
			// 270 gives (90-270+360)%360 = 180; adding 360 keeps the value non-negative before the
			// modulo.
			result = (cameraInfo.orientation - degrees + 360) % 360;
		}
		return result;
	}

	public static boolean supportsAutoFocus(Camera.Parameters parameters)
	{
		boolean result = false;
		List<String> focusModes = parameters.getSupportedFocusModes();
		// Only FOCUS_MODE_AUTO counts; a device offering just other focus modes yields false.
		for (int i = 0; i < focusModes.size(); i++)
		{
			if (focusModes.get(i).equals(Camera.Parameters.FOCUS_MODE_AUTO))
			{
				result = true;
				break;
			}
		}
		return result;
	}
}
