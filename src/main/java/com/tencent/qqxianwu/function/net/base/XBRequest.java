/*
 * Wraps one HTTP call and turns its JSON reply into listener events. The constructor fixes the
 * reply keys, the success code, a random tag and a builder bound to the URL. send stores the
 * method, cancels by tag, copies params, headers and body onto the builder and fires it with one
 * shared callback. That callback and handleResponse end each reply in at most one listener call:
 * an error enum for failures, empty bodies, bad JSON or a non-success ret, otherwise success with
 * the data element or the whole object.
 */
package com.tencent.qqxianwu.function.net.base;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.function.net.HttpManager;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.common.util.http.JsonCallback;

import java.util.Map;
import java.util.UUID;

/**
 * http请求
 */
public class XBRequest {

    private String url;

    // 请求构建对象
    private HttpPostBuilder request;

    // 请求回调对象
    private XBRequestListener listener;

    /**
     * A random UUID fixed at construction. It is set on every builder, including the one setUrl
     * makes, and it is what cancel passes to HttpManager, so it still matches calls started before
     * a URL change.
     */
    private String tag;

    // 请求方式
    private XBRequestMethodEnum method;

    // 请求body内容
    private String body;

    // 请求参数map
    private Map<String, String> params;

    // 请求header
    private Map<String, String> headers;

    /**
     * Built once by the constructor and handed to every send, so every reply of this object goes
     * through the same handleResponse.
     */
    private JsonCallback<String> callback;

    private JsonParser gson;

    private String dataKey;

    private String responseCodeKey;

    private int successCode;

