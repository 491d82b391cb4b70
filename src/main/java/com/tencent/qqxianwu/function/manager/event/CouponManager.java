/*
 * Singleton that sends empty-bodied POSTs to coupon and event endpoints under
 * ServerUrls.getBaseUrl() and turns each JSON reply into exactly one call on a three-way callback.
 * Every request takes the same path: HttpPostBuilder sends it, the JsonCallback gets the body as a
 * String, Gson parses it into that endpoint's Rsp type, and the ret field picks the outcome. A
 * missing or unparseable body and any transport error end in onEmpty, a nonzero ret in
 * onError(ret), and ret 0 in onSuccess with the parsed data. The methods share no state, so they
 * can be called in any order.
 */
package com.tencent.qqxianwu.function.manager.event;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.discount.AvailableCouponRsp;
import com.tencent.qqxianwu.function.manager.data.discount.AvailableEventRsp;
import com.tencent.qqxianwu.function.manager.data.discount.CouponActivityRsp;
import com.tencent.qqxianwu.function.manager.data.discount.CouponAndEventRsp;
import com.tencent.qqxianwu.function.manager.data.discount.FetchCouponRsp;

public class CouponManager {
	/**
	 * Created eagerly when the class loads; with the private constructor this is the only
	 * instance, so getInstance never returns null.
	 */
	private static CouponManager instance = new CouponManager();

	public static CouponManager getInstance() {
		return instance;
	}

	private CouponManager() {
	}

	/**
	 * Only chooses the endpoint; requestCoupons does the sending and parsing.
	 */
	public void fetchCoupons(final DiscountCouponCallback callback) {
		String url = ServerUrls.getBaseUrl() + "/api/user/coupon";
		requestCoupons(url, callback);
	}

	public void fetchCouponStat(final AvailableCouponCallback callback) {
		String url = ServerUrls.getBaseUrl() + "/api/user/coupon_stat";
		new HttpPostBuilder().url(url).content("").execute(new JsonCallback<String>() {
			@Override
			public void onResponse(String data) {
				// A null callback still sends the request, and the reply is simply dropped.
				if (callback == null) {
					return;
				}
				// Only null is stopped here, so an empty string goes on to Gson;
				// fetchCouponAndEvent and requestCouponActivities test with TextUtils.isEmpty
				// instead.
				if (data == null) {
					callback.onEmpty();
					return;
				}
				Gson gson = new Gson();
				AvailableCouponRsp rsp = null;
				// Parse exceptions are swallowed so rsp stays null and falls into onEmpty, which
				// makes malformed JSON look the same as no data.
				try {
					rsp = gson.fromJson(data, AvailableCouponRsp.class);
				} catch (Exception e) {

				}
				// The null test must come before getRet is called; ret 0 is the only value treated
				// as success.
				if (rsp == null) {
					callback.onEmpty();
				} else if (rsp.getRet() != 0) {
					callback.onError(rsp.getRet());
				} else {
					callback.onSuccess(rsp.getData());
				}
			}

			// Transport failures go to onEmpty, never onError, so onError(int) only ever carries a
			// server ret code.
			@Override
			public void onError(Request request,
					Exception e) {
				if (callback == null) {
					return;
				}
				callback.onEmpty();
			}
		});
	}

	/**
	 * price goes into the query string while the body stays empty, e.g. price 1500 gives
	 * .../api/user/coupon_and_event?price=1500.
	 */
	public void fetchCouponAndEvent(final CouponAndEventCallback callback, int price) {
		String url = ServerUrls.getBaseUrl() + "/api/user/coupon_and_event?price=" + price;
		new HttpPostBuilder().url(url).content("").execute(new JsonCallback<String>() {
			@Override
			public void onResponse(String data) {
				if (callback == null) {
					return;
				}
				if (TextUtils.isEmpty(data)) {
					callback.onEmpty();
					return;
				}
				Gson gson = new Gson();
				CouponAndEventRsp rsp = null;
				try {
					rsp = gson.fromJson(data, CouponAndEventRsp.class);
				} catch (Exception e) {

				}
				if (rsp == null) {
					callback.onEmpty();
				} else if (rsp.getRet() != 0) {
					callback.onError(rsp.getRet());
				} else {
					callback.onSuccess(rsp.getData());
				}
			}

			@Override
			public void onError(Request request,
					Exception e) {
				if (callback == null) {
					return;
				}
				callback.onEmpty();
			}
		});
	}

