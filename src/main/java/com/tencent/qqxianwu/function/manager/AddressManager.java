/*
 * Wraps the address endpoints under /api/user/comm_info: listing with GET, adding with POST,
 * updating with PUT and deleting with DELETE, each parsing the reply with one shared Gson. The
 * first four methods store their callback in an instance field that the async reply reads, so the
 * callback from the latest call of that kind receives every later reply. loadAddressData instead
 * captures its callback and reports every failure path through onFailure.
 */
package com.tencent.qqxianwu.function.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.address.AddAddressModel;
import com.tencent.qqxianwu.function.manager.data.address.AddAddressRspModel;
import com.tencent.qqxianwu.function.manager.data.address.AddressModel;
import com.tencent.qqxianwu.function.manager.data.address.AddressRspModel;
import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

public class AddressManager {
	Gson gson = new Gson();
	/**
	 * Shared by loadAddresses and addAddress, and overwritten before each request is sent.
	 */
	AddressCallback listener;
	LoadCallback updateListener;
	SimpleCallback deleteListener;
	public AddressManager() {
	}
	
	/**
	 * Parse failures, null replies and transport errors produce no callback at all, and
	 * onAddressList may receive null data.
	 */
	public void loadAddresses(AddressCallback listener) {
		this.listener = listener;
		String url = ServerUrls.getBaseUrl() + "/api/user/comm_info";
		String postBody = "";
		new HttpPostBuilder().url(url).body(postBody).get(new JsonCallback<String>() {

			@Override
			public void onResponse(String response) {
				if (response != null) {
					AddressRspModel rsp = null; 
					try {
						rsp = gson.fromJson(response, AddressRspModel.class);
					} catch (Exception e) {
					}
					// Checked again here because a later call may have replaced the field,
					// possibly with null.
					if (rsp != null && AddressManager.this.listener != null) {
						AddressManager.this.listener.onAddressList(rsp.getData());
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}

		});
	}
	
	/**
	 * A null model sends nothing and makes no callback, though the listener is still stored;
	 * failures are silent as in loadAddresses.
	 */
	public void addAddress(AddAddressModel aModel, AddressCallback listener) {
		this.listener = listener;
		if (aModel != null) {
			String postBody = gson.toJson(aModel);
			String url = ServerUrls.getBaseUrl() + "/api/user/comm_info";
			new HttpPostBuilder().url(url).body(postBody).post(new JsonCallback<String>() {

				@Override
				public void onResponse(String response) {
					if (response != null) {
						AddAddressRspModel rsp = null;
						try {
							rsp = gson.fromJson(response, AddAddressRspModel.class);
						} catch (Exception e) {
						}
						if (rsp != null && AddressManager.this.listener != null) {
							AddressManager.this.listener.onAddress(rsp.getData());
						}
					}
				}

				@Override
				public void onError(Request request, Exception arg1) {
				}
			});
		}
	}
	
	/**
	 * Sends PUT to comm_info/{aid}, and only ret 0 counts as success. A reply that fails to parse
	 * calls onFailure.
	 */
	public void updateAddress(AddressModel model, LoadCallback listener) {
		// Stored before the null check, so a null model replaces the previous update listener
		// without sending anything.
		this.updateListener = listener;
		if (model != null) {
			String postBody = gson.toJson(model);
			String url = ServerUrls.getBaseUrl() + "/api/user/comm_info/" + model.getAid();
			new HttpPostBuilder().url(url).body(postBody).put(new JsonCallback<String>() {

				@Override
				public void onResponse(String response) {
					// A null reply string makes no callback, unlike a transport error, which calls
					// onFailure.
					if (response != null) {
						XWBaseRsp rsp = null;
						try {
							rsp = gson.fromJson(response, XWBaseRsp.class);
						} catch (Exception e) {
						}
						if (rsp != null) {
							if (rsp.getRet() == 0) {
								if (updateListener != null) {
									updateListener.onSuccess();
								}
							} else {
								if (updateListener != null) {
									updateListener.onFailure();
								}
							}
						} else if (updateListener != null) {
							updateListener.onFailure();
						}
					}
				}

				@Override
				public void onError(Request request, Exception e) {
					if (updateListener != null) {
						updateListener.onFailure();
					}
					
				}

			});
		}
	}
	
	/**
	 * An empty or null aid sends nothing; otherwise ret 0 calls onSuccess, and a nonzero ret, an
	 * unparseable reply or a transport error calls onFailure.
	 */
	public void deleteAddress(String aid, SimpleCallback listener) {
		this.deleteListener = listener;
		if (!TextUtils.isEmpty(aid)) {
			String url = ServerUrls.getBaseUrl() + "/api/user/comm_info/" + aid;
			new HttpPostBuilder().url(url).body("").delete(new JsonCallback<String>() {

				@Override
				public void onResponse(String response) {
					// As in updateAddress, a null reply string produces no callback.
					if (response != null) {
						XWBaseRsp rsp = null;
						try {
							rsp = gson.fromJson(response, XWBaseRsp.class);
						} catch (Exception e) {
						}
						if (rsp != null) {
							if (deleteListener != null) {
								if (rsp.getRet() == 0) {
									deleteListener.onSuccess();
								} else {
									deleteListener.onFailure();
								}
							}
						} else if (deleteListener != null) {
							deleteListener.onFailure();
						}
					}
				}

				@Override
				public void onError(Request request, Exception arg1) {
					if (deleteListener != null) {
						deleteListener.onFailure();
					}
				}
			});
		}
	}

	/**
	 * Uses the callback parameter directly, so overlapping calls each reach their own callback. A
	 * null reply, an unparseable reply, missing data or a transport error gives onFailure, and
	 * onAddressList is called only with non-null data.
	 */
	public void loadAddressData(final AddressListCallback callback) {
		String url = ServerUrls.getBaseUrl() + "/api/user/comm_info";
		String postBody = "";
		new HttpPostBuilder().url(url).body(postBody).get(new JsonCallback<String>() {

			@Override
			public void onResponse(String response) {
				if (response == null) {
					if (callback != null) {
						callback.onFailure();
					}
				} else {
					AddressRspModel rsp = null; 
					try {
						rsp = gson.fromJson(response, AddressRspModel.class);
					} catch (Exception e) {
					}
					if (rsp == null || rsp.getData() == null) {
						if (callback != null) {
							callback.onFailure();
						}
					} else {
						if (callback != null) {
							callback.onAddressList(rsp.getData());
						}
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				if (callback != null) {
					callback.onFailure();
				}
			}

		});
	}
}
