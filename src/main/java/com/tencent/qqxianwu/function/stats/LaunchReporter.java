/*
 * Sends one launch record to the app's server through XBRequest. The record holds the version
 * name, the platform and the Android ID, is serialised by Gson as a JSON object, and is posted to
 * the launch path under ApiUrls.BASE_URL.
 */
package com.tencent.qqxianwu.function.stats;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.application.AppInfoUtil;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;

import java.util.HashMap;

public class LaunchReporter {

    private Context context;

    public LaunchReporter(Context context) {
        this.context = context;
    }

    public void reportLaunch() {
        String appVersion = AppInfoUtil.getVersionName(context);
        String guid = getAndroidId(context);
        // Nothing is sent when either the version name or the Android ID is null or empty.
        if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(guid)) {
            return;
        }
        HashMap<String, String> launchMap = new HashMap<>();
        launchMap.put("version", appVersion);
        launchMap.put("platform", "android");
        launchMap.put("guid", guid);

        // Gives a flat object such as {"version":"1.2","platform":"android","guid":"..."}. HashMap
        // fixes no key order.
        String mapJsonStr = new Gson().toJson(launchMap);
        if (TextUtils.isEmpty(mapJsonStr)) {
            return;
        }

        String apiUrl = ApiUrls.BASE_URL + "/api/static/launch";
        XBRequest reportLaunchReq = new XBRequest(apiUrl , null);
        reportLaunchReq.setBody(mapJsonStr);
        reportLaunchReq.send(XBRequestMethodEnum.XW_REQUEST_POST);
    }

    private String getAndroidId(Context context) {
        // Reads the Settings.Secure "android_id" value through the context stored in the field.
        return Settings.Secure.getString(this.context .getContentResolver(), "android_id");
    }
}
