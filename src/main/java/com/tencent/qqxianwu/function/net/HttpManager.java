package com.tencent.qqxianwu.function.net;

import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.UserAgentProvider;

import java.io.IOException;

/**
 * 处理cookie,保存并向服务器发送需要传的cookie.
 */
public class HttpManager  {

    private String cookie = "";
    private final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");


    private OkHttpClient client = new OkHttpClient();
    private CacheManager cookieStore = CacheManager.get(MainApplication.getInstance());

    /**
     * Holder class: the instance is created on first getInstance. All callers share one client and
     * one cookie store.
     */
    private static class HttpManagerAccess {
        private static HttpManager instance = new HttpManager();
    }

    HttpManager() {
    }

    public static HttpManager getInstance() {
        return HttpManagerAccess.instance;
    }

    /**
     * @param postBody  : inside it is jsonMedia
     */
    private String executeCall(String url, String postBody) throws IOException {
        String serverResponse = null;
        Request request;
        RequestBody reqBody = null;
        // A null body makes a GET. An empty string still makes a POST.
        if(null != postBody) {
            reqBody = RequestBody.create(jsonMediaType, postBody);
        }

        // The cookie is reread from the store on each call, so a cookie saved by one call is sent
        // with the next.
        cookie = cookieStore.getAsString("kCookieInfo");
        if(cookie == null) {
            cookie = "";
        }

        if(reqBody != null) {
            request = new Request.Builder().url(url)
                    .header("cookie", cookie)
                    .header("User-Agent", new UserAgentProvider(MainApplication.getInstance()).buildUserAgent())
                    .post(reqBody)
                    .build();
        } else {
            request = new Request.Builder().url(url)
                    .header("cookie", cookie)
                    .header("User-Agent", new UserAgentProvider(MainApplication.getInstance()).buildUserAgent())
                    .build();
        }

        Response response = client.newCall(request).execute();
        // A non-2xx reply returns null without reading the body. Network errors surface as
        // IOException from execute.
        if (response.isSuccessful()) {
            // Only one set-cookie value is kept, and it replaces the stored cookie entirely.
            cookie = response.headers().get("set-cookie");
            cookie = (cookie == null) ? "" : cookie;
            //并非每个请求都需要保存cookie，选择性保存
            if (!TextUtils.isEmpty(cookie) && ServerUrls.isServerUrl(url)) {
                // Saved only when the value is non-empty and the URL is one of the app's servers.
                // 31104000 seconds is 360 days.
                cookieStore.put("kCookieInfo", cookie, 31104000);
            }
            serverResponse = response.body().string();
        }
        return serverResponse;
    }

    /**
     * 同步接口
     */
    public String get2(String url) throws IOException {
        return executeCall(url, null);
    }

    /**
     * 同步的post2
     */

    public String post2(String url, String jsonBody) throws IOException {
        return executeCall(url, jsonBody);
    }

}
