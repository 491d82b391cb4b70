/*
 * Tells whether the app needed for a share platform is on the device. It maps each platform to an
 * app package name and then searches the list of installed packages.
 */
package com.tencent.qqxianwu.component.share;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformChecker {
    private Context context;

    public SharePlatformChecker(Context context) {
        this.context = context;
    }

    /**
     * WECHAT and MOMENT use one package, and QQ and QZONE use another; COPY needs no app, falls to
     * the default case and returns false.
     */
    public boolean isInstalled(XBSharePlatform platform) {
        boolean isInstalled = false;

        switch (platform) {
            case XB_SHARE_PLATFORM_WECHAT:
            case XB_SHARE_PLATFORM_MOMENT:
                isInstalled = isPackageInstalled(context, "com.tencent.mm");
                break;
            case XB_SHARE_PLATFORM_QQ:
            case XB_SHARE_PLATFORM_QZONE:
                isInstalled = isPackageInstalled(context, "com.tencent.mobileqq");
                break;
            case XB_SHARE_PLATFORM_SINA:
                isInstalled = isPackageInstalled(context, "com.sina.weibo");
                break;
            default:
                break;
        }
        return isInstalled;
    }

    /**
     * Fetches and scans the full installed-package list on every call, with no caching. A null
     * list yields false.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> pakageList = context.getPackageManager().getInstalledPackages(0);
        List<String> list = new ArrayList<>();
        if (pakageList != null) {
            for (int i = 0; i < pakageList.size(); i++) {
                list.add(pakageList.get(i).packageName);
            }
        }
        return list.contains(packageName);
    }
}
