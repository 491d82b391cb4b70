/*
 * Opens the chat screen for an order conversation with the given peer when clicked, passing the
 * order-chat parameter type, peer ID and oid as extras.
 */
package com.tencent.qqxianwu.business.orders.clicks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.function.im.XWChatActivity;
import com.tencent.qqxianwu.function.im.data.XBChatParamTypeEnum;

/**
 * 与Ta联系点击监听。
 */
public class ContactClickListener implements View.OnClickListener {

	private Context context;

	private String oid;

	private String peerId;

	public ContactClickListener(Context context, String oid, String peerId) {
		this.context = context;
		this.oid = oid;
		this.peerId = peerId;
	}

	@Override
	public void onClick(View v) {
		// The context is cast to Activity to start the chat, so it must be an Activity;
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT is added to the launch intent.
		Intent intent = new Intent(context, XWChatActivity.class);
		intent.putExtra("paramType", XBChatParamTypeEnum.CHAT_PARAM_TYPE_OID.getValue());
		intent.putExtra("peerID", peerId);
		intent.putExtra("oid", oid);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		((Activity) context).startActivity(intent);
	}

}
