/*
 * Builds a User-Agent string from the app version name and the Android release, such as
 * "Xianbei/<version> (Android; Android <release>; Scale/2.00)"; the scale is fixed, not read from
 * the device.
 */
package com.tencent.qqxianwu.function.manager;

import android.content.Context;
import android.os.Build;

import com.tencent.qqxianwu.common.util.application.AppInfoUtil;

public class UserAgentProvider {
    private Context context;

    public UserAgentProvider(Context context) {
        this.context = context;
    }

    public String buildUserAgent() {
        return "Xianbei/" + AppInfoUtil.getVersionName(context) + " (Android; Android "
                + Build.VERSION.RELEASE + "; Scale/2.00)";
    }
}
