package com.tencent.qqxianwu.common.api;

import android.text.TextUtils;

import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.common.util.application.AppInfoUtil;

public class ServerUrls {
    /**
     * The base URL is chosen on every call from the test-environment flag of the application
     * context.
     */
    public static String getBaseUrl() {
        return AppInfoUtil.isTestEnvironment(MainApplication.getInstance().getAppContext()) ? "http://test-server.example/test" : "https://api.example";
    }

    /**
     * This is a prefix match against the two getBaseUrl values. Null and empty input return false.
     */
    public static boolean isServerUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://test-server.example/test") || url.startsWith("https://api.example"));
    }

    /**
     * Same as getBaseUrl, but the production server is reached over plain http.
     */
    public static String getReleaseBaseUrl() {
        return AppInfoUtil.isTestEnvironment(MainApplication.getInstance().getAppContext()) ? "http://test-server.example/test" : "http://api.example";
    }

    /**
     * The keyword and coordinates are joined in as they are. The result is a path, so callers
     * prefix a base URL.
     */
    public static String buildSuggestUrl(String keyword, double x, double y) {
        return "/api/search/suggest?k=" + keyword + "&x=" + x + "&y=" + y;
    }
}
