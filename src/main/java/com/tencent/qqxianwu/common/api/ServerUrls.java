package com.tencent.qqxianwu.common.api;

import android.net.Uri;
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
     * This is a prefix match against the two getBaseUrl values; the production host must end
     * where its prefix ends. Null and empty input return false.
     */
    public static boolean isServerUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://test-server.example/test") || startsWithHost(url, "https://api.example"));
    }

    private static boolean startsWithHost(String url, String base) {
        if (!url.startsWith(base)) {
            return false;
        }
        if (url.length() == base.length()) {
            return true;
        }
        char c = url.charAt(base.length());
        return c == '/' || c == '?' || c == '#';
    }

    /**
     * Same as getBaseUrl, but the production server is reached over plain http.
     */
    public static String getReleaseBaseUrl() {
        return AppInfoUtil.isTestEnvironment(MainApplication.getInstance().getAppContext()) ? "http://test-server.example/test" : "http://api.example";
    }

    /**
     * The keyword is URL-encoded and the coordinates are joined in as they are. The result is a
     * path, so callers prefix a base URL.
     */
    public static String buildSuggestUrl(String keyword, double x, double y) {
        return "/api/search/suggest?k=" + Uri.encode(keyword) + "&x=" + x + "&y=" + y;
    }
}
