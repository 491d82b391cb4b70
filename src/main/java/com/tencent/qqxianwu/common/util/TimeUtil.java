package com.tencent.qqxianwu.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /** The time is in seconds, as the server sends it; e.g. "2016-05-04 13:08". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000));
    }
}
