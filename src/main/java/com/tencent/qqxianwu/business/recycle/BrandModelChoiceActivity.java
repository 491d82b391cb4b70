/*
 * Lets the user pick a manufacturer in a left list and a product in a paged right list, then hands
 * the chosen product to EstimateProcessActivity. onCreate checks the extras, reads them, wires the
 * lists and fires two RecycleApi requests: the manufacturer list and the first product page for
 * manufacturer -1. The static callback classes write their results back into the activity's fields
 * (manufacturerRsp, productResults, pageIndex), which the click handlers then read by list
 * position. A static counter in BrandProductsCallback numbers manufacturer clicks, and a product
 * page requested before the latest click is thrown away. An OK result from the estimate or search
 * screen closes this activity with OK as well.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResultRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.Manufacturer;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.ManufacturerRsp;
import com.tencent.qqxianwu.function.manager.recycleapi.ManufacturerCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.ProductSearchResultCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

public class BrandModelChoiceActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	@Bind(R.id.toolbar_left_textView)
	TextView toolbarLeftTextView;

	@Bind(R.id.toolbar_title_textView)
	TextView toolbarTitleTextView;

	@Bind(R.id.main_brand_listView)
	ListView mainBrandListView;

	@Bind(R.id.child_brand_listView)
	PullToRefreshListView childBrandListView;

	@Bind(R.id.toolbar_back_home_textView)
	TextView toolbarBackHomeTextView;

	@Bind(R.id.search_iv)
	ImageView searchIv;

	/**
	 * Stays null until ManufacturerListCallback gets a non-null list, and NextPageCallback appends
	 * nothing while it is null.
	 */
	ManufacturerAdapter mainAdapter;

	ManufacturerChildAdapter childAdapter;

	String categoryId;

	/**
	 * The rows shown by childAdapter; onClick reads it with the clicked row's index, so it must
	 * stay in step with the adapter.
	 */
	ArrayList<AHSProductSearchResult> productResults;

	/**
	 * Index of the next page to request: reset to 0 on a manufacturer click and raised by one for
	 * each accepted page, so after the first page it is 1.
	 */
	int pageIndex = 0;

	private String goodsId;

	private String title;

	private String fromPage;

	ManufacturerRsp manufacturerRsp;

	/**
	 * -1 matches the id given to the prepended "热门" entry, so the first request and a click on
	 * that entry ask for the same list.
	 */
	int selectedBrandId = -1;

	private String bid;
	String preselectBrand;//预选品牌id


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views must be bound before any setup step touches them. checkRequiredParams returns
		// true when it has already called finish, and in that case none of the setup runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_model_choice);
		ButterKnife.bind(this);
		if (!checkRequiredParams()) {
			readIntentExtras();
			initListViews();
			bindClickListeners();
			initMainListListener();

			StatsHelper.reportEvent(getApplicationContext(), "P-008-3001");
		}
	}

	private void readIntentExtras() {
		title = getIntent().getStringExtra("name");
		// getExtras() is known to be non-null here, because checkRequiredParams already returned
		// false.
		goodsId = getIntent().getExtras().getString("gid", "");
		preselectBrand = getIntent().getExtras().getString("brand","");
		fromPage = getIntent().getExtras().getString("from", "");
	}

	/**
	 * Besides the check, this stores categoryId and bid. initListViews and the listeners later
	 * read categoryId, so this step must run first.
	 */
	private boolean checkRequiredParams() {
		if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("id")) {
			Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
			finish();
			return true;
		}

		categoryId = getIntent().getStringExtra("id");
		bid = getIntent().getStringExtra("bid");

		if (TextUtils.isEmpty(categoryId)) {
			Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
			finish();
			return true;
		}

		return false;
	}

	private void bindClickListeners() {
		if (!TextUtils.isEmpty(title)) {
			toolbarTitleTextView.setText(title);
		}

		toolbarLeftTextView.setOnClickListener(new BackClickListener(this));

		toolbarBackHomeTextView.setOnClickListener(new BackHomeClickListener(this));

		searchIv.setOnClickListener(new SearchClickListener(this));
	}

	/**
	 * Opens the goods detail page only when a gid was passed and the caller was not "goodsPage".
	 * 1000 and 1001 pick the stats event, and any other value opens the page with no event.
	 */
	final void openGoodsDetail(int source) {
		if (TextUtils.isEmpty(goodsId)) {
			return;
		}

		if (!TextUtils.isEmpty(fromPage) && fromPage.equals("goodsPage")) {
			return;
		}

		switch (source) {
			case 1000:
				// 返回闲物
				StatsHelper.reportEvent(getApplicationContext(), "P-003-019");
				break;
			case 1001:
				// 返回
				StatsHelper.reportEvent(getApplicationContext(), "P-003-020");
				break;
		}

		Intent intent = new Intent(this, GoodsDetailActivity.class);
		intent.putExtra("gid", goodsId);
		startActivity(intent);
	}

	private void initListViews() {
		// PULL_FROM_END means only a pull-up fires, so onPullUpToRefresh is the only paging entry
		// point.
		childBrandListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		childAdapter = new ManufacturerChildAdapter(this, null);
		childAdapter.setClickListener(this);
		childBrandListView.setAdapter(childAdapter);
		childBrandListView.setOnRefreshListener(new ProductListRefreshListener(this));

		// The two requests are independent. FirstPageCallback stores the counter's current value,
		// so if a manufacturer is clicked before this page arrives, the page is dropped.
		new RecycleApi().fetchManufacturerCategories(categoryId, new ManufacturerListCallback(this));

		// categoryId must parse as an int, otherwise Integer.valueOf throws NumberFormatException.
		new RecycleApi().searchProductsByCategoryAndManufacturer(Integer.valueOf(categoryId),
				selectedBrandId, new FirstPageCallback(this), pageIndex);
	}

	private void initMainListListener() {
		mainBrandListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions index manufacturerRsp's list, which ManufacturerListCallback already
		// reordered. For [热门(-1), A, B], clicking position 1 selects A's id, resets pageIndex to 0
		// and creates a new BrandProductsCallback. That bumps the shared counter, so any first or
		// next page still pending is ignored.
		Properties properties = new Properties();
		properties.put("mainBrand", manufacturerRsp.getData().get(position).getName());
		StatsHelper.reportEventWithProps(this, "P-008-3002", properties);

		mainAdapter.setSelectedPosition(position);
		mainAdapter.notifyDataSetChanged();

		selectedBrandId = manufacturerRsp.getData().get(position).getId();

		pageIndex = 0;

		// Clears the product highlight, since the old row positions no longer apply to the new
		// manufacturer's list.
		childAdapter.setSelectedPosition(-1);
		new RecycleApi().searchProductsByCategoryAndManufacturer(Integer.valueOf(categoryId),
				selectedBrandId, new BrandProductsCallback(this), pageIndex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0x1001 is 4097, so this matches both the estimate request in onClick and the search
		// request in SearchClickListener. OK from either is passed on to this activity's caller.
		if(requestCode == 0x1001 && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Expects the clicked view to carry its row index as an Integer tag. A missing tag makes
		// the unboxing throw.
		int childPosition = (int) v.getTag();
		childAdapter.setSelectedPosition(childPosition);
		childAdapter.notifyDataSetChanged();

		Properties properties = new Properties();
		properties.put("childBrand", productResults.get(childPosition).getName());
		StatsHelper.reportEventWithProps(this, "P-008-3002", properties);

		Intent intent = new Intent(this, EstimateProcessActivity.class);
		// entranceFlag is forwarded only when this activity received a non-empty one.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))){
			intent.putExtra("entranceFlag", getIntent().getStringExtra("entranceFlag"));
		}
		intent.putExtra("product", productResults.get(childPosition));
		startActivityForResult(intent,0x1001);
	}

	static class BackClickListener implements View.OnClickListener {
		final BrandModelChoiceActivity activity;

		BackClickListener(BrandModelChoiceActivity activity){
			this.activity=activity;
		}

		@Override
		public void onClick(View view) {
			this.activity.openGoodsDetail(1001);
			this.activity.finish();
		}
	}

	static class BackHomeClickListener implements View.OnClickListener {
		final BrandModelChoiceActivity activity;

		BackHomeClickListener(BrandModelChoiceActivity activity){
			this.activity=activity;
		}

		@Override
		public void onClick(View view) {
			StatsHelper.reportEvent(this.activity, "P-008-11001");

			// The result is set before finish, so the caller sees OK even when openGoodsDetail
			// starts another screen.
			this.activity.setResult(BrandModelChoiceActivity.RESULT_OK);
			this.activity.openGoodsDetail(1000);

			this.activity.finish();
		}
	}

	static class SearchClickListener implements View.OnClickListener {
		final BrandModelChoiceActivity activity;

		SearchClickListener(BrandModelChoiceActivity activity){
			this.activity=activity;
		}

		@Override
		public void onClick(View view) {
			Intent i = new Intent(this.activity, RecycleSearchActivity.class);
			// Search runs within the same category, and its OK result closes this screen through
			// onActivityResult.
			i.putExtra("category", this.activity.categoryId);
			this.activity.startActivityForResult(i,4097);
		}
	}

	/**
	 * Refresh listener for the product list. Only onPullUpToRefresh does any work: it requests the page
	 * at the current pageIndex for the selected manufacturer. onPullDownToRefresh is empty.
	 */
	static class ProductListRefreshListener implements OnRefreshListener2<ListView> {
		final BrandModelChoiceActivity activity;

		ProductListRefreshListener(BrandModelChoiceActivity activity){
			this.activity=activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
			// Asks for the page at the current pageIndex, which each accepted page has already
			// advanced.
			new RecycleApi().searchProductsByCategoryAndManufacturer(Integer.valueOf(this.activity.categoryId),
					this.activity.selectedBrandId, new NextPageCallback(this), this.activity.pageIndex);
		}

		static class NextPageCallback implements ProductSearchResultCallback {
			/**
			 * Snapshot of the click counter when the pull started. A click after this point makes
			 * the page stale.
			 */
			private final int request = BrandProductsCallback.latestRequest.get();
			final ProductListRefreshListener parent;

			NextPageCallback(ProductListRefreshListener parent){
				this.parent=parent;
			}

			/**
			 * Appends the next page to productResults and creates the list if it is null. pageIndex
			 * advances only on a non-empty page, so after an empty page the next pull asks for the same
			 * index again. Nothing is appended while mainAdapter is null, or once a manufacturer was
			 * clicked after the page was asked for. onRefreshComplete() runs on every path.
			 */
			@Override
			public void onSearchResultLoaded(AHSProductSearchResultRsp rsp) {
				if (this.parent.activity.mainAdapter == null) {
					this.parent.activity.childBrandListView.onRefreshComplete();
					return;
				}

				if (rsp != null && this.request == BrandProductsCallback.latestRequest.get() && rsp.getData() != null && rsp.getData().size() != 0) {
					if (this.parent.activity.productResults == null) {
						this.parent.activity.productResults = new ArrayList<>();
					}
					for (AHSProductSearchResult result : rsp.getData()) {
						this.parent.activity.productResults.add(result);
					}

					this.parent.activity.pageIndex++;
					this.parent.activity.childAdapter.setResults(this.parent.activity.productResults);
				}

				this.parent.activity.childBrandListView.onRefreshComplete();
			}
		}
	}

	static class ManufacturerListCallback implements ManufacturerCallback {
		final BrandModelChoiceActivity activity;

		ManufacturerListCallback(BrandModelChoiceActivity activity){
			this.activity=activity;
		}

		@Override
		public void onManufacturerLoaded(ManufacturerRsp rsp) {
			this.activity.manufacturerRsp = rsp;
			if (rsp == null || rsp.getData() == null) {
				return;
			}

			Manufacturer otherManufacture = null;
			ManufacturerOrderComparator comp = new ManufacturerOrderComparator(this);

			// Takes out only the first entry whose name contains "其他品牌". The break right after the
			// remove also keeps the for-each from going on over a list it has changed.
			for (Manufacturer tMfc : rsp.getData()) {
				if (tMfc.getName().contains("其他品牌")) {
					otherManufacture = tMfc;
					rsp.getData().remove(tMfc);
					break;
				}
			}

			// Sorts ascending by order, then puts "热门" first and the removed entry last. Orders
			// [3, 1] plus "其他品牌" become [热门, order 1, order 3, 其他品牌].
			Collections.sort(rsp.getData(), comp);
			Manufacturer hotMfc = new Manufacturer();
			hotMfc.setName("热门");
			hotMfc.setId(-1);
			if (rsp.getData() != null) {
				rsp.getData().add(0, hotMfc);
			}

			if (otherManufacture != null) {
				rsp.getData().add(otherManufacture);
			}

			// The adapter gets the same list object that manufacturerRsp holds, so adapter
			// positions and onItemClick lookups match.
			this.activity.mainAdapter = new ManufacturerAdapter(this.activity, rsp.getData());
			this.activity.mainBrandListView.setAdapter(this.activity.mainAdapter);

			if (TextUtils.isEmpty(this.activity.preselectBrand)) {
				return;
			}
			// Indexes here count the "热门" entry, so they match adapter positions. The click is
			// replayed 200 ms later.
			ArrayList<Manufacturer> arrayList = rsp.getData();
			// The loop index counts "热门" at 0, so i is the adapter position that the delayed click
			// replays.
			for (int i = 0; i < arrayList.size(); i++) {
				Manufacturer tMfc= arrayList.get(i);
				if (tMfc == null) {
					continue;
				}
				// preselectBrand is matched against the decimal text of each id. The first match
				// wins and is clicked 200 ms later.
				if (this.activity.preselectBrand.equals((tMfc.getId())+"")) {
					PreselectedBrandClick runn = new PreselectedBrandClick(this, i);
					this.activity.mainBrandListView.postDelayed(runn, 200);
					break;
				}
			}
		}

		static class ManufacturerOrderComparator implements Comparator {
			final ManufacturerListCallback parent;

			ManufacturerOrderComparator(ManufacturerListCallback parent){
				this.parent=parent;
			}

			@Override
			public int compare(Object object1, Object object2) {
				Manufacturer one = (Manufacturer) object1;
				Manufacturer two = (Manufacturer) object2;
				return compareByOrder(one,two);
			}

			public int compareByOrder(Manufacturer one, Manufacturer two) {
				// Subtraction gives ascending order, with the lower order first.
				return one.getOrder() - two.getOrder();
			}
		}

		static class PreselectedBrandClick implements Runnable {
			final ManufacturerListCallback parent;

			final int position;

			PreselectedBrandClick(ManufacturerListCallback parent, int position){
				this.parent=parent;
				this.position=position;
			}

			@Override
			public void run() {
				// onItemClick reads only the position, so null parent and view are fine.
				// setSelection then scrolls the list to the entry.
				this.parent.activity.onItemClick(null, null, position, 0);
				this.parent.activity.mainBrandListView.setSelection(position);
			}
		}
	}

	static class FirstPageCallback implements ProductSearchResultCallback {
		/**
		 * Reads the counter without incrementing it, so a page loaded later is accepted only if no
		 * manufacturer was clicked in between.
		 */
		private final int request = BrandProductsCallback.latestRequest.get();
		final BrandModelChoiceActivity activity;

		FirstPageCallback(BrandModelChoiceActivity activity){
			this.activity=activity;
		}

		/**
		 * Handles the first page for manufacturer -1. It replaces productResults, and pageIndex goes
		 * from 0 to 1. A null rsp, or one that lands after a manufacturer was clicked, leaves
		 * everything unchanged.
		 */
		@Override
		public void onSearchResultLoaded(AHSProductSearchResultRsp rsp) {
			// rsp.getData() may be null. productResults then becomes null, and NextPageCallback
			// recreates the list when it appends.
			if (rsp != null && this.request == BrandProductsCallback.latestRequest.get()) {
				this.activity.productResults = rsp.getData();
				this.activity.childAdapter.setResults(rsp.getData());
				this.activity.pageIndex++;
			}
		}
	}

	static class BrandProductsCallback implements ProductSearchResultCallback {
		/**
		 * Static, so all instances of the activity share one count. Only the constructor below
		 * changes it.
		 */
		private static final AtomicInteger latestRequest = new AtomicInteger();
		private final int request;
		final BrandModelChoiceActivity activity;

		BrandProductsCallback(BrandModelChoiceActivity activity){
			this.activity=activity;
			// Each manufacturer click takes a new number, so only the newest
			// BrandProductsCallback, and callbacks created after it, pass the equality checks.
			this.request = latestRequest.incrementAndGet();
		}

		@Override
		public void onSearchResultLoaded(AHSProductSearchResultRsp rsp) {
			// An older click's response that arrives late fails this check and cannot overwrite
			// the newer manufacturer's list.
			if (rsp != null && this.request == latestRequest.get()) {
				this.activity.productResults = rsp.getData();
				this.activity.childAdapter.setResults(this.activity.productResults);
				this.activity.pageIndex++;
			}
		}
	}
}
