package com.tencent.xb_camera;

/**
 * Copies the R.layout values of the camera screens under the same names, like ViewIds.
 */
public final class Layouts {
	public static final int activity_take_photo_tips = R.layout.activity_take_photo_tips;
	public static final int activity_xb_camera = R.layout.activity_xb_camera;
}
