/*
 * Kinds of assets a group may hold: images, videos, or any type.
 */
package com.tencent.qqxianwu.common.util.assetlib;

public enum AssetsGroupType {
    ImageAssets,        //图片资源
    VideoAssets,        //视频资源
    AllTypeAssets,      //不限类型资源
}
