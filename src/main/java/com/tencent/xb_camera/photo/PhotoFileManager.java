package com.tencent.xb_camera.photo;

import java.io.File;

/**
 * Removes photo files the camera wrote and the user discarded.
 */
public class PhotoFileManager {
	private static final PhotoFileManager INSTANCE = new PhotoFileManager();

	public static PhotoFileManager getInstance() {
		return INSTANCE;
	}

	private PhotoFileManager() {
	}

	public boolean deleteFile(File file) {
		return file != null && file.exists() && file.delete();
	}
}
