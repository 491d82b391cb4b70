package com.tencent.xb_camera;

/**
 * Copies the R.drawable values of the flash switch icons under the same names, like ViewIds.
 */
public final class Drawables {
	public static final int publish_flashicon = R.drawable.publish_flashicon;
	public static final int publish_flashiconauto = R.drawable.publish_flashiconauto;
	public static final int publish_flashiconon = R.drawable.publish_flashiconon;
}
