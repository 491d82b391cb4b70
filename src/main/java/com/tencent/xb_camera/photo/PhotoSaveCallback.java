package com.tencent.xb_camera.photo;

/**
 * Told the path of a photo once PhotoSaveTask has written it.
 */
public interface PhotoSaveCallback {
	public void showPhoto(String filePath);
}
