/*
 * Receives WeChat Pay results. onCreate and onNewIntent both hand the current intent to the shared
 * IWXAPI, and the SDK then calls onResp. For a pay response, onResp first sends the
 * "com.tencent.xianbei.order" broadcast. On success it shows the pay-result screen, fills in the
 * amount from PayInfoManager and loads buyer details through OrderStatusFetcher. On failure it
 * either opens the order detail page or broadcasts the failure action, and then finishes. The
 * paySucceed flag, set in the success path, is read by onClick to choose what the left button
 * does.
 */
package com.tencent.qqxianwu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.OrderBroadcastSender;
import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;
import com.tencent.qqxianwu.business.orders.pay.PayInfoManager;
import com.tencent.qqxianwu.common.util.pay.WxPayHelper;
import com.tencent.qqxianwu.component.share.wechat.WXApiManager;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeOrderDetailDataModel;
import com.tencent.qqxianwu.function.manager.tradeorders.status.OrderStatusFetcher;
import com.tencent.qqxianwu.function.manager.tradeorders.status.OrderStatusListener;

public class WXPayEntryActivity extends Activity implements View.OnClickListener, IWXAPIEventHandler{

	/**
	 * Kept as a field so that onNewIntent can reuse the instance obtained in onCreate.
	 */
	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXApiManager.getInstance().getApi();
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the new one rather than
		// the launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Set to true only in the success path of onResp and not reset in this class.
	 */
	private boolean paySucceed = false;

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled; a response of any other type leaves the activity
		// unchanged.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Sent for every pay response, before its error code is checked.
			sendOrderBroadcast();
			// errCode 0 is BaseResp.ErrCode.ERR_OK.
			if (resp.errCode == 0) {
				paySucceed = true;
                // The layout is inflated by hand so that the same root view can be passed to
                // ViewHolder for binding.
                View payResult = getLayoutInflater().inflate(R.layout.activity_pay_result, null);
                setContentView(payResult);
                final ViewHolder holder = new ViewHolder(payResult);
                holder.payResultIcon.setImageResource(R.drawable.img_success);
                holder.toolbarTitleTextView.setText(getResources().getString(R.string.pay_success));
                PayInfoManager instance = PayInfoManager.getInstance();
                holder.totalPayValueTextView.setText("￥" + (instance.getInfo().getPrice() + instance.getInfo().getPostage()));
                holder.toolbarLeftTextView.setOnClickListener(this);
                holder.payLeftChoiceTextView.setOnClickListener(this);
                holder.backHomePageTextView.setOnClickListener(this);
                new OrderBroadcastSender(this).sendRefreshData();
                // Buyer name, phone and address are filled in when the order status arrives. A
                // null model or a failed fetch leaves these fields as the layout defines them.
                new OrderStatusFetcher().fetchOrderStatus(instance.getInfo().getOrderId(), new OrderStatusListener() {
                    @Override
                    public void getOrderStatusSucceed(TradeOrderDetailDataModel model) {
                        if (model != null) {
                            holder.nameValueTextView.setText(model.getBuyer_name());
                            holder.contactNumberValueTextView.setText(model.getBuyer_phone());
                            holder.addressValueTextView.setText(model.getBuyer_addr());
                        }
                    }

                    @Override
                    public void getOrderStatusFailed() {

                    }
                });
			} else {
                // The failure path shows only a transparent layout and finishes at the end of this
                // branch.
                setContentView(R.layout.activity_transparent);
                if (PayInfoManager.getInstance().getInfo().shouldOpenOrderDetail()) {
                    Intent intent = new Intent(this, XBTradeOrderDetailActivity.class);
                    // Here the order id comes from the PayResp extData. The cast holds because the
                    // response type was checked to be a pay command.
                    intent.putExtra("oid", ((PayResp) resp).extData);
                    intent.putExtra("alert", true);
                    // SINGLE_TOP reuses the detail activity if it is already on top of the task,
                    // instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    orderPayFailed();
                }
				finish();
			}
		}
	}

    /**
     * Broadcasts the failure action with no extras. It runs only when the stored pay info says not
     * to open the order detail page.
     */
    private void orderPayFailed() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent intent = new Intent();
        intent.setAction("com.tencent.xianbei.order.failed");
        manager.sendBroadcast(intent);
    }

    /**
     * Sends the order action with no extras, so listeners learn only that a pay result arrived.
     */
    private void sendOrderBroadcast() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent intent = new Intent();
        intent.setAction("com.tencent.xianbei.order");
        manager.sendBroadcast(intent);
    }

    /**
     * Only the three views that received this listener in the success path of onResp call this
     * method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_left_choice_textView:
                if (paySucceed) {
                    // After a successful payment, the left button opens the order detail page for
                    // the order id stored in PayInfoManager and closes this screen.
                    Intent intent = new Intent(WXPayEntryActivity.this, XBTradeOrderDetailActivity.class);
                    intent.putExtra("oid", PayInfoManager.getInstance().getInfo().getOrderId());
                    startActivity(intent);
                    finish();
                } else {
                    new WxPayHelper(getApplicationContext()).startPay(PayInfoManager.getInstance().getInfo().getOrderId());
                }
                break;
            case R.id.backHomePageTextView:
                finish();
                break;
            case R.id.toolbar_left_textView:
                finish();
                break;
        }
    }

    /**
     * Holds the views of activity_pay_result, bound by ButterKnife annotations. It must be given
     * the inflated root that contains all of these ids.
     */
    static class ViewHolder {
        @Bind(R.id.toolbar_left_textView)
        TextView toolbarLeftTextView;
        @Bind(R.id.toolbar_title_textView)
        TextView toolbarTitleTextView;
        @Bind(R.id.pay_result_icon)
        ImageView payResultIcon;
        @Bind(R.id.name_value_textView)
        TextView nameValueTextView;
        @Bind(R.id.contact_number_value_textView)
        TextView contactNumberValueTextView;
        @Bind(R.id.address_value_textView)
        TextView addressValueTextView;
        @Bind(R.id.totalPayValueTextView)
        TextView totalPayValueTextView;
        @Bind(R.id.pay_left_choice_textView)
        TextView payLeftChoiceTextView;
        @Bind(R.id.backHomePageTextView)
        TextView backHomePageTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
