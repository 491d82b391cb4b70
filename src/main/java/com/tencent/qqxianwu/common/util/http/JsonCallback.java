package com.tencent.qqxianwu.common.util.http;

import com.squareup.okhttp.Request;

/**
 * Result of an HttpPostBuilder call, delivered on the main thread. A subclass overrides one
 * success method (onSuccess or onResponse) and one failure method (onFailure or onError).
 * A non-2xx reply counts as a failure.
 */
public abstract class JsonCallback<T> {

    public void onSuccess(T response) {
        onResponse(response);
    }

    public void onResponse(T response) {
    }

    public void onFailure(Request request, Exception e) {
        onError(request, e);
    }

    public void onError(Request request, Exception e) {
    }
}
