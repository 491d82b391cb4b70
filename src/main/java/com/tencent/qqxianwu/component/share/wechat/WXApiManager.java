/*
 * Holds one IWXAPI for the whole app, created from the application context and registered once.
 * The single instance is reached through getInstance, which reads it from WXApiManagerHolder, and
 * both the login request and the install check go through this shared api.
 */
package com.tencent.qqxianwu.component.share.wechat;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.common.util.ToastUtil;

public class WXApiManager {

	private Context appContext = MainApplication.getInstance().getAppContext();

	private IWXAPI api = WXAPIFactory.createWXAPI(appContext, "YOUR_WX_APP_ID");

	/**
	 * Field initializers run before this body, so api already exists when it is registered.
	 */
	WXApiManager() {
		api.registerApp("YOUR_WX_APP_ID");
	}

	public static WXApiManager getInstance() {
		return WXApiManagerHolder.instance;
	}

	public IWXAPI getApi() {
		return api;
	}

	/**
	 * 描述：微信登陆
	 * @param mContext
	 */
	public void sendAuthRequest(Context mContext) {
		if (!api.isWXAppInstalled()) {
			ToastUtil.show(mContext,
					"您尚未安装微信客户端！");
			return;
		}
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "none";
		api.sendReq(req);
	}

	//判断微信是否安装
	public boolean isWXAppInstalled(){
		return api.isWXAppInstalled();
	}

}
