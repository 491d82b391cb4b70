/*
 * Signalled by CameraManager when a focus attempt ends without capture.
 */
package com.tencent.xb_camera;

public interface PreviewCallback {
	public void onComplete();
}
