/*
 * Shows the sale feed: a pull-to-refresh grid whose header holds a banner pager and a category
 * filter row, fed by the TradeDataCache singleton with this fragment registered as its listener.
 * onCreateView builds the views once and starts a refresh. onSuccess then rebuilds banner,
 * category row, header and adapter, while onPage, onEmpty and onError advance or roll back the
 * page counter. The helper listeners in this package read and write the package-visible fields, so
 * page, requestedPages, loadingInProgress, endReached, requestId and the header views are shared
 * state. onPage and onEmpty rely on the adapter and model an earlier onSuccess set.
 */
package com.tencent.qqxianwu.business.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.IMCenterActivity;
import com.tencent.qqxianwu.business.publish.PublishActivity;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.business.search.SearchOnlyActivity;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.component.banner.BannerController;
import com.tencent.qqxianwu.component.banner.BannerPagerAdapter;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.cache.TradeDataCache;
import com.tencent.qqxianwu.function.manager.cache.TradeDataListener;
import com.tencent.qqxianwu.function.manager.data.trade.XWBannerData;
import com.tencent.qqxianwu.function.manager.data.trade.XWNewestData;
import com.tencent.qqxianwu.function.manager.data.trade.XWSaleModel;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;
import java.util.HashSet;

public class SaleFragment extends Fragment implements View.OnClickListener , TradeDataListener , OnCategoryChangedListener{

    PullToRefreshHeaderGridView gridView;
    private TradeAdapter adapter;

    /**
     * Set in onDestroy; onSuccess returns early once it is true.
     */
    private boolean destroyed = false;

    /**
     * Built once and reused by later onCreateView calls.
     */
    private View rootView;
    private Context hostContext;

    private ImageView messageIcon;

    /**
     * Selects the action to resume after a login result with request code 257: 10002 reopens the
     * message center, 10001 opens publishing, and any other value opens pendingUrl.
     */
    private int pendingAction;

    /**
     * Current filter passed to the cache: categoryCode is the top-level code and categoryTag the
     * optional detail tag.
     */
    String categoryCode;
    String categoryTag;

    /**
     * Next page number to request. It advances in onPage and onEmpty, resets to 1 on pull-down,
     * and resets to startPage - 1, that is 0, on a category change.
     */
    int page = 1;
    private final int startPage = 1;
    /**
     * Pages already asked for, so repeated scroll callbacks request each page only once; onError
     * removes a failed page again.
     */
    HashSet<Integer> requestedPages = new HashSet<Integer>();

    private View headerContainer;

    private TextView searchHint;
    private RelativeLayout tradeFrameLayout;
    private TradeRefreshReceiver orderReceiver;

    /**
     * loadingInProgress mirrors the loading overlay and blocks pull-to-refresh while true;
     * endReached stops pull-up loads after onEmpty until a pull-down or retry clears it.
     */
    boolean loadingInProgress, endReached;

    private LoginManager loginManager;
    private XWSaleModel saleModel;

    private BannerController bannerHolder;

    private RelativeLayout retryLayout;
    private RelativeLayout loadingLayout;

    private TextView searchEntrance;
    private ImageView publishEntrance;

    View bannerView;
    /**
     * The banner's bottom is compared against this window y value to decide pinning; it stays 0 in
     * this class.
     */
    private int stickyOffset = 0;
    private int lastScrollPosition = 0;
    View categoryView;

    /**
     * Id of the load started by the latest category change; null makes onPage accept any result.
     */
    String requestId;

    ImageButton toTopButton;

    /**
     * URL chosen by the last banner tap, opened by openWebLink.
     */
    String pendingUrl;
    ArrayList<XWBannerData> bannerList;
    private ArrayList<XWNewestData> newestList;

    /**
     * Listens on the local broadcast bus for the order action; onDestroy unregisters the same
     * receiver.
     */
    private void registerReceiver() {
        orderReceiver = new TradeRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.xianbei.generate.order");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(orderReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerReceiver();
    }

