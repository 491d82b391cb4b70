/*
 * Base fragment for one page of a pull-to-refresh grid with an empty-state view. onCreateView
 * inflates and caches the page once, calling the loadContent hook only then. Subclasses override
 * loadContent, refresh and the pull callbacks. onCreate reads the page position argument and
 * registers a local broadcast receiver whose broadcasts call refresh, and onDestroy unregisters
 * it.
 */
package com.tencent.qqxianwu.business.profile.mypublish.list;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.tencent.qqxianwu.R;

public class PublishListFragment extends Fragment implements OnRefreshListener2 {

    private PullToRefreshGridView listView;
    private View emptyView;
    private View rootView;
    private RelativeLayout rootLayout;
    /**
     * Stays 0 when no arguments are set.
     */
    private int position = 0;
    private RefreshReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view already built is reused, so loadContent runs once per fragment instance, not each
        // time the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cell_my_publish_trade, container, false);
            listView = (PullToRefreshGridView) rootView.findViewById(R.id.my_publish_trade_gv);
            emptyView = rootView.findViewById(R.id.trade_no_result);
            rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
            // BOTH enables pull-down and pull-up, which are routed to onPullDownToRefresh and
            // onPullUpToRefresh.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(this);
            loadContent();
        }

        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public void showEmpty() {
        // Valid only after onCreateView has assigned emptyView.
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        // INVISIBLE keeps the empty view's space in the layout.
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    protected void loadContent() {

    }

    protected void setListAdapter(BaseAdapter adapter) {
        this.listView.setAdapter(adapter);

    }

    protected PullToRefreshGridView getListView() {
        return listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        registerReceiver();
    }

    /**
     * Any local broadcast with the refresh action calls refresh on this fragment until onDestroy
     * unregisters the receiver.
     */
    private void registerReceiver() {
        receiver = new RefreshReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.xianbei.refresh.data");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);

    }

    protected int getPosition() {
        return position;
    }

    protected View getRootLayout() {
        return rootLayout;
    }

    protected void refresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