	/**
	 * Uses the recycle path rather than the user path, but routes the reply exactly like the
	 * coupon requests.
	 */
	public void fetchAvailableEvents(final AvailableEventCallback callback) {
		String url = ServerUrls.getBaseUrl() + "/api/recycle/event";
		new HttpPostBuilder().url(url).content("").execute(new JsonCallback<String>() {
			@Override
			public void onResponse(String data) {
				if (callback == null) {
					return;
				}
				if (data == null) {
					callback.onEmpty();
					return;
				}
				Gson gson = new Gson();
				AvailableEventRsp rsp = null;
				try {
					rsp = gson.fromJson(data, AvailableEventRsp.class);
				} catch (Exception e) {

				}
				if (rsp == null) {
					callback.onEmpty();
				} else if (rsp.getRet() != 0) {
					callback.onError(rsp.getRet());
				} else {
					callback.onSuccess(rsp.getData());
				}
			}

			@Override
			public void onError(Request request,
					Exception e) {
				if (callback == null) {
					return;
				}
				callback.onEmpty();
			}
		});
	}

	/**
	 * Only picks the endpoint; requestCouponActivities takes the URL as a parameter.
	 */
	public void fetchCouponActivities(CouponActivityCallback callback) {
		String url = ServerUrls.getBaseUrl() + "/api/static/coupon/person";
		requestCouponActivities(callback, url);
	}

	private void requestCouponActivities(final CouponActivityCallback callback,
			String url) {
		new HttpPostBuilder().url(url).content("").execute(new JsonCallback<String>() {
			@Override
			public void onResponse(String data) {
				if (callback == null) {
					return;
				}
				if (TextUtils.isEmpty(data)) {
					callback.onEmpty();
					return;
				}
				Gson gson = new Gson();
				CouponActivityRsp rsp = null;
				try {
					rsp = gson.fromJson(data, CouponActivityRsp.class);
				} catch (Exception e) {

				}
				if (rsp == null) {
					callback.onEmpty();
				} else if (rsp.getRet() != 0) {
					callback.onError(rsp.getRet());
				} else {
					callback.onSuccess(rsp.getData());
				}
			}

			@Override
			public void onError(Request request,
					Exception e) {
				if (callback == null) {
					return;
				}
				callback.onEmpty();
			}
		});
	}

	/**
	 * Backs fetchCoupons; the reply is parsed as FetchCouponRsp and its data is passed on as a
	 * list of DiscountCouponModel.
	 */
	private void requestCoupons(String url, final DiscountCouponCallback callback) {
		new HttpPostBuilder().url(url).content("").execute(new JsonCallback<String>() {
			@Override
			public void onResponse(String data) {
				if (callback == null) {
					return;
				}
				if (data == null) {
					callback.onEmpty();
					return;
				}
				Gson gson = new Gson();
				FetchCouponRsp rsp = null;
				try {
					rsp = gson.fromJson(data, FetchCouponRsp.class);
				} catch (Exception e) {

				}
				if (rsp == null) {
					callback.onEmpty();
				} else if (rsp.getRet() != 0) {
					callback.onError(rsp.getRet());
				} else {
					callback.onSuccess(rsp.getData());
				}
			}

			@Override
			public void onError(Request request,
					Exception e) {
				if (callback == null) {
					return;
				}
				callback.onEmpty();
			}
		});
	}
}
