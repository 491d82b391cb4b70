/*
 * Drives phone verification against one endpoint, /api/user/verify_phone: a POST with the phone
 * number requests a code, and a PUT with the phone and code checks it. Both methods route the
 * reply and any transport error into handleVerifyResponse, which turns each into an onResult call.
 */
package com.tencent.qqxianwu.function.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.verify.CheckVerifyPhoneModel;
import com.tencent.qqxianwu.function.manager.data.verify.PhoneNumberModel;
import com.tencent.qqxianwu.function.manager.data.verify.VerifyPhoneNumberRsp;

public class VerifyPhoneManager {
	private Gson gson = new Gson();
	public VerifyPhoneManager() {

	}
	
	/**
	 * An empty phone number or a null callback sends nothing and never calls back.
	 */
	public void sendVerifyCode(String phoneNumber, final VerifyPhoneCallback callback) {
		if (!TextUtils.isEmpty(phoneNumber) && callback != null) {
			String url = ServerUrls.getBaseUrl() + "/api/user/verify_phone";
			PhoneNumberModel model = new PhoneNumberModel();
			model.setPhone(phoneNumber);
			String postBody = gson.toJson(model);
			new HttpPostBuilder().url(url).body(postBody).post(new JsonCallback<String>() {

				@Override
				public void onResponse(String response) {
					handleVerifyResponse(response, callback);
				}

				@Override
				public void onError(Request request, Exception e) {
					handleVerifyResponse(null, callback);
				}

			});
		}
	}
	
	
	/**
	 * Any empty argument or a null callback sends nothing and never calls back.
	 */
	public void checkVerifyCode(String phoneNumber, String verifyCode, final VerifyPhoneCallback callback) {
		if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verifyCode) && callback != null) {
			String url = ServerUrls.getBaseUrl() + "/api/user/verify_phone";
			CheckVerifyPhoneModel model = new CheckVerifyPhoneModel();
			model.setPhone(phoneNumber);
			model.setCode(verifyCode);
			String postBody = gson.toJson(model);
			new HttpPostBuilder().url(url).body(postBody).put(new JsonCallback<String>() {

				@Override
				public void onResponse(String response) {
					handleVerifyResponse(response, callback);
				}

				@Override
				public void onError(Request request, Exception e) {
					handleVerifyResponse(null, callback);
				}

			});
		}
	}
	
	
	/**
	 * Callers guarantee a non-null callback. An empty or null reply, which includes every
	 * transport error, and an unparseable reply all give onResult(null), so receivers must check
	 * for null before reading the response.
	 */
	final void handleVerifyResponse(String response, final VerifyPhoneCallback callback) {
		if (TextUtils.isEmpty(response)) {
			callback.onResult(null);
		} else {
			VerifyPhoneNumberRsp rsp = null;
			try {
				rsp = gson.fromJson(response, VerifyPhoneNumberRsp.class);
			} catch (Exception e) {
			}
			callback.onResult(rsp);
		}
	}
	
    
}
