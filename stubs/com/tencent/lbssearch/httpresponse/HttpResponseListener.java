package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

/** Stand-in for the maker's place search SDK: result listener ({@code com.tencent.lbssearch.httpresponse.HttpResponseListener}). */
public interface HttpResponseListener {

    void onSuccess(int statusCode, Header[] headers, BaseObject response);

    void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
