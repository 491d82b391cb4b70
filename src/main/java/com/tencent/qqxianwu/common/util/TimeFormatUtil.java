package com.tencent.qqxianwu.common.util;

/** Same formatters as TimeUtils. */
public class TimeFormatUtil extends TimeUtils {
}
