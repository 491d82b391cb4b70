package com.tencent.qqxianwu.component.share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.b;
import com.tencent.tauth.c;

import java.util.ArrayList;

/**
 * 描述：提供 QQ 及 QQ 空间分享。
 *
 */
public class QQShare {

	private final String appId = "YOUR_QQ_APP_ID";

	private c tencent;

	public QQShare(Context mContext) {
		// Each QQShare holds its own instance, built from appId and the context passed in.
		this.tencent = c.a(appId, mContext);
	}

	/**
	 * 描述：图文分享，带应用名称。
	 *
	 * @param goodUrl
	 *            对方打开后需要跳转的页面地址
	 * @param imageurl
	 * @param qappName
	 * @param listener
	 * @param mActivity
	 * @param title
	 * @param smallText
	 *            ：副标题
	 */
	public void shareToQQ(String goodUrl, String imageurl,
			String qappName, b listener,
			Activity mActivity, String title,
			String smallText) {
		// Sends the same title, summary and targetUrl keys as shareToQzone, plus appName and cflag;
		// here imageUrl is stored as a single string.
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", smallText);
		params.putString("targetUrl", goodUrl);
		params.putString("imageUrl", imageurl);

		params.putString("appName", qappName);
		params.putInt("cflag", 2);
		tencent.a(mActivity, params, listener);
	}

	/**
	 * 描述：图文分享，图片地址以列表形式传入。
	 *
	 * @param goodUrl
	 *            对方打开后需要跳转的页面地址
	 * @param imageUrl
	 * @param listener
	 * @param mActivity
	 * @param title
	 * @param smallText
	 *            ：副标题
	 */
	public void shareToQzone(String goodUrl, String imageUrl, b listener,
			Activity mActivity, String title,
			String smallText) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", smallText);
		// This request stores imageUrl as a string list, so the single address is wrapped in a
		// one-element list; a null address becomes a list holding null.
		ArrayList<String> imageUrlList = new ArrayList<String>();
		imageUrlList.add(imageUrl);
		params.putStringArrayList("imageUrl", imageUrlList);
		params.putString("targetUrl", goodUrl);
		tencent.b(mActivity, params, listener);
	}

}
