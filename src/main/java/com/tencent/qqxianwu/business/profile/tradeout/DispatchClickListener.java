/*
 * Opens the dispatch choice menu for one sold order. Each click copies the buyer's name, phone and
 * address, the order id and the buyer id from the list row model into a new detail model, then
 * shows a DispatchChoiceMenu built from that model and the stored activity.
 */
package com.tencent.qqxianwu.business.profile.tradeout;

import android.app.Activity;
import android.view.View;

import com.tencent.qqxianwu.business.orders.clicks.DispatchChoiceMenu;
import com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeOrderDetailDataModel;

class DispatchClickListener implements View.OnClickListener {
    private TradeOrderListDataModel order;
    private Activity activity;

    /**
     * 一个public的构造函数
     * @param activity the Activity which trigger dialog
     * @param order order of item
     */
    public DispatchClickListener(Activity activity, TradeOrderListDataModel order) {
        this.order = order;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new model is built on every click, so changes to the same order object after
        // construction are still picked up. Only these five fields are set; all others keep the
        // detail model's defaults.
        TradeOrderDetailDataModel detailItem = new TradeOrderDetailDataModel();

        detailItem.setBuyer_name(order.getBuyer_name());
        detailItem.setBuyer_phone(order.getBuyer_phone());
        detailItem.setBuyer_addr(order.getBuyer_addr());
        detailItem.setOid(order.getOid());
        detailItem.setBuyer(order.getBuyer());

        DispatchChoiceMenu menu = new DispatchChoiceMenu(activity, detailItem);
        menu.show();
    }
}
