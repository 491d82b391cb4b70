/*
 * Posts app-local broadcasts that carry only an action string and no extras, one public method per
 * order event, so other screens of the app can register receivers for these actions and react to
 * them.
 */
package com.tencent.qqxianwu.business.orders;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 发送专属本地广播
 *
 */
public class OrderBroadcastSender {

	private Context context;

	public OrderBroadcastSender(Context context) {
		this.context = context;
	}

	/**
	 * 刷新数据广播
	 */
	public void sendRefreshData() {
		sendAction("com.tencent.xianbei.refresh.data");
	}

	/**
	 * 倒计时结束广播
	 */
	public void sendCountdownFinish() {
		sendAction("com.tencent.xianbei.countdown.finish");
	}
	

	/**
	 * 生成订单广播
	 */
	public void sendGenerateOrder() {
		sendAction("com.tencent.xianbei.generate.order");
	}
	
	/**
	 * 订单广播
	 */
	public void sendOrderUpdate() {
		sendAction("com.tencent.xianbei.order");
	}

	/**
	 * webview关闭广播
	 */
	public void sendWebviewDisappear(){
		sendAction("com.tencent.xianbei.webview.disappera");
	}
	
	/**
	 * Every public method funnels here; LocalBroadcastManager delivers the intent only to
	 * receivers registered with it inside this process.
	 */
	private void sendAction(String action) {
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
		Intent intent = new Intent();
		intent.setAction(action);
		manager.sendBroadcast(intent);
	}
	
}
