package com.tencent.qqxianwu.function.photopicker.util;

import com.tencent.qqxianwu.common.util.DisplayUtil;

/** Same methods as DisplayUtil. */
public class ScreenUtils extends DisplayUtil {
}
