/*
 * Static IM settings: the SDK app and flavor ids are picked by the debug flag, and the public
 * strings name the directories used for thumbnails, original images, files and images.
 */
package com.tencent.qqxianwu.function.im.utils;

import android.content.Context;

import com.tencent.qqxianwu.common.util.application.AppInfoUtil;

public class ImConfig {

  public static int getSdkAppId(Context context){
    return AppInfoUtil.isDebug(context)
      ? 1400003327
      : 1400008387;
  }

  public static int getSdkFlavorId(Context context){
    return AppInfoUtil.isDebug(context) ? 1769 : 4280;
  }

  public static String thumbImageDir = "/th_img/";
  public static String originalImageDir = "/org_img/";
  public static String fileDir = "tencent/QQXianbei/file/";
  public static String imageDir = "tencent/QQXianbei/img/";
}
