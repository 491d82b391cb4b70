/*
 * Pages through sell orders of one kind into a pull-to-refresh list. requestOrders asks a lazily
 * created MyPublishManager for a page, and the callbacks onLoaded, onError and registerReceiver
 * end the refresh indicator and switch the empty view. The orders list, pageIndex and the
 * refreshing flag are shared by these methods: a loaded page is appended and advances pageIndex,
 * while a pull-down or refresh clears the list and restarts from page 0.
 */
package com.tencent.qqxianwu.business.profile.mypublish.list;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.qqxianwu.business.profile.tradeout.TradeOutOrderDataAdapter;
import com.tencent.qqxianwu.function.manager.MyPublishManager;
import com.tencent.qqxianwu.function.manager.OrderListCallback;
import com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel;

import java.util.ArrayList;

// 换出订单列表页
public class OrderListFragment extends PublishListFragment implements OrderListCallback {
    private ArrayList<TradeOrderListDataModel> orders = new ArrayList<>();
    private TradeOutOrderDataAdapter adapter;
    private MyPublishManager orderLoader;
    private int pageIndex = 0;
    private boolean refreshing = false;
    private int orderType;

    /**
     * Stores payload for the new fragment under the "position" argument key.
     */
    public static OrderListFragment newInstance(int payload) {
        OrderListFragment f = new OrderListFragment();

        Bundle args = new Bundle();
        args.putInt("position", payload);
        f.setArguments(args);

        return f;
    }

    @Override
    protected void loadContent() {
        super.loadContent();

        requestOrders(pageIndex);
    }

    /**
     * Only stops the refresh indicator and updates the empty view; nothing is registered here.
     */
    @Override
    public void registerReceiver() {
        getListView().onRefreshComplete();
        updateEmptyState();
    }

    /**
     * Appends a non-empty page and advances pageIndex; an empty or null page leaves both
     * unchanged, so the next pull-up asks for the same page again. Example: after pages 0 and 1
     * load, pageIndex is 2.
     */
    @Override
    public void onLoaded(ArrayList<TradeOrderListDataModel> orderList) {
        getListView().onRefreshComplete();

        if (orderList != null && orderList.size() != 0) {
            pageIndex++;
            // A pending pull-down refresh clears the old rows just before the first new page is
            // added; the flag stays set if that refresh returns nothing.
            if (refreshing) {
                orders.clear();
                refreshing = false;
            }
            orders.addAll(orderList);
        }

        updateEmptyState();

        // The adapter is built on the first result and shares the orders list; later results only
        // hand the same list back to it.
        if (adapter == null) {
            adapter = new TradeOutOrderDataAdapter(getActivity(), orders, null);
            setListAdapter(adapter);
        } else {
            adapter.setData(orders);
        }

    }

    @Override
    public void onError(int e) {
        getListView().onRefreshComplete();

        updateEmptyState();
    }

    // 更新空状态
    private void updateEmptyState() {
        if (orders == null || orders.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);

        // 刷新时重新加载
        refreshing = true;
        reloadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);

        requestOrders(pageIndex);
    }

    @Override
    protected void refresh() {
        super.refresh();

        reloadOrders();
    }

    // 重新加载
    private void reloadOrders() {
        // Pushing the emptied list to the adapter drops the old rows before the new first page
        // arrives.
        orders.clear();
        if (adapter != null) {
            adapter.setData(orders);
        }
        pageIndex = 0;
        requestOrders(pageIndex);
    }

    private void requestOrders(int page) {
        // The loader is created once and reports to this fragment, so its results come back
        // through the callbacks above.
        if (orderLoader == null) {
            orderLoader = new MyPublishManager();
            orderLoader.setOrderListener(OrderListFragment.this);
        }

        // Position 1 requests order type 6; any other position requests type 5.
        if (getPosition() == 1) {
            orderType = 6;
        } else {
            orderType = 5;
        }
        orderLoader.loadSellOrders(orderType, page);
    }
}
