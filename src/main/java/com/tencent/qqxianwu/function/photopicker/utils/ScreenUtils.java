package com.tencent.qqxianwu.function.photopicker.utils;

import com.tencent.qqxianwu.common.util.DisplayUtil;

/** Same methods as DisplayUtil. */
public class ScreenUtils extends DisplayUtil {
}
