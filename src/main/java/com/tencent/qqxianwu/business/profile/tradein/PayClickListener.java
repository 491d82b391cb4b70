package com.tencent.qqxianwu.business.profile.tradein;

import android.app.Activity;
import android.view.View;

import com.tencent.qqxianwu.business.orders.firstpay.FirstPayTips;
import com.tencent.qqxianwu.business.orders.pay.PayInfoManager;
import com.tencent.qqxianwu.common.util.pay.WxPayHelper;

/**
 * Holds one order's pay details and starts payment for it on click.
 */
class PayClickListener implements View.OnClickListener {
	final ComeInGoodsViaTradeAdapter adapter;
	private Activity activity;
	private String goodsName;
	private String imageUrl;
	private String orderId;
	private int price;
	private String payType;
	private int quantity;

	public PayClickListener(
			ComeInGoodsViaTradeAdapter comeInGoodsViaTradeAdapter,
			Activity activity, String goodsName, String imageUrl,
			String orderId, int price, int quantity, String payType) {
		adapter = comeInGoodsViaTradeAdapter;
		this.activity = activity;
		this.goodsName = goodsName;
		this.imageUrl = imageUrl;
		this.orderId = orderId;
		this.price = price;
		this.payType = payType;
		this.quantity = quantity;
	}

	@Override
	public void onClick(View v) {
		// 处理购买逻辑
		if (!FirstPayTips.showFirstPayTips(activity)) {
			// 已经提过醒了
			PayInfoManager payInfoManager = PayInfoManager.getInstance();
			payInfoManager.getInfo().setFromOrderList(true);
			payInfoManager.getInfo().setOrderId(orderId);
			payInfoManager.getInfo().setGoodsName(goodsName);
			payInfoManager.getInfo().setImageUrl(imageUrl);
			payInfoManager.getInfo().setPrice(price);
			payInfoManager.getInfo().setQuantity(quantity);
			payInfoManager.getInfo().setPayType(payType);
			// The adapter's context is used here, not the stored activity.
			WxPayHelper p = new WxPayHelper(adapter.context);
			p.startPay(orderId);
		}
	}
}