    /**
     * On a null or empty URL only url and the builder stay null: send reports the invalid URL to
     * the listener, and setUrl can still give the request one.
     */
    public XBRequest(String url, XBRequestListener listener) {
        createRequestCallback();
        responseCodeKey = "ret";
        dataKey = "data";
        successCode = XBResponseRetEnum.XW_RESPONSE_SUCCESS.getValue();
        this.listener = listener;
        this.method = XBRequestMethodEnum.XW_REQUEST_GET;
        this.tag = UUID.randomUUID().toString();
        this.gson = new JsonParser();
        if (url == null || url.length() == 0) {
            return;
        }
        this.url = url;
        this.request = new HttpPostBuilder()
                .url(this.url)
                .tag(this.tag);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void cancel() {
        HttpManager.getInstance().cancel(tag);
    }

    public void get() {
        send(XBRequestMethodEnum.XW_REQUEST_GET);
    }

    /**
     * An empty URL is reported and leaves the stored method unchanged. Otherwise the method is
     * stored first because applyOptions reads it to decide whether to add an empty body.
     */
    public void send(XBRequestMethodEnum method) {
        if (isUrlInvalid()) {
            return;
        }
        this.method = method;
        switch (method) {
            case XW_REQUEST_GET:
                this.doGet();
                break;
            case XW_REQUEST_POST:
                this.doPost();
                break;
            case XW_REQUEST_DELETE:
                this.doDelete();
                break;
            case XW_REQUEST_PUT:
                this.doPut();
                break;
            default:
                notifyError(XBRequestErrorEnum.XW_REQUEST_ERROR_METHOD_INVALID);
                break;
        }
    }

    /**
     * Null or empty URLs are ignored without notice. The new builder drops whatever applyOptions
     * put on the old one, but each send applies the current params, headers and body again.
     */
    public void setUrl(String newUrl) {
        if (newUrl == null || newUrl.length() == 0) {
            return;
        }
        cancel();
        this.request = null;
        this.url = newUrl;
        this.request = new HttpPostBuilder()
                .url(this.url)
                .tag(this.tag);
    }

    private void doGet() {
        // Each do* method runs the same order: cancel by tag, apply options to the current
        // builder, then fire with the shared callback.
        cancel();
        applyOptions();
        request.get(callback);
    }

    private void doPost() {
        cancel();
        applyOptions();
        request.post(callback);
    }

    private void doDelete() {
        cancel();
        applyOptions();
        request.delete(callback);
    }

    private void doPut() {
        cancel();
        applyOptions();
        request.put(callback);
    }

    private void createRequestCallback() {
        callback = new JsonCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                notifyError(XBRequestErrorEnum.XW_REQUEST_ERROR_RESPONSE_ERROR);
            }

            @Override
            public void onResponse(String responseBody) {
                // Null or empty bodies are reported as RESPONSE_INVALID and never reach the JSON
                // parser.
                if (TextUtils.isEmpty(responseBody)) {
                    notifyError(XBRequestErrorEnum.XW_REQUEST_ERROR_RESPONSE_INVALID);
                    return;
                }
                handleResponse(responseBody);
            }
        };
    }

    private boolean isUrlInvalid() {
        if (url == null || url.length() == 0) {
            notifyError(XBRequestErrorEnum.XW_REQUEST_ERROR_URL_INVALID);
            return true;
        }
        return false;
    }

    private void notifyError(XBRequestErrorEnum error) {
        // With no listener, results are dropped silently.
        if (listener != null) {
            listener.onXWRequestError(this, error);
        }
    }

    private void notifySuccess(boolean hasData, JsonElement jsonElement) {
        if (listener != null) {
            listener.onXWRequestSuccess(this, hasData, jsonElement);
        }
    }

    private void applyOptions() {
        if (params != null) {
            this.request.params(params);
        }
        if (headers != null) {
            this.request.headers(headers);
        }
        // A non-empty body is always set. Otherwise every method but GET gets an empty string
        // body; for example, a DELETE with no body sends "", while a GET sets none.
        if (body != null && body.length() != 0) {
            this.request.body(body);
        } else if (method != XBRequestMethodEnum.XW_REQUEST_GET) {
            this.request.body("");
        }
    }

    /**
     * 解析json文字
     *
     * @param response json文字
     */
    final void handleResponse(String response) {
        try {
            logResponse(response);
            // Only JsonSyntaxException is caught below, so a top-level array or primitive fails
            // this cast with a ClassCastException that goes to whoever invoked onResponse.
            JsonObject obj = (JsonObject) gson.parse(response);
            if (!obj.has(responseCodeKey)) {
                // 内部json错误
                notifyError(XBRequestErrorEnum.XW_REQUEST_ERROR_JSON_PARSER_ERROR);
                return;
            }
            int errorCode = obj.get(responseCodeKey).getAsInt();
            // For example, {"ret":0,"data":[1]} gives success with the array and hasData true,
            // {"ret":0} gives success with the whole object and hasData false, {"ret":-1002} gives
            // CLIENT_NOT_LOGIN, and {"ret":-1} gives RET_ERROR.
            if (errorCode == successCode) {
                // 返回数据正常
                if (obj.has(dataKey)) {
                    JsonElement jsonElement = obj.get(dataKey);
                    if (jsonElement != null) {
                        notifySuccess(true, jsonElement);
                    } else {
                        notifyError(XBRequestErrorEnum.XW_REQUEST_ERROR_RESPONSE_DATA_ERROR);
                    }
                } else {
                    notifySuccess(false, obj);
                }
            } else {
                // 返回错误码，错误码判断
                if (errorCode == XBResponseRetEnum.XW_RESPONSE_NOT_LOGIN.getValue()) {
                    notifyError(XBRequestErrorEnum.XW_REQUEST_ERROR_CLIENT_NOT_LOGIN);
                } else {
                    notifyError(XBRequestErrorEnum.XW_REQUEST_ERROR_RET_ERROR);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // 非json格式，解析异常
            notifyError(XBRequestErrorEnum.XW_REQUEST_ERROR_JSON_PARSER_ERROR);
        }
    }

    private void logResponse(String response) {
    }
}
