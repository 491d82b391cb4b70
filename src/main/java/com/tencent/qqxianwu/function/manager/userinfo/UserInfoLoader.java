/*
 * Loads one user's info from a URL built from the userId given at construction and reports it to a
 * UserInfoCallback. loadUserInfo sends an empty POST and passes the reply through parseUserInfo,
 * which yields data only when parsing succeeds, ret is 0 and data is present. Every other outcome,
 * including a transport error, produces no callback, so the caller cannot tell failure from a slow
 * reply.
 */
package com.tencent.qqxianwu.function.manager.userinfo;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.user.SingleUserInfoRspModel;
import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;

public class UserInfoLoader {
	private String userId;
	/**
	 * A single Gson instance, reused for every parse this loader does.
	 */
	private Gson gson;

	public UserInfoLoader(String userId) {
		this.userId = userId;
		this.gson = new Gson();
	}

	public void loadUserInfo(final UserInfoCallback callback) {
		// userId is appended as given as the last path segment, so a null userId becomes the text
		// "null".
		String url = ServerUrls.getBaseUrl() + "/api/person/name_and_avatar/" + userId;
		new HttpPostBuilder()
				.url(url)
				.content("")
				.execute(new JsonCallback<String>() {
					@Override
					public void onResponse(String data) {
						XWUserInfoModel userInfo = parseUserInfo(data);
						if (userInfo != null && callback != null) {
							callback.onUserInfoLoaded(userInfo);
						}
					}

					@Override
					public void onError(Request request,
							Exception e) {

					}
				});
	}

	private XWUserInfoModel parseUserInfo(String userInfo) {
		if (userInfo == null) {
			return null;
		}
		SingleUserInfoRspModel singleUserInfoRspModel = null;
		try {
			// Parse exceptions are swallowed, so malformed JSON ends in the null return below.
			singleUserInfoRspModel = gson.fromJson(userInfo, SingleUserInfoRspModel.class);
		} catch (Exception e) {

		}

		if (singleUserInfoRspModel == null) {
			return null;
		} else if (singleUserInfoRspModel.getRet() != 0) {
			return null;
		} else {
			XWUserInfoModel data = singleUserInfoRspModel.getData();
			if (data != null) {
				return data;
			} else {
				return null;
			}
		}
	}
}
