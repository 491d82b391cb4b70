/*
 * Fetches one page of recycle orders, ten per page, optionally filtered by type, and reports the
 * parsed reply to the callback given at construction. Each loadRecycleOrders call sends its own
 * GET and reports through that same callback.
 */
package com.tencent.qqxianwu.function.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.recycle.RecycleOrderRsp;

public class RecycleOrderLoader {
	RecycleOrderCallback callback;
	Gson gson;
	public RecycleOrderLoader(RecycleOrderCallback callback) {
		this.callback = callback;
		this.gson = new Gson();
	}
	
	/**
	 * State 0 adds no type filter, 1 adds type=2 and any other value adds type=1; for example,
	 * state 1 and page 3 give ".../api/order/recycle?per=10&page=3&type=2".
	 */
	public void loadRecycleOrders(int state, int page) {
		String url = ServerUrls.getBaseUrl() + "/api/order/recycle" + "?" 
				+ "per=" + 10 + "&page=" + page;
		if (0 == state) {
			
		} else if (1 == state) {
			url = url + "&type=2";
		} else {
			url = url + "&type=1";
		}
		new HttpPostBuilder().url(url).body("").get(new JsonCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onResponse(String response) {
				// With a null callback the reply is dropped; an empty or unparseable reply calls
				// onFailure.
				if (callback != null) {
					if (TextUtils.isEmpty(response)) {
						callback.onFailure();
					} else {
						if (gson == null) {
							gson = new Gson();
						}
						RecycleOrderRsp rsp = null;
						try {
							rsp = gson.fromJson(response, RecycleOrderRsp.class);
						} catch (Exception e) {
						}
						if (rsp == null) {
							callback.onFailure();
						} else if (rsp.getCode() == 200) {
							callback.onSuccess(rsp.getData());
						} else {
							callback.onError(rsp.getCode());
						}
					}
				}
			}

		});
	}
}
