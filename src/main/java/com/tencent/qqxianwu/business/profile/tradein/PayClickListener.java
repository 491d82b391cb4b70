/*
 * Starts payment for one traded order when its view is clicked. If FirstPayTips shows its tip, the
 * click does nothing more. Otherwise the order's fields are written into the shared PayInfoManager
 * info, and the order id goes to a WxPayHelper built on the adapter's context.
 */
package com.tencent.qqxianwu.business.profile.tradein;

import android.app.Activity;
import android.view.View;

import com.tencent.qqxianwu.business.orders.firstpay.FirstPayTips;
import com.tencent.qqxianwu.business.orders.pay.PayInfoManager;
import com.tencent.qqxianwu.common.util.pay.WxPayHelper;

class PayClickListener implements View.OnClickListener {
	final ComeInGoodsViaTradeAdapter adapter;
	private Activity activity;
	private String goodsName;
	private String imageUrl;
	private String orderId;
	private int price;
	private String seller;
	private int postage;

	public PayClickListener(
			ComeInGoodsViaTradeAdapter comeInGoodsViaTradeAdapter,
			Activity activity, String imageUrl, String goodsName,
			String orderId, int price, int postage, String seller) {
		adapter = comeInGoodsViaTradeAdapter;
		this.activity = activity;
		this.goodsName = goodsName;
		this.imageUrl = imageUrl;
		this.orderId = orderId;
		this.price = price;
		this.seller = seller;
		this.postage = postage;
	}

	@Override
	public void onClick(View v) {
		// 处理购买逻辑
		if (!FirstPayTips.showFirstPayTips(activity)) {
			// 已经提过醒了
			PayInfoManager payInfoManager = PayInfoManager.getInstance();
			// All order fields are stored before startPay runs, so anything that reads
			// PayInfoManager during the payment sees this order rather than an earlier one.
			payInfoManager.getInfo().setAlert(true);
			payInfoManager.getInfo().setOrderId(orderId);
			payInfoManager.getInfo().setTitle(goodsName);
			payInfoManager.getInfo().setPicUrl(imageUrl);
			payInfoManager.getInfo().setPrice(price);
			payInfoManager.getInfo().setPostage(postage);
			payInfoManager.getInfo().setSeller(seller);
			// The context is taken from the adapter, not from the stored activity field.
			WxPayHelper p = new WxPayHelper(adapter.context);
			p.startPay(orderId);
		}
	}
}