    @Override
    public void onDestroy() {
        // The flag is set first, so any onSuccess that still arrives returns at once; the cache
        // listener is also cleared.
        destroyed = true;
        TradeDataCache.getInstance().setListener(null);
        super.onDestroy();
        hostContext = getActivity();
        if (hostContext != null) {
            LocalBroadcastManager.getInstance(hostContext).unregisterReceiver(orderReceiver);
            // Cancels Picasso requests tagged with the host activity.
            Picasso.with(hostContext).cancelTag(hostContext);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The unread dot is re-bound to the message icon and refreshed on every resume.
        if (rootView != null && getActivity() != null) {
            ImageView msgIV = (ImageView)rootView.findViewById(R.id.msgImageView);
            msgIV.setImageResource(R.drawable.temp_msg);
            UnreadDotManager.getInstance().setDotView(msgIV);
            UnreadDotManager.getInstance().attach(getActivity());
            UnreadDotManager.getInstance().refreshDot();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {// avoid adding view twice
            // This block runs once per fragment instance; later calls return the cached rootView.
            hostContext = getActivity();
            rootView = inflater.inflate(R.layout.fragment_sale, container, false);
            headerContainer = inflater.inflate(R.layout.header_container, null);
            headerSection = (LinearLayout) headerContainer.findViewById(R.id.header_section_linearLayout);
            gridView = (PullToRefreshHeaderGridView)rootView.findViewById(R.id.pull_to_refresh_listview);
            tradeFrameLayout = (RelativeLayout)rootView.findViewById(R.id.tradeFrameLayout);

            messageIcon = (ImageView)rootView.findViewById(R.id.msgImageView);
            searchEntrance = (TextView)rootView.findViewById(R.id.searchEntranceTextView);
            publishEntrance = (ImageView)rootView.findViewById(R.id.publishEntranceImageView);
            // searchHint and searchEntrance refer to the same view.
            searchHint = (TextView)rootView.findViewById(R.id.searchEntranceTextView);
            bindClickListeners();

            initToTopButton();

            setupGridRefresh();

            TradeDataCache.getInstance().refresh(null);
            TradeDataCache.getInstance().setListener(this);
            // setLoading(true) below sets this back to true, so pull-to-refresh stays blocked
            // until onSuccess hides the overlay.
            loadingInProgress = false;
            endReached = false;

            retryLayout = (RelativeLayout)rootView.findViewById(R.id.retry_rl);
            retryLayout.setOnClickListener(this);

            loadingLayout = (RelativeLayout)rootView.findViewById(R.id.loading_rl);
            setLoading(true);

            loginManager = new LoginManager();
        }

        // A reused rootView may still be attached to the container from an earlier call. An
        // Android view can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if (parent != null) { // already assigned
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void bindClickListeners() {
        messageIcon.setOnClickListener(this);
        publishEntrance.setOnClickListener(this);
        searchEntrance.setOnClickListener(this);
    }

    private void initToTopButton() {
        toTopButton = (ImageButton)rootView.findViewById(R.id.to_top_ib);
        // Hidden until GridScrollListener sees the first visible item past index 2.
        toTopButton.setVisibility(View.GONE);
        toTopButton.setOnClickListener(this);
        ViewUtils.setPressAlphaEffect(toTopButton);
    }

    private void refreshBanner(){
        // bannerView is cleared first, so each call builds a new adapter, controller and banner
        // view from the current model.
        bannerView = null ;
        if(saleModel.getBannerModel() == null){
            bannerList = null;
        }else{
            bannerList = saleModel.getBannerModel().getList();
        }
        if (bannerView == null) {
            BannerPagerAdapter adapter = new BannerPagerAdapter(getActivity(), bannerList, new BannerClickListener(this));
            bannerHolder = new BannerController(getActivity());
            bannerView = bannerHolder.createHeaderView(adapter);
        }
        // A missing or empty banner list keeps the view but hides it; with, say, three banners the
        // view is shown and the controller gets the list.
        if(bannerList == null || bannerList.size() == 0){
            bannerView.setVisibility(View.GONE);
        }else{
            bannerView.setVisibility(View.VISIBLE);
            bannerHolder.updateBanners(bannerList);
        }
    }

    final void openWebLink() {
        // The result comes back with request code 1, which onActivityResult routes through
        // DeepLinkRouter.
        if (!TextUtils.isEmpty(pendingUrl)) {
            Intent intent = new Intent();
            intent.putExtra("url", pendingUrl);
            intent.setClass(hostContext, WebViewCommonActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Returns true when the user is not logged in, after starting the login flow; callers then
     * stop and resume from onActivityResult.
     */
    final boolean checkLoginRequired() {
        boolean ret = false;
        if (!loginManager.isLoggedIn(getActivity())) {
            loginManager.checkLogin(this);
            ret = true;
        }
        return ret;
    }

    private void refreshCategoryView(){
        // The old row may sit in headerSection or, while pinned, in tradeFrameLayout, so it is
        // removed from both before being replaced.
        if(categoryView != null ){
             headerSection.removeView(categoryView);
             tradeFrameLayout.removeView(categoryView);
        }
        categoryView = buildCategoryView();
    }
    
    private View buildCategoryView(){
        // createView returns null when there are no tags, leaving categoryView null and the header
        // without a category row.
        CategoryViewBuilder builder = new CategoryViewBuilder(getActivity(),saleModel.getRcTagsData());
        builder.setCategoryListener(this);
        return builder.createView();
    }
    
    @Override
    public void onCategoryChanged(String topCategoryName, String detailCategoryName) {
        // Resets the cached newest model's time and the paging bookkeeping before asking the cache
        // to load the new filter.
        TradeDataCache.getInstance().getSaleModel().getNewestModel().setTime("");
        requestedPages.clear();
        // Trace: page becomes 0 and 0 is marked requested, so scroll callbacks cannot ask for page
        // 0. The matching onPage then raises page to 1, and the next loadNextPage requests page 1.
        page = startPage - 1;
        this.categoryCode = topCategoryName;
        categoryTag = detailCategoryName;
        // A timestamp id lets onPage tell this load's result apart from an older one.
        this.requestId = String.valueOf(System.currentTimeMillis());
        requestedPages.add(page);
        TradeDataCache.getInstance().resetAndLoad(categoryCode, categoryTag, requestId);
    }

    private void bindNewestList() {
        // A new adapter is made on every successful load; without a newest model the grid keeps
        // its current adapter.
        if(saleModel.getNewestModel() != null){
            newestList = saleModel.getNewestModel().getList();
            adapter = new TradeAdapter(getActivity(), newestList);
            adapter.updateData(saleModel.getRcThemeData(), categoryCode);
            gridView.setAdapter(adapter);
        }
        
    }
    
    private void setupGridRefresh() {
        // BOTH enables pull-down refresh and pull-up loading, both handled by RefreshListener.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new RefreshListener(this));
        gridView.setOnScrollListener(new GridScrollListener(this));
    }

    /**
     * Inner layout of headerContainer that holds the banner and the category row; headerListener
     * and headerObserver track the pending layout listener installed by attachHeaderViews.
     */
    LinearLayout headerSection;
    private ViewTreeObserver.OnGlobalLayoutListener headerListener;
    private ViewTreeObserver headerObserver;

    final void updatePinnedHeader() {
        if (bannerView == null) {
            return;
        }
        int[] location = new int[2];
        bannerView.getLocationInWindow(location);
        float bottom = location[1]
                + getActivity().getResources().getDimension(
                        R.dimen.toolbar_height);
        // Example: a banner top at y = -300 px plus a 56 px toolbar gives -244, which is at or
        // below stickyOffset 0. The category row therefore leaves the scrolling header and is
        // pinned in tradeFrameLayout below headerInfoLayout.
        if (bottom <= stickyOffset) {
            if (categoryView != null) {
                headerSection.removeView(categoryView);
                if (categoryView.getParent() == null) {// may be added a
                    // second ago
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.BELOW, R.id.headerInfoLayout);
                    tradeFrameLayout.addView(categoryView, lp);
                }
            }
        } else {
            // Otherwise the row goes back into the header. The parent checks make repeated calls
            // from scroll events leave the row where it already is.
            if (categoryView != null) {
                tradeFrameLayout.removeView(categoryView);
                if (categoryView.getParent() == null) {
                    headerSection.addView(categoryView);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void refreshAll() {
        // Banner and category views must be rebuilt before attachHeaderViews picks its layout
        // listener from them; the adapter is bound last.
        refreshBanner();
        refreshCategoryView();
        attachHeaderViews();
        bindNewestList();
    }

    /**
     * Adds headerContainer to the grid only while it has no parent. The layout listener it installs
     * on every call depends on which of bannerView and categoryView exist.
     */
    private void attachHeaderViews() {
        headerSection.removeAllViews();
        // A listener from an earlier call that has not run yet would add the views twice. It is
        // removed from the observer it was added to, which stays alive unless it was merged into
        // the window's observer on attach.
        if(headerListener != null){
            if(!headerObserver.isAlive()){
                headerObserver = headerSection.getViewTreeObserver();
            }
            headerObserver.removeOnGlobalLayoutListener(headerListener);
            headerListener = null;
        }
        // Both views get AddHeaderAndSectionListener, only a banner gets AddHeaderListener, and
        // only a category row gets AddSectionListener; with neither, no listener is installed.
        if(bannerView != null){
            if(categoryView != null){
                headerListener = new AddHeaderAndSectionListener(this);
            }else{
                headerListener = new AddHeaderListener(this);
            }
        }else if(categoryView != null){
            headerListener = new AddSectionListener(this);
        }
        if(headerListener != null){
            headerObserver = headerSection.getViewTreeObserver();
            headerObserver.addOnGlobalLayoutListener(headerListener);
        }
        if (headerContainer.getParent() == null) {
            gridView.a(headerContainer);
        }
    }

    @Override
    public void onSuccess(String requestId) {
        if (destroyed) {
            return;
        }

        // Hiding the overlay also clears loadingInProgress, which re-enables pull-to-refresh.
        setLoading(false);
        gridView.onRefreshComplete();
        saleModel = TradeDataCache.getInstance().getSaleModel();
        // A null model shows the retry view instead of building the header and grid.
        if (saleModel == null) {
            showRetry(true);
        } else {
            showRetry(false);
            refreshAll();
        }
    }

    @Override
    public void onPage(String requestId2) {
        gridView.onRefreshComplete();
        loadingInProgress = false;
        // A result is applied when no category request is pending or its id matches. A result from
        // an older category load is dropped and leaves page unchanged.
        if (requestId == null || requestId.equals(requestId2)) {
            adapter.updateData(saleModel.getRcThemeData(), categoryCode);
            adapter.notifyDataSetChanged();
            ++page;
        }
    }

    final void loadNextPage() {
        // Clearing requestId lets onPage accept this page's result, which is requested with no id.
        requestId = null;
        // Example: page 3, not yet in the set, is requested and marked. Scroll callbacks before
        // onPage see it and skip, and onPage then moves page to 4.
        if (!requestedPages.contains(page)) {
            TradeDataCache.getInstance().loadPage(page, categoryCode, categoryTag, null);
            requestedPages.add(page);
        }
    }

    @Override
    public void onError() {
        gridView.onRefreshComplete();
        loadingInProgress = false;
        // Unmarking the page lets the next scroll or pull-up request it again.
        requestedPages.remove(page);
    }

    @Override
    public void onEmpty() {
        gridView.onRefreshComplete();
        // With a category filter, the current data is still applied and page advances; without one
        // only a short toast appears. endReached is set in both cases.
        if(!TextUtils.isEmpty(categoryCode)){
            loadingInProgress = false;
            adapter.updateData(saleModel.getRcThemeData(), categoryCode);
            adapter.notifyDataSetChanged();
            ++page;
        }else{
            Toast.makeText(hostContext, "加载完毕", Toast.LENGTH_SHORT).show();
        }
        endReached = true;
        loadingInProgress = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msgImageView:
                openMessageCenter();
                break;
            case R.id.retry_rl:
                // Retry shows the overlay again, re-allows paging and reloads the whole model.
                setLoading(true);
                endReached = false;
                TradeDataCache.getInstance().reload(null);
                break;
            case R.id.to_top_ib:
                // An open pull indicator is closed first; the scroll is posted, so it runs from
                // the grid's message queue after work already queued there.
                if (gridView.isRefreshing()) {
                    gridView.onRefreshComplete();
                }
                gridView.post(new ScrollToTopRunnable(this));
                break;
            case R.id.publishEntranceImageView:
                openPublish();
                break;
            case R.id.searchEntranceTextView:
                startActivity(new Intent(getActivity(), SearchOnlyActivity.class));
                break;
        }
    }

    private void openMessageCenter() {
        // pendingAction is set before the login check, so a login result can reopen this screen;
        // the value 10002 must match onActivityResult.
        pendingAction = 10002;
        if (checkLoginRequired()) {
            StatsHelper.reportEvent(getActivity(), "P-002-001");
            return;
        } else {
            Intent intent = new Intent(getActivity(), IMCenterActivity.class);
            startActivity(intent);
        }
    }

    private void openPublish() {
        // Same pattern as openMessageCenter, with 10001.
        pendingAction = 10001;
        if (checkLoginRequired()) {
            StatsHelper.reportEvent(getActivity(), "P-002-001");
            return;
        } else {
            Intent intent = new Intent(getActivity(), PublishActivity.class);
            startActivity(intent);
        }
    }

    private void showRetry(boolean visible) {
        if (visible) {
            // bringToFront raises the retry view above the grid within its parent.
            retryLayout.bringToFront();
            retryLayout.setVisibility(View.VISIBLE);
        } else {
            retryLayout.setVisibility(View.GONE);
        }
    }

    private void setLoading(boolean yes) {
        if (yes) {
            // loadingInProgress mirrors the overlay and is the flag RefreshListener checks.
            loadingLayout.bringToFront();
            loadingLayout.setVisibility(View.VISIBLE);
            loadingInProgress = true;
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingInProgress = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 257 with RESULT_OK replays the action stored in pendingAction; any value
        // other than 10001 or 10002 opens pendingUrl.
        if (requestCode == 257) {
            if (resultCode == Activity.RESULT_OK) {
                switch (pendingAction) {
                    case 10002:
                        openMessageCenter();
                        break;
                    case 10001:
                        openPublish();
                        break;
                    default:
                        openWebLink();
                        break;
                }
            }
        } else if (requestCode == 1) {
            // Request code 1 comes from the web view opened by openWebLink. A returned non-empty
            // link is routed with entrance flag H5, but only on RESULT_OK.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("link"))) {
                if (resultCode == Activity.RESULT_OK) {
                    DeepLinkRouter router = new DeepLinkRouter(getActivity());
                    router.setEntranceFlag("H5");
                    router.route(data.getStringExtra("link"));
                }
            }
        }
    }

}
