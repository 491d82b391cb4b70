package com.tencent.qqxianwu.common.util;

/** Same methods as DisplayUtil. */
public class ScreenUtil extends DisplayUtil {
}
