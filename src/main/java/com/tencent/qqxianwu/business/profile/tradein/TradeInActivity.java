/*
 * Shows the user's bought orders in two pull-to-refresh grids inside a ViewPager, loading ten per
 * page from the server. Each tab keeps its own request, list, adapter, page counter and hasMore
 * flag. loadCurrentPage sends the request of the tab that currentTab names, and onXWRequestSuccess
 * appends the parsed page, moves the counter and decides whether more can follow. Pull down resets
 * a tab before reloading, pull up loads on only while hasMore holds, and a local broadcast resets
 * both tabs.
 */
package com.tencent.qqxianwu.business.profile.tradein;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.ProcessRefundActivity;
import com.tencent.qqxianwu.business.orders.XBTradeOrderDetailActivity;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two tabs of buy orders: index 0 is in progress and index 1 is done. Both requests report
 * to this one listener, and a response is filed by the request that sent it.
 */
public class TradeInActivity  extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,
AdapterView.OnItemClickListener, XBRequestListener {
	
	/**
	 * Every list request asks for ten items, and the checks against 10 in onXWRequestSuccess
	 * depend on it; the in-progress tab's third page is this URL plus "&type=6&page=2".
	 */
	private static final String BUY_ORDER_LIST_URL = ServerUrls.getBaseUrl() + "/api/order/buy?per=10";
	private static final String IN_PROGRESS_URL = BUY_ORDER_LIST_URL + "&type=6";
	private static final String DONE_URL = BUY_ORDER_LIST_URL + "&type=5";
	
	private ViewPager viewPager;
	private TextView progressTab;
	private TextView doneTab;
	PullToRefreshGridView progressGrid;
	PullToRefreshGridView doneGrid;
	private ComeInGoodsViaTradeAdapter progressAdapter;
	private ComeInGoodsViaTradeAdapter doneAdapter;
	/**
	 * Each tab's list stays null until its first parsed response; after that the tab keeps
	 * appending to the same list object.
	 */
	ArrayList<TradeOrderListDataModel> progressList;
	ArrayList<TradeOrderListDataModel> doneList;
	private ImageView bottomLine;
	private int tabWidth;
	private XBRequest progressRequest;
	private XBRequest doneRequest;
	private LoadingDialogController loadingIndicator;
	/**
	 * Stays false until the first parsed done response; until then, selecting the done tab sends
	 * its request.
	 */
	private boolean doneLoaded;
	/**
	 * The hasMore flags and page counters are package-visible so RefreshReceiver can reset them; a
	 * counter advances only after a full page of ten arrives.
	 */
	boolean progressHasMore;
	boolean doneHasMore;
	int progressPage;
	int donePage;
	private RefreshReceiver refreshReceiver;
	private View progressEmptyView;
	private View doneEmptyView;
	/**
	 * Index of the shown tab, 0 or 1; loads and item clicks pick their tab by it.
	 */
	private int currentTab = 0;
	
	/**
	 * The receiver object is kept so that onDestroy can unregister the same instance.
	 */
	private void registerRefreshReceiver() {
		refreshReceiver = new RefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.xianbei.refresh.data");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_in);
		ButterKnife.bind(this);
		
		// initRequests must come before loadInitialData, which uses the requests and the loading
		// dialog, and the views must exist before any response touches the grids.
		initRequests();
		initViews();
		loadInitialData();
		registerRefreshReceiver();
		// Runs after the first load, which therefore always targets tab 0; a switch to tab 1 here
		// goes through onPageSelected when the page changes.
		handleStatusExtra();
	}
	
	/**
	 * The value "ing" selects tab 0 and "done" selects tab 1; an empty or other value keeps the
	 * current tab.
	 */
	private void handleStatusExtra() {
		String status = this.getIntent().getStringExtra("status");
		if (!TextUtils.isEmpty(status)) {
			if (status.equals("ing")) {
				currentTab = 0;
				this.viewPager.setCurrentItem(currentTab);
			} else if (status.equals("done")) {
				currentTab = 1;
				this.viewPager.setCurrentItem(currentTab);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshReceiver);
		// Image loads tagged with this activity and both list requests are cancelled as the
		// activity ends.
		Picasso.with(this).cancelTag(this);
		if (progressRequest != null) {
			progressRequest.cancel();
		}
		if (doneRequest != null) {
			doneRequest.cancel();
		}
	}
	
	private void initRequests() {
		progressRequest = new XBRequest(IN_PROGRESS_URL, this);
		doneRequest = new XBRequest(DONE_URL, this);
		loadingIndicator = new LoadingDialogController(this);
		// Both tabs start at page 0 with hasMore true, so the first load of either tab is sent.
		doneLoaded = false;
		progressHasMore = true;
		progressPage = 0;
		doneHasMore = true;
		donePage = 0;
		
	}
	
	private void loadInitialData() {
		loadingIndicator.show();
		loadCurrentPage();
	}

	/**
	 * With hasMore false, no request is sent.
	 */
	final void loadCurrentPage() {
		// The URL is rebuilt from the base constant each time, so the page parameter is never
		// appended twice; progressPage 1 gives IN_PROGRESS_URL + "&page=1".
		if (currentTab == 0) {
			if (progressHasMore) {
				progressRequest.setUrl(IN_PROGRESS_URL + "&page=" + this.progressPage);
				progressRequest.get();
			}
		}
		else {
			if (doneHasMore) {
				doneRequest.setUrl(DONE_URL + "&page=" + this.donePage);
				doneRequest.get();
			}
		}
	}

	private void initViews() {
		this.initToolbar();
		this.initTabViews();
		this.initViewPager();
		// Forced to 0 to match the pager's first page before the colours are set.
		currentTab = 0;
		updateTabColors(currentTab);
	}

	private void updateTabColors(int pageIndex) {
		// Index 2 passes this check but matches no case, so both tabs keep the normal colour.
		if (pageIndex < 0 || pageIndex > 2) {
			return;
		}
		// Both tabs are reset first so that only the selected one ends up highlighted.
		progressTab.setTextColor(getResources().getColor(R.color.text_main_color));
		doneTab.setTextColor(getResources().getColor(R.color.text_main_color));
		switch (pageIndex) {
		case 0:
			progressTab.setTextColor(getResources().getColor(R.color.tabBar_text_selected));
			break;
		case 1:
			doneTab.setTextColor(getResources().getColor(R.color.tabBar_text_selected));
			break;
		}
	}

	private void initViewPager() {
		viewPager = (ViewPager) this.findViewById(R.id.trade_in_vp);
		ArrayList<View> pages = new ArrayList<View>();
		
		View page1 = this.getLayoutInflater().inflate(R.layout.activity_trade_in_progress, null /* ViewGroup */);
		View page2 = this.getLayoutInflater().inflate(R.layout.activity_trade_in_done, null /* ViewGroup */);
		progressEmptyView = page1.findViewById(R.id.in_no_result);
		doneEmptyView = page2.findViewById(R.id.done_no_result);
		
		progressGrid = (PullToRefreshGridView) page1.findViewById(R.id.trade_in_progress_gv);
		doneGrid = (PullToRefreshGridView) page2.findViewById(R.id.trade_in_done_gv);
		
		// Empty views start hidden, so the grids show until a response decides.
		this.setProgressEmptyVisible(false);
		this.setDoneEmptyVisible(false);
		
		// Both directions are enabled: pull down reloads from page 0, and pull up requests the
		// next page.
		progressGrid.setMode(Mode.BOTH);
		doneGrid.setMode(Mode.BOTH);
		
		progressGrid.setOnItemClickListener(this);
		doneGrid.setOnItemClickListener(this);
		
		progressGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
				// The list is cleared in place and the counter reset, so the response that follows
				// is appended to an empty list and becomes the only page shown.
				resetProgressList();
				loadCurrentPage();
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
				// With no more pages, the pull is ended here, because loadCurrentPage would send
				// nothing and no callback would end it.
				if(!progressHasMore){
					progressGrid.onRefreshComplete();
					return;
				}else{
					loadCurrentPage();
				}
	
			}

		});
		
		doneGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
				// 设置下拉刷新文本
				String lastUpdate = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Only the done grid's header shows the current date and time as its last-update
				// label.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdate);
				resetDoneList();
				loadCurrentPage();
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
				
				if(!doneHasMore){
					doneGrid.onRefreshComplete();
					return;
				}else{
					loadCurrentPage();
				}
	
			}

		});

		
		
		pages.add(page1);
		pages.add(page2);
		// Order in the list fixes the tab indexes: 0 is in progress and 1 is done.
		viewPager.setAdapter(new OrderPagerAdapter(this, pages));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * The null check is needed because the list stays null until the tab's first parsed response.
	 */
	final void resetDoneList() {
		doneHasMore = true;
		donePage = 0;
		if(doneList != null){
			doneList.clear();
		}
	}

	final void resetProgressList() {
		progressHasMore = true;
		progressPage = 0;
		if(progressList != null){
			progressList.clear();
		}
	}
	
	private void initTabViews() {
		progressTab = (TextView) this.findViewById(R.id.trade_in_progress_tv);
		doneTab = (TextView) this.findViewById(R.id.trade_in_done_tv);
		bottomLine = (ImageView) this.findViewById(R.id.bottom_line);
		
		// Each tab takes half the screen width; on a 1080-pixel screen the line is 540 wide, and
		// onPageSelected slides it 540 to sit under the second tab.
		tabWidth = ScreenUtils.getScreenWidth(this) / 2;
		ViewGroup.LayoutParams params = bottomLine.getLayoutParams();
		params.width = tabWidth;
		bottomLine.setLayoutParams(params);
		
		progressTab.setOnClickListener(this);
		doneTab.setOnClickListener(this);
	}

	private void initToolbar() {
		((TextView) this.findViewById(R.id.xb_toolbar_center_tv)).setText("我买到的");
		((ImageButton) this.findViewById(R.id.xb_toolbar_left_ib)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.trade_in_progress_tv:
			// A tab click reports its own stats event and moves the pager; onPageSelected then
			// updates the colours and the line.
			StatsHelper.reportEvent(getApplicationContext(), "P-010-012");
			currentTab = 0;
			viewPager.setCurrentItem(currentTab);
			break;
		case R.id.trade_in_done_tv:
			StatsHelper.reportEvent(getApplicationContext(), "P-010-013");
			currentTab = 1;
			viewPager.setCurrentItem(currentTab);
			break;
		case R.id.xb_toolbar_left_ib:
			finish();
			break;
		}
	}
	
	// ---------------onPageChangeListener
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps currentTab in step with swipes as well as with clicks.
		this.currentTab = arg0;
		updateTabColors(currentTab);
		int nextLineLeft = arg0 == 1 ? tabWidth : 0;
		bottomLine.animate().setDuration(250).translationX(nextLineLeft);
		// On the first visit to the done tab, its request is sent with the URL it currently holds,
		// which is DONE_URL from initRequests unless loadCurrentPage has set a page.
		if (currentTab == 1 && !doneLoaded) {
			doneRequest.get();
			loadingIndicator.show();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(this, XBTradeOrderDetailActivity.class);
		String oid;
		
		// A position past the end of the shown tab's list, or an order with an empty oid, opens
		// nothing.
		if (currentTab == 0 && progressList.size() > position) {
			oid = progressList.get(position).getOid();
		
		} else if (currentTab == 1 && doneList.size() > position) {
			oid = doneList.get(position).getOid();
		} else {
			return;
		}
		
		if (TextUtils.isEmpty(oid)) {
			return;
		}
		intent.putExtra("oid", oid);
		startActivity(intent);
	}

	@Override
	public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
		loadingIndicator.dismiss();
		// Errors also dismiss the dialog and end the pull, so the UI stops waiting.
		stopRefreshing(request);
		// Only the requesting tab's empty state is updated, matching how responses are routed.
		if (request == progressRequest) {
			this.updateProgressEmptyState();
		} else {
			this.updateDoneEmptyState();
		}	
	}
	
	private void stopRefreshing(XBRequest request) {
		// Any request other than progressRequest is treated as the done one.
		if(request == progressRequest){
			progressGrid.onRefreshComplete();
		}else{
			doneGrid.onRefreshComplete();
		}
	}

	@Override
	public void onXWRequestSuccess(XBRequest request, boolean hasData,
			JsonElement data) {
		loadingIndicator.dismiss();
		stopRefreshing(request);

		ArrayList<TradeOrderListDataModel> models = null;
		// Gson yields null for a null payload, and a syntax error is logged; either case leaves
		// models null.
		try {
			Type listType = new TypeToken<List<TradeOrderListDataModel>>(){}.getType();
			models = new Gson().fromJson(data, listType);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// With nothing parsed, paging is left alone, and the empty view appears only if the tab
		// has shown nothing yet, so earlier pages stay visible.
		if (models == null) {
			if (request == progressRequest) {
				if (progressList == null || progressList.size() == 0) {
					this.setProgressEmptyVisible(true);
				}
			} else {
				if (doneList == null || doneList.size() == 0) {
					this.setDoneEmptyVisible(true);
				}
			}
		} else {
			if (request == progressRequest) {
				// The first success for a tab adopts the parsed list and builds its adapter; later
				// successes append to that same list.
				if (progressAdapter == null) {
					progressList = models;
					progressAdapter = new ComeInGoodsViaTradeAdapter(this, progressList);
					progressGrid.setAdapter(progressAdapter);
					// A page shorter than 10 ends paging, and a full page moves the counter on.
					// For example, 10 items on page 0 set progressPage to 1, so the next pull up
					// asks for page=1; 7 items leave the counter at 0 and end paging.
					if(progressList.size() < 10){
						progressHasMore = false;
					}else{
						progressHasMore = true;
						progressPage++;
					}
				} else {
					if (models.size() < 10) {
						progressHasMore = false;
					}else{
						progressHasMore = true;
						progressPage++;
					}
					progressList.addAll(models);
					progressAdapter.setOrders(progressList);
				}
				this.updateProgressEmptyState();		
			} else {
				// Any parsed done response marks the tab loaded, so onPageSelected stops sending
				// its request.
				doneLoaded = true;
				if (doneAdapter == null) {
					doneList = models;
					doneAdapter = new ComeInGoodsViaTradeAdapter(this, doneList);
					doneGrid.setAdapter(doneAdapter);
					if (doneList.size() < 10) {
						doneHasMore = false;
					} else {
						doneHasMore = true;
						donePage++;
					}
				} else {
					if (models.size() < 10) {
						doneHasMore = false;
					}else{
						doneHasMore = true;
						donePage++;
					}
					doneList.addAll(models);
					doneAdapter.setOrders(doneList);
				}
				this.updateDoneEmptyState();
			}
		}
	}
	
	private void updateDoneEmptyState() {
		if (doneList == null || doneList.size() == 0) {
			this.setDoneEmptyVisible(true);
		} else {
			this.setDoneEmptyVisible(false);
		}
	}

	private void updateProgressEmptyState() {
		if (progressList == null || progressList.size() == 0) {
			this.setProgressEmptyVisible(true);
		} else {
			this.setProgressEmptyVisible(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 4353 that carries data is handled; its "rid"
		// and "oid" open ProcessRefundActivity for that order.
		if (requestCode == 4353 && resultCode == Activity.RESULT_OK && data != null) {
			String rid = data.getStringExtra("rid");
			String oid = data.getStringExtra("oid");
			
			Intent processIntent = new Intent(this, ProcessRefundActivity.class);
			processIntent.putExtra("oid", oid);
			processIntent.putExtra("flag", true);
			processIntent.putExtra("rid", rid);
			
			// If no in-progress list is loaded, the refund screen is not opened.
			if(progressList == null){
				return;
			}
			TradeOrderListDataModel model = null;
			
			for(TradeOrderListDataModel m : progressList){
				// The first order with the returned oid supplies the buyer's name, phone and
				// address; with no match, the screen opens without them.
				if(m.getOid().equals(oid)){
					model = m;
					break;
				}
			}
			
			if(model != null){
				processIntent.putExtra("name", model.getBuyer_name());
				processIntent.putExtra("phone", model.getBuyer_phone());
				processIntent.putExtra("address", model.getBuyer_addr());
			}
			
			startActivity(processIntent);
		}
	}

	/**
	 * Shows either the grid or the empty view, and bringToFront raises the empty view above its
	 * siblings in the page layout.
	 */
	private void setProgressEmptyVisible(boolean isVisible) {
		if (isVisible) {
			progressGrid.setVisibility(View.GONE);
			progressEmptyView.setVisibility(View.VISIBLE);
			progressEmptyView.bringToFront();
		} else {
			progressGrid.setVisibility(View.VISIBLE);
			progressEmptyView.setVisibility(View.GONE);
		}
	}
	
	private void setDoneEmptyVisible(boolean isVisible) {
		if (isVisible) {
			doneGrid.setVisibility(View.GONE);
			this.doneEmptyView.setVisibility(View.VISIBLE);
			this.doneEmptyView.bringToFront();
		} else {
			doneGrid.setVisibility(View.VISIBLE);
			this.doneEmptyView.setVisibility(View.GONE);
		}
	}
}
