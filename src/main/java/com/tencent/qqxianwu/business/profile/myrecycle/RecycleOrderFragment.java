/*
 * Shows one tab's recycle orders as a paged, pull-to-refresh list. The first load, pull-up and
 * pull-down all call requestOrders, which passes the tab position and a page number to a loader
 * created on first use. Results come back through onSuccess, onFailure or onError. Each of these
 * stops the refresh spinner and switches the empty view. Only a non-empty success moves the page
 * forward, and the refreshing flag decides whether new orders replace or extend the list.
 */
package com.tencent.qqxianwu.business.profile.myrecycle;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.qqxianwu.business.profile.mypublish.list.PublishListFragment;
import com.tencent.qqxianwu.function.manager.RecycleOrderLoader;
import com.tencent.qqxianwu.function.manager.RecycleOrderCallback;
import com.tencent.qqxianwu.function.manager.data.recycle.order.XBRecycleOrder;
import com.tencent.qqxianwu.function.manager.data.recycle.order.XBRecycleOrderItem;

import java.util.ArrayList;

public class RecycleOrderFragment extends PublishListFragment implements RecycleOrderCallback {
    private RecycleOrderAdapter adapter;
    /**
     * The adapter is given this same list, so it is changed in place and never swapped out.
     */
    private ArrayList<XBRecycleOrderItem> orders = new ArrayList<XBRecycleOrderItem>();
    /**
     * This is the next page to request. After two non-empty results it is 2, so a pull-up asks for
     * page 2.
     */
    private int page = 0;   //当前页数
    private boolean refreshing = false; //当前是否正在刷新
    private RecycleOrderLoader loader;

    public static RecycleOrderFragment newInstance(int position) {
        RecycleOrderFragment fragment = new RecycleOrderFragment();
        Bundle bundle = new Bundle();
        // Stored as an argument so the list can pass the tab position to the loader.
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Marks a refresh so the next result replaces the old orders instead of being appended.
        refreshing = true;
        page = 0;
        requestOrders(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The page and the orders are kept, so the result is added after the rows already loaded.
        requestOrders(page);
    }

    @Override
    protected void loadContent() {
        requestOrders(page);
    }

    @Override
    public void onSuccess(XBRecycleOrder xbRecycleOrder) {
        getListView().onRefreshComplete();
        // A null or empty result leaves page unchanged; after a pull-down it clears the old orders.
        if (xbRecycleOrder != null && xbRecycleOrder.getList() != null && !(xbRecycleOrder.getList().size() == 0)){     //获取到了新的订单数据
            page++;
            if (refreshing){   //正在刷新，则应该清空再添加;否则就是上拉加载
                orders.clear();
                refreshing = false;
            }
            orders.addAll(xbRecycleOrder.getList());
        } else if (refreshing) {
            orders.clear();
            refreshing = false;
        }
        updateEmptyState();
        // The adapter is made on the first success and then reused; it gets the same list again
        // only to trigger a redraw.
        if (adapter == null){
            adapter = new RecycleOrderAdapter(getActivity());
            setListAdapter(adapter);
        }
        adapter.setItems(orders);
    }

    @Override
    public void onFailure() {
        // A failure leaves the orders, the page and the refreshing flag as they were, so the next
        // success after a failed pull-down still replaces the list.
        getListView().onRefreshComplete();
        updateEmptyState();
    }

    @Override
    public void onError(int errorCode) {
        getListView().onRefreshComplete();
        updateEmptyState();
    }
    private void updateEmptyState() {
        if (orders == null || orders.size() == 0){
            showEmpty();
        }else {
            hideEmpty();
        }
    }
    private void requestOrders(int mPage){
        if (loader == null){
            // The loader gets this fragment as its callback, and it is reused for all later
            // requests.
            loader = new RecycleOrderLoader(this);
        }
        loader.loadRecycleOrders(getPosition(), mPage);
    }

    private void resetOrders() {
        // Unlike a pull-down, this empties the list right away and does not set refreshing, so the
        // result is added to an empty list.
        orders.clear();
        page = 0;
        requestOrders(page);
    }

    @Override
    protected void refresh() {
        super.refresh();
        resetOrders();
    }


}
