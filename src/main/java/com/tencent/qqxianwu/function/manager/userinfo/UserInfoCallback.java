/*
 * Receives UserInfoLoader's result, and is called only with a non-null XWUserInfoModel.
 */
package com.tencent.qqxianwu.function.manager.userinfo;

import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;

public interface UserInfoCallback {
	void onUserInfoLoaded(XWUserInfoModel userInfo);
}
