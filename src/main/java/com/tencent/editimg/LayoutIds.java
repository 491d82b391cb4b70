package com.tencent.editimg;

/**
 * Layout of the edit screen, read from R like xb_camera's ViewIds.
 */
public final class LayoutIds
{
  public static final int activity_crop = com.tencent.qqxianwu.R.layout.activity_crop;
}
