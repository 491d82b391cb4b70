/*
 * Reports, as four separate stats events, whether each of four fixed packages is installed on the
 * device. For each package, the shared Properties is reset to install=0 and set to install=1 if
 * the package is found. It is then sent through StatsHelper under that package's own event id and
 * cleared for the next package.
 */
package com.tencent.qqxianwu.function.stats;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class InstalledAppReporter {
    private Context context;

    public InstalledAppReporter(Context context) {
        this.context = context;
    }

    /**
     * Each event carries an install value of "0" or "1". For example, a package that is found
     * sends install=1 under its event id.
     */
    public void reportInstalledApps() {
        Properties prop = new Properties();
        prop.setProperty("install", "0");
        if (isPackageInstalled(context, "com.taobao.fleamarket")) {
            prop.setProperty("install", "1");
        }
        StatsHelper.reportEventWithProps(context, "B-001-001", prop);
        // Clearing keeps leftover keys out of the next event. The last event needs no clear
        // because prop goes out of scope.
        prop.clear();

        prop.setProperty("install", "0");
        if (isPackageInstalled(context, "com.wuba.zhuanzhuan")) {
            prop.setProperty("install", "1");
        }
        StatsHelper.reportEventWithProps(context, "B-001-002", prop);
        prop.clear();

        prop.setProperty("install", "0");
        if (isPackageInstalled(context, "com.albot.kkh")) {
            prop.setProperty("install", "1");
        }
        StatsHelper.reportEventWithProps(context, "B-001-003", prop);
        prop.clear();

        prop.setProperty("install", "0");
        if (isPackageInstalled(context, "com.wuba")) {
            prop.setProperty("install", "1");
        }
        StatsHelper.reportEventWithProps(context, "B-001-004", prop);
    }

    // 判断包是否有安装
    private boolean isPackageInstalled(Context context, String packageName){
        // Asks the package manager for the full installed list on every call, so one report
        // queries it four times. A null list yields false.
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }
}
