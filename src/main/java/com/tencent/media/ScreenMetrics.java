package com.tencent.media;

import com.tencent.qqxianwu.common.util.DisplayUtil;

/** Same methods as DisplayUtil. */
public class ScreenMetrics extends DisplayUtil {
}
