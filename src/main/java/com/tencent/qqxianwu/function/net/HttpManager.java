/*
 * Holds one OkHttpClient behind a lazily created singleton and runs both blocking and queued HTTP
 * calls through it. All calls share a cookie kept in the app's CacheManager. Requests built by
 * newRequest carry a cookie header and a User-Agent. A successful reply to an app server URL that
 * has a set-cookie header overwrites the stored cookie. get2 and post2 block the calling thread
 * via executeCall and return the body or null, while enqueue delivers results to a JsonCallback on
 * the main thread.
 */
package com.tencent.qqxianwu.function.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.UserAgentProvider;

import java.io.IOException;

/**
 * 处理cookie,保存并向服务器发送需要传的cookie.
 */
public class HttpManager  {

    private final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");


    private OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and class
     * loading ensures it is created once.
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
        // A null body makes a GET; any non-null body, even an empty string, makes a POST with the
        // JSON media type.
        if(null != postBody) {
            reqBody = RequestBody.create(jsonMediaType, postBody);
        }

        if(reqBody != null) {
            request = newRequest(url)
                    .post(reqBody)
                    .build();
        } else {
            request = newRequest(url)
                    .build();
        }

        // execute blocks the calling thread until the reply arrives, so get2 and post2 must not be
        // called on the Android main thread.
        Response response = client.newCall(request).execute();
        // A non-2xx reply returns null and closes the body unread. Network errors surface as
        // IOException from execute.
        if (response.isSuccessful()) {
            saveCookie(url, response);
            serverResponse = response.body().string();
        } else {
            response.body().close();
        }
        return serverResponse;
    }

    /**
     * The cookie is reread from the store on each call, so a cookie saved by one call is sent
     * with the next. Only the app's servers get it; other URLs get an empty cookie header.
     */
    public Request.Builder newRequest(String url) {
        String cookie = CacheManager.get(MainApplication.getInstance()).getAsString("kCookieInfo");
        if(cookie == null || !ServerUrls.isServerUrl(url)) {
            cookie = "";
        }
        return new Request.Builder().url(url)
                .header("cookie", cookie)
                .header("User-Agent", new UserAgentProvider(MainApplication.getInstance()).buildUserAgent());
    }

    private void saveCookie(String url, Response response) {
        // OkHttp's Headers.get returns only the last set-cookie value, so when a reply sets
        // several cookies only that one is stored, replacing the previous one.
        String cookie = response.headers().get("set-cookie");
        cookie = (cookie == null) ? "" : cookie;
        //并非每个请求都需要保存cookie，选择性保存
        if (!TextUtils.isEmpty(cookie) && ServerUrls.isServerUrl(url)) {
            CacheManager.get(MainApplication.getInstance()).put("kCookieInfo", cookie, 31104000);
        }
    }

    /**
     * Asynchronous call; the callback runs on the main thread. A non-2xx reply goes to onFailure.
     * A call cancelled by its tag reports nothing.
     */
    public void enqueue(final Request request, final JsonCallback<String> callback) {
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Request req, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onFailure(req, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A non-2xx reply is routed through this callback's own onFailure, so a 404
                // reaches the caller on the main thread as an IOException with the message "HTTP
                // 404".
                if (!response.isSuccessful()) {
                    response.body().close();
                    onFailure(request, new IOException("HTTP " + response.code()));
                    return;
                }
                // The cookie is saved and the body read on OkHttp's worker thread; only the
                // callback dispatch is posted to the main thread.
                saveCookie(request.urlString(), response);
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onSuccess(body);
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels calls whose request tag equals this string; newRequest sets no tag, so callers must
     * add one for this to match.
     */
    public void cancel(String tag) {
        client.cancel(tag);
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
