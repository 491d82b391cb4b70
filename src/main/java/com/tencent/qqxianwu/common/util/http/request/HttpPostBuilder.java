package com.tencent.qqxianwu.common.util.http.request;

import android.net.Uri;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.function.net.HttpManager;

import java.util.Map;

/**
 * Fluent asynchronous request. get/post/put/delete name the verb; execute and enqueue post when a
 * body or content was set (even "") and get otherwise. GET never carries a body.
 */
public class HttpPostBuilder {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String url;
    private String tag;
    private String body;
    private Map<String, String> params;
    private Map<String, String> headers;

    public HttpPostBuilder url(String url) {
        this.url = url;
        return this;
    }

    public HttpPostBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public HttpPostBuilder body(String body) {
        this.body = body;
        return this;
    }

    public HttpPostBuilder content(String content) {
        return body(content);
    }

    public HttpPostBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpPostBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public void get(JsonCallback<String> callback) {
        send("GET", callback);
    }

    public void post(JsonCallback<String> callback) {
        send("POST", callback);
    }

    public void put(JsonCallback<String> callback) {
        send("PUT", callback);
    }

    public void delete(JsonCallback<String> callback) {
        send("DELETE", callback);
    }

    public void execute(JsonCallback<String> callback) {
        send(body == null ? "GET" : "POST", callback);
    }

    public void enqueue(JsonCallback<String> callback) {
        execute(callback);
    }

    private void send(String method, JsonCallback<String> callback) {
        String fullUrl = url;
        if (params != null) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.append(query.length() == 0 && !url.contains("?") ? '?' : '&')
                        .append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
            }
            fullUrl = url + query;
        }
        Request.Builder builder = HttpManager.getInstance().newRequest(fullUrl).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        RequestBody requestBody = method.equals("GET") ? null : RequestBody.create(JSON, body == null ? "" : body);
        HttpManager.getInstance().enqueue(builder.method(method, requestBody).build(), callback);
    }
}
